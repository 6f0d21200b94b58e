/*
 * Draws a fixed seven-bar chart from built-in labels and values: a vertical and a horizontal axis,
 * one outlined rectangle per value, and each label drawn both above its bar and below the axis.
 * onMeasure sets the axis bottom and the bar width from the measured size. The first onDraw then
 * turns the values into bar rectangles once, and later draws reuse them.
 */
package ecloud.com.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {
    public int originX = 100;
    public int originY = 50;
    public int axisBottom = 400;
    public Path path;
    public Paint strokePaint;
    public int barWidth = 60;
    public Paint textPaint;
    public Rect textBounds;
    public Paint linePaint;
    public String[] labels = {"1", "2", "3", "4", "5", "6", "7"};
    /**
     * Each value is added to originY to give a bar's top edge, so it is a distance down from the
     * top margin and not a height. A value of 100 puts the top at y 150.
     */
    public int[] values = {100, 22, 130, 138, 120, 48, 28};
    public int labelOffset = -60;
    public RectF barRect;
    /**
     * Horizontal step in pixels between the left edges of consecutive bars.
     */
    public int barSpacing = 74;
    public int currentX;
    public List<RectF> bars = new ArrayList<>();
    public int rightEdge;
    /**
     * With originX and the first barSpacing step, the first bar's left edge is 100 - 55 + 74 =
     * 119.
     */
    public int startOffset = -55;
    public boolean initialized;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        path = new Path();
        strokePaint = new Paint();
        textPaint = new Paint();
        textBounds = new Rect();
        linePaint = new Paint();
        strokePaint.setStrokeWidth(3);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DimenUtil.dpToPx(14));
        linePaint.setColor(Color.BLUE);
        barRect = new RectF();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bars are built only on the first draw, so barWidth or axisBottom values set by a later
        // onMeasure do not move them.
        if (!initialized) {
            initialized = true;
            currentX = startOffset + originX;
            bars.clear();
            for (int i = 0; i < 7; i++) {
                currentX += barSpacing;
                rightEdge = currentX + barWidth;
                barRect = new RectF(currentX, values[i] + originY, rightEdge, axisBottom);
                bars.add(barRect);
            }
        }


        // Two segments: the vertical axis at originX from originY down to axisBottom, and the
        // horizontal axis from originX to 20 px past the last bar's right edge.
        float[] linPoints = {originX, originY, originX, axisBottom, originX, axisBottom, rightEdge + 20, axisBottom};
        canvas.drawLines(linPoints, linePaint);
        for (int i = 0; i < bars.size(); i++) {
            // path is not reset here and keeps gaining rectangles, so each drawPath call strokes
            // every bar added so far.
            path.addRect(bars.get(i), Path.Direction.CW);

            textPaint.getTextBounds(labels[i], 0, labels[i].length(), textBounds);
            // x = 100 - 60 + 74*(i+1) + barWidth/2 - textWidth/2, so label 0 is centred at 114 +
            // barWidth/2. y sits 20 px above the bar top, and the next line draws the same label
            // 30 px below the axis.
            canvas.drawText(labels[i], originX + labelOffset + barSpacing * (i + 1) + barWidth / 2 - textBounds.width() / 2, bars.get(i).top - 20, textPaint);
            canvas.drawText(labels[i], originX + labelOffset + barSpacing * (i + 1) + barWidth / 2 - textBounds.width() / 2, axisBottom + 30, textPaint);

            canvas.drawPath(path, strokePaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // axisBottom becomes the content height. barWidth splits the width left after
        // values.length + 1 gaps: a width of 1080 gives (1080 - 74*8) / 7 = 69.
        axisBottom = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        barWidth = (MeasureSpec.getSize(widthMeasureSpec) - barSpacing * (values.length + 1)) / values.length;
    }

    /**
     * Only clears the flag. The paints, path and rectangle are created by the two-argument
     * constructor after this returns.
     */
    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialized = false;
    }
}
