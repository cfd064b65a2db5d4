// Stand-in for MPAndroidChart 3.1.0 (not served): the formatter used when none is set, with at
// most two decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultValueFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("#.##");

    @Override
    public String getFormattedValue(float value) { return format.format(value); }
}
