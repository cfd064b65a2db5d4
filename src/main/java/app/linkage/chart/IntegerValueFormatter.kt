package app.linkage.chart

import android.util.Log
import com.github.mikephil.charting.data.Entry
import e.f.c.a.c.a
import e.f.c.a.e.e_2
import java.text.DecimalFormat

class IntegerValueFormatter : e_2() {
    val tag = IntegerValueFormatter::class.java.simpleName
    /**
     * There are no fraction digits and rounding is half-even: 4.5 gives 4 and 5.5 gives 6.
     */
    val format = DecimalFormat("#####0")
    override fun a(value: Float, axis: a?): String {
        // Logs at error level once for every axis label drawn.
        Log.e(tag, "getAxisLabel: value======" + value)
        return format.format(value)
    }

    override fun h(entry: Entry?): String {
        // Uses the same pattern as the axis labels, so values and labels round the same way.
        return format.format(entry?.c())
    }
}
