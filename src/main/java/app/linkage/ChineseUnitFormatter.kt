/*
 * Formats chart values by truncating to a whole number, so 3.9 shows 3, and appends 个 only when
 * the default locale's language is Chinese.
 */
package app.linkage

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

// 自定义 ValueFormatter，中文环境下给数字加上 “个”
class ChineseUnitFormatter : ValueFormatter() {


    override fun getFormattedValue(value: Float): String {
        if (Locale.getDefault().language == Locale.CHINESE.language) {
            return "${value.toInt()}个"
        }
        return "${value.toInt()}"

    }


}
