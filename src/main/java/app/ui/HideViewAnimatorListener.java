/*
 * When an animation ends or is cancelled, applies a background color to one view and hides
 * another.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final int backgroundColor;
    public final View hiddenView;

    public HideViewAnimatorListener(View view, int backgroundColor, View hiddenView) {
        this.view = view;
        this.backgroundColor = backgroundColor;
        this.hiddenView = hiddenView;
    }

    /**
     * Cancel does the same as end, so an interrupted animation still leaves the hidden view GONE
     * and the color applied.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        view.setBackgroundColor(backgroundColor);
        hiddenView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setBackgroundColor(backgroundColor);
        hiddenView.setVisibility(View.GONE);
    }
}
