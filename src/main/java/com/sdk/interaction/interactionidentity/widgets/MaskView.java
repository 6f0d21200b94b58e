/*
 * Fills the whole view with a resource colour and then clears a transparent circle, or the whole
 * area when faceBound is false, so content behind shows only through that cut-out. Each draw
 * stores the cut-out's bounds in currentRect.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sdk.interaction.interactionidentity.R;

public class MaskView extends View {
  public RectF currentRect;
  public Paint backgroundPaint;
  public Paint shapePaint;
  public boolean faceBound = true;

  public MaskView(Context context) {
    this(context, null);
  }

  public MaskView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaskView(Context context, AttributeSet attrs, boolean faceBound) {
    // faceBound is assigned after the chained constructor, which on its own leaves the default of
    // true.
    this(context, attrs, 0);
    this.faceBound = faceBound;
  }

  public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    backgroundPaint = new Paint();
    backgroundPaint.setColor(getResources().getColor(R.color.sdk_colorWhite));
    backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

    shapePaint = new Paint();
    // Alpha 0 with SRC mode writes transparent pixels in place of the background instead of
    // blending over it, which clears the drawn shape.
    shapePaint.setAlpha(0);
    shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    shapePaint.setAntiAlias(true);
  }

  @Override
  public void onDraw(Canvas canvas) {
    canvas.drawPaint(backgroundPaint);

    // get view size
    int measuredHeight = canvas.getHeight();
    float height = measuredHeight;
    int measuredWidth = canvas.getWidth();
    float width = measuredWidth;

    float cy = height / 2;
    float cx = width / 2;

    // The circle spans 88% of the shorter side: for 1080 by 1920, the radius is 475.2, giving
    // bounds from 64.8, 484.8 to 1015.2, 1435.2.
    float radius = (float) ((height > width ? width : height) * 0.44);

    float left = (canvas.getWidth() - radius * 2) / 2f;
    float top = (canvas.getHeight() - radius * 2) / 2f;

    currentRect =
        new RectF(
            left,
            top,
            left + radius * 2,
            top + radius * 2);

    if (faceBound) {
      canvas.drawCircle(cx, cy, radius, shapePaint);

    } else {
      currentRect = new RectF(0, 0, width, height);

      canvas.drawRect(currentRect, shapePaint);
    }
  }
}
