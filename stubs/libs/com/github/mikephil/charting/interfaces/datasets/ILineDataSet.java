// Stand-in for MPAndroidChart 3.1.0 (not served): a data set of a line chart. LineDataSet is
// the one kind; e.f.c.a.g.b.f_2 (the shrunk name) extends this interface.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
