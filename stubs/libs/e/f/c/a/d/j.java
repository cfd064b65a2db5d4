// Stand-in for the shrunk name of MPAndroidChart's data.LineData (not served).
package e.f.c.a.d;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class j extends LineData {
    public j(ILineDataSet... dataSets) { super(dataSets); }

    public j(List<? extends ILineDataSet> dataSets) { super(dataSets); }
}
