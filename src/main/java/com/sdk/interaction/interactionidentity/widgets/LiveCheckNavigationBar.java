/*
 * Draws a three-stage, arrow-shaped progress strip for a liveness check and lays a label and an
 * image over it. Callers build steps with getNavigationStep and pass them to goNext. For a new
 * step type, goNext advances mCount from 1 to 3; for a step of the same type, it swaps in the new
 * success flag. reset returns the bar to the empty state. dispatchDraw uses mCount and mCurStep to
 * pick a drawStep method, which gives the current stage 75% of the width and each other stage
 * 12.5%, and then draws the child row on top. translateImageView shifts that row so it sits over
 * the widened segment.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.teldatec.sdk.actionlive.LivenessType;

public class LiveCheckNavigationBar extends ViewGroup {

    public Paint paintBackground;
    public Paint mRedPaint;
    public Paint paintGray;
    public Paint mDividerPaint;

    public Paint mTextPaint1;
    public Paint mTextPaint2;
    public int mTextSize;
    public int mImageSize;
    public int mImageLeftPadding;
    public int mTextLeftPadding;

    /**
     * Half of this, 25 px, is how far each segment's arrow tip reaches past its right edge;
     * translateImageView adds the full 50 to the row's offset.
     */
    public static final int PROTRUDING_WIDTH = 50;
    /**
     * Number of distinct steps reached: 0 when empty, capped at 3 by goNext. It selects both the
     * segment drawing and the row offset.
     */
    public int mCount = 0;
    /**
     * Null until the first goNext and again after reset; dispatchDraw reads it only when mCount is
     * 1 to 3, which only happens once goNext has set it.
     */
    public NavigationStep mCurStep;
    public NavigationStep mLastStep;
    public LinearLayout mLayout;
    public TextView mText;
    public ImageView mImage;

    public LiveCheckNavigationBar(Context context) {
        this(context, null);
    }

    public LiveCheckNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCheckNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        // Sizes are given in dp and converted to pixels for the current display, so 20 dp becomes
        // 40 px at density 2; the int cast truncates any fraction.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getContext().getResources().getDisplayMetrics());
        mImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                getContext().getResources().getDisplayMetrics());
        mImageLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());
        mTextLeftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getContext().getResources().getDisplayMetrics());

        // Creates and initializes a paint object
        paintBackground = new Paint();
        paintBackground.setColor(getResources().getColor(R.color.sdk_blue_bg_color));
        paintBackground.setAntiAlias(true);

        // Despite its name this paint is cyan; it fills the current segment while the step's
        // success flag is false.
        mRedPaint = new Paint();
        mRedPaint.setColor(Color.CYAN);
        mRedPaint.setAntiAlias(true);

        // Gray fills the segments for stages not reached yet.
        paintGray = new Paint();
        paintGray.setColor(Color.LTGRAY);
        paintGray.setAntiAlias(true);

        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth(15);
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setColor(Color.TRANSPARENT);
        mDividerPaint.setAntiAlias(true);

        mTextPaint1 = new Paint();
        mTextPaint1.setTextSize(mTextSize);
        mTextPaint1.setAntiAlias(true);
        mTextPaint1.setColor(Color.WHITE);
        mTextPaint1.setTextAlign(Paint.Align.LEFT);

        mTextPaint2 = new Paint();
        mTextPaint2.setTextSize(mTextSize);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setColor(Color.WHITE);
        mTextPaint2.setTextAlign(Paint.Align.LEFT);

        mCurStep = null;
        mLastStep = null;
        mCount = 0;

        // Hidden until goNext shows it; that visibility change also schedules a redraw.
        mImage = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(mImageSize, mImageSize);
        mImage.setLayoutParams(layoutParams);
        mImage.setVisibility(View.GONE);

        mText = new TextView(getContext());
        LayoutParams wrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The size is given in raw pixels so that the already converted mTextSize is not scaled a
        // second time.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mText.setTextColor(0xffffffff);
        mText.setLayoutParams(wrap);

        // Row holding the label and then the image; translateImageView moves this whole row, not
        // the image alone.
        mLayout = new LinearLayout(getContext());
        mLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // This fixed 40 px left inset is not density scaled; it keeps the label off the bar's left
        // edge.
        mLayout.setPadding(40, 0, 0, 0);

        mLayout.addView(mText);
        mLayout.addView(mImage);
        addView(mLayout);
    }

    /**
     * Fills the first segment: a rectangle from left to right, with a point reaching
     * PROTRUDING_WIDTH / 2 past right at mid height. At stage 1 with width 800 it spans 0 to 600,
     * and its tip is at x 625.
     */
    private void drawLeft(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String text) {
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right + PROTRUDING_WIDTH / 2, top + (bottom - top) / 2);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Traces a segment notched on the left to receive the previous tip and pointed on the right,
     * both by PROTRUDING_WIDTH / 2.
     */
    private void drawMiddle(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String text) {
        // The 15 px shift leaves a chevron-shaped gap beside the previous tip. At stage 1 with
        // width 800, the previous edge is at 600 and its tip at 625, while this segment starts at
        // 615 with its notch point at 640.
        left += 15;
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(left + PROTRUDING_WIDTH / 2, top + (bottom - top) / 2);
        path.lineTo(left, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right + PROTRUDING_WIDTH / 2, bottom - (bottom - top) / 2);
        path.lineTo(right, top);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Last segment: notched on the left like drawMiddle, but square on the right, ending at the
     * given right edge.
     */
    private void drawRight(Canvas canvas, Paint paint, int left, int top, int right, int bottom, String text) {
        left += 15;
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(left + PROTRUDING_WIDTH / 2, top + (bottom - top) / 2);
        path.lineTo(left, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, top);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawDivider(Canvas canvas, Paint paint, int left, int top, int bottom) {
    }

    /**
     * Stage 1: the first segment is 75% wide in the state colour, and the two pending segments are
     * 12.5% each in gray. For width 800, the edges fall at 600, 700 and 800.
     */
    private void drawStep1(Canvas canvas, boolean isBacktracking) {
        int w1 = (int) (getWidth() * 0.75);
        // The flag passed in is the step's success value: true paints with the background colour,
        // false with the cyan paint.
        if (isBacktracking) {
            drawLeft(canvas, paintBackground, 0, 0, w1, getMeasuredHeight(), mCurStep.description);
        } else {
            drawLeft(canvas, mRedPaint, 0, 0, w1, getMeasuredHeight(), mCurStep.description);
        }
        int w2 = (int) (getWidth() * 0.125);
        drawMiddle(canvas, paintGray, w1, 0, w1 + w2, getMeasuredHeight(), null);
        drawRight(canvas, paintGray, w1 + w2, 0, w1 + w2 + (int) (getWidth() * 0.125), getMeasuredHeight(), null);
        drawDivider(canvas, mDividerPaint, w1 + w2, 0, getMeasuredHeight());
    }

    /**
     * Stage 2: the finished first segment shrinks to 12.5% in the background colour, the current
     * one takes 75%, and the last stays gray. Width 800 gives edges at 100, 700 and 800.
     */
    private void drawStep2(Canvas canvas, boolean isBacktracking) {
        int w1 = (int) (getWidth() * 0.125);
        drawLeft(canvas, paintBackground, 0, 0, w1, getMeasuredHeight(), null);
        int w2 = (int) (getWidth() * 0.75);
        if (isBacktracking) {
            drawMiddle(canvas, paintBackground, w1, 0, w1 + w2, getMeasuredHeight(), mCurStep.description);
        } else {
            drawMiddle(canvas, mRedPaint, w1, 0, w1 + w2, getMeasuredHeight(), mCurStep.description);
        }
        drawRight(canvas, paintGray, w1 + w2, 0, w1 + w2 + (int) (getWidth() * 0.125), getMeasuredHeight(), null);
        drawDivider(canvas, mDividerPaint, w1, 0, getMeasuredHeight());
    }

    /**
     * Stage 3: both earlier segments take 12.5% each in the background colour, and the last takes
     * the remaining 75%, ending at 800 for width 800.
     */
    private void drawStep3(Canvas canvas, boolean isBacktracking) {
        int w1 = (int) (getWidth() * 0.125);
        drawLeft(canvas, paintBackground, 0, 0, w1, getMeasuredHeight(), null);
        int w2 = (int) (getWidth() * 0.125);
        drawMiddle(canvas, paintBackground, w1, 0, w1 + w2, getMeasuredHeight(), null);
        int w3 = (int) (getWidth() * 0.75);
        if (isBacktracking) {
            drawRight(canvas, paintBackground, w1 + w2, 0, w1 + w2 + w3, getMeasuredHeight(), mCurStep.description);
        } else {
            drawRight(canvas, mRedPaint, w1 + w2, 0, w1 + w2 + w3, getMeasuredHeight(), mCurStep.description);
        }
        drawDivider(canvas, mDividerPaint, w1, 0, getMeasuredHeight());
        drawDivider(canvas, mDividerPaint, w1 + w2, 0, getMeasuredHeight());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout.getVisibility() != View.GONE) {
            int childTop = getMeasuredHeight() / 2 - mLayout.getMeasuredHeight() / 2;
            mLayout.layout(0, childTop, mLayout.getMeasuredWidth() + 0, getMeasuredHeight() / 2
                    + mLayout.getMeasuredHeight() / 2);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar takes its own size straight from the specs through View's default measuring. The
        // row is then measured against the same specs so that onLayout can use its measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(mLayout, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Segments are painted before super.dispatchDraw so that the label and image draw over
        // them; when mCount is 0, only the children draw.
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
     * Sets the row's absolute x offset for the current stage. Adding the current translation and
     * then subtracting left plus that same translation cancels out, since onLayout puts left at 0.
     * The result is the target alone: 0.125 of the width plus 50 at stage 2, or 0.25 plus 50 at
     * stage 3. With width 800, that gives 150 and 250.
     */
    private void translateImageView() {
        switch (mCount) {
            case 2:
                mLayout.setTranslationX(mLayout.getTranslationX() + ((int) (getWidth() * 0.125)) + PROTRUDING_WIDTH
                        - (mLayout.getLeft() + (int) mLayout.getTranslationX()));
                break;
            case 3:
                mLayout.setTranslationX(mLayout.getTranslationX() + ((int) (getWidth() * 0.25)) + PROTRUDING_WIDTH
                        - (mLayout.getLeft() + (int) mLayout.getTranslationX()));
                break;
            // At stage 1 the row keeps its translation, which reset leaves at 0; only the image's
            // own translation is cleared.
            default:
                mImage.setTranslationX(0);
                break;
        }
        if (mLastStep != null) {
            switch (mLastStep.resId) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
            switch (mCurStep.resId) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
        }

    }

    /**
     * A factory is needed because NavigationStep is an inner class, so outside code cannot
     * construct one without an instance of this bar.
     */
    public NavigationStep getNavigationStep(LivenessType type, int resId, String description, boolean success) {
        return new NavigationStep(type, resId, description, success);
    }

    public int getStepCount() {
        return mCount;
    }

    public void goNext(NavigationStep step) {
        // The first step after creation or reset brings the hidden row back.
        if (mLayout.getVisibility() != View.VISIBLE) {
            mLayout.setVisibility(View.VISIBLE);
        }
        // Equality compares only the type, so a repeat of the current check with a different
        // success flag replaces the current step without advancing, and an identical repeat does
        // nothing. While there is no current step, equals returns false.
        if (step.equals(mCurStep)) {
            if (step.success != mCurStep.success) {
                mCurStep = new NavigationStep(step);
                // The label is prefixed with the stage number, for example 2, a space, then the
                // description.
                mText.setText(mCount + " " + mCurStep.description);
                // Making the image visible schedules a redraw by itself; otherwise invalidate
                // requests one, so that dispatchDraw picks up the new colour.
                if (mImage.getVisibility() != View.VISIBLE) {
                    mImage.setVisibility(View.VISIBLE);
                } else {
                    invalidate();
                }
                translateImageView();
            }
        } else if (mCount < 3) {
            mLastStep = mCurStep;
            mCurStep = step;
            mCount++;
            mText.setText(mCount + " " + mCurStep.description);
            if (mImage.getVisibility() != View.VISIBLE) {
                mImage.setVisibility(View.VISIBLE);
            } else {
                invalidate();
            }
            translateImageView();
        }
    }

    /**
     * Returns to the empty state: dispatchDraw paints no segments, and the row is hidden. The
     * translation is cleared so that the next stage 1 starts at x 0.
     */
    public void reset() {
        mCount = 0;
        mCurStep = null;
        mLastStep = null;
        mLayout.setTranslationX(0);
        mLayout.setVisibility(View.GONE);
    }

    /**
     * Immutable record of one check: its liveness type, a resource number, its label text and
     * whether it succeeded.
     */
    public final class NavigationStep {
        public final String description;
        public final boolean success;
        public final LivenessType type;
        public final int resId;

        public NavigationStep(LivenessType type, int resId, String description, boolean success) {
            this.description = description;
            this.success = success;
            this.type = type;
            this.resId = resId;
        }

        /**
         * Copy constructor that goNext uses to store a same-type step with its updated flag.
         */
        public NavigationStep(NavigationStep step) {
            this.description = step.description;
            this.success = step.success;
            this.type = step.type;
            this.resId = step.resId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof NavigationStep && ((NavigationStep) o).type == type;
        }
    }
}
