// Stand-in for MPAndroidChart 3.1.0 (not served): the base of the chart views. It keeps the
// data and settings it is given and draws the no-data text and the legend; LineChart and
// PieChart draw the rest. There is no touch handling: the touch, highlight and marker settings
// are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawMarkers = true;
    protected float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // legend rows of the last layout: labels and colours, with the row each entry starts
    private final List<String> legendLabels = new ArrayList<>();
    private final List<Integer> legendColors = new ArrayList<>();
    private final List<Integer> legendRowStarts = new ArrayList<>();

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        data = null;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        layoutLegend();
        // This stub redraws itself here; in MPAndroidChart notifyDataSetChanged only recomputes,
        // and the caller must still call invalidate to see the change.
        invalidate();
    }

    public Description getDescription() { return description; }

    /**
     * The description is only kept here and never drawn; MPAndroidChart draws its text in the
     * bottom right corner of the chart by default.
     */
    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTapEnabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }

    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeftOffset = left;
        extraTopOffset = top;
        extraRightOffset = right;
        extraBottomOffset = bottom;
    }

    public float getExtraRightOffset() { return extraRightOffset; }

    public void setExtraRightOffset(float offset) { extraRightOffset = offset; }

    public float getExtraBottomOffset() { return extraBottomOffset; }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    /** dp to pixels. */
    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    protected boolean hasNoData() { return data == null || data.getEntryCount() == 0; }

    /** The labels and colours the legend shows. */
    protected abstract void legendEntries(List<String> labels, List<Integer> colors);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutLegend();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasNoData()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
    }

    protected abstract void drawChart(Canvas canvas);

    /** Breaks the legend into rows across the width and sets its mNeededHeight. */
    private void layoutLegend() {
        legendLabels.clear();
        legendColors.clear();
        legendRowStarts.clear();
        legend.mNeededHeight = 0f;
        if (!legend.isEnabled() || hasNoData()) return;
        legendEntries(legendLabels, legendColors);
        if (legendLabels.isEmpty()) return;
        paint.setTextSize(dp(legend.getTextSize()));
        float available = getWidth() > 0 ? getWidth() - 2 * dp(5f) : Float.MAX_VALUE;
        float rowWidth = 0f;
        for (int i = 0; i < legendLabels.size(); i++) {
            float width = legendEntryWidth(i);
            if (i == 0 || (legend.isWordWrapEnabled() && rowWidth + width > available)) {
                legendRowStarts.add(i);
                rowWidth = 0f;
            }
            rowWidth += width;
        }
        legend.mNeededHeight = legendRowStarts.size() * legendLineHeight();
    }

    /**
     * Every form is a filled square with fixed spacing here; MPAndroidChart takes the form shape,
     * form size and entry spaces from the Legend, with an 8dp square as the default.
     */
    private float legendEntryWidth(int i) {
        // a square form of 8dp, 5dp to the text, 6dp to the next entry
        return dp(8f + 5f + 6f) + paint.measureText(legendLabels.get(i));
    }

    private float legendLineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /** The height the legend takes at the top or bottom of the view, offset included. */
    protected float legendSpace(Legend.LegendVerticalAlignment alignment) {
        if (legend.mNeededHeight == 0f || legend.getVerticalAlignment() != alignment) return 0f;
        return legend.mNeededHeight + dp(legend.getYOffset());
    }

    private void drawLegend(Canvas canvas) {
        if (legend.mNeededHeight == 0f) return;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float lineHeight = legendLineHeight();
        float top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? dp(legend.getYOffset()) : getHeight() - dp(legend.getYOffset()) - legend.mNeededHeight;
        for (int row = 0; row < legendRowStarts.size(); row++) {
            int start = legendRowStarts.get(row);
            int end = row + 1 < legendRowStarts.size() ? legendRowStarts.get(row + 1) : legendLabels.size();
            float rowWidth = 0f;
            for (int i = start; i < end; i++) rowWidth += legendEntryWidth(i);
            float x = dp(5f);
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x = (getWidth() - rowWidth) / 2f;
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = getWidth() - dp(5f) - rowWidth;
            }
            float y = top + row * lineHeight;
            for (int i = start; i < end; i++) {
                float form = dp(8f);
                paint.setColor(legendColors.get(i));
                canvas.drawRect(x, y + (lineHeight - form) / 2f, x + form, y + (lineHeight + form) / 2f, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(legendLabels.get(i), x + dp(13f), y - paint.getFontMetrics().ascent, paint);
                x += legendEntryWidth(i);
            }
        }
    }
}
