/*
 * Every method formats and parses through a fresh SimpleDateFormat with Locale.CHINA, so no
 * formatter is shared between threads. Day and month arithmetic goes through getSelectedCalendar,
 * which parses the text into a Calendar; the Calendar is then shifted and formatted back. Null or
 * unparseable input throws rather than returning a default. The week and month ranges are built on
 * these helpers.
 */
package com.selravik.family.app.huawei.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as text: days "yyyy-MM-dd", months "yyyy-MM". Weeks start on Sunday.
 */
object DateUtil {

    private const val DAY = "yyyy-MM-dd"
    private const val MONTH = "yyyy-MM"

    private fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    fun getCurrentDateSimple(): String = format(DAY, Date())

    fun getCurrentDateYM(): String = format(MONTH, Date())

    /** The date, read with the pattern, as a Calendar. */
    fun getSelectedCalendar(date: String?, pattern: String): Calendar {
        val calendar = Calendar.getInstance()
        // date!! throws NullPointerException on null and parse throws ParseException on text that
        // does not fit; "yyyy-MM" text gives the first of that month at midnight.
        calendar.time = SimpleDateFormat(pattern, Locale.CHINA).parse(date!!)!!
        return calendar
    }

    /** The day days after date (before it when negative). */
    fun getBeforeOrAfterDate(date: String?, days: Int): String {
        val calendar = getSelectedCalendar(date, DAY)
        // Calendar.add rolls across month and year ends, so the last day of a month plus 1 gives
        // the first of the next.
        calendar.add(Calendar.DATE, days)
        return format(DAY, calendar.time)
    }

    /** The month months after the month ym (before it when negative). */
    fun getBeforeOrAfterMonth(ym: String?, months: Int): String {
        val calendar = getSelectedCalendar(ym, MONTH)
        calendar.add(Calendar.MONTH, months)
        return format(MONTH, calendar.time)
    }

    /** The Sunday on or before date. */
    fun getFirstDayOfWeek(date: String?): String {
        val calendar = getSelectedCalendar(date, DAY)
        // SUNDAY is 1 and DAY_OF_WEEK runs from 1 to 7, so this adds 0 to -6; a Wednesday (4)
        // moves back 3 days.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar[Calendar.DAY_OF_WEEK])
        return format(DAY, calendar.time)
    }

    /** First and last day of the week that holds date. */
    fun getWeekRange(date: String?): Array<String> {
        val first = getFirstDayOfWeek(date)
        // The Sunday plus 6 days is the Saturday that closes the week.
        return arrayOf(first, getBeforeOrAfterDate(first, 6))
    }

    /** First and last day of the month ym. */
    fun getMonthRange(ym: String?): Array<String> {
        val calendar = getSelectedCalendar(ym, MONTH)
        val first = format(DAY, calendar.time)
        // Parsing "yyyy-MM" lands on day 1, and getActualMaximum gives that month's length, for
        // example 29 for February in a leap year.
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return arrayOf(first, format(DAY, calendar.time))
    }

    /**
     * Compares calendar days in the device's time zone, not a 24-hour span.
     */
    fun isToday(millis: Long): Boolean = format(DAY, Date(millis)) == getCurrentDateSimple()

    fun string2Millis(time: String?, pattern: String): Long =
        SimpleDateFormat(pattern, Locale.CHINA).parse(time!!)!!.time

    fun string2String(time: String?, fromPattern: String, toPattern: String): String =
        format(toPattern, SimpleDateFormat(fromPattern, Locale.CHINA).parse(time!!)!!)
}
