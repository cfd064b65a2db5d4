/*
 * Edits one alarm for a robot device and sends it as a JSON message over MQTT. onCreate reads the
 * device extras and, when editing, an existing RobotClockBean, then copies that bean into the
 * hour, minute, ring and repeat fields and sets operateType to 2. The time wheel, repeat picker,
 * weekday dialog and ring or TTS controls each update those shared fields, and every change to
 * time or repeat rule calls refreshNextRingInfo to recompute the countdown text and ymd. addClock
 * reads the same fields and publishes the JSON, and on success returns RESULT_OK and closes the
 * screen.
 */
package com.selravik.family.app.reminder

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.RobotClockBean
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.hideKeyboard
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.sdfOnlyDateLine
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class SetClockActivity : BaseActivity() {
    val TAG = SetClockActivity::class.java.simpleName

    override fun setLayout(): Int {
        return R.layout.activity_set_clock
    }

    var isAddClock = true //是否是添加闹钟，false表示修改闹钟（选中闹钟进入设置界面）
    /**
     * The alarm being edited, read from the "clockBean" extra only when "add" is false; it stays
     * null when adding a new alarm.
     */
    var clockBean: RobotClockBean? = null

    /**
     * deviceCode and deviceSn come from required intent extras and make up part of the MQTT topic
     * in addClock.
     */
    var deviceCode = ""
    var deviceSn = ""
    /**
     * Sent as the JSON "id"; it stays empty for a new alarm and takes the edited bean's id
     * otherwise.
     */
    var clockId = ""
    /**
     * onCreate sets this to 2 whenever a clockBean is present.
     */
    var operateType = 1//操作类型 1：新增，2：修改;
    /**
     * Date sent with the alarm: refreshNextRingInfo fills it for repeat rule 1 (today or tomorrow)
     * and empties it for rules 2 and 3.
     */
    var ymd = ""

    /**
     * 闹钟小时数
     */
    var hour = 0

    /**
     * 闹钟分钟数
     */
    var minute = 0

    /**
     * 铃声类型：ringtone、tts
     */
    var ringType = "ringtone"
    /**
     * Constants compared with ringType and with the stored bean's ringtoneType to choose between a
     * ringtone and spoken TTS text.
     */
    var ringTypeRingtone = "ringtone"
    var ringTypeTts = "tts"

    /**
     * Ringtone sent to the device; the TTS controls replace it with a blank bean of type tts, and
     * a cancelled ringtone picker sets it to null.
     */
    var ringtoneBean: SystemRingtoneBean?=null

    /**
     * Picker labels in rule order: index 0, 1 and 2 map to repeatRule 1, 2 and 3 through index + 1
     * in the repeat picker.
     */
    val repeatValues by lazy {
        resources.getStringArray(R.array.clock_repeat_options).toList()
    }
    var repeatRule = 1//循环规则 1表示仅一次 2表示每天 3表示自定义日期。

    /** 打开自定义星期对话框之前的循环规则，取消时恢复 */
    private var lastRepeatRule = 1

    /**
     * Stored date of the edited alarm; for a one-time alarm that has not passed yet, its part
     * before the first space is shown instead of today's date.
     */
    var oldYmd = ""

    /**
     * Weekday labels for the multi-choice dialog; label i stands for day number i + 1, where 1 is
     * Monday and 7 is Sunday.
     */
    lateinit var choiceItems: Array<String>

    /**
     * Checked state of the seven weekday rows; the dialog edits this array in place, and
     * cancelling swaps in a copy taken before the dialog opened.
     */
    var checkedItems = booleanArrayOf(false, false, false, false, false, false, false)

    /**
     * Checks the ring choice, builds the alarm JSON from the current fields and publishes it only
     * while MQTT is connected; each early return shows a toast and sends nothing.
     */
    fun addClock() {
        Log.e(TAG, "addClock: ringType==========$ringType")
        Log.e(TAG, "addClock: ringtoneBean======$ringtoneBean")

        val labelStr = findViewById<EditText>(R.id.edit_reminder_clock_label).text.toString().trim()

        var label = labelStr
        if (TextUtils.isEmpty(label)) {
            label = getString(R.string.alarm_add_by_customer)
        }

        // Only the ringtone mode needs a picked bean; in TTS mode the handlers have already set a
        // blank placeholder bean, which the !! reads below depend on.
        if (ringType == ringTypeRingtone && ringtoneBean == null) {
            showToast(getString(R.string.toast_choose_one_ringtone))
            return
        }

        val ttsText = findViewById<EditText>(R.id.edit_reminder_clock_tts_info).text.toString().trim()
        var ttsTextStr = ttsText

        if (ringType == ringTypeTts) {
            if (TextUtils.isEmpty(ttsTextStr)) {
                ttsTextStr = getString(R.string.time_over)
            }
        }

        // Only the minute is zero-padded, so 7 h 5 min is sent as "7:05" and 14 h 30 min as
        // "14:30".
        var minuteStr = minute.toString()
        if (minute < 10) {
            minuteStr = "0$minute"
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("id", clockId)
        jsonObject.addProperty("operateType", operateType)
        jsonObject.addProperty("ymd", ymd)
        jsonObject.addProperty("time", "$hour:$minuteStr")
        jsonObject.addProperty("state", 1)

        // The ringtone type comes from the bean and not from ringType; the TTS handlers build
        // their placeholder bean with type tts so that both agree.
        jsonObject.addProperty("ringtoneType", ringtoneBean!!.ringtoneType)
        if (ringType == ringTypeTts) {
            jsonObject.addProperty("ringtone", ttsTextStr)
        } else {
            jsonObject.addProperty("ringtone", ringtoneBean!!.ringName)
        }


        jsonObject.addProperty("ringtonePath", ringtoneBean!!.ringPath)

        jsonObject.addProperty("repeatRule", repeatRule)
        // Custom days are joined with commas and the last comma is dropped, so selectedDays [1, 3,
        // 5] is sent as "1,3,5"; the substring needs at least one day in the list.
        if (repeatRule == 3) {
            val customizedDate = StringBuilder()
            for (everyDay in selectedDays) {
                customizedDate.append(everyDay).append(",")
            }
            jsonObject.addProperty(
                "customizeDate",
                customizedDate.substring(0, customizedDate.length - 1)
            )
        } else {
            jsonObject.addProperty("customizeDate", "")
        }
        jsonObject.addProperty("label", label)

        jsonObject.addProperty("alarmFrom", "familyApp")

        Log.d(TAG, "addClock: paramJson======$jsonObject")

        // The topic combines the device code, serial number and the signed-in phone value.
        val publishTopicFrom = "device/alarm/$deviceCode" + "_" + "$deviceSn/$phone" + "_10602/1"

        // Checked before publishing so that a disconnected client shows a toast instead of
        // attempting the send.
        if (!MQTTUtils.INSTANCE.isMQTTConnected()) {
            showToast(getString(R.string.toast_connection_with_robot_is_disconnected))
            return
        }

        MQTTUtils.INSTANCE.publishData(
            publishTopicFrom,
            jsonObject.toString(),
            2,
            false,
            object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    showToast(getString(R.string.toast_alarm_set_success))

                    // The result is set right away, but finish runs 3000 ms later on the Timer's
                    // own thread, so the screen stays open for that long after the toast.
                    this@SetClockActivity.setResult(RESULT_OK)

                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            finish()
                        }
                    }, 3000)
                }

                // On failure the screen stays open with all fields kept, so the user can press the
                // button again.
                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    showToast(getString(R.string.toast_alarm_data_send_failed))
                }
            })

    }

    /**
     * 依照小时和分钟来获取最近一次闹铃距离当前的时间间隔
     * @param inputHours Int 距离闹铃的小时差
     * @param inputMinutes Int 距离闹铃的分钟差
     * @return String 表示最近一次闹铃距离当前时间的提示文本
     */
    private fun formatLastRingTime(inputHours: Int, inputMinutes: Int): String {
        // Turns a same-day hour and minute difference into text, counting one minute less because
        // the current time has 1 second set. For example, now 10:50 and alarm 11:40 gives (1,
        // -10), which becomes (0, 50) and then 49, so the minutes-only string is used. The input
        // (0, 1) becomes (0, 0), so the under-one-minute string is used.
        var hours = inputHours
        var minutes = inputMinutes
        // Borrows an hour when the minute difference is zero or negative: (2, 0) becomes (1, 60)
        // and then (1, 59).
        if (minutes <= 0) {
            hours -= 1
            minutes += 60
        }
        if (minutes > 0) {
            minutes -= 1
        }

        Log.d(TAG, "dealLastRingTime: hours========$hours")
        Log.d(TAG, "dealLastRingTime: minutes======$minutes")

        var result = ""
        // Chooses one of four string resources depending on whether hours and minutes are zero;
        // hours at or below zero count as no hours.
        if (hours <= 0) {
            if (minutes == 0) {
                result = getString(R.string.alarm_less_than_1_min)
            } else {
                result = getString(R.string.format_alarm_time_min, minutes)
            }
        } else {
            if (minutes == 0) {
                result = getString(R.string.format_alarm_time_hour, hours)
            } else {
                result = getString(R.string.format_alarm_time, hours, minutes)
            }
        }
        return result
    }

    /** 自定义重复时选中的星期（从1开始） */
    var selectedDays = mutableListOf<Int>()


    /**
     * 找出选中的星期中第一个大于指定日的一天，没有则返回第一个选中的星期
     * @param dayList List<Int>
     * @param day Int
     * @return Int
     */
    fun findNearestDay(dayList: List<Int>, day: Int): Int {
        // Returns the first listed day greater than day, or wraps to the first entry for next
        // week: with [1, 3, 5], day 3 gives 5 and day 5 gives 1. This is only "nearest" when the
        // list is ascending, and an empty list throws at dayList[0].
        for (value in dayList) {
            if (value > day) {
                return value
            }
        }
        return dayList[0]
    }

    /**
     * Computes the text for the next ring from the current time, hour, minute, repeatRule and
     * selectedDays, sets ymd as a side effect and writes the text into the next-time TextView.
     */
    private fun refreshNextRingInfo() {
        val dateTimeNow = Date()
        // With now at 1 second past the minute and the alarm at 0 seconds, an alarm set for the
        // current minute compares as already passed, so it rolls over to the next occurrence.
        dateTimeNow.seconds = 1
        Log.e(TAG, "initLastRingInfo: dateTimeNow======$dateTimeNow")

        //闹钟时间
        val clockTime = Date()
        //设置闹钟的小时数
        clockTime.hours = hour
        //设置闹钟的分钟数
        clockTime.minutes = minute
        clockTime.seconds = 0
        Log.e(TAG, "initLastRingInfo: clockTime========$clockTime")

        var noticeInfo = ""

        // In every branch, an alarm already passed today uses 23 - nowHour + alarmHour hours and
        // 59 - nowMinute + alarmMinute minutes, with the carry below, which is the time to that
        // clock time tomorrow minus one second.
        when (repeatRule) {
            1 -> {
                //仅一次

                var calendar = Calendar.getInstance()
                calendar.time = dateTimeNow

                Log.e(TAG, "initLastRingInfo: 仅一次 calendarYMD~~~~~~~~~~~~~~~~~${calendar.time}")
                //如果设置的闹铃时间大于当前时间，那么就是提示几时几分，目前时间也就是当前日期的闹铃时间
                //如果设置的闹铃时间小于当前时间，那么提示的应该是明天的日期想x小时x分钟后有闹铃

                if (dateTimeNow > clockTime) {
                    // Example: now 22:30:01 and alarm 07:15 give 23 - 22 + 7 = 8 hours and 59 - 30
                    // + 15 = 44 minutes, which is 8 h 44 min.
                    var leftHours = 23 - dateTimeNow.hours + clockTime.hours
                    var leftMinutes = 59 - dateTimeNow.minutes + clockTime.minutes
                    // The minute sum reaches at most 59 + 59, so one carry is enough: now 10:10
                    // and alarm 09:40 give 89 minutes, which becomes 29 minutes and one more hour.
                    if (leftMinutes >= 60) {
                        leftMinutes -= 60
                        leftHours += 1
                    }
                    noticeInfo = getString(R.string.format_alarm_time, leftHours, leftMinutes)

                    //找到明天的日期
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    // A one-time alarm that has already passed is sent for tomorrow, so the date
                    // moved forward one day is what gets formatted into ymd.
                    Log.d(TAG, "initLastRingInfo: 仅一次 calendarYMD-----------------" + calendar.time)
                    //格式化日期

                    ymd = sdfOnlyDateLine.format(calendar.time)
                    Log.d(TAG, "initLastRingInfo: 仅一次 yyyymmdd~~~~~~~~~~~~~~~~~~~~$ymd")
                } else {
                    //格式化日期
                    ymd = sdfOnlyDateLine.format(calendar.time)
                    Log.d(TAG, "initLastRingInfo: 仅一次 yyyymmdd====================$ymd")
                    Log.d(TAG, "initLastRingInfo: 仅一次 oldymd======================$oldYmd")

                    // A one-time alarm still ahead today shows a date instead of a countdown: the
                    // edited alarm's stored date when there is one, otherwise today's ymd.
                    if (TextUtils.isEmpty(oldYmd)) {
                        noticeInfo = ymd
                    } else {
                        noticeInfo = oldYmd.split(" ")[0]
                    }
                }

                Log.e(TAG, "initLastRingInfo: 仅一次 yyyymmdd==============------$ymd")
            }

            // Daily alarms send an empty ymd; the countdown is either until tomorrow's time or, if
            // still ahead, the same-day difference passed through formatLastRingTime.
            2 -> {
                //每天
                ymd = ""
                Log.d(TAG, "initLastRingInfo: 每天 dateTimeNow~~~~~~~~~~~~~~~~~$dateTimeNow")
                Log.d(TAG, "initLastRingInfo: 每天 clockTime~~~~~~~~~~~~~~~~~~~$clockTime")

                //如果设置的闹铃时间大于当前时间，那么就是提示几时几分，目前时间也就是当前日期的闹铃时间
                //如果设置的闹铃时间小于当前时间，那么提示的应该是还有x小时x分钟有闹铃
                if (dateTimeNow > clockTime) {
                    var leftHours = 23 - dateTimeNow.hours + clockTime.hours
                    var leftMinutes = 59 - dateTimeNow.minutes + clockTime.minutes
                    if (leftMinutes >= 60) {
                        leftMinutes -= 60
                        leftHours += 1
                    }
                    Log.d(TAG, "initLastRingInfo: 每天 leftHours-------------------$leftHours")
                    Log.d(TAG, "initLastRingInfo: 每天 leftMinutes-----------------$leftMinutes")
                    noticeInfo = getString(R.string.format_alarm_time, leftHours, leftMinutes)
                } else {
                    val leftHours = clockTime.hours - dateTimeNow.hours
                    var leftMinutes = clockTime.minutes - dateTimeNow.minutes
                    noticeInfo = formatLastRingTime(leftHours, leftMinutes)
                }

                Log.e(TAG, "initLastRingInfo: 每天 noticeInfo======$noticeInfo")
            }

            3 -> {
                //自定义
                ymd = ""

                // Date.day runs from 0 for Sunday to 6 for Saturday; mapping 0 to 7 gives Monday 1
                // through Sunday 7, which matches the stored day numbers.
                val todayOfWeek = if (dateTimeNow.day == 0) 7 else dateTimeNow.day

                //闹铃时间还没到时，今天也算作候选日
                val compareDay = if (dateTimeNow <= clockTime) todayOfWeek - 1 else todayOfWeek

                Log.v(TAG, "initLastRingInfo: weekSelectedIndexList======${Gson().toJson(selectedDays)}")
                // Lowering compareDay by one when the alarm is still ahead lets findNearestDay,
                // which looks for a strictly greater value, return today itself.
                val nearestDay = findNearestDay(selectedDays, compareDay)

                Log.v(TAG, "initLastRingInfo: todayOfWeek======$todayOfWeek")
                Log.v(TAG, "initLastRingInfo: compareDay=======$compareDay")
                Log.v(TAG, "initLastRingInfo: nearestDay=======$nearestDay")

                // nearestDay equals today either because today's alarm is still ahead or because,
                // after today's time has passed, the search wrapped around to today, in which case
                // the six-days-later string is used.
                if (nearestDay == todayOfWeek) {
                    //下一次响铃的日期就是今天的周几
                    if (dateTimeNow > clockTime) {
                        //今天的闹铃时间已过
                        var leftHours = 23 - dateTimeNow.hours + clockTime.hours
                        var leftMinutes = 59 - dateTimeNow.minutes + clockTime.minutes
                        Log.v(TAG, "initLastRingInfo: 自定义周几闹钟  leftHours~~~~~~~~~~~~~~~~~~$leftHours")
                        Log.v(TAG, "initLastRingInfo: 自定义周几闹钟  leftMinutes~~~~~~~~~~~~~~~~$leftMinutes")
                        if (leftMinutes >= 60) {
                            leftMinutes -= 60
                            leftHours += 1
                        }
                        noticeInfo = getString(R.string.format_alarm_time_6_day_later, leftHours, leftMinutes)
                    } else {
                        //今天的闹铃时间还没到
                        val leftHours = clockTime.hours - dateTimeNow.hours
                        val leftMinutes = clockTime.minutes - dateTimeNow.minutes
                        noticeInfo = formatLastRingTime(leftHours, leftMinutes)
                    }

                } else if (nearestDay > todayOfWeek) {
                    //下个选中的日期大于今天的日期
                    var leftHours = 23 - dateTimeNow.hours + clockTime.hours
                    var leftMinutes = 59 - dateTimeNow.minutes + clockTime.minutes
                    if (leftMinutes >= 60) {
                        leftMinutes -= 60
                        leftHours += 1
                    }

                    // Whole days between tomorrow and the target day. Example: Monday 08:00 with
                    // alarm 20:00 on Wednesday gives 35 h 59 min and 1 day; the 24-hour overflow
                    // below turns this into 2 days 11 h 59 min.
                    var lastRingDay = nearestDay - todayOfWeek - 1

                    // When today's alarm time has not passed yet, the hour sum can reach 46, so a
                    // full day is moved from the hours into the day count.
                    if (leftHours >= 24) {
                        leftHours -= 24
                        lastRingDay += 1
                    }

                    if (lastRingDay > 0) {
                        noticeInfo = getString(R.string.format_alarm_time_day_hour_min, lastRingDay, leftHours, leftMinutes)
                    } else {
                        noticeInfo = getString(R.string.format_alarm_time, leftHours, leftMinutes)
                    }


                } else {
                    //下个选中的日期小于今天的日期，要到下一周
                    var leftHours = 23 - dateTimeNow.hours + clockTime.hours
                    var leftMinutes = 59 - dateTimeNow.minutes + clockTime.minutes
                    if (leftMinutes >= 60) {
                        leftMinutes -= 60
                        leftHours += 1
                    }
                    // Days until the target day in the next week. Example: Friday 10:00 with alarm
                    // 09:00 on Monday gives 7 - 5 - 1 + 1 = 2 days and 22 h 59 min.
                    var lastRingDay = 7 - todayOfWeek - 1 + nearestDay

                    Log.v(TAG, "initLastRingInfo: leftHours=================$leftHours")

                    if (leftHours >= 24) {
                        leftHours -= 24
                        lastRingDay += 1
                    }

                    Log.v(TAG, "initLastRingInfo: lastRingDay======$lastRingDay")

                    noticeInfo = getString(R.string.format_alarm_time_day_hour_min, lastRingDay, leftHours, leftMinutes)
                }

                Log.v(TAG, "initLastRingInfo: noticeInfo===自定义===$noticeInfo")
            }
        }

        Log.e(TAG, "initLastRingInfo: noticeInfo========$noticeInfo")

        findViewById<TextView>(R.id.txt_reminder_clock_next_time).text = noticeInfo
    }

    /**
     * 构建自定义周几的描述文字
     * @param days List<String>
     * @return String
     */
    fun buildRepeatText(days: List<String>): String {
        // Starts with the "every" string and appends one weekday string for each value from "1" to
        // "7" in list order; any other value, such as an empty entry, is skipped.
        var text = getString(R.string.every)
        days.forEach {
            when (it) {
                "1" -> text += getString(R.string.reminder_every_monday)
                "2" -> text += getString(R.string.reminder_every_tuesday)
                "3" -> text += getString(R.string.reminder_every_wednesday)
                "4" -> text += getString(R.string.reminder_every_thursday)
                "5" -> text += getString(R.string.reminder_every_friday)
                "6" -> text += getString(R.string.reminder_every_saturday)
                "7" -> text += getString(R.string.reminder_every_sunday)
            }
        }
        return text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order is: read the extras, copy any edited alarm into the fields, compute the first
        // countdown, then attach the listeners that keep those fields up to date.
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.reminder_settings))
        // Connects MQTT when the screen opens so that addClock's isMQTTConnected check can succeed
        // later; phone must be non-null here.
        MQTTUtils.INSTANCE.initAndConnect(this, phone!!)

        choiceItems = resources.getStringArray(R.array.dialog_choice_days)

        // Without the "add" extra the screen starts in add mode, with the current hour and minute
        // and operateType 1.
        isAddClock = intent.getBooleanExtra("add", true)

        Log.v(TAG, "onCreate: isAddClock======$isAddClock")
        if (!isAddClock) {
            clockBean = intent.getSerializableExtra("clockBean") as RobotClockBean
        }

        // Both device extras are required; a missing one throws at !! before any view is filled.
        deviceCode = intent.getStringExtra("deviceCode")!!
        deviceSn = intent.getStringExtra("deviceSN")!!

        Log.e(TAG, "onCreate: oldClockBean======${Gson().toJson(clockBean)}")
        Log.e(TAG, "onCreate: oldClockBean.time======${clockBean?.time}")

        if (clockBean != null) {
            repeatRule = clockBean!!.repeatRule
            oldYmd = clockBean!!.ymd

            when (repeatRule) {
                1 -> findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = getString(R.string.only_once)
                2 -> findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = getString(R.string.every_day)
                3 -> {

                    // Thirteen characters is the length of seven single-digit days joined by six
                    // commas, so a custom rule with every day selected is shown as every day.
                    if (clockBean!!.customizeDate.length == 13) {
                        findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = getString(R.string.every_day)
                    } else {
                        findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = buildRepeatText(clockBean!!.customizeDate.split(","))
                    }
                }
            }

            // The stored ringtone type decides which radio button is checked; for TTS the stored
            // ringtone field holds the spoken text, and it goes into the TTS box.
            ringType = clockBean!!.ringtoneType
            if (ringType == ringTypeTts) {
                findViewById<EditText>(R.id.edit_reminder_clock_tts_info).setText(clockBean!!.ringtone)
                findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).isChecked = false
                findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).isChecked = true
            } else {
                findViewById<TextView>(R.id.txt_reminder_clock_ring_info).text = clockBean!!.ringtone
                findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).isChecked = true
                findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).isChecked = false
            }



            findViewById<EditText>(R.id.edit_reminder_clock_label).setText(clockBean!!.label)

            //初始化时分的显示
            hour = clockBean!!.clockHour
            minute = clockBean!!.clockMinute

            val timeEntity = TimeEntity()
            timeEntity.hour = hour
            timeEntity.minute = minute
            timeEntity.second = 0

            //设置时间选择轮为默认时间
            findViewById<TimeWheelLayout>(R.id.layout_time_clock).setDefaultValue(timeEntity)
            // Having an id and operateType 2 makes the publish update this alarm on the device
            // instead of creating a new one.
            clockId = clockBean!!.id
            operateType = 2

            // TTS alarms, or alarms with no stored path, get an empty path so that addClock sends
            // "" rather than null for ringtonePath.
            var ringtonePath =
                if (clockBean!!.ringtoneType == ringTypeTts || TextUtils.isEmpty(clockBean!!.ringtonePath)) "" else clockBean!!.ringtonePath!!
            ringtoneBean = SystemRingtoneBean(true, "", "", clockBean!!.ringtone, 1, clockBean!!.ringtone, ringtonePath, clockBean!!.ringtoneType)
            // An empty customizeDate splits into one empty string, which the emptiness check
            // skips, so selectedDays stays empty for non-custom alarms.
            val days = clockBean!!.customizeDate.split(",")
            for (day in days) {
                if (!TextUtils.isEmpty(day)) {
                    selectedDays.add(day.toInt())
                }
            }
        } else {
            // New alarms start at the current hour and minute; the wheel's default value is left
            // unchanged.
            hour = Date().hours
            minute = Date().minutes
        }

        // Runs after all fields are loaded so that the first text and ymd reflect the edited
        // alarm, or the current time when adding.
        refreshNextRingInfo()

        //时间选择结果回调
        findViewById<TimeWheelLayout>(R.id.layout_time_clock).setOnTimeSelectedListener { h, m, second
            ->
            Log.v(TAG, "onCreate: hour======$h")
            Log.v(TAG, "onCreate: minute======$m")
            // Each wheel change rewrites hour and minute and recomputes the countdown, so ymd
            // always matches the time that will be sent.
            hour = h
            minute = m

            refreshNextRingInfo()
        }

        //重复选项的点击事件
        findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).setOnClickListener {
            val optionPicker = OptionPicker(this)
            optionPicker.setData(repeatValues)

            optionPicker.setTitle(R.string.please_select_item)

            // Opens the picker at the current rule, since rules 1 to 3 are positions 0 to 2.
            optionPicker.setDefaultPosition(repeatRule - 1)

            //选项选择结果回调
            optionPicker.setOnOptionPickedListener { index, item ->

                Log.e(TAG, "onCreate: item======$item")

                // Saving the previous rule before overwriting it lets the weekday dialog restore
                // it if that dialog is cancelled.
                lastRepeatRule = repeatRule
                repeatRule = index + 1

                // For the custom rule, the label and countdown are updated by the weekday dialog's
                // OK button instead of here.
                if (repeatRule == 3) {
                    //自定义：弹出选择星期的对话框
                    optionPicker.dismiss()
                    showDayOfWeekDialog()
                } else {
                    findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = item.toString()
                    refreshNextRingInfo()
                }
            }
            //显示选择器
            optionPicker.show()
        }

        //选择铃声布局(点击布局)
        findViewById<LinearLayout>(R.id.layout_reminder_type_ring).setOnClickListener {
            Log.e(TAG, "onCreate: ======layout_reminder_type_ring======")
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).isChecked = true
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).isChecked = false

            hideKeyboard()
            findViewById<EditText>(R.id.edit_reminder_clock_label).clearFocus()

            // Switches to ringtone mode before the picker opens, so a cancelled picker leaves
            // ringtone mode with a null bean and addClock asks for a ringtone.
            ringType = ringTypeRingtone

            val intent = Intent()
            intent.putExtra("ringName", ringtoneBean?.ringName)

            // The current ring name is passed to the picker under "ringName"; the chosen bean
            // comes back under "ringtoneSelected".
            ResultHelper.with(this).startForResult(SelectRingtoneActivity::class.java, intent) { resultCode, data ->
                Log.i(TAG, "onCreate: resultCode======$resultCode")
                if (resultCode == RESULT_OK) {
                    ringtoneBean = data?.getSerializableExtra("ringtoneSelected") as SystemRingtoneBean?
                    Log.v(TAG, "layout_reminder_type_ring: ringtoneSelectedBean======$ringtoneBean")

                    findViewById<TextView>(R.id.txt_reminder_clock_ring_info).text = ringtoneBean?.ringName

                } else {
                    ringtoneBean = null
                }
            }
        }

        //选择铃声布局(点击铃声)
        findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).setOnClickListener {
            // Same flow as the ring layout handler above, started from the radio button itself.
            Log.e(TAG, "onCreate: ======rb_reminder_clock_type_ring======")
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).isChecked = true
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).isChecked = false

            hideKeyboard()
            findViewById<EditText>(R.id.edit_reminder_clock_label).clearFocus()

            ringType = ringTypeRingtone

            val intent = Intent()
            intent.putExtra("ringName", ringtoneBean?.ringName)

            ResultHelper.with(this).startForResult(SelectRingtoneActivity::class.java, intent) { resultCode, data ->
                Log.i(TAG, "onCreate: resultCode======$resultCode")
                if (resultCode == RESULT_OK) {
                    ringtoneBean = data?.getSerializableExtra("ringtoneSelected") as SystemRingtoneBean?
                    Log.v(TAG, "layout_reminder_type_ring: ringtoneSelectedBean======$ringtoneBean")

                    findViewById<TextView>(R.id.txt_reminder_clock_ring_info).text = ringtoneBean?.ringName
                } else {
                    ringtoneBean = null
                }
            }
        }

        //TTS设置布局(点击布局)
        findViewById<LinearLayout>(R.id.layout_reminder_type_tts).setOnClickListener {
            Log.e(TAG, "onCreate: ------layout_reminder_type_tts------")
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).isChecked = false
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).isChecked = true

            // Entering TTS mode swaps in a blank bean of type tts, so addClock sends type tts, an
            // empty path and the typed text as the ringtone.
            ringType = ringTypeTts

            ringtoneBean = SystemRingtoneBean(true, "", "", "", 1, "", "", ringType)
            findViewById<TextView>(R.id.txt_reminder_clock_ring_info).text = "选择铃声"
        }

        //TTS设置布局(点击音声)
        findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).setOnClickListener {
            Log.e(TAG, "onCreate: ------view_reminder_clock_type_tts------")
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).isChecked = false
            findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).isChecked = true

            ringType = ringTypeTts

            ringtoneBean = SystemRingtoneBean(true, "", "", "", 1, "", "", ringType)
            // Same as the TTS layout handler, started from the radio button.
            findViewById<TextView>(R.id.txt_reminder_clock_ring_info).text = "选择铃声"
        }


        findViewById<EditText>(R.id.edit_reminder_clock_tts_info).setOnFocusChangeListener { v, hasFocus ->

            Log.e(TAG, "onCreate: hasFocus======$hasFocus")

            // Only gaining focus counts, so typing in the TTS box switches to TTS mode and drops
            // any picked ringtone.
            if (hasFocus) {
                findViewById<RadioButton>(R.id.rb_reminder_clock_type_ring).isChecked = false
                findViewById<RadioButton>(R.id.rb_reminder_clock_type_tts).isChecked = true

                ringType = ringTypeTts

                ringtoneBean = SystemRingtoneBean(true, "", "", "", 1, "", "", ringType)
                findViewById<TextView>(R.id.txt_reminder_clock_ring_info).text = "选择铃声"


            }
        }

        //确定按钮点击事件
        findViewById<Button>(R.id.btn_reminder_sure_add).setOnClickListener {
            // The send goes through the onClick helper instead of calling addClock directly from
            // the listener.
            onClick {
                addClock()
            }
        }
    }

    /**
     * 展示每周闹铃选择的弹窗dialog
     */
    fun showDayOfWeekDialog() {
        // Shows a bottom dialog of weekday checkboxes. OK rebuilds selectedDays from the checked
        // flags, and both cancel routes put back the previous flags and repeat rule.
        Log.e(TAG, "showDayOfWeekDialog: checkedItems~~~~~~~~~~${Gson().toJson(checkedItems)}")

        // Snapshots are taken before the dialog can change anything: a copy of the flags array and
        // the current repeat label text.
        val lastCheckedItems = checkedItems.clone()
        val lastRepeatValue = findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text
        val builder = AlertDialog.Builder(this)
                .setTitle(R.string.diy)
                .setNegativeButton(R.string.cancel, null)
                .setMultiChoiceItems(choiceItems, checkedItems) { dialog, index, isChecked ->
                    checkedItems[index] = isChecked
                    Log.d(TAG, "showDayOfWeekDialog: checkedItems[$index]======${checkedItems[index]}")
                }

        // Back press or an outside tap: the flags and rule are restored, and the label is left
        // alone because only OK changes it.
        builder.setOnCancelListener {
            this.checkedItems = lastCheckedItems
            repeatRule = lastRepeatRule
        }

        // This call replaces the earlier negative button that had no handler; it also puts back
        // the label text saved before the dialog opened.
        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            this.checkedItems = lastCheckedItems
            repeatRule = lastRepeatRule
            findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = lastRepeatValue
            Log.d(TAG, "showDayOfWeekDialog: lastCheckedItems======${Gson().toJson(lastCheckedItems)}")
            Log.d(TAG, "showDayOfWeekDialog: checkedItems==========${Gson().toJson(checkedItems)}")
            Log.d(TAG, "showDayOfWeekDialog: lastRepeatValue=======$lastRepeatValue")
        }


        builder.setPositiveButton(R.string.ok) { dialog, which ->
            val choiceText = StringBuilder()

            selectedDays.clear()

            var index = 0
            // index is increased before the add, so flag position 0 becomes day 1: flags [true,
            // false, true, ...] give selectedDays [1, 3], in ascending order as findNearestDay
            // expects.
            for (checked in checkedItems) {
                val currentIndex = index
                index++
                Log.e(TAG, "showDayOfWeekDialog: index======${currentIndex}: $checked")
                if (checked) {
                    choiceText.append(" ").append(choiceItems[currentIndex])
                    selectedDays.add(index)
                }
            }

            // Confirming with no day checked falls back to the once rule, so repeatRule 3 is not
            // kept with an empty selectedDays.
            if (TextUtils.isEmpty(choiceText)) {
                repeatRule = 1
                findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = getString(R.string.only_once)
            } else {
                findViewById<TextView>(R.id.txt_reminder_clock_repeat_info).text = choiceText
            }

            refreshNextRingInfo()
        }

        // The dialog is built first so its window can be moved to the bottom before it is shown.
        builder.create().let {
            it.window?.setGravity(Gravity.BOTTOM)
            it.show()
        }

    }


    companion object {
        /** The ringtone picker's result, taken as the ring layout's click handler takes it (app.result listeners). */
        @JvmStatic
        fun forwardRingtoneResult(activity: SetClockActivity, resultCode: Int, data: Intent?) {
            // Mirrors the click handlers: RESULT_OK takes the returned bean and shows its name;
            // any other code clears the bean, and addClock then asks for a ringtone again while in
            // ringtone mode.
            if (resultCode == RESULT_OK) {
                activity.ringtoneBean = data?.getSerializableExtra("ringtoneSelected") as SystemRingtoneBean?
                activity.findViewById<TextView>(R.id.txt_reminder_clock_ring_info).text = activity.ringtoneBean?.ringName
            } else {
                activity.ringtoneBean = null
            }
        }

        /** The same, for the ring radio button's picker. */
        @JvmStatic
        fun forwardRingRadioResult(activity: SetClockActivity, resultCode: Int, data: Intent?) =
            forwardRingtoneResult(activity, resultCode, data)
    }
}
