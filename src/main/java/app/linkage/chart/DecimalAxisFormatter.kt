package app.linkage.chart

import android.util.Log
import com.github.mikephil.charting.data.Entry
import e.f.c.a.c.a
import e.f.c.a.e.e_2
import java.text.DecimalFormat

class DecimalAxisFormatter : e_2() {
    val tag = DecimalAxisFormatter::class.java.simpleName
    /**
     * Exactly one fraction digit is always shown, rounded half-even: 3 gives 3.0 and 2.25 gives
     * 2.2.
     */
    val format = DecimalFormat("#####0.0")
    override fun a(value: Float, axis: a?): String {
        // Logs at error level once for every axis label drawn.
        Log.e(tag, "getAxisLabel: value======" + value)
        return format.format(value)
    }

    override fun h(entry: Entry?): String {
        // Uses the same one-digit pattern as the axis labels, so values and labels match.
        return format.format(entry?.c())
    }
}
