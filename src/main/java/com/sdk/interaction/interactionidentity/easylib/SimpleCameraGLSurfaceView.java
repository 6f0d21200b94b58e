package com.sdk.interaction.interactionidentity.easylib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Camera preview surface of the container, drawn behind the overlay views.
 */
public class SimpleCameraGLSurfaceView extends BaseCameraGLSurfaceView {

    public SimpleCameraGLSurfaceView(Context context) {
        super(context);
    }

    public SimpleCameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
