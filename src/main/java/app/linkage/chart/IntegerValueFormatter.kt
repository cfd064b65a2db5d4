/*
 * Formats axis and point labels as whole numbers, and logs each axis value at error level.
 */
package app.linkage.chart

import android.util.Log
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

class IntegerValueFormatter : ValueFormatter() {
    val tag = IntegerValueFormatter::class.java.simpleName
    /**
     * With no fraction digits the pattern rounds half-even, so 2.5 prints "2" and 3.5 prints "4".
     */
    val format = DecimalFormat("#####0")
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        Log.e(tag, "getAxisLabel: value======" + value)
        return format.format(value)
    }

    /**
     * Unlike IntegerAxisFormatter, point labels here are rounded rather than truncated.
     */
    override fun getPointLabel(entry: Entry?): String {
        return format.format(entry?.getY())
    }
}
