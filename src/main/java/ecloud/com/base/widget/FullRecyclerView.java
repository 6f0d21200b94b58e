/*
 * A RecyclerView whose height measurement ignores the parent's height limit and asks for its whole
 * content. The width spec passes through unchanged.
 */
package ecloud.com.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FullRecyclerView extends RecyclerView {
    public FullRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FullRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the largest size it can carry is
        // Integer.MAX_VALUE >> 2. AT_MOST with that size lets the layout take as much height as
        // its items need.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
