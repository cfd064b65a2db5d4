/*
 * Moves the detail screen's selected period back one step and then brings the rest of the screen
 * into line with it. The step is one day, seven days or one month, chosen by the activity's range
 * type. All state lives on AccompanyDetailActivity and is read and written through its static
 * accessors. So each branch must store the new period before reading it back for the label, the
 * arrows and the query. As a () -> Unit it can be handed to anything that takes a no-argument
 * callback.
 */
package com.selravik.family.app.ai

import android.util.Log
import android.widget.TextView
import com.selravik.family.app.R
import com.selravik.family.app.huawei.util.DateUtil

class CalendarLeftArrowAction(private val activity: AccompanyDetailActivity) : () -> Unit {

    override fun invoke() {
        // 1: 日, 2: 周, 3: 月
        when (AccompanyDetailActivity.getRangeType(activity)) {
            // Day mode: the stored day goes back by one, and the query date is copied from it, so
            // setQueryDate must come after setDay.
            1 -> {

                AccompanyDetailActivity.setDay(activity, DateUtil.getBeforeOrAfterDate(AccompanyDetailActivity.getDay(activity), -1))
                AccompanyDetailActivity.setQueryDate(activity, AccompanyDetailActivity.getDay(activity))
                activity.findViewById<TextView>(R.id.tv_calendar).text = AccompanyDetailActivity.getDay(activity)
                // 当抵达最大天数范围时， 左滑失效
                AccompanyDetailActivity.refreshLeftArrow(activity)
                // 如果由于原来的数值到了最大,刷新后,右箭头按钮失效,现在要重启它
                AccompanyDetailActivity.refreshRightArrow(activity, focusable = true)

                // 刷新 calendar
                AccompanyDetailActivity.refreshSelectedDate(activity)

                // 刷新 查询
                AccompanyDetailActivity.refreshQuery(activity)
            }

            2 -> {


                // Week mode: the new week start is the current query date minus seven days, not
                // the stored week start minus seven. The query date is then reset to that week
                // start, so the next press steps from it.
                AccompanyDetailActivity.setFirstDayOfWeek(activity, DateUtil.getBeforeOrAfterDate(AccompanyDetailActivity.getQueryDate(activity), -7))
                AccompanyDetailActivity.setQueryDate(activity, AccompanyDetailActivity.getFirstDayOfWeek2(activity))
                AccompanyDetailActivity.setWeekRange(activity, DateUtil.getWeekRange(AccompanyDetailActivity.getFirstDayOfWeek2(activity)))

                // Both !! reads throw if the week range stored on the line above is null.
                Log.e(AccompanyDetailActivity.getTag(activity), "mWeekRange: ${AccompanyDetailActivity.getWeekRange(activity)!![0]}~${AccompanyDetailActivity.getWeekRange(activity)!![1]}")

                // 当抵达第一周时， 左滑失效
                activity.findViewById<TextView>(R.id.tv_calendar).text = String.format(activity.getString(R.string.format_start_week), AccompanyDetailActivity.getFirstDayOfWeek2(activity))
                // Unlike day mode, this branch does not call refreshSelectedDate.
                AccompanyDetailActivity.refreshLeftArrow(activity)

                // 如果由于原来的数值到了最大,刷新后,右箭头按钮失效,现在要重启它
                AccompanyDetailActivity.refreshRightArrow(activity, focusable = true)

                // 刷新 查询
                AccompanyDetailActivity.refreshQuery(activity)

            }

            // Month mode steps by calendar month through getBeforeOrAfterMonth, and the query date
            // is set to the month value itself.
            3 -> {

                AccompanyDetailActivity.setMonth(activity, DateUtil.getBeforeOrAfterMonth(AccompanyDetailActivity.getMonth(activity), -1))
                AccompanyDetailActivity.setQueryDate(activity, AccompanyDetailActivity.getMonth(activity))
                AccompanyDetailActivity.setMonthRange(activity, DateUtil.getMonthRange(AccompanyDetailActivity.getMonth(activity)))
                // The month range is written before this log reads it, and !! throws if that range
                // is null.
                Log.e(AccompanyDetailActivity.getTag(activity), "monthRange: ${AccompanyDetailActivity.getMonthRange(activity)!![0]}~${AccompanyDetailActivity.getMonthRange(activity)!![1]}")

                activity.findViewById<TextView>(R.id.tv_calendar).text = AccompanyDetailActivity.getMonth(activity)
                // 当抵达上下限时， 上下滑失效
                AccompanyDetailActivity.refreshLeftArrow(activity)
                // 如果由于原来的数值到了最大,刷新后,右箭头按钮失效,现在要重启它
                AccompanyDetailActivity.refreshRightArrow(activity, focusable = true)
                // 刷新 查询
                AccompanyDetailActivity.refreshQuery(activity)
            }
        }
    }
}
