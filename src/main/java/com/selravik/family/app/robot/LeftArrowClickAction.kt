/*
 * Moves the activity's selected period one step back and refreshes the screen. Each branch stores
 * the new selection first, copies it into the query date, writes it to the title, updates both
 * arrows and reloads data last. The order matters because each later step reads the stored value
 * back through its getter.
 */
package com.selravik.family.app.robot

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.R
import com.selravik.family.app.huawei.util.DateUtil

/**
 * Left arrow click handler.
 */
class LeftArrowClickAction(private val activity: ElderAskActivity) {

    operator fun invoke() {
        when (ElderAskActivity.getQueryType(activity)) {
            // day
            1 -> {
                // The new day comes from DateUtil.getBeforeOrAfterDate with the current selected
                // day and an offset of -1. The setter must run before setQueryDate, which reads
                // the updated value.
                ElderAskActivity.setSelectedDay(activity, DateUtil.getBeforeOrAfterDate(ElderAskActivity.getSelectedDay(activity), -1))
                ElderAskActivity.setQueryDate(activity, ElderAskActivity.getSelectedDay(activity))
                activity.findViewById<TextView>(ViewIds.tv_calendar).text = ElderAskActivity.getSelectedDay(activity)
                ElderAskActivity.updateLeftArrowFromActivity(activity)
                // The right arrow is always set to true after a backward step. The left arrow's
                // state is left to updateLeftArrowFromActivity.
                ElderAskActivity.setRightArrowState(activity, true)
                ElderAskActivity.updateSelectedDate(activity)
                ElderAskActivity.reloadData(activity)
            }
            // week
            2 -> {
                // The -7 offset is applied to the query date, not to the stored week start.
                // Because the next line stores the result as the query date, a later tap continues
                // from it.
                ElderAskActivity.setSelectedWeekStart(activity, DateUtil.getBeforeOrAfterDate(ElderAskActivity.getQueryDate(activity), -7))
                ElderAskActivity.setQueryDate(activity, ElderAskActivity.getSelectedWeekStart(activity))
                activity.findViewById<TextView>(ViewIds.tv_calendar).text = activity.getString(
                    R.string.format_start_week, ElderAskActivity.getSelectedWeekStart(activity)
                )
                ElderAskActivity.updateLeftArrowFromActivity(activity)
                ElderAskActivity.setRightArrowState(activity, true)
                ElderAskActivity.reloadData(activity)
            }
            // month
            3 -> {
                // The month uses DateUtil.getBeforeOrAfterMonth with -1. Unlike the day branch,
                // this branch does not call updateSelectedDate.
                ElderAskActivity.setSelectedMonth(activity, DateUtil.getBeforeOrAfterMonth(ElderAskActivity.getSelectedMonth(activity), -1))
                ElderAskActivity.setQueryDate(activity, ElderAskActivity.getSelectedMonth(activity))
                activity.findViewById<TextView>(ViewIds.tv_calendar).text = ElderAskActivity.getSelectedMonth(activity)
                ElderAskActivity.updateLeftArrowFromActivity(activity)
                ElderAskActivity.setRightArrowState(activity, true)
                ElderAskActivity.reloadData(activity)
            }
        }
    }
}
