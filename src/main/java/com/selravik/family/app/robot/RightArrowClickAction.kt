/*
 * Moves the activity's selected period one step forward. It mirrors the left arrow: store the
 * selection, copy it into the query date, show it in the title, refresh the arrows and reload data
 * last. It differs by calling refreshSlotDate in every branch and by leaving the right arrow's
 * state unset.
 */
package com.selravik.family.app.robot

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.R
import com.selravik.family.app.huawei.util.DateUtil

/**
 * Right arrow click handler.
 */
class RightArrowClickAction(private val activity: ElderAskActivity) {

    operator fun invoke() {
        when (ElderAskActivity.getQueryType(activity)) {
            // day
            1 -> {
                // An offset of +1 is passed to DateUtil.getBeforeOrAfterDate on the selected day.
                // The setter must run before setQueryDate, which reads the new value back.
                ElderAskActivity.setSelectedDay(activity, DateUtil.getBeforeOrAfterDate(ElderAskActivity.getSelectedDay(activity), 1))
                ElderAskActivity.setQueryDate(activity, ElderAskActivity.getSelectedDay(activity))
                activity.findViewById<TextView>(ViewIds.tv_calendar).text = ElderAskActivity.getSelectedDay(activity)
                // refreshSlotDate runs after the title text is set and before the left arrow is
                // updated. The right arrow's state is not set here, unlike in the left arrow
                // action.
                ElderAskActivity.refreshSlotDate(activity)
                ElderAskActivity.updateLeftArrowFromActivity(activity)
                ElderAskActivity.updateSelectedDate(activity)
                ElderAskActivity.reloadData(activity)
            }
            // week
            2 -> {
                // The +7 offset is applied to the query date rather than to the stored week start.
                // Because the query date is then set to the result, repeated taps advance week by
                // week.
                ElderAskActivity.setSelectedWeekStart(activity, DateUtil.getBeforeOrAfterDate(ElderAskActivity.getQueryDate(activity), 7))
                ElderAskActivity.setQueryDate(activity, ElderAskActivity.getSelectedWeekStart(activity))
                activity.findViewById<TextView>(ViewIds.tv_calendar).text = activity.getString(
                    R.string.format_start_week, ElderAskActivity.getSelectedWeekStart(activity)
                )
                ElderAskActivity.refreshSlotDate(activity)
                ElderAskActivity.updateLeftArrowFromActivity(activity)
                ElderAskActivity.reloadData(activity)
            }
            // month
            3 -> {
                ElderAskActivity.setSelectedMonth(activity, DateUtil.getBeforeOrAfterMonth(ElderAskActivity.getSelectedMonth(activity), 1))
                ElderAskActivity.setQueryDate(activity, ElderAskActivity.getSelectedMonth(activity))
                activity.findViewById<TextView>(ViewIds.tv_calendar).text = ElderAskActivity.getSelectedMonth(activity)
                ElderAskActivity.refreshSlotDate(activity)
                ElderAskActivity.updateLeftArrowFromActivity(activity)
                // Only the month branch calls refreshYearMonth, and it runs before the data is
                // reloaded.
                ElderAskActivity.refreshYearMonth(activity)
                ElderAskActivity.reloadData(activity)
            }
        }
    }
}
