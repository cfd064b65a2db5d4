/*
 * Truncates toward zero, so 2.9 shows as "2" and -0.5 as "0".
 */
package com.selravik.family.app.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * 饼图上的数值: 次数显示为整数
 */
class PieValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
