// Stand-in for MPAndroidChart 3.1.0 (not served): a list of entries with its colours and value
// texts (BaseDataSet and DataSet in one). The shrunk names the app calls stand beside the
// library's: V0 = addColor, X0 = resetColors, Y0 = setAxisDependency, Z0 = setColor,
// a1 = setColors, b1 = setDrawIcons, c1 = setDrawValues, d1/e1/f1 = the legend form's dash
// effect, line width and size, z = setValueTextSize, x0 = setValueFormatter,
// a = setHighlightEnabled, k1 = setValues.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private boolean highlightEnabled = true;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter;
    private DashPathEffect formLineDashEffect;
    private float formLineWidth = Float.NaN;
    private float formSize = Float.NaN;

    public DataSet(List<T> values, String label) {
        // the list is kept, not copied, as in the library
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() { return values; }

    public void setValues(List<T> values) { this.values = values == null ? new ArrayList<>() : values; }

    public void k1(List<T> values) { setValues(values); }

    public void clear() { values.clear(); }

    public String getLabel() { return label; }

    public int getColor() { return colors.get(0); }

    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void Z0(int color) { setColor(color); }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void a1(List<Integer> colors) { setColors(colors); }

    public void addColor(int color) { colors.add(color); }

    public void V0(int color) { addColor(color); }

    public void resetColors() { colors.clear(); }

    public void X0() { resetColors(); }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    public void Y0(YAxis.AxisDependency dependency) { setAxisDependency(dependency); }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void c1(boolean enabled) { setDrawValues(enabled); }

    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }

    public void b1(boolean enabled) { setDrawIcons(enabled); }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public void a(boolean enabled) { setHighlightEnabled(enabled); }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public void z(float size) { setValueTextSize(size); }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new DefaultValueFormatter();
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public void x0(ValueFormatter formatter) { setValueFormatter(formatter); }

    public void setFormLineDashEffect(DashPathEffect effect) { formLineDashEffect = effect; }

    public void d1(DashPathEffect effect) { setFormLineDashEffect(effect); }

    public void setFormLineWidth(float width) { formLineWidth = width; }

    public void e1(float width) { setFormLineWidth(width); }

    public void setFormSize(float size) { formSize = size; }

    public void f1(float size) { setFormSize(size); }
}
