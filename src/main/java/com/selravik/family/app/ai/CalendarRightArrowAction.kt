/*
 * Moves the detail screen's selected period forward one step, mirroring the left-arrow action. It
 * steps one day, seven days or one month, chosen by the activity's range type. Each branch stores
 * the new period on AccompanyDetailActivity, shows it in the calendar label and refreshes the
 * right arrow first. It then refreshes the left arrow, since stepping forward can take it off its
 * lower limit, and reruns the query. The month branch also calls refreshMonthSelection, which the
 * left-arrow month branch does not.
 */
package com.selravik.family.app.ai

import android.util.Log
import android.widget.TextView
import com.selravik.family.app.R
import com.selravik.family.app.huawei.util.DateUtil

class CalendarRightArrowAction(private val activity: AccompanyDetailActivity) : () -> Unit {
    override fun invoke() {
        // 1: 日, 2: 周, 3: 月
        when (AccompanyDetailActivity.getRangeType(activity)) {
            1 -> {

                // Day mode: adds one day, and the query date follows the day just stored.
                AccompanyDetailActivity.setDay(activity, DateUtil.getBeforeOrAfterDate(AccompanyDetailActivity.getDay(activity), 1))
                AccompanyDetailActivity.setQueryDate(activity, AccompanyDetailActivity.getDay(activity))
                activity.findViewById<TextView>(R.id.tv_calendar).text = AccompanyDetailActivity.getDay(activity)

                // 当抵达最大天数范围时， 右滑失效
                AccompanyDetailActivity.refreshRightArrow(activity)
                // 如果由于原来的数值到了最小,刷新后,左箭头按钮失效,现在要重启它
                AccompanyDetailActivity.refreshLeftArrow(activity)
                // 刷新 calendar
                AccompanyDetailActivity.refreshSelectedDate(activity)

                // 刷新 查询
                AccompanyDetailActivity.refreshQuery(activity)

            }

            2 -> {

                // Week mode: adds seven days to the current query date, not to the stored week
                // start. The query date then becomes the new week start for the next press.
                AccompanyDetailActivity.setFirstDayOfWeek(activity, DateUtil.getBeforeOrAfterDate(AccompanyDetailActivity.getQueryDate(activity), 7))
                AccompanyDetailActivity.setQueryDate(activity, AccompanyDetailActivity.getFirstDayOfWeek2(activity))
                AccompanyDetailActivity.setWeekRange(activity, DateUtil.getWeekRange(AccompanyDetailActivity.getFirstDayOfWeek2(activity)))
                // The !! reads throw if the week range just stored is null.
                Log.e(AccompanyDetailActivity.getTag(activity), "mWeekRange: ${AccompanyDetailActivity.getWeekRange(activity)!![0]}~${AccompanyDetailActivity.getWeekRange(activity)!![1]}")

                activity.findViewById<TextView>(R.id.tv_calendar).text = String.format(activity.getString(R.string.format_start_week),AccompanyDetailActivity.getFirstDayOfWeek2(activity))

                // 当抵达最后一周时， 右滑失效
                AccompanyDetailActivity.refreshRightArrow(activity)
                // 如果由于原来的数值到了第一周,刷新后,左箭头按钮失效,现在要重启它
                AccompanyDetailActivity.refreshLeftArrow(activity)

                // 刷新 查询
                AccompanyDetailActivity.refreshQuery(activity)
            }

            3 -> {

                // Month mode: adds one calendar month and uses that month value as the query date.
                AccompanyDetailActivity.setMonth(activity, DateUtil.getBeforeOrAfterMonth(AccompanyDetailActivity.getMonth(activity), 1))
                AccompanyDetailActivity.setQueryDate(activity, AccompanyDetailActivity.getMonth(activity))
                AccompanyDetailActivity.setMonthRange(activity, DateUtil.getMonthRange(AccompanyDetailActivity.getMonth(activity)))
                // The month range is written before this log reads it, and !! throws if it is
                // null.
                Log.e(AccompanyDetailActivity.getTag(activity), "monthRange: ${AccompanyDetailActivity.getMonthRange(activity)!![0]}~${AccompanyDetailActivity.getMonthRange(activity)!![1]}")

                activity.findViewById<TextView>(R.id.tv_calendar).text = AccompanyDetailActivity.getMonth(activity)

                // 当抵达上下限时， 上下滑失效
                AccompanyDetailActivity.refreshRightArrow(activity)
                // 如果由于原来的数值到了最小,刷新后,左箭头按钮失效,现在要重启它
                AccompanyDetailActivity.refreshLeftArrow(activity)
                // 刷新 month selection
                AccompanyDetailActivity.refreshMonthSelection(activity)
                // 刷新 查询
                AccompanyDetailActivity.refreshQuery(activity)
            }
        }

    }
}
