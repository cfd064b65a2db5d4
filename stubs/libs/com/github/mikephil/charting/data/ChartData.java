// Stand-in for MPAndroidChart 3.1.0 (not served): the data sets a chart shows. Settings made
// here go to every data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;

    /**
     * The list is copied, so later changes to the caller's list don't reach the chart; the library
     * keeps the list it is given.
     */
    public ChartData(List<? extends T> dataSets) { this.dataSets = new ArrayList<>(dataSets); }

    @SafeVarargs
    public ChartData(T... dataSets) { this(Arrays.asList(dataSets)); }

    public List<T> getDataSets() { return dataSets; }

    /** Data set i; every data set of the app is a DataSet. */
    public DataSet<?> getDataSetAt(int i) { return (DataSet<?>) dataSets.get(i); }

    public int getEntryCount() {
        int count = 0;
        for (int i = 0; i < dataSets.size(); i++) count += getDataSetAt(i).getValues().size();
        return count;
    }

    public void setHighlightEnabled(boolean enabled) {
        for (int i = 0; i < dataSets.size(); i++) getDataSetAt(i).setHighlightEnabled(enabled);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (int i = 0; i < dataSets.size(); i++) getDataSetAt(i).setValueFormatter(formatter);
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < dataSets.size(); i++) getDataSetAt(i).setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) getDataSetAt(i).setValueTextSize(size);
    }
}
