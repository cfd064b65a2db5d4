// Stand-in for MPAndroidChart 3.1.0 (not served): draws the data sets of a LineChart, each as
// a line with its fill, circles and value texts. Subclasses may draw more around drawData.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChartRenderer {
    protected final LineChart chart;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart) { this.chart = chart; }

    protected float dp(float value) { return value * chart.getResources().getDisplayMetrics().density; }

    public void drawData(Canvas canvas) {
        canvas.save();
        canvas.clipRect(chart.getContentRect());
        for (ILineDataSet set : chart.getData().getDataSets()) drawLine(canvas, (LineDataSet) set);
        canvas.restore();
        for (ILineDataSet set : chart.getData().getDataSets()) drawPoints(canvas, (LineDataSet) set);
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        Path path = new Path();
        float lastX = 0f, lastY = 0f;
        for (int i = 0; i < values.size(); i++) {
            float x = chart.toPixelX(values.get(i).getX());
            float y = chart.toPixelY(values.get(i).getY(), set.getAxisDependency());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, lastY);
                path.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // This is the curve the library draws for HORIZONTAL_BEZIER; its CUBIC_BEZIER uses
                // the neighbouring points and a cubic intensity.
                float middle = (lastX + x) / 2f;
                path.cubicTo(middle, lastY, middle, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            float bottom = chart.getContentRect().bottom;
            // The fill always runs to the content bottom; the library's default fill stops at zero
            // when a set has values on both sides of it.
            fill.lineTo(lastX, bottom);
            fill.lineTo(chart.toPixelX(values.get(0).getX()), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
    }

    private void drawPoints(Canvas canvas, LineDataSet set) {
        float radius = dp(set.getCircleRadius());
        for (Entry entry : set.getValues()) {
            float x = chart.toPixelX(entry.getX());
            float y = chart.toPixelY(entry.getY(), set.getAxisDependency());
            if (!chart.getContentRect().contains(x, y)) continue;
            paint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                // The library lifts the text by 1.75 circle radii, or half that without circles,
                // not one radius plus 3 dp.
                float above = set.isDrawCirclesEnabled() ? radius : 0f;
                canvas.drawText(set.getValueFormatter().getPointLabel(entry), x, y - above - dp(3f), paint);
            }
        }
    }
}
