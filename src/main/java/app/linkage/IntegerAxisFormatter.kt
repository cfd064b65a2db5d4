/*
 * Gives charts whole-number labels, with axis values rounded and point values truncated.
 */
package app.linkage

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

class IntegerAxisFormatter() : ValueFormatter() {
    /**
     * The pattern "#####0" keeps no fraction and rounds half-even, so 2.5 prints "2" and 3.5
     * prints "4".
     */
    val format = DecimalFormat("#####0")
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return format.format(value)
    }
    /**
     * The value is truncated rather than rounded, so 2.9 labels as "2".
     */
    override fun getPointLabel(entry: Entry?): String {
        return entry?.getY()?.toInt().toString()
    }
}
