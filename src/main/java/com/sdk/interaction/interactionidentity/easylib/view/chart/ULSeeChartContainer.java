package com.sdk.interaction.interactionidentity.easylib.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder area of the camera container's debug charts (laid out in include_camera_container).
 */
public class ULSeeChartContainer extends FrameLayout {

    public ULSeeChartContainer(Context context) {
        super(context);
    }

    public ULSeeChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
