/*
 * Handles a tap on the calendar title: it turns the title text blue and opens a picker chosen by
 * the activity's query type, using static helpers on ElderAskActivity.
 */
package com.selravik.family.app.robot

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resource.ids.ViewIds
import com.selravik.family.app.R

/**
 * Calendar title click handler (day and month pickers).
 */
class CalendarTitleClickAction(private val activity: ElderAskActivity) {

    operator fun invoke() {
        // Only types 1 and 3 have branches, so for type 2 or any other value a tap changes
        // nothing.
        when (ElderAskActivity.getQueryType(activity)) {
            // day
            1 -> {
                activity.findViewById<TextView>(ViewIds.tv_calendar).setTextColor(
                    ContextCompat.getColor(activity, R.color.blue)
                )
                ElderAskActivity.openDatePicker(activity)
            }
            // month
            3 -> {
                activity.findViewById<TextView>(ViewIds.tv_calendar).setTextColor(
                    ContextCompat.getColor(activity, R.color.blue)
                )
                ElderAskActivity.openYearMonthPicker(activity)
            }
        }
    }
}
