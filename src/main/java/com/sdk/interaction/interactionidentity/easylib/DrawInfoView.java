/*
 * Draws a green outline of the camera preview as it would fill the view, scaled to cover it and
 * centred. Nothing is drawn while limit is true, which is the default, or before a frame sink and
 * a positive preview size are set. Each setter asks for a redraw with postInvalidate.
 */
package com.sdk.interaction.interactionidentity.easylib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import camera.FrameSink;

/**
 * Transparent overlay above the camera preview. It keeps the preview size shown on screen and,
 * when limit is off, outlines the preview area scaled into the view.
 */
public class DrawInfoView extends View {
    public FrameSink drawInterface;
    public int previewWidth;
    public int previewHeight;
    public boolean limit = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawInfoView(Context context) {
        this(context, null);
    }

    public DrawInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2f);
    }

    public void setDrawInterface(FrameSink drawInterface) {
        this.drawInterface = drawInterface;
        postInvalidate();
    }

    public void updatePreviewSize(int width, int height, boolean limit) {
        this.previewWidth = width;
        this.previewHeight = height;
        this.limit = limit;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawInterface only gates drawing; its methods are not called here.
        if (limit || drawInterface == null || previewWidth <= 0 || previewHeight <= 0) {
            return;
        }
        // Takes the larger scale so the preview covers the view. Example: view 1080x1920 and
        // preview 480x640 give max(2.25, 3) = 3, so the rectangle is 1440x1920 at left -180, top
        // 0, with its sides outside the view.
        float scale = Math.max(getWidth() * 1f / previewWidth, getHeight() * 1f / previewHeight);
        float w = previewWidth * scale;
        float h = previewHeight * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        canvas.drawRect(left, top, left + w, top + h, paint);
    }
}
