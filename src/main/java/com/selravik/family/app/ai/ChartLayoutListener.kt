/*
 * Runs once after a pie chart's first layout pass to record its legend height and, for the
 * intervention chart, to resize it. The event-type chart stores its legend height as lastX. The
 * other chart stores its own as lastY and then sets its size from both values. This needs the
 * event-type chart's callback to have run first; otherwise lastX holds whatever value the activity
 * had before.
 */
package com.selravik.family.app.ai

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.selravik.family.app.R
import com.selravik.family.app.utils.dp2px
import com.selravik.family.app.utils.getScreenWidth
import com.github.mikephil.charting.charts.PieChart

class ChartLayoutListener(private val chart: PieChart, private val activity: AccompanyDetailActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {

        // Removing the listener first means this body runs only for the first layout, not on every
        // later pass.
        chart.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Only the event-type chart goes down this branch; any other chart id is treated as the
        // intervention chart.
        if (chart.id == R.id.chart_event_type) {
            AccompanyDetailActivity.setLastX(activity, chart.legend.mNeededHeight)
            Log.d(AccompanyDetailActivity.getTag(activity), "chart_event_type.legend.mNeededHeight = ${activity.findViewById<PieChart>(R.id.chart_event_type).legend.mNeededHeight}")
        } else {
            Log.d(AccompanyDetailActivity.getTag(activity), "chart_intervene.legend.mNeededHeight = ${activity.findViewById<PieChart>(R.id.chart_intervene).legend.mNeededHeight}")
            AccompanyDetailActivity.setLastY(activity, chart.legend.mNeededHeight)

            // 图表的宽度(px)
            var w = getScreenWidth(activity) - dp2px(activity,20)
            // Full width is screen width minus 20 dp, halved when the event-type chart is visible
            // beside it.
            if (activity.findViewById<PieChart>(R.id.chart_event_type).visibility == View.VISIBLE) {
                w = (getScreenWidth(activity) - dp2px(activity,20)) / 2
            }

            Log.d(AccompanyDetailActivity.getTag(activity), "chart_intervene width: $w")


            // Equal legends give 170 dp. Unequal ones give 169 dp minus the gap, truncated to
            // whole pixels. For example, legends of 40 and 25 px give dp2px(169) - 15.
            if (AccompanyDetailActivity.getLastY(activity) != AccompanyDetailActivity.getLastX(activity)) {

                // 图表的高度(px)
                // 两个图例高度不相等时, 按差值缩短图表高度
                val params = LinearLayout.LayoutParams(w, dp2px(activity,169) - Math.abs(AccompanyDetailActivity.getLastX(activity) - AccompanyDetailActivity.getLastY(activity)).toInt())
                activity.findViewById<PieChart>(R.id.chart_intervene).layoutParams = params

            } else {

                // 图表的高度(px)
                val params = LinearLayout.LayoutParams(w, dp2px(activity,170))
                activity.findViewById<PieChart>(R.id.chart_intervene).layoutParams = params
            }


        }

    }
}
