// Stand-in for MPAndroidChart 3.1.0 (not served): a pie chart. It draws the slices in the data
// set's colours from the top clockwise, the hole with the centre text, and the values and
// entry labels inside or outside the slices. Rotation by touch is not done; its setting is kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Unlike the library's pie chart, this one draws no semi-transparent ring around the hole. The
 * library draws that ring at 55% of the radius by default.
 */
public class PieChart extends Chart<PieData> {
    private boolean drawHoleEnabled = true;
    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public boolean isDrawHoleEnabled() { return drawHoleEnabled; }

    public void setDrawHoleEnabled(boolean enabled) { drawHoleEnabled = enabled; }

    public void setHoleColor(int color) { holeColor = color; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    public void setCenterTextSize(float size) { centerTextSize = size; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public boolean isRotationEnabled() { return rotationEnabled; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) {
            String label = set.getValues().get(i).getLabel();
            labels.add(label == null ? "" : label);
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float top = legendSpace(Legend.LegendVerticalAlignment.TOP) + dp(extraTopOffset);
        float bottom = getHeight() - legendSpace(Legend.LegendVerticalAlignment.BOTTOM) - dp(extraBottomOffset);
        float left = dp(extraLeftOffset), right = getWidth() - dp(extraRightOffset);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        // outside texts need room around the pie
        float radius = Math.min(right - left, bottom - top) / 2f - dp(outside ? 25f : 5f);
        if (radius <= 0f) return;
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float hole = drawHoleEnabled ? radius * 0.5f : 0f;
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF inner = new RectF(cx - hole, cy - hole, cx + hole, cy + hole);

        List<PieEntry> values = set.getValues();
        float total = 0f;
        for (PieEntry entry : values) total += entry.getY();
        if (total <= 0f) return;
        float angle = 270f;
        for (int i = 0; i < values.size(); i++) {
            float sweep = values.get(i).getY() / total * 360f;
            Path slice = new Path();
            if (sweep >= 360f) {
                slice.addOval(outer, Path.Direction.CW);
                if (hole > 0f) slice.addOval(inner, Path.Direction.CCW);
            } else {
                slice.arcTo(outer, angle, sweep);
                if (hole > 0f) slice.arcTo(inner, angle + sweep, -sweep); else slice.lineTo(cx, cy);
                slice.close();
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawPath(slice, paint);
            angle += sweep;
        }
        if (hole > 0f && Color.alpha(holeColor) > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, paint);
        }

        // values and entry labels, in the middle of the ring or just outside the slice
        paint.setTextAlign(Paint.Align.CENTER);
        angle = 270f;
        for (int i = 0; i < values.size(); i++) {
            PieEntry entry = values.get(i);
            float sweep = entry.getY() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (set.isDrawValuesEnabled()) {
                float r = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius + dp(12f) : (radius + hole) / 2f;
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY()),
                        cx + r * (float) Math.cos(middle), cy + r * (float) Math.sin(middle), paint);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                // Outside labels get no line to their slice here, but the library draws one by
                // default. They are also always black here, while the library draws every entry
                // label in one colour (white by default) at 13 dp, not 10.
                boolean out = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                float r = out ? radius + dp(12f) : (radius + hole) / 2f;
                paint.setColor(out ? Color.BLACK : Color.WHITE);
                paint.setTextSize(dp(10f));
                canvas.drawText(entry.getLabel(), cx + r * (float) Math.cos(middle),
                        cy + r * (float) Math.sin(middle) + dp(set.isDrawValuesEnabled() ? 12f : 0f), paint);
            }
        }
        // Drawn as a single line here; the library lays the centre text out inside the hole,
        // wrapping it and breaking it at newlines.
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(centerTextSize));
            canvas.drawText(centerText.toString(), cx, cy - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f, paint);
        }
    }
}
