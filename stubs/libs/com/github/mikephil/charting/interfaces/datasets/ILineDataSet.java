// Stand-in for MPAndroidChart 3.1.0 (not served): a data set of a line chart. LineDataSet is
// the one kind.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Declares nothing, unlike the library's interface.
 */
public interface ILineDataSet {
}
