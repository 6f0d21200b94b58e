/*
 * Draws a grey full ring with a blue arc over it, whose sweep follows a progress value from 0 to
 * 100. The value changes at once through setProgress, or linearly through a ValueAnimator. Every
 * path ends in applyProgress, which clamps the value and redraws. Only one animator is kept, and
 * starting a new animation or setting a value directly cancels the old one. Detaching the view
 * also cancels it.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring around the face mask showing progress 0..100, clockwise from the top.
 */
public class CircleProgressBar extends View {
    public static final float MAX = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints get the same 4dp stroke width; onDraw insets the arc by half of it.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the progress at once (clamped to 0..100); a running animation is stopped. */
    public void setProgress(float progress) {
        if (animator != null) {
            animator.cancel();
            // The field is cleared so that onDetachedFromWindow and later calls do not cancel a
            // finished animator again.
            animator = null;
        }
        applyProgress(progress);
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    /** Animates from the current progress to target within animMillis. */
    public void setProgress(int target, int animMillis) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current value, which may be partway through an earlier
        // animation, so progress has no jump. The target is clamped to 0..100 before animating.
        animator = ValueAnimator.ofFloat(progress, Math.max(0f, Math.min(MAX, target)));
        // A negative duration is raised to 0, which makes the change take effect at the start.
        animator.setDuration(Math.max(0, animMillis));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyProgress(float value) {
        progress = Math.max(0f, Math.min(MAX, value));
        // invalidate schedules onDraw, so each update, animated or direct, redraws the arc.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops update callbacks from reaching a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2f;
        // The ring is the largest square that fits inside the padding, centred on the other axis.
        // Example: 200x100 with no padding and an 8px stroke gives size 100, left 50, top 0, and
        // an arc rect of (54, 4, 146, 96).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Insetting by half the stroke keeps the thick line inside the view so its edge is not
        // clipped.
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        // The track is drawn first so the progress arc paints over it.
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, which is the top. Progress 25 sweeps 360 * 25 / 100 = 90
        // degrees, ending at the right.
        canvas.drawArc(arcRect, -90, 360 * progress / MAX, false, progressPaint);
    }
}
