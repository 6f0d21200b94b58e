/*
 * Draws a left-to-right bar chart. setData turns the values into ratios of the largest one,
 * onMeasure sums each bar's slot width to size the view and derives chartHeight, and onDraw paints
 * five grid lines, then for each bar a capped rectangle with a label above and below. labelHeight
 * from setData feeds onMeasure and chartHeight feeds onDraw, so that order matters.
 */
package ecloud.com.pos.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋势图 View
 */

public class ChartView extends View {
    public int barWidth;//条宽度.单位px
    public int gap;//条间隙.单位px
    public int bottomPadding; // 底部padding.单位px
    public int chartHeight;  //底部分割线y轴坐标
    /**
     * 0 until setData measures a first bottom label; an empty values list leaves it unchanged.
     */
    public int labelHeight; //底部label高度.单位px
    public int labelGap; //上文字和条间隔.单位px
    public int bottomLabelColor; //底部label颜色
    public int bottomTextSize; //底部label大小
    public int barColor; //柱状图颜色
    public int topLabelColor; //顶部文字颜色
    public int topTextSize; //顶部文字大小

    /**
     * Holds value / max for each bar, so the largest value maps to 1; all-zero values give 0. For
     * example, values 20, 50, 100 give 0.2, 0.5, 1.0.
     */
    public ArrayList<Float> barRatios = new ArrayList<>(); // 比例（最大值为1）
    /**
     * Scratch rect filled by measureText; callers read its width or height before the next call
     * overwrites it.
     */
    public Rect textBounds; //过程变量
    public Paint textPaint; // 画label文字画笔
    public Paint barPaint;  // 画bar画笔
    public Paint capPaint; //圆头画笔
    public RectF barRect; // 绘制的bar矩形
    public RectF capRect; // 圆头矩形

    public List<Integer> values = new ArrayList<Integer>();
    public List<String> topLabels = new ArrayList<String>();
    public List<String> bottomLabels = new ArrayList<String>();

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dpToPx(context, 15);
        barWidth = dpToPx(context, 18);
        bottomPadding = dpToPx(context, 10);
        bottomLabelColor = Color.parseColor("#c4c4c4");
        bottomTextSize = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        barColor = Color.parseColor("#9999ff");
        topLabelColor = Color.parseColor("#9999ff");
        topTextSize = (int) (10 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        labelGap =dpToPx(context, 5);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        capPaint = new Paint();
        capPaint.setAntiAlias(true);
        capPaint.setStyle(Paint.Style.FILL);
        capPaint.setColor(barColor);

        barRect =  new RectF();
        capRect =  new RectF();
        textBounds = new Rect();
    }

    /**
     * Both label lists need at least values.size() entries, because onMeasure and onDraw read them
     * at each index.
     */
    public void setData(List<Integer> values, List<String> topLabels, List<String> bottomLabels) {
        this.values = values;
        this.bottomLabels = bottomLabels;
        this.topLabels = topLabels;
        barRatios.clear();

        // max starts at 0, so if no value is above 0 every ratio becomes 0.
        float max = 0;
        for (int i = 0 ; i < values.size(); i++) {
            float value = values.get(i);  // 取值
            if (i == 0) {
                measureText(bottomLabels.get(i), bottomTextSize); // 取label文字的高度
                labelHeight = textBounds.height();
            }
            max = Math.max(max, value);
        }
        for (int value : values) {
            barRatios.add(max == 0 ? 0f : value / max);
        }
        requestLayout();  // 绘制大小
        invalidate();  // 刷新界面
    }

    /**
     * 绘制.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //画线
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#eeeeee")); // 设置颜色
        linePaint.setStrokeWidth(dpToPx(getContext(), 1));

        // The operands are ints, so the quarter is truncated: 210 - 30 - 30 = 150 gives 150 / 4 =
        // 37, with lines at 37, 74, 111 and 148.
        float totalRatios = (getHeight() - labelHeight - bottomPadding) / 4;
        for (int i = 0; i < 5; i++) {
            // The first line sits half a stroke down so it is not half cut off at y 0.
            float lineHeight = i == 0 ? linePaint.getStrokeWidth()/2f : totalRatios * i;
            canvas.drawLine(0, lineHeight, getMeasuredWidth(), lineHeight, linePaint);
        }
        if (values == null || values.isEmpty()) {
            return;
        }
        int barBottomHeight; // 底部和条间的距离
        int accumulativeWidth = 0;  // 累积宽度
        for (int i = 0; i < values.size(); i++) {
            String topLabel = topLabels.get(i);
            String bottomLabel = bottomLabels.get(i);
            measureText(topLabel, topTextSize);
            int topTextWidth = textBounds.width();
            measureText(bottomLabel, bottomTextSize);
            int bottomTextWidth = textBounds.width();
            int accumulativeWidthForOne = Math.max(barWidth,Math.max(topTextWidth,bottomTextWidth)); //条与文字适合的宽度大小
            // textBounds now holds the bottom label, whose height, labelGap and the cap radius
            // stay free above the tallest bar.
            barBottomHeight = (chartHeight - textBounds.height()) - barWidth/2 - labelGap;
            // Centers the bar in its slot, which is as wide as the bar or its wider label.
            int barLeft =  accumulativeWidth + (accumulativeWidthForOne - barWidth)/2;
            // This reduces to chartHeight minus ratio times barBottomHeight: chartHeight 200, text
            // height 20, labelGap 10, barWidth 40 give 150, so ratio 0.5 puts the top at 125.
            int barTop = (int) (barBottomHeight - barRatios.get(i) * barBottomHeight + textBounds.height() + labelGap + barWidth/2);

            barRect.set(barLeft, barTop, barLeft + barWidth, chartHeight);
            canvas.drawRect(barRect, barPaint);
            accumulativeWidth +=gap+accumulativeWidthForOne;

            // 圆弧
            capRect.set(barLeft, barTop-barWidth/2, barLeft + barWidth, barTop+barWidth/2);
            // Start 180 with sweep 180 fills the upper half of a circle of diameter barWidth
            // centred on barTop; a zero ratio still shows this cap.
            canvas.drawArc(capRect, 180, 180, true, capPaint);


            // 顶部数字
            textPaint.setColor(topLabelColor);
            // Size is set again because measureText left textPaint at the bottom label size.
            textPaint.setTextSize(topTextSize);
            canvas.drawText(topLabel, barLeft+barWidth/2, capRect.top - labelGap, textPaint);

            // 底部文字
            textPaint.setColor(bottomLabelColor);
            textPaint.setTextSize(bottomTextSize);
            // Baseline at the view's bottom edge, inside the band below chartHeight and
            // bottomPadding.
            canvas.drawText(bottomLabel, barLeft+barWidth/2, getMeasuredHeight(), textPaint);

        }
    }

    /**
     * 测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算宽度
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalMeasuredWidth = 0;
        // Same slot rule as onDraw, with a gap after every slot but the last: slots 40, 50, 40
        // with gap 20 sum to 170.
        for (int i = 0; i < values.size(); i++) {
            measureText(topLabels.get(i), topTextSize);
            int topTextWidth = textBounds.width();
            measureText(bottomLabels.get(i), bottomTextSize);
            int bottomTextWidth = textBounds.width();
            int accumulativeWidthForOne = Math.max(barWidth,Math.max(topTextWidth,bottomTextWidth)); //条与文字适合的宽度大小
            if (i == values.size()-1) {
                totalMeasuredWidth += accumulativeWidthForOne;

            } else {
                totalMeasuredWidth += accumulativeWidthForOne+gap;
            }
        }
        // Never narrower than the offered size, so many bars can make the view wider than its
        // parent offers.
        totalMeasuredWidth = Math.max(totalMeasuredWidth, screenWidth);
        setMeasuredDimension(totalMeasuredWidth, MeasureSpec.getSize(heightMeasureSpec));

        // Depends on labelHeight from setData, so setData must run first for the bars to clear the
        // bottom labels.
        chartHeight = getMeasuredHeight() - labelHeight-bottomPadding;
    }

    /**
     * 用来测量文本的
     * @param text 内容
     * @param textSize 文字大小
     */
    public final void measureText(String text, int textSize) {
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to nearest: 15 dp at density 1.5 gives 22.5 + 0.5, truncated to 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
