/*
 * A LinearLayout that reads either one uniform corner radius or four per-corner radii from XML. On
 * each draw it sets a clip of that rounded rectangle over its measured bounds. The clip is applied
 * after super.onDraw, so whatever super has already drawn is not clipped by it.
 */
package ecloud.com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ecloud.com.base.R;

public class RadiusLinearLayout extends LinearLayout {
    public Path clipPath;
    public RectF rect;
    public float[] radii;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusLinearLayout, defStyle, 0);
        // getDimensionPixelSize rounds to whole pixels, and each attribute defaults to 0.
        float r = a.getDimensionPixelSize(R.styleable.RadiusLinearLayout_radius, 0);
        float rLT = a.getDimensionPixelSize(R.styleable.RadiusLinearLayout_radiusLeftTop, 0);
        float rRT = a.getDimensionPixelSize(R.styleable.RadiusLinearLayout_radiusRightTop, 0);
        float rRB = a.getDimensionPixelSize(R.styleable.RadiusLinearLayout_radiusRightBottom, 0);
        float rLB = a.getDimensionPixelSize(R.styleable.RadiusLinearLayout_radiusLeftBottom, 0);
        a.recycle();
        // A non-zero radius overrides all four corner attributes. Only when it is 0 are the
        // per-corner values used, as x/y pairs in the top-left, top-right, bottom-right,
        // bottom-left order that addRoundRect expects.
        if (r != 0) {
            radii = new float[]{r, r, r, r, r, r, r, r};
        } else {
            radii = new float[]{rLT, rLT, rRT, rRT, rRB, rRB, rLB, rLB};
        }
        rect = new RectF();
        clipPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The measured size is read on every draw, so the clip follows size changes without extra
        // bookkeeping.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }
}
