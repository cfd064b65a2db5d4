package app.linkage

import com.selravik.family.app.utils.sdfAll
import com.selravik.family.app.utils.sdfOnlyTime
import com.github.mikephil.charting.data.Entry
import e.f.c.a.e.e_2

// 自定义 ValueFormatter，用于显示时间
class TimeAxisFormatter(var entries: List<Entry>) : e_2() {
    override fun f(value: Float): String {
        // The value is truncated and used as an index into entries, so 1.9 reads entry 1. An index
        // outside the list throws, and parse throws when the text does not match sdfAll.
        return sdfOnlyTime.format(sdfAll.parse(entries[value.toInt()].a().toString()))
    }
}
