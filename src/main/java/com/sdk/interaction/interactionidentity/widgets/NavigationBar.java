/*
 * Draws a three-segment, arrow-shaped step indicator and puts a row of text and an icon over it to
 * describe the current step. goNext() moves mCount from 1 up to 3, or, for a step of the same
 * LivenessType, only swaps in the new success flag; reset() returns to the empty state.
 * dispatchDraw() picks drawStep1/2/3 from mCount: the current segment takes 75% of the width and
 * the other two take 12.5% each. The child LinearLayout is then drawn on top, and
 * translateImageView() shifts it so it starts inside the wide segment.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.teldatec.sdk.actionlive.LivenessType;

public class NavigationBar extends ViewGroup {


    /**
     * Depth in canvas pixels of each arrow tip and of the matching notch cut into the next
     * segment. Unlike the dp sizes set in init(), it is not scaled by density.
     */
    public static final int PROTRUDING_WIDTH = 50;

    /**
     * Immutable record of one step: icon resource, label text, pass/fail flag and LivenessType. It
     * is an inner class, so each instance needs an enclosing NavigationBar; getNavigationStep()
     * creates them for callers.
     */
    public final class NavigationStep {

        public final String description;
        public final boolean success;
        public final LivenessType type;
        public final int resId;

        /**
         * Copies all four fields; goNext() uses it when it replaces the result of the current
         * step.
         */
        public NavigationStep(NavigationStep source) {

            description = source.description;
            success = source.success;
            type = source.type;
            resId = source.resId;

        }

        public NavigationStep(LivenessType type, int resId, String description, boolean success) {

            this.description = description;
            this.success = success;
            this.type = type;
            this.resId = resId;

        }

        /**
         * Two steps match when their type is the same, whatever their text, icon or success.
         * goNext() uses this to treat a repeated type as a result update rather than a new step.
         * Comparing against null returns false because instanceof fails.
         */
        @Override
        public boolean equals(Object o) {

            return o instanceof NavigationStep && ((NavigationStep) o).type == this.type;
        }

    }

    public ImageView mImage;
    public TextView mText;
    public LinearLayout mLayout;
    public Paint mBluePaint;
    public Paint mRedPaint;
    public Paint mWhitePaint;
    public Paint mDividerPaint;
    public Paint mTextPaint1;
    public Paint mTextPaint2;
    /**
     * Non-null whenever mCount is 1 to 3, because goNext() sets it before incrementing;
     * dispatchDraw() and translateImageView() read it without a null check.
     */
    public NavigationStep mCurStep;
    /**
     * Step shown before mCurStep; translateImageView() compares its resId to avoid reloading an
     * identical icon.
     */
    public NavigationStep mLastStep;
    public int mImageLeftPadding;
    public int mImageSize;
    public int mTextSize;
    public int mTextLeftPadding;

    /**
     * Number of distinct steps accepted since construction or reset(), from 0 to 3. It decides
     * which segment is widened and which digits are painted.
     */
    public int mCount = 0;


    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Strokes an open chevron from the top at lineLeft to a tip PROTRUDING_WIDTH to the right at
     * mid-height and back to the bottom, marking the edge between two segments that may share a
     * fill.
     */
    private void drawDivider(Canvas canvas, Paint paint, int lineLeft, int viewTop, int viewBottom) {

        Path path = new Path();
        path.moveTo(lineLeft, viewTop);
        path.lineTo(lineLeft + PROTRUDING_WIDTH, viewTop + (viewBottom - viewTop) / 2);
        path.lineTo(lineLeft, viewBottom);
        canvas.drawPath(path, paint);

    }

    /**
     * Fills the first segment: a rectangle from viewLeft to viewRight with a tip ending at
     * viewRight + PROTRUDING_WIDTH. The digit 1 is drawn only while step 1 is not current, centred
     * between viewLeft and the tip. For example, viewRight 100 and a 14 px digit give x = (150 - 0
     * - 14) / 2 = 68.
     */
    private void drawLeft(Canvas canvas, Paint paint, int viewLeft, int viewTop, int viewRight, int viewBottom, String desc) {

        Path path = new Path();
        path.moveTo(viewLeft, viewTop);
        path.lineTo(viewRight, viewTop);
        path.lineTo(viewRight + PROTRUDING_WIDTH, viewTop + (viewBottom - viewTop) / 2);
        path.lineTo(viewRight, viewBottom);
        path.lineTo(viewLeft, viewBottom);
        path.close();
        canvas.drawPath(path, paint);
        Paint.FontMetrics fontMetrics = mTextPaint1.getFontMetrics();
        int baseX = viewRight + PROTRUDING_WIDTH;
        // Baseline that centres the glyphs vertically: mid-height minus the average of the font's
        // top (negative) and bottom. With height 100, top -30 and bottom 8, baseY = 50 + 15 - 4 =
        // 61.
        int baseY = (int) (viewTop + (viewBottom - viewTop) / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        if (mCount != 1) {
            Rect rect = new Rect();
            mTextPaint2.getTextBounds("1", 0, 1, rect);
            int textWidth = rect.width();
            int left = (baseX - viewLeft - textWidth) / 2 + viewLeft;
            canvas.drawText("1", left, baseY, mTextPaint1);
        }

    }

    /**
     * Fills the second segment, with a notch at viewLeft that takes the previous segment's tip and
     * its own tip at viewRight + PROTRUDING_WIDTH. The digit 2 uses mTextPaint2 while step 2 is
     * ahead (mCount 1) and mTextPaint1 once it is passed (mCount 3). At mCount 2 the text row
     * shows it instead.
     */
    private void drawMiddle(Canvas canvas, Paint paint, int viewLeft, int viewTop, int viewRight, int viewBottom, String desc) {

        Path path = new Path();
        path.moveTo(viewLeft, viewTop);
        path.lineTo(viewLeft + PROTRUDING_WIDTH, viewTop + (viewBottom - viewTop) / 2);
        path.lineTo(viewLeft, viewBottom);
        path.lineTo(viewRight, viewBottom);
        path.lineTo(viewRight + PROTRUDING_WIDTH, viewBottom - (viewBottom - viewTop) / 2);
        path.lineTo(viewRight, viewTop);
        path.close();
        canvas.drawPath(path, paint);

        Paint.FontMetrics fontMetrics = mTextPaint1.getFontMetrics();
        int baseX = viewLeft + PROTRUDING_WIDTH;
        int baseY = (int) (viewTop + (viewBottom - viewTop) / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        Rect rect = new Rect();
        mTextPaint2.getTextBounds("2", 0, 1, rect);
        if (mCount == 1) {

            // Centres the digit over the segment width, shifted right by the notch depth. For
            // viewLeft 600, viewRight 700 and a 14 px digit: left = 43 + 650 = 693.
            int left = (viewRight - viewLeft - rect.width()) / 2 + baseX;
            canvas.drawText("2", left, baseY, mTextPaint2);

        } else if (mCount == 3) {

            mTextPaint2.getTextBounds("2", 0, 1, rect);
            int textWidth = rect.width();
            int left = (viewRight - viewLeft - textWidth) / 2 + baseX;
            canvas.drawText("2", left, baseY, mTextPaint1);

        }

    }

    /**
     * Fills the last segment, with a notch at viewLeft and a flat edge at viewRight. The digit 3
     * is drawn with mTextPaint2 unless step 3 is current.
     */
    private void drawRight(Canvas canvas, Paint paint, int viewLeft, int viewTop, int viewRight, int viewBottom, String desc) {

        Path path = new Path();
        path.moveTo(viewLeft, viewTop);
        path.lineTo(viewLeft + PROTRUDING_WIDTH, viewTop + (viewBottom - viewTop) / 2);

        path.lineTo(viewLeft, viewBottom);
        path.lineTo(viewRight, viewBottom);
        path.lineTo(viewRight, viewTop);
        path.close();

        canvas.drawPath(path, paint);
        Paint.FontMetrics fontMetrics = mTextPaint1.getFontMetrics();
        int baseX = viewLeft + PROTRUDING_WIDTH;
        int baseY = (int) (viewTop + (viewBottom - viewTop) / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        if (mCount != 3) {

            Rect rect = new Rect();
            mTextPaint2.getTextBounds("3", 0, 1, rect);

            // Centres the digit between the notch tip and the right edge. For viewLeft 700,
            // viewRight 800 and width 14: left = (100 - 50 - 14) / 2 + 750 = 768.
            int left = (viewRight - viewLeft - PROTRUDING_WIDTH - rect.width()) / 2 + baseX;
            canvas.drawText("3", left, baseY, mTextPaint2);

        }

    }

    /**
     * The current segment spans 0 to 75% in blue or red, followed by two 12.5% segments in the
     * upcoming colour. For width 800 the segments are 0-600, 600-700 and 700-800.
     */
    private void drawStep1(Canvas canvas, boolean thisStepSuccess) {

        int offset = (int) (getWidth() * 0.75);
        if (thisStepSuccess) {

            drawLeft(canvas, mBluePaint, 0, 0, offset + 0, getMeasuredHeight(), mCurStep.description);

        } else {

            drawLeft(canvas, mRedPaint, 0, 0, offset + 0, getMeasuredHeight(), mCurStep.description);

        }
        int left = 0 + offset;
        offset = (int) (getWidth() * 0.125);
        drawMiddle(canvas, mWhitePaint, left, 0, left + offset, getMeasuredHeight(), null);
        drawRight(canvas, mWhitePaint, left + offset, 0, left + offset + offset, getMeasuredHeight(), null);
        // Only the two upcoming segments share a fill, so the single divider sits at 700 for width
        // 800.
        drawDivider(canvas, mDividerPaint, left + offset, 0, getMeasuredHeight());

    }

    /**
     * A passed first segment 12.5% wide in blue, the current one 75% wide in blue or red, and an
     * upcoming 12.5% segment. For width 800 that is 0-100, 100-700 and 700-800.
     */
    private void drawStep2(Canvas canvas, boolean thisStepSuccess) {

        int offset = (int) (getWidth() * 0.125);
        int left = 0 + offset;
        drawLeft(canvas, mBluePaint, 0, 0, left, getMeasuredHeight(), null);
        offset = (int) (getWidth() * 0.75);
        if (thisStepSuccess) {
            drawMiddle(canvas, mBluePaint, left, 0, left + offset, getMeasuredHeight(), mCurStep.description);
        } else {
            drawMiddle(canvas, mRedPaint, left, 0, left + offset, getMeasuredHeight(), mCurStep.description);
        }
        left += offset;
        offset = (int) (getWidth() * 0.125);
        drawRight(canvas, mWhitePaint, left, 0, left + offset, getMeasuredHeight(), null);
        // offset is again the 12.5% width, so the divider falls on the boundary between segments 1
        // and 2, which may both be blue.
        drawDivider(canvas, mDividerPaint, offset, 0, getMeasuredHeight());

    }

    /**
     * Two 12.5% blue segments for the passed steps, and the current one over the remaining 75% in
     * blue or red. Width 800 gives 0-100, 100-200 and 200-800.
     */
    private void drawStep3(Canvas canvas, boolean thisStepSuccess) {

        int offset = (int) (getWidth() * 0.125);
        int left = 0 + offset;
        drawLeft(canvas, mBluePaint, 0, 0, 0 + offset, getMeasuredHeight(), null);
        offset = (int) (getWidth() * 0.125);
        drawMiddle(canvas, mBluePaint, left, 0, left + offset, getMeasuredHeight(), null);
        left += offset;
        offset = (int) (getWidth() * 0.75);
        if (thisStepSuccess) {
            drawRight(canvas, mBluePaint, left, 0, left + offset, getMeasuredHeight(), mCurStep.description);
        } else {
            drawRight(canvas, mRedPaint, left, 0, left + offset, getMeasuredHeight(), mCurStep.description);
        }
        offset = (int) (getWidth() * 0.125);
        left = 0 + offset;
        // Dividers at 12.5% and 25% separate the segments that can share the blue fill.
        drawDivider(canvas, mDividerPaint, left, 0, getMeasuredHeight());
        drawDivider(canvas, mDividerPaint, 0 + offset + offset, 0, getMeasuredHeight());

    }

    /**
     * Converts dp sizes to pixels, builds the paints, clears the step state and creates the child
     * row, text first and then the icon. Color.parseColor throws IllegalArgumentException if a
     * colour string resource does not parse. mTextPaint1 colours the digits of passed steps and
     * mTextPaint2 those of upcoming ones.
     */
    @SuppressLint("WrongConstant")
    private void init() {

        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getContext().getResources().getDisplayMetrics());
        mImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getContext().getResources().getDisplayMetrics());
        mImageLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        mTextLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());

        mBluePaint = new Paint();
        mBluePaint.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_CURRENT_BACKGROUND_COLOR)));
        mBluePaint.setAntiAlias(true);
        mRedPaint = new Paint();
        mRedPaint.setColor(Color.parseColor("#df353e"));
        mRedPaint.setAntiAlias(true);
        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_NEXT_BACKGROUND_COLOR)));
        mWhitePaint.setAntiAlias(true);
        mDividerPaint = new Paint();
        // Stroke width is in raw pixels, like PROTRUDING_WIDTH.
        mDividerPaint.setStrokeWidth(5);
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_DIVIDER_COLOR)));
        mDividerPaint.setAntiAlias(true);
        mTextPaint1 = new Paint();
        mTextPaint1.setTextSize(mTextSize);
        mTextPaint1.setAntiAlias(true);
        mTextPaint1.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_TEXT_PAINT1_COLOR)));
        mTextPaint1.setTextAlign(Paint.Align.LEFT);
        mTextPaint2 = new Paint();
        mTextPaint2.setTextSize(mTextSize);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_TEXT_PAINT2_COLOR)));
        mTextPaint2.setTextAlign(Paint.Align.LEFT);

        mCurStep = null;
        mLastStep = null;
        mCount = 0;

        mImage = new ImageView(getContext());
        ViewGroup.LayoutParams imgViewParams = new ViewGroup.LayoutParams(mImageSize, mImageSize);
        mImage.setLayoutParams(imgViewParams);
        // The icon stays hidden until goNext() first accepts a step.
        mImage.setVisibility(GONE);

        mText = new TextView(getContext());
        ViewGroup.LayoutParams textViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Size is given in pixels because mTextSize is already converted from dp.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mText.setTextColor(Color.parseColor(getResources().getString(R.string.NAVIGATIONBAR_TEXT_COLOR)));
        mText.setLayoutParams(textViewParams);

        mLayout = new LinearLayout(getContext());
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLayout.addView(mText);
        mLayout.addView(mImage);
        // mLayout is this view's only child; onMeasure() and onLayout() handle just this child.
        addView(mLayout);

    }

    // Moves the text/icon layout so it starts right after the protruding edge of the current step.
    private void translateImageView() {

        // Each case computes the translation that puts the row's visible left edge (getLeft() plus
        // the current translation) at a target: PROTRUDING_WIDTH plus 12.5% of the width for step
        // 2, or plus 25% for step 3. With width 800 and getLeft() 0 this gives 150 and 250. The
        // default case clears only the icon's own translation and leaves mLayout's as it is;
        // reset() sets that to 0.
        switch (mCount) {

            case 2:
                mLayout.setTranslationX(mLayout.getTranslationX() + PROTRUDING_WIDTH + (int) (getWidth() * 0.125) - (mLayout.getLeft() + (int) mLayout.getTranslationX()));
                break;
            case 3:
                mLayout.setTranslationX(mLayout.getTranslationX() + PROTRUDING_WIDTH + (int) (getWidth() * 0.25) - (mLayout.getLeft() + (int) mLayout.getTranslationX()));
                break;
            default:
                mImage.setTranslationX(0);
                break;

        }
        // Reloads the icon only when the resource differs from the step shown before. mCurStep
        // must already be set by the caller.
        if ((mLastStep == null) || (mLastStep.resId != mCurStep.resId)) {
            mImage.setImageResource(mCurStep.resId);
        }

    }


    @Override
    public void dispatchDraw(Canvas canvas) {

        // Segments are painted before super.dispatchDraw() so the text row appears on top. With
        // mCount 0 only the children are drawn.
        if (mCount == 1) {

            drawStep1(canvas, mCurStep.success);

        } else if (mCount == 2) {

            drawStep2(canvas, mCurStep.success);

        } else if (mCount == 3) {

            drawStep3(canvas, mCurStep.success);

        }
        super.dispatchDraw(canvas);

    }

    /**
     * Outside callers need this factory because NavigationStep is an inner class bound to this
     * view.
     */
    public NavigationStep getNavigationStep(LivenessType type, int resId, String description, boolean success) {

        return new NavigationStep(type, resId, description, success);

    }

    /**
     * Shows the row, then handles three cases. A step equal by type to the current one replaces it
     * only when success differs, and mCount is kept. Any other step is ignored once mCount reaches
     * 3. Otherwise the step becomes current, mCount rises and the label shows the count followed
     * by the description.
     */
    public void goNext(NavigationStep newStep) {

        if (mLayout.getVisibility() != VISIBLE) {
            mLayout.setVisibility(VISIBLE);
        }
        if (newStep.equals(mCurStep)) {

            if (newStep.success != mCurStep.success) {

                mLastStep = mCurStep;
                mCurStep = new NavigationStep(newStep);
                mText.setText(mCount + " " + mCurStep.description);
                if (mImage.getVisibility() != VISIBLE) {
                    mImage.setVisibility(VISIBLE);
                } else {
                    // When the icon was already visible, this redraw repaints the segment in the
                    // new colour.
                    invalidate();
                }
                translateImageView();

            }
            return;

        }
        if (mCount >= 3) {
            return;
        }
        mLastStep = mCurStep;
        mCurStep = newStep;
        // Pre-increment makes the label show the new count; the first step after reset() reads "1
        // " plus its description.
        mText.setText((++mCount) + " " + mCurStep.description);
        if (mImage.getVisibility() != VISIBLE) {
            mImage.setVisibility(VISIBLE);
        } else {
            invalidate();
        }
        translateImageView();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Places the row at x 0 and centres it vertically at its measured size. Its horizontal
        // position comes only from the translationX set in translateImageView().
        if (mLayout.getVisibility() != GONE) {
            int layoutLeft = 0;
            int layoutTop = getMeasuredHeight() / 2 - mLayout.getMeasuredHeight() / 2;
            mLayout.layout(layoutLeft, layoutTop, layoutLeft + mLayout.getMeasuredWidth(), getMeasuredHeight() / 2 + mLayout.getMeasuredHeight() / 2);
        }


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure() sets this view's own size from the specs. The child is then measured
        // against the same specs, so onLayout() can centre it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(mLayout, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns to the empty state: no count or steps, and the row moved back to x 0 and hidden with
     * GONE so that onLayout() skips it. The icon's visibility and image are left unchanged.
     */
    public void reset() {

        mCount = 0;
        mCurStep = null;
        mLastStep = null;
        mLayout.setTranslationX(0);
        mLayout.setVisibility(GONE);

    }


}
