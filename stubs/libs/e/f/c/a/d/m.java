// Stand-in for the shrunk name of MPAndroidChart's data.PieData (not served).
package e.f.c.a.d;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class m extends PieData {
    public m(PieDataSet dataSet) { super(dataSet); }
}
