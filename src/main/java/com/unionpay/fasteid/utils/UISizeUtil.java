/*
 * Works out once, from the first Context passed in, how much larger the screen is than a 720x1280
 * portrait design, and shares the two ratios process-wide; later calls ignore their Context.
 */
package com.unionpay.fasteid.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Ratios of the screen size to the 720x1280 design size.
 */
public class UISizeUtil {
    public static final float DESIGN_WIDTH = 720f;
    public static final float DESIGN_HEIGHT = 1280f;
    private static UISizeUtil instance;

    private final float horizontalScale;
    private final float verticalScale;

    private UISizeUtil(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The short side is taken as width and the long side as height, so the ratios are the same
        // in landscape; e.g. 1080x1920 in either orientation gives 1.5 and 1.5.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        int height = Math.max(dm.widthPixels, dm.heightPixels);
        horizontalScale = width > 0 ? width / DESIGN_WIDTH : 1f;
        verticalScale = height > 0 ? height / DESIGN_HEIGHT : 1f;
    }

    public static synchronized UISizeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UISizeUtil(context);
        }
        return instance;
    }

    public float getHorizontalScaleValue() {
        return horizontalScale;
    }

    public float getVerticalScaleValue() {
        return verticalScale;
    }
}
