package com.sdk.interaction.interactionidentity.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;

/**
 * Window and geometry helpers for the SDK screens.
 */
public class DisplayUtil {

    /**
     * Sets the window brightness: 0..1, or a negative value for the system default.
     */
    public static void setWindowBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(brightness, 1f);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Returns a copy of rect grown by 10% of its size on every side; a null rect gives an empty
     * rect.
     */
    public static RectF expandRect(RectF rect) {
        if (rect == null) {
            return new RectF();
        }
        float dx = rect.width() * 0.1f;
        float dy = rect.height() * 0.1f;
        return new RectF(rect.left - dx, rect.top - dy, rect.right + dx, rect.bottom + dy);
    }

    /**
     * Grows the tap area of view by 20dp on each side through a TouchDelegate on its parent.
     */
    public static void expandTouchArea(final View view) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        final int extra = (int) (20 * view.getResources().getDisplayMetrics().density);
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= extra;
                bounds.top -= extra;
                bounds.right += extra;
                bounds.bottom += extra;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
