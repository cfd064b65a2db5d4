/*
 * Shows a robot's alarm clocks and keeps them in step with the robot through a network fetch and
 * MQTT. onCreate reads the robot from the launching intent, shows its online state, connects MQTT,
 * wires up the adapter and the menu, and then loads the clocks. The fetch callback passes the list
 * to handleClocks, which parses each clock's time, fills in its repeat label and a countdown to
 * the next ring, and hands the list to the adapter. Tapping a row opens SetClockActivity, and an
 * OK result from it reloads the list. An item's inner view publishes that clock as JSON over MQTT,
 * and PublishResultListener reports the outcome; onDestroy closes the MQTT connection.
 */
package com.selravik.family.app.reminder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.RobotClockBean
import app.network.api.RobotAlarmApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.getPhone
import com.selravik.family.app.utils.onClick
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import java.util.Date

class ReminderActivity : BaseTopImageActivity() {
    private val tag = ReminderActivity::class.java.simpleName
    /**
     * Starts with an empty list; handleClocks passes the fetched list to it through setData after
     * each load.
     */
    private var adapter = ReminderClocksAdapter(ArrayList())

    /**
     * Set in onCreate from the launching intent; later methods read its id, isOnline, deviceCode
     * and sn, so none of them may run before onCreate assigns it.
     */
    lateinit var robotInfoBean: RobotInfoBean

    override fun setLayout(): Int {
        return R.layout.activity_reminder
    }

    /**
     * 处理上次闹钟时间
     *
     * @param hours1  相隔小时
     * @param minute1 相隔分钟
     */
    private fun dealLastRingTime(hours1: Int, minute1: Int): String {
        // Borrows an hour when the minute difference is zero or negative, then drops one minute.
        // Example: (2, -10) becomes 1 h 50 min, then 1 h 49 min; (0, 1) becomes 0 min and gives
        // the under-a-minute text; (1, 0) becomes 0 h 60 min, then 59 min.
        var hours = hours1
        var minute = minute1
        if (minute <= 0) {
            hours--
            minute += 60
        }
        if (minute > 0) {
            minute -= 1
        }
        Log.d(tag, "dealLastRingTime: hours======$hours")
        // At zero hours or fewer only minutes are shown, and zero minutes gives the under-a-minute
        // text; when hours remain, zero minutes gives the hours-only format.
        return if (hours <= 0) {
            if (minute == 0) {
                getString(R.string.alarm_less_than_1_min)
            } else {
                getString(R.string.format_alarm_time_min, minute)
            }
        } else {
            if (minute == 0) {
                getString(R.string.format_alarm_time_hour, hours)
            } else {
                getString(R.string.format_alarm_time, hours, minute)
            }
        }
    }

    /**
     * Fetches the robot's alarms by its id and runs handleClocks inside the callback; a null
     * response or null data throws at the non-null assertion.
     */
    private fun getAllClocks() {
        RetrofitUtil.netUtil.create(RobotAlarmApi::class.java)
            .getRobotAlarms(robotInfoBean.id)
            .enqueue(
                NetCallback(
                    this, true
                ) {
                    Log.v(tag, "getAllClocks: it======$it")
                    handleClocks(it?.data!!)
                }
            )
    }

    /**
     * 判断下次响铃时间
     */
    private fun handleClocks(list: java.util.ArrayList<RobotClockBean>) {
        val now = Date()
        // now gets seconds 1 while clockTime gets 0, so a clock set for the current minute
        // compares as already passed.
        now.seconds = 1
        for (clockBean in list) {
            // time is split at ':' into hour and minute; a value without a colon or with
            // non-numeric parts throws here.
            val split = clockBean.time.split(":")
            clockBean.clockHour = split[0].toInt()
            clockBean.clockMinute = split[1].toInt()

            // clockTime is today's date with the clock's hour and minute; it is used to test
            // whether today's ring has passed and for the hour and minute arithmetic.
            val clockTime = Date()
            clockTime.seconds = 0
            clockTime.hours = clockBean.clockHour
            clockTime.minutes = clockBean.clockMinute
            when (clockBean.repeatRule) {
                //单次闹钟
                1 -> {
                    // Single clocks show the date part of ymd, the text before the first space,
                    // instead of a countdown; an empty ymd leaves nextTime as it was.
                    if (!TextUtils.isEmpty(clockBean.ymd)) {
                        clockBean.nextTime = clockBean.ymd.split(' ')[0]
                    }
                    Log.i(tag, "handleClocks: clockTime===============$clockTime")
                    Log.i(tag, "handleClocks: clockBean.nextTime======${clockBean.nextTime}")
                    clockBean.daysNotice = getString(R.string.only_once)
                    Log.i(
                        tag,
                        "handleClocks: clockBean.nextTime===仅一次===${clockBean.nextTime}"
                    )
                }

                //每天闹钟
                2 -> {
                    clockBean.daysNotice = getString(R.string.every_day)
                    // A daily clock that has already passed rings tomorrow: 23 minus now's hour
                    // plus the clock hour, and 59 minus now's minute plus the clock minute.
                    // Example: now 22:30:01 and clock 07:15 give 8 h 44 min.
                    if (now.compareTo(clockTime) > 0) {
                        var leftHours = 23 - now.hours + clockTime.hours
                        var leftMinutes = 59 - now.minutes + clockTime.minutes
                        if (leftMinutes >= 60) {
                            leftMinutes -= 60
                            leftHours++
                        }
                        clockBean.nextTime =
                            getString(R.string.format_alarm_time, leftHours, leftMinutes)

                    } else {
                        // If today's ring is still ahead, the plain difference goes through
                        // dealLastRingTime. Example: now 07:00 and clock 08:30 give (1, 30), shown
                        // as 1 h 29 min.
                        clockBean.nextTime =
                            dealLastRingTime(clockTime.hours - now.hours, clockTime.minutes - now.minutes)
                    }
                    Log.i(
                        tag,
                        "handleClocks: clockBean.nextTime===每天===${clockBean.nextTime}"
                    )
                }

                //自定义闹钟
                3 -> {
                    // A customizeDate of exactly 13 characters is labeled as every day; any other
                    // value lists its days through buildDaysNotice.
                    clockBean.daysNotice =
                        if (clockBean.customizeDate.length == 13) {
                            getString(R.string.every_day)
                        } else {
                            buildDaysNotice(clockBean.customizeDate.split(","))
                        }
                    // Date.day gives 0 for Sunday, so Sunday is remapped to 7 to match the 1 to 7
                    // Monday-to-Sunday numbering used by buildDaysNotice.
                    var todayOfWeek = if (now.day == 0) 7 else now.day
                    // If today's ring has not passed, searching above todayOfWeek - 1 lets today
                    // itself be found; otherwise the search starts strictly after today.
                    val compareDay = if (now.compareTo(clockTime) <= 0) {
                        todayOfWeek - 1
                    } else {
                        todayOfWeek
                    }
                    val nearestDay =
                        findNearestDay(clockBean.customizeDate.split(","), compareDay)
                    Log.v(tag, "handleClocks: todayOfWeek======$todayOfWeek")
                    Log.v(tag, "getAllClocks: compareDay=======$compareDay")
                    Log.v(tag, "getAllClocks: nearestDay=======$nearestDay")
                    when {
                        // nearestDay equal to today means either today's ring is still ahead, or
                        // the search wrapped back to today after today's ring passed; the second
                        // case uses the 6-days-later format.
                        nearestDay == todayOfWeek -> {
                            clockBean.nextTime =
                                if (now.compareTo(clockTime) > 0) {
                                    var leftHours = 23 - now.hours + clockTime.hours
                                    var leftMinutes = 59 - now.minutes + clockTime.minutes
                                    Log.v(
                                        tag,
                                        "handleClocks: 自定义周几闹铃  leftHours~~~~~~~~~~~~~~~~~~$leftHours"
                                    )
                                    Log.v(
                                        tag,
                                        "handleClocks: 自定义周几闹铃  leftMinutes~~~~~~~~~~~~~~~~$leftMinutes"
                                    )
                                    if (leftMinutes >= 60) {
                                        leftHours++
                                        leftMinutes -= 60
                                    }
                                    getString(
                                        R.string.format_alarm_time_6_day_later,
                                        leftHours,
                                        leftMinutes
                                    )
                                } else {
                                    var leftHours = clockTime.hours - now.hours
                                    val leftMinutes = clockTime.minutes - now.minutes

                                    dealLastRingTime(leftHours, leftMinutes)
                                }
                        }
                        // For a later day this week, leftDays counts the whole days in between,
                        // and an hour total of 24 or more carries one more day. Example: Monday
                        // 10:00:01 with a Wednesday 12:30 clock gives 25 h and 89 min, then 26 h
                        // 29 min and leftDays 1, then 2 days 2 h 29 min.
                        nearestDay > todayOfWeek -> {
                            var leftHours = 23 - now.hours + clockTime.hours
                            var leftMinutes = 59 - now.minutes + clockTime.minutes
                            if (leftMinutes >= 60) {
                                leftHours++
                                leftMinutes -= 60
                            }

                            var leftDays = nearestDay - todayOfWeek - 1
                            if (leftHours >= 24) {
                                leftHours -= 24
                                leftDays++
                            }

                            clockBean.nextTime =
                                if (leftDays > 0) {
                                    getString(
                                        R.string.format_alarm_time_day_hour_min,
                                        leftDays,
                                        leftHours,
                                        leftMinutes
                                    )
                                } else {
                                    //如果今天和提醒时间差仅小于24小时，不显示差几天，只显示时分
                                    getString(
                                        R.string.format_alarm_time,
                                        leftHours,
                                        leftMinutes
                                    )
                                }
                        }
                        else -> {
                            // The search wrapped to an earlier weekday, so the ring is next week,
                            // 6 - todayOfWeek + nearestDay whole days away. Example: Saturday
                            // 20:00:01 with a Monday 08:00 clock gives 11 h 59 min and 1 day.
                            var leftHours = 23 - now.hours + clockTime.hours
                            var leftMinutes = 59 - now.minutes + clockTime.minutes
                            if (leftMinutes >= 60) {
                                leftHours++
                                leftMinutes -= 60
                            }
                            var lastRingDay = 6 - todayOfWeek + nearestDay
                            Log.i(tag, "SetClock: initLastRingInfo()$ leftHours=================$leftHours")
                            if (leftHours >= 24) {
                                leftHours -= 24
                                lastRingDay++
                            }
                            Log.v(tag, "handleClocks: lastRingDay======$lastRingDay")
                            clockBean.nextTime =
                                getString(
                                    R.string.format_alarm_time_day_hour_min,
                                    lastRingDay,
                                    leftHours,
                                    leftMinutes
                                )
                        }
                    }
                    Log.i(
                        tag,
                        "handleClocks: nextRingTime===自定义===${clockBean.nextTime}"
                    )
                }
            }
        }

        // An empty result shows the empty-state text and hides the list, but the adapter still
        // receives the empty list below.
        if (list.isEmpty()) {
            findViewById<TextView>(R.id.tv_reminder_empty).visibility =
                View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view_clocks).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_reminder_empty).visibility =
                View.GONE
            findViewById<RecyclerView>(R.id.recycler_view_clocks).visibility = View.VISIBLE
        }
        // notifyDataSetChanged redraws every row, because each clock's nextTime is recomputed on
        // every load.
        adapter.setData(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * 构建重复提示
     */
    fun buildDaysNotice(customizeDate: List<String>): String {
        // Adds one weekday label after the "every" prefix for each entry from 1 to 7, in list
        // order; other entries are skipped, and a duplicate entry repeats its label.
        var customizeDays = getString(R.string.every)
        for (day in customizeDate) {
            when (day) {
                "1" -> customizeDays += getString(R.string.reminder_every_monday)

                "2" -> customizeDays += getString(R.string.reminder_every_tuesday)

                "3" -> customizeDays += getString(R.string.reminder_every_wednesday)


                "4" -> customizeDays += getString(R.string.reminder_every_thursday)

                "5" -> customizeDays += getString(R.string.reminder_every_friday)

                "6" -> customizeDays += getString(R.string.reminder_every_saturday)

                "7" -> customizeDays += getString(R.string.reminder_every_sunday)
            }
        }
        return customizeDays
    }

    /**
     * 从list中找到第一个大于currentDay的数，没有则返回第一个
     */
    private fun findNearestDay(list: List<String>, currentDay: Int): Int {
        // Returns the first entry in list order that is above currentDay, which is the nearest
        // later day only when the entries are ascending; if none is above, it wraps to the first
        // entry. A non-numeric entry, including the single empty entry that an empty string splits
        // into, throws NumberFormatException.
        for (i in list) {
            if (i.toInt() > currentDay) {
                return i.toInt()
            }
        }
        return list[0].toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.reminder_settings)
        setToolbarTitle(title)
        findViewById<TextView>(R.id.txt_robot_offline).visibility = View.VISIBLE

        // Connects MQTT before anything else; getPhone() must not return null, and the same phone
        // number also ends the publish topic.
        MQTTUtils.INSTANCE.initAndConnect(this, getPhone()!!)

        // The cast throws if the robotBean extra is missing, so the launching intent must carry
        // it.
        robotInfoBean = intent.getSerializableExtra("robotBean") as RobotInfoBean
        Log.i(tag, "onCreate: robotInfoBean======$robotInfoBean")

        // Only an isOnline value of 3801 shows the icon in full color with the online label; any
        // other value turns the icon grey and shows offline.
        if (robotInfoBean.isOnline == 3801) {
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = null
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(getColor(R.color.red_200))
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.online)
        } else {
            val matrix = ColorMatrix()
            matrix.setSaturation(0F)
            val filter = ColorMatrixColorFilter(matrix)
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = filter
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(Color.LTGRAY)
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.offline)
        }
        findViewById<TextView>(R.id.txt_robot_name).text =
            robotInfoBean.deviceName + "(" + robotInfoBean.elderInfoName + ")"

        findViewById<Button>(R.id.btn_reminder_record).setOnClickListener {
            onClick {
                startActivity(
                    Intent(
                        this@ReminderActivity,
                        ReminderHistoryDataActivity::class.java
                    ).apply {
                        // The history screen receives only the robot id, under the key robotUUID.
                        putExtra("robotUUID", robotInfoBean.id)

                    })
            }
        }

        findViewById<RecyclerView>(R.id.recycler_view_clocks).adapter = adapter
        // Tapping a row opens the editor for that clock in edit mode.
        adapter.setOnItemClick { pos, item ->
            openAddClock(false, item)
        }
        adapter.setOnItemViewClickListener(object :
            ReminderClocksAdapter.OnItemViewClickListener {
            // The item's inner control resends the clock with its current fields and operateType
            // 2; it refuses while isOnline is 3802 or while MQTT is disconnected.
            override fun onItemClick(pos: Int, item: RobotClockBean) {
                if (robotInfoBean.isOnline == 3802) {
                    val errMsg = getString(R.string.toast_robot_is_offline_retry_later)
                    showToast(errMsg)
                    return
                }

                // Only single clocks send a date, the part of ymd before the first space; other
                // rules send an empty ymd.
                val ymd = if (item.repeatRule == 1) item.ymd.split(' ')[0] else ""

                val paramJson = JsonObject().apply {
                    addProperty("id", item.id)
                    addProperty("operateType", 2)
                    addProperty("ymd", ymd)
                    addProperty("time", item.time)
                    addProperty("state", item.state)
                    addProperty("ringtoneType", item.ringtoneType)
                    addProperty("ringtone", item.ringtone)
                    addProperty("ringtonePath", item.ringtonePath)
                    addProperty("remark", "")
                    addProperty("repeatRule", item.repeatRule)
                    addProperty("customizeDate", item.customizeDate)
                    addProperty("label", item.label)
                    addProperty("alarmFrom", "familyApp")

                }
                Log.d(tag, "onItemViewClick: paramJson======$paramJson")
                // The topic joins deviceCode and sn with an underscore, then ends with the user's
                // phone number.
                val topic =
                    "device/alarm/${robotInfoBean.deviceCode}_${robotInfoBean.sn}/${getPhone()}"
                // Nothing is queued while MQTT is disconnected; the user sees a toast and has to
                // retry.
                if (MQTTUtils.INSTANCE.isMQTTConnected()) {
                    MQTTUtils.INSTANCE.publishData(
                        topic,
                        paramJson.toString(), 2, false, PublishResultListener(this@ReminderActivity)
                    )
                } else {
                    val errMsg = getString(R.string.toast_connection_with_robot_is_disconnected)
                    showToast(errMsg)
                }
            }
        })

        // The add button opens the editor in add mode with no clock.
        setRightMenuClick(R.drawable.add) {
            onClick {
                openAddClock(true, null)
            }
        }

        // The list loads last, after the adapter is attached, so handleClocks fills a list that is
        // already on screen.
        getAllClocks()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(tag, "onStop: ======~~~onDestroy~~~======")
        // Closes the connection opened in onCreate, so the MQTT connection lasts only as long as
        // this activity.
        MQTTUtils.INSTANCE.closeMQTT()
    }

    /**
     * Refuses while isOnline is 3802, then starts SetClockActivity with the add flag, the clock
     * (null when adding) and the robot's id, code and sn. On RESULT_OK the whole list is fetched
     * again, because no data from the returned intent is read here.
     */
    private fun openAddClock(add: Boolean, item: RobotClockBean?) {
        if (robotInfoBean.isOnline == 3802) {
            val errMsg = getString(R.string.toast_robot_is_offline_retry_later)
            showToast(errMsg)
            return
        }
        val intent = Intent()
        intent.putExtra("add", add)
        intent.putExtra("clockBean", item)
        intent.putExtra("deviceUUID", robotInfoBean.id)
        intent.putExtra("deviceCode", robotInfoBean.deviceCode)
        intent.putExtra("deviceSN", robotInfoBean.sn)
        Log.i(tag, "openAddClock: item======${Gson().toJson(item)}")

        ResultHelper.with(this)
            .startForResult(SetClockActivity::class.java, intent) { resultCode: Int, _: Intent? ->
                Log.i(tag, "onCreate: resultCode======$resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    getAllClocks()
                }
            }

    }
}
