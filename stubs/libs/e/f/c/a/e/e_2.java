// Stand-in for the shrunk name of MPAndroidChart's formatter.ValueFormatter (not served):
// f = getFormattedValue, a = getAxisLabel, h = getPointLabel. The chart calls the library's
// names, which lead here, so a subclass that overrides f, a or h is used when drawing.
package e.f.c.a.e;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class e_2 extends ValueFormatter {
    public String f(float value) { return super.getFormattedValue(value); }

    public String a(float value, e.f.c.a.c.a axis) { return f(value); }

    public String h(Entry entry) { return f(entry.getY()); }

    @Override
    public String getFormattedValue(float value) { return f(value); }

    @Override
    public String getAxisLabel(float value, AxisBase axis) { return a(value, axis); }

    @Override
    public String getPointLabel(Entry entry) { return h(entry); }
}
