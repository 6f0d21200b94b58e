package app.util;

import android.util.TypedValue;

import ecloud.com.base.BaseApplication;

/**
 * Sizes in pixels.
 */
public class DimenUtil {
    /** The size in dp as pixels on this screen. */
    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.context.getResources().getDisplayMetrics());
    }
}
