/*
 * Handles a tap on the calendar title. It turns the title blue and opens the activity's picker
 * that matches the range type: a date picker for days, a year-month picker for months. Week mode
 * and any other value fall through the when and do nothing.
 */
package com.selravik.family.app.ai

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selravik.family.app.R

class CalendarTitleAction(private val activity: AccompanyDetailActivity) : () -> Unit {
    override fun invoke() {

        // 1: 日, 3: 月
        when (AccompanyDetailActivity.getRangeType(activity)) {
            // Day mode opens the date picker; the colour is set before pickDate runs.
            1 -> {
                activity.findViewById<TextView>(R.id.tv_calendar).setTextColor(ContextCompat.getColor(activity,R.color.blue))
                AccompanyDetailActivity.pickDate(activity)
            }

            // Month mode opens the year-month picker.
            3 -> {
                activity.findViewById<TextView>(R.id.tv_calendar).setTextColor(ContextCompat.getColor(activity,R.color.blue))
                AccompanyDetailActivity.pickYearMonth(activity)
            }
        }


    }

}
