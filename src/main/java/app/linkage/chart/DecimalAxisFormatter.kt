/*
 * Formats axis and point labels with exactly one decimal place, and logs each axis value at error
 * level as it is formatted.
 */
package app.linkage.chart

import android.util.Log
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

class DecimalAxisFormatter : ValueFormatter() {
    val tag = DecimalAxisFormatter::class.java.simpleName
    /**
     * The pattern "#####0.0" always keeps one fraction digit, so 3 prints "3.0" and 2.46 rounds to
     * "2.5".
     */
    val format = DecimalFormat("#####0.0")
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        Log.e(tag, "getAxisLabel: value======" + value)
        return format.format(value)
    }

    override fun getPointLabel(entry: Entry?): String {
        return format.format(entry?.getY())
    }
}
