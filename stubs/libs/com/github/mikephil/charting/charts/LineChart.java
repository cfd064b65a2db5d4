// Stand-in for MPAndroidChart 3.1.0 (not served): a line chart (BarLineChartBase and LineChart
// in one). It draws the grid, axes with their labels, limit lines and borders; the renderer
// draws the lines. Zoom and drag settings are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.LineChartRenderer;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private LineChartRenderer renderer = new LineChartRenderer(this);
    private boolean drawBorders;
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerDragEnabled = true;
    // the plot area and the value ranges of the current drawing
    private final RectF content = new RectF();
    private final float[] xRange = new float[2];
    private final float[] leftRange = new float[2];
    private final float[] rightRange = new float[2];

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public LineChartRenderer getRenderer() { return renderer; }

    public void setRenderer(LineChartRenderer renderer) { this.renderer = renderer; }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    /** The plot area of the current drawing. */
    public RectF getContentRect() { return content; }

    public float toPixelX(float x) {
        return content.left + (x - xRange[0]) / (xRange[1] - xRange[0]) * content.width();
    }

    public float toPixelY(float y, YAxis.AxisDependency dependency) {
        float[] range = dependency == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < data.getDataSets().size(); i++) {
            DataSet<?> set = data.getDataSetAt(i);
            labels.add(set.getLabel() == null ? "" : set.getLabel());
            // Each data set gives one entry in the colour getColor returns here; in MPAndroidChart
            // a data set with several colours gives one form per colour, with the label only on
            // the last.
            colors.add(set.getColor());
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRange(xRange, xAxis, null);
        computeRange(leftRange, axisLeft, YAxis.AxisDependency.LEFT);
        computeRange(rightRange, axisRight, YAxis.AxisDependency.RIGHT);
        float[] xLabels = xAxis.labelValues(xRange[0], xRange[1]);
        float[] leftLabels = axisLeft.labelValues(leftRange[0], leftRange[1]);
        float[] rightLabels = axisRight.labelValues(rightRange[0], rightRange[1]);

        // offsets: room for the labels of each axis, the legend and the extra offsets
        float pad = dp(5f);
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xLabelHeight(xLabels) + pad : 0f;
        // Any position but TOP draws the labels below the plot here; MPAndroidChart also has
        // BOTH_SIDED, which draws them on both edges, and TOP_INSIDE and BOTTOM_INSIDE, which draw
        // them within the plot.
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set(pad + dp(extraLeftOffset) + yLabelWidth(axisLeft, leftLabels),
                pad + dp(extraTopOffset) + (xOnTop ? xLabelHeight : 0f) + legendSpace(Legend.LegendVerticalAlignment.TOP),
                getWidth() - pad - dp(extraRightOffset) - yLabelWidth(axisRight, rightLabels),
                getHeight() - pad - dp(extraBottomOffset) - (xOnTop ? 0f : xLabelHeight)
                        - legendSpace(Legend.LegendVerticalAlignment.BOTTOM));
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas, xLabels, xOnTop);
        drawYAxis(canvas, axisLeft, leftRange, leftLabels, true);
        drawYAxis(canvas, axisRight, rightRange, rightLabels, false);
        drawLimitLines(canvas, true);
        renderer.drawData(canvas);
        drawLimitLines(canvas, false);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.BLACK);
            paint.setPathEffect(null);
            canvas.drawRect(content, paint);
        }
    }

    /** The axis range: its set minimum and maximum, else the data's (y with 10% room). */
    private void computeRange(float[] range, AxisBase axis, YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        boolean any = false;
        for (int pass = 0; pass < 2 && !any; pass++) {
            for (int i = 0; i < data.getDataSets().size(); i++) {
                DataSet<?> set = data.getDataSetAt(i);
                // a y axis without data sets of its own takes the range of all of them
                if (pass == 0 && dependency != null && set.getAxisDependency() != dependency) continue;
                for (Entry entry : set.getValues()) {
                    float value = dependency == null ? entry.getX() : entry.getY();
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                    any = true;
                }
            }
        }
        if (dependency != null) {
            float space = (max - min) * 0.1f;
            min -= space;
            max += space;
        }
        if (axis.getCustomMinimum() != null) min = axis.getCustomMinimum();
        if (axis.getCustomMaximum() != null) max = axis.getCustomMaximum();
        // An axis whose values are all equal gets the range from that value to one above it here;
        // MPAndroidChart instead widens such a range by one on each side before it adds the
        // spaces.
        if (max <= min) max = min + 1f;
        range[0] = min;
        range[1] = max;
    }

    private void setLabelPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setPathEffect(null);
    }

    private void setGridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(1f));
        paint.setPathEffect(axis.getGridDashEffect());
    }

    private float xLabelHeight(float[] labels) {
        setLabelPaint(xAxis);
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        float height = textHeight;
        for (float value : labels) {
            float width = paint.measureText(xAxis.getValueFormatter().getAxisLabel(value, xAxis));
            height = Math.max(height, (float) (Math.abs(width * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
        }
        return height;
    }

    private float yLabelWidth(YAxis axis, float[] labels) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        setLabelPaint(axis);
        float width = 0f;
        for (float value : labels) width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(value, axis)));
        return width + dp(5f);
    }

    private void drawXAxis(Canvas canvas, float[] labels, boolean onTop) {
        if (!xAxis.isEnabled()) return;
        float axisY = onTop ? content.top : content.bottom;
        for (float value : labels) {
            float x = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                setGridPaint(xAxis);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                setLabelPaint(xAxis);
                String label = xAxis.getValueFormatter().getAxisLabel(value, xAxis);
                float angle = xAxis.getLabelRotationAngle();
                Paint.FontMetrics metrics = paint.getFontMetrics();
                float y = onTop ? axisY - dp(5f) - metrics.descent : axisY + dp(5f) - metrics.ascent;
                canvas.save();
                // a turned label ends at its tick
                paint.setTextAlign(angle == 0f ? Paint.Align.CENTER : onTop == (angle < 0f) ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.rotate(angle, x, y);
                canvas.drawText(label, x, y, paint);
                canvas.restore();
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setPathEffect(null);
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float[] labels, boolean left) {
        if (!axis.isEnabled()) return;
        for (float value : labels) {
            float y = toPixelY(value, axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                setGridPaint(axis);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            boolean top = value == labels[labels.length - 1];
            if (axis.isDrawLabelsEnabled() && (!top || axis.isDrawTopYLabelEntryEnabled())) {
                setLabelPaint(axis);
                // The labels always sit outside the plot here; MPAndroidChart can draw them inside
                // it when the axis position is YAxisLabelPosition.INSIDE_CHART.
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis),
                        left ? content.left - dp(5f) : content.right + dp(5f), y - paint.getFontMetrics().ascent / 2f, paint);
            }
        }
        // The zero line and axis line are always grey here; MPAndroidChart takes their colours and
        // widths from the axis, through setZeroLineColor, setAxisLineColor and their width
        // setters, with grey as the default.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setPathEffect(null);
        if (axis.isDrawZeroLineEnabled() && range[0] < 0f && range[1] > 0f) {
            float y = toPixelY(0f, axis.getAxisDependency());
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine line : axis.getLimitLines()) {
                float y = toPixelY(line.getLimit(), axis.getAxisDependency());
                if (y < content.top || y > content.bottom) continue;
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(null);
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(dp(line.getLineWidth()));
                canvas.drawLine(content.left, y, content.right, y, paint);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.getTextColor());
                    paint.setTextSize(dp(line.getTextSize()));
                    // Any position but RIGHT_TOP puts the label at the left above the line here;
                    // in MPAndroidChart LEFT_BOTTOM and RIGHT_BOTTOM draw it below the line.
                    boolean right = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                    paint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(line.getLabel(), right ? content.right - dp(4f) : content.left + dp(4f), y - dp(4f), paint);
                }
            }
        }
    }
}
