/*
 * Labels each chart x position with the time of day read from the full date-time text stored on
 * the entry at that index.
 */
package app.linkage

import com.selravik.family.app.utils.sdfAll
import com.selravik.family.app.utils.sdfOnlyTime
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

// 自定义 ValueFormatter，用于显示时间
class TimeAxisFormatter(var entries: List<Entry>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // The value is truncated to an index, so 2.7 reads entries[2]; it must lie within entries.
        return sdfOnlyTime.format(sdfAll.parse(entries[value.toInt()].getData().toString()))
    }
}
