/*
 * A GridView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent. Replacing the height spec with AT_MOST and a very large limit makes GridView size itself
 * to its content. Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its size in the low
 * 30 bits.
 */
package ecloud.com.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FullGridView extends GridView {

    public FullGridView(Context context) {
        super(context);
    }

    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，使GridView高度完全展开
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
