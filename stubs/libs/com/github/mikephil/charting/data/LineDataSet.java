// Stand-in for MPAndroidChart 3.1.0 (not served): the entries of one line and how it is drawn
// (LineScatterCandleRadarDataSet, LineRadarDataSet and LineDataSet in one). Shrunk names:
// m1 = setHighLightColor, n1 = enableDashedHighlightLine, o1 = setHighlightLineWidth,
// p1 = setDrawFilled, q1 = setFillColor, r1 = setLineWidth, t1 = setCircleColor,
// u1 = setCircleRadius, v1 = setDrawCircleHole, w1 = setDrawCircles, x1 = setMode.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements e.f.c.a.g.b.f_2 {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 8f;
    private float circleHoleRadius = 4f;
    private int circleHoleColor = Color.WHITE;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private float highlightLineWidth = 0.5f;
    private DashPathEffect highlightDashEffect;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    public void x1(Mode mode) { setMode(mode); }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float width) { lineWidth = width; }

    public void r1(float width) { setLineWidth(width); }

    public int getCircleColor() { return circleColor; }

    public void setCircleColor(int color) { circleColor = color; }

    public void t1(int color) { setCircleColor(color); }

    public float getCircleRadius() { return circleRadius; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    public void u1(float radius) { setCircleRadius(radius); }

    public float getCircleHoleRadius() { return circleHoleRadius; }

    public int getCircleHoleColor() { return circleHoleColor; }

    public void setCircleHoleColor(int color) { circleHoleColor = color; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void w1(boolean enabled) { setDrawCircles(enabled); }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public void v1(boolean enabled) { setDrawCircleHole(enabled); }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }

    public void p1(boolean enabled) { setDrawFilled(enabled); }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int color) { fillColor = color; }

    public void q1(int color) { setFillColor(color); }

    public void setHighLightColor(int color) { highLightColor = color; }

    public void m1(int color) { setHighLightColor(color); }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void n1(float lineLength, float spaceLength, float phase) { enableDashedHighlightLine(lineLength, spaceLength, phase); }

    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }

    public void o1(float width) { setHighlightLineWidth(width); }
}
