package com.selravik.family.app.device

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Maps y values of the sleep status chart to stage labels, one label per 10 units starting at -10.
 */
class SleepStageAxisFormatter(private val yAxisValues: Array<String>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // For example, 15 gives (15 + 10) / 10 = 2, the third label. Values must stay from -10 to
        // below 50, or the index falls outside the array.
        val index = (value + 10).toInt() / 10
        return yAxisValues[index]
    }
}
