/*
 * An ImageView that clips its drawing to a rectangle with separately rounded corners. init reads
 * the corner radii from XML attributes and onLayout caches the size. onDraw clamps the radii to
 * half the shorter side, builds a rounded path inside the padding and clips the canvas to it
 * before the image is drawn.
 */
package ecloud.com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ecloud.com.base.R;

public class CircularIamgeView extends AppCompatImageView {
    /**
     * 最大圆角弧度,如果圆角大于整个View的尺寸的一半,正常情况下会变为圆形
     */
    public int maxRadius;
    /**
     * 统一的圆角弧度 radius
     */
    public int cornerRadius;
    /**
     * Per-corner radii in pixels. A corner left at 0 in XML takes cornerRadius instead.
     */
    public int lBRadius, rBRadius, rTRadius, lTRadius;
    public int viewWidth, viewHeight;
    public RectF rect;
    public Path clipPath;
    /**
     * Eight values, an x and a y radius per corner, in the top-left, top-right, bottom-right,
     * bottom-left order that Path.addRoundRect expects.
     */
    public float[] radii;

    public CircularIamgeView(Context context) {
        super(context);
        init(context, null);
    }

    public CircularIamgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularIamgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // attrs is null from the one-argument constructor, and then every attribute reads its
        // default of 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularIamgeView);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.CircularIamgeView_cornerRadius, 0);
        lTRadius = typedArray.getDimensionPixelOffset(R.styleable.CircularIamgeView_lTRadius, 0);
        rTRadius = typedArray.getDimensionPixelOffset(R.styleable.CircularIamgeView_rTRadius, 0);
        lBRadius = typedArray.getDimensionPixelOffset(R.styleable.CircularIamgeView_lBRadius, 0);
        rBRadius = typedArray.getDimensionPixelOffset(R.styleable.CircularIamgeView_rBRadius, 0);
        typedArray.recycle();
        // Zero counts as unset here, so an explicit 0 for one corner cannot override a non-zero
        // cornerRadius.
        if (lBRadius == 0) {
            lBRadius = cornerRadius;
        }
        if (rBRadius == 0) {
            rBRadius = cornerRadius;
        }
        if (rTRadius == 0) {
            rTRadius = cornerRadius;
        }
        if (lTRadius == 0) {
            lTRadius = cornerRadius;
        }
        rect = new RectF();
        clipPath = new Path();
        radii = new float[8];

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer halving: a 101x60 view gives maxRadius 30. Before the first layout the size is
        // 0, so every radius is clamped to 0. The clamp overwrites the fields, so a radius reduced
        // for one size stays reduced after the view grows.
        maxRadius = (Math.min(viewWidth, viewHeight)) / 2;
        lTRadius = Math.min(lTRadius, maxRadius);
        lBRadius = Math.min(lBRadius, maxRadius);
        rBRadius = Math.min(rBRadius, maxRadius);
        rTRadius = Math.min(rTRadius, maxRadius);
        // If any padding exceeds the view's size on its axis, the whole block is skipped and the
        // image is not drawn at all.
        if (getPaddingTop() <= viewHeight && getPaddingLeft() <= viewWidth &&
                getPaddingBottom() <= viewHeight && getPaddingRight() <= viewWidth) {
            rect.left = 0 + getPaddingLeft();
            rect.right = viewWidth - getPaddingRight();
            rect.top = 0 + getPaddingTop();
            rect.bottom = viewHeight - getPaddingBottom();
            radii[0] = lTRadius;
            radii[1] = lTRadius;
            radii[2] = rTRadius;
            radii[3] = rTRadius;
            radii[4] = rBRadius;
            radii[5] = rBRadius;
            radii[6] = lBRadius;
            radii[7] = lBRadius;
            // reset drops the previous frame's shape. Without it, each draw would add another
            // rounded rectangle to the same path.
            clipPath.reset();
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw, which reads the size instead of querying it each frame.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
