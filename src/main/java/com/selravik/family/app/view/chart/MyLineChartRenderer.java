/*
 * When heartLine is on, paints translucent horizontal bands behind a LineChart's data before the
 * normal line drawing. setHeartLine stores the five boundaries in the order lowest, low, 0, high,
 * highest. drawData maps each boundary to a pixel row on the left axis and fills upward from the
 * previous row, starting at the content's bottom.
 */
package com.selravik.family.app.view.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * 情绪曲线的渲染: 在折线下面按分值分段画出彩色的背景带
 */
public class MyLineChartRenderer extends LineChartRenderer {

    private boolean heartLine;
    private float[] levels;
    private int[] colors;

    public MyLineChartRenderer(LineChart chart) {
        super(chart);
    }

    /**
     * The four levels and 0 split the axis into six bands; colors gives one colour per band,
     * from the highest values down (the first is the happiest mood's).
     */
    public void setHeartLine(boolean heartLine, int lowest, int low, int high, int highest, int[] colors) {
        this.heartLine = heartLine;
        this.levels = new float[]{lowest, low, 0, high, highest};
        this.colors = colors;
    }

    @Override
    public void drawData(Canvas canvas) {
        if (heartLine) {
            RectF content = chart.getContentRect();
            float bottom = content.bottom;
            // Band i runs up to levels[i], and band 5 runs up to the content top; with fewer than
            // six colours the upper bands stay unpainted. E.g. levels −60, −20, 0, 20, 60 give
            // bands below −60, −60 to −20, −20 to 0, 0 to 20, 20 to 60 and above 60. The lowest
            // band takes the last colour.
            for (int i = 0; i <= levels.length && i < colors.length; i++) {
                int color = colors[colors.length - 1 - i];
                float top = i < levels.length ? chart.toPixelY(levels[i], YAxis.AxisDependency.LEFT) : content.top;
                // Clamping holds a boundary outside the visible axis range at the content's edge,
                // so its band is empty or stops at that edge.
                top = Math.max(content.top, Math.min(top, content.bottom));
                paint.setStyle(Paint.Style.FILL);
                // light enough that the line over it stays readable
                paint.setColor(Color.argb(64, Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawRect(content.left, top, content.right, bottom, paint);
                bottom = top;
            }
        }
        super.drawData(canvas);
    }
}
