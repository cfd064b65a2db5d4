/*
 * Maps an x position to the text held as data on the entry at that index, or blank when no entry
 * matches.
 */
package app.linkage.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class LabelAxisFormatter(var entries: List<Entry>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // 只在整数位置且下标有效时显示标签
        val index = value.roundToInt()
        // Rounding and truncation agree only from n up to just below n+0.5, so 2.4 shows
        // entries[2] while 2.5 and 2.6 show blank.
        return if (index >= 0 && index < entries.size && index == value.toInt()) entries[index].getData().toString() else ""

    }
}
