package app.linkage

import com.github.mikephil.charting.data.Entry
import e.f.c.a.c.a
import e.f.c.a.e.e_2
import java.text.DecimalFormat

class IntegerAxisFormatter() : e_2() {
    /**
     * There are no fraction digits, so DecimalFormat rounds half-even: 2.5 gives 2 and 3.5 gives
     * 4.
     */
    val format = DecimalFormat("#####0")
    override fun a(value: Float, axis: a?): String {
        return format.format(value)
    }
    override fun h(entry: Entry?): String {
        // A null entry or null value becomes the text "null" rather than an empty string.
        return entry?.c()?.toInt().toString()
    }
}
