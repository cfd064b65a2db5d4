// Stand-in for the shrunk name of MPAndroidChart's interfaces.datasets.ILineDataSet (not
// served); LineDataSet implements it.
package e.f.c.a.g.b;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface f_2 extends ILineDataSet {
}
