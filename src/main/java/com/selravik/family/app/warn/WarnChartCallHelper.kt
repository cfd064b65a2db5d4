/*
 * Starts WarnChartActivity for a warning, passing its id and the title under the extra keys that
 * activity reads; a null warning opens nothing.
 */
package com.selravik.family.app.warn

import android.content.Intent
import com.selravik.family.app.warn.bean.WarnDetailBean

/**
 * Opens the chart of a warning. getChartCallHelper takes the id of the chart menu icon the user
 * tapped; the only chart, the vital-signs one, opens WarnChartActivity as the chart menu of
 * WarnDetailActivity does.
 */
class WarnChartCallHelper {

    fun show(activity: WarnDetailActivity, warn: WarnDetailBean?, title: String) {
        if (warn == null) return
        val intent = Intent(activity, WarnChartActivity::class.java)
        intent.putExtra("warnIdValue", warn.id)
        intent.putExtra("chartTitle", title)
        // The chart starts on top of the passed WarnDetailActivity, so Back returns to it.
        activity.startActivity(intent)
    }

    companion object {
        fun getChartCallHelper(chartId: Int) = WarnChartCallHelper()
    }
}
