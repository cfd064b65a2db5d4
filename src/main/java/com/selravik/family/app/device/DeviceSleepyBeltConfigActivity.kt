/*
 * Loads one sleep belt's alarm settings from the server, shows them in switches and text views,
 * lets the user change each value with a wheel picker, and posts every value back. onCreate takes
 * the device code from the intent, starts the asynchronous load, then wires each row to a handler
 * in the companion object. Each handler opens a picker seeded from the row's current text and
 * writes the pick back into that text. uploadConfig reads the same views, so between load and
 * upload the views are the only place edited values live.
 */
package com.selravik.family.app.device

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.resource.ids.ViewIds
import app.network.api.DeviceApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.toBoolean
import com.selravik.family.app.utils.toInt
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.JsonObject

class DeviceSleepyBeltConfigActivity : BaseActivity() {
    /**
     * Private, but the companion's showTimePicker reads it through the activity it is given.
     */
    private val logTag = DeviceSleepyBeltConfigActivity::class.java.simpleName

    /**
     * Every handler gets the activity explicitly, because companion code has no activity instance
     * of its own, and wraps its body in onClick from utils. bindClickListeners ignores the value
     * each handler returns.
     */
    companion object {
        @JvmStatic
        fun onBreathRateLowerClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // Breath-rate lower bound: 10 to 16 in steps of 2, that is 10, 12, 14 or 16. The cast
            // requires the clicked view to be a TextView.
            showNumberPicker(activity, view as TextView, 10, 16, 2)
        }

        @JvmStatic
        fun onBreathRateUpperDurationClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // The six choices are strings, so the picked string goes into the text unchanged. The
            // breath-rate lower duration, heart-rate lower duration and heart-rate upper duration
            // handlers build the same list.
            val optionList = arrayOf("1", "2", "5", "10", "30", "60")
            showOptionPicker(activity, view as TextView, optionList.asList())
        }

        @JvmStatic
        fun onBreathRateUpperClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // Breath-rate upper bound: 22 to 36 in steps of 2, eight values.
            showNumberPicker(activity, view as TextView, 22, 36, 2)
        }

        @JvmStatic
        fun onHeartRateLowerDurationClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            val optionList = arrayOf("1", "2", "5", "10", "30", "60")
            showOptionPicker(activity, view as TextView, optionList.asList())
        }

        @JvmStatic
        fun onHeartRateLowerClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // Heart-rate lower bound: 45 to 55 in steps of 5, that is 45, 50 or 55.
            showNumberPicker(activity, view as TextView, 45, 55, 5)
        }

        @JvmStatic
        fun onHeartRateUpperDurationClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            val optionList = arrayOf("1", "2", "5", "10", "30", "60")
            showOptionPicker(activity, view as TextView, optionList.asList())
        }

        @JvmStatic
        fun onHeartRateUpperClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // Heart-rate upper bound: 100 to 125 in steps of 5, six values from 100 to 125.
            showNumberPicker(activity, view as TextView, 100, 125, 5)
        }

        @JvmStatic
        fun onLeaveBedWarnClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // Of all the option lists in this file, only this leave-bed list offers "0", and it
            // also offers 15.
            val optionList = arrayOf("0", "1", "10", "15", "30", "60")
            // The clicked row is a layout; the picked value goes into its duration text.
            showOptionPicker(
                activity,
                activity.findViewById<TextView>(ViewIds.txt_leave_bed_warn_duration),
                optionList.asList()
            )
        }

        @JvmStatic
        fun onUpdateButtonClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // Sends whatever the views show at the moment of the click; nothing is validated
            // first.
            activity.uploadConfig()
        }

        /**
         * Breath-pause duration: 30 to 180 in steps of 30, that is 30, 60, 90, 120, 150 or 180.
         * The clicked view is a layout, so the target text is looked up by id rather than cast.
         */
        @JvmStatic
        fun onBreathPauseClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // The clicked row is a layout; the picked value goes into its duration text.
            showNumberPicker(
                activity,
                activity.findViewById<TextView>(ViewIds.txt_breath_pause_alarm_duration),
                30,
                180,
                30
            )
        }

        @JvmStatic
        fun onBreathRateLowerDurationClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            val optionList = arrayOf("1", "2", "5", "10", "30", "60")
            showOptionPicker(activity, view as TextView, optionList.asList())
        }

        @JvmStatic
        fun onLeaveBedEndClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            // The start and end rows both use showTimePicker, so both texts must hold an
            // hour:minute value.
            showTimePicker(activity, view as TextView)
        }

        @JvmStatic
        fun onLeaveBedStartClick(
            activity: DeviceSleepyBeltConfigActivity, view: View
        ) = onClick {
            showTimePicker(activity, view as TextView)
        }

        /**
         * Parses the row's text as hour:minute to seed the picker. For example, "07:30" splits
         * into "07" and "30", giving hour 7 and minute 30. Text with no colon yields a one-element
         * list, and reading index 1 then throws. loadConfig fills these texts from the server
         * before the user can normally reach them.
         */
        private fun showTimePicker(activity: DeviceSleepyBeltConfigActivity, view: TextView) {
            val picker = TimePicker(activity)
            val timeStr = view.text.toString()
            val timeItems = timeStr.split(Regex(":"))
            val valuesTime = TimeEntity()
            valuesTime.hour = timeItems[0].toInt()
            valuesTime.minute = timeItems[1].toInt()
            valuesTime.second = 0
            picker.wheelLayout.setDefaultValue(valuesTime)
            // With the argument order hour, minute, second, the minute wheel moves in steps of 15.
            picker.wheelLayout.setTimeStep(1, 15, 1)
            picker.setOnTimePickedListener { hour, minute, second ->
                Log.d(
                    activity.logTag, "selectTime: hour:minute======$hour:$minute"
                )
                // Zero-pads both parts; for example, hour 7 and minute 5 become "07:05". That is
                // the same shape the parse above expects, so reopening the picker starts from the
                // last pick.
                view.text = String.format("%02d:%02d", hour, minute)
            }
            picker.show()
        }

        /**
         * Seeds the picker with the row's current text as the default choice. On a pick, the
         * chosen item's string replaces the text.
         */
        private fun showOptionPicker(
            activity: DeviceSleepyBeltConfigActivity, view: TextView, optionList: List<String>
        ) {
            val picker = OptionPicker(activity)
            picker.setData(optionList)
            picker.setDefaultValue(view.text.toString())
            picker.setOnOptionPickedListener { _, str -> view.text = str.toString() }
            picker.show()
        }

        /**
         * Same pattern as showOptionPicker, but with a numeric range. The default is passed as the
         * text's string, and the picked number goes back through toString; for example, 12 becomes
         * "12".
         */
        private fun showNumberPicker(
            activity: DeviceSleepyBeltConfigActivity,
            view: TextView,
            min: Int,
            max: Int,
            step: Int
        ) {
            val picker = NumberPicker(activity)
            picker.setRange(min, max, step)
            picker.setDefaultValue(view.text.toString())
            picker.setOnNumberPickedListener { _, num -> view.text = num.toString() }
            picker.show()
        }
    }

    /**
     * Wires each row to its companion handler. Rows whose handler casts to TextView must be
     * TextViews. The two ConstraintLayout rows, leave-bed value and breath pause, pass a layout,
     * and their handlers find the target text by id instead.
     */
    private fun bindClickListeners() {
        val rightBtn = findViewById<TextView>(ViewIds.txt_leave_bed_time_start)
        rightBtn.setOnClickListener {
            onLeaveBedStartClick(this, it)
        }
        val leaveBedTimeRightBtn = findViewById<TextView>(ViewIds.txt_leave_bed_time_end)
        leaveBedTimeRightBtn.setOnClickListener { onLeaveBedEndClick(this, it) }

        val layoutLeaveBedValue = findViewById<ConstraintLayout>(ViewIds.layout_leave_bed_value)
        // The layout is the tappable area; the value it updates is txt_leave_bed_warn_duration.
        layoutLeaveBedValue.setOnClickListener { onLeaveBedWarnClick(this, it) }

        val txtHeartRateUpperValue = findViewById<TextView>(ViewIds.txt_heart_rate_upper_value)
        txtHeartRateUpperValue.setOnClickListener { onHeartRateUpperClick(this, it) }

        val heartRateUpperDuration =
            findViewById<TextView>(ViewIds.txt_heart_rate_upper_alarm_duration)
        heartRateUpperDuration.setOnClickListener { onHeartRateUpperDurationClick(this, it) }

        val txtHeartRateLowerValue = findViewById<TextView>(ViewIds.txt_heart_rate_lower_value)
        txtHeartRateLowerValue.setOnClickListener { onHeartRateLowerClick(this, it) }

        val heartRateLowerDuration =
            findViewById<TextView>(ViewIds.txt_heart_rate_lower_alarm_duration)
        heartRateLowerDuration.setOnClickListener { onHeartRateLowerDurationClick(this, it) }

        val txtBreathRateUpperValue = findViewById<TextView>(ViewIds.txt_breath_rate_upper_value)
        txtBreathRateUpperValue.setOnClickListener { onBreathRateUpperClick(this, it) }

        val breathRateUpperValue =
            findViewById<TextView>(ViewIds.txt_breath_rate_upper_alarm_duration)
        breathRateUpperValue.setOnClickListener { onBreathRateUpperDurationClick(this, it) }

        val txtBreathRateLowerValue = findViewById<TextView>(ViewIds.txt_breath_rate_lower_value)
        txtBreathRateLowerValue.setOnClickListener { onBreathRateLowerClick(this, it) }

        val breathRateLowerDuration =
            findViewById<TextView>(ViewIds.txt_breath_rate_lower_alarm_duration)
        breathRateLowerDuration.setOnClickListener { onBreathRateLowerDurationClick(this, it) }

        val layoutBreathPause = findViewById<ConstraintLayout>(ViewIds.layout_breath_pause)
        layoutBreathPause.setOnClickListener { onBreathPauseClick(this, it) }

        val btnBedBeltParamUpdate = findViewById<Button>(ViewIds.btn_bed_belt_param_update)
        // Upload reads all views at click time, so it sends whatever loadConfig and the pickers
        // have left in them.
        btnBedBeltParamUpdate.setOnClickListener { onUpdateButtonClick(this, it) }
    }

    /**
     * Empty until onCreate reads the intent extra; both the load and the upload send this value.
     */
    private var deviceCode: String = ""

    /**
     * Posts the device code as JSON and fills every view from the reply's data. A missing reply, a
     * code other than 200, or null data each end in a toast instead, and the views keep their
     * layout values. The work happens in a callback, after onCreate has already bound the
     * listeners.
     */
    private fun loadConfig() {
        val params = JsonObject().apply { addProperty("deviceCode", deviceCode) }
        Log.v(logTag, "getSleepyBeltConfigData: deviceCodeStr========$deviceCode")
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).getSleepAlarmSetting(params)
            .enqueue(NetCallback(this, true) {
                Log.v(logTag, "getSleepyBeltConfigData: it========$it")
                if (it != null && it.code == 200) {
                    it.data?.let {
                        // The update button is only ever set to VISIBLE, and only here. With an
                        // empty devID it keeps whatever visibility the layout gives it.
                        if (it.devID.isNotEmpty()) {
                            val updateBtn = findViewById<Button>(ViewIds.btn_bed_belt_param_update)
                            updateBtn.visibility = View.VISIBLE
                        }
                        // Enable flags come from the server and are turned into switch states with
                        // toBoolean from utils.
                        findViewById<SwitchCompat>(ViewIds.switch_leave_bed_setting).isChecked =
                            it.enableOutbedAlarm.toBoolean()
                        val leaveBedTimeLeftBtn = findViewById<TextView>(ViewIds.txt_leave_bed_time_start)
                        // The start and end times are shown as received; showTimePicker later
                        // splits this text on ':'.
                        leaveBedTimeLeftBtn.text = it.outbedAlarmStartTime
                        val leaveBedTimeRightBtn = findViewById<TextView>(ViewIds.txt_leave_bed_time_end)
                        leaveBedTimeRightBtn.text = it.outbedAlarmEndTime
                        val leaveBedValue = findViewById<TextView>(ViewIds.txt_leave_bed_warn_duration)
                        // Numbers are written with toString, so each picker's default is this
                        // string form of the server value.
                        leaveBedValue.text = it.outbedDuration.toString()

                        val heartRateUpper =
                            findViewById<SwitchCompat>(ViewIds.switch_heart_rate_setting)
                        heartRateUpper.isChecked = it.enableHRAlarm.toBoolean()
                        val txtHeartRateUpperValue = findViewById<TextView>(ViewIds.txt_heart_rate_upper_value)
                        txtHeartRateUpperValue.text = it.hrhigh.toString()
                        val heartRateUpperDuration =
                            findViewById<TextView>(ViewIds.txt_heart_rate_upper_alarm_duration)
                        heartRateUpperDuration.text = it.hrhighDuration.toString()
                        val txtHeartRateLowerValue = findViewById<TextView>(ViewIds.txt_heart_rate_lower_value)
                        txtHeartRateLowerValue.text = it.hrlow.toString()
                        val heartRateLowerDuration =
                            findViewById<TextView>(ViewIds.txt_heart_rate_lower_alarm_duration)
                        heartRateLowerDuration.text = it.hrlowDuration.toString()

                        val breathRateUpper =
                            findViewById<SwitchCompat>(ViewIds.switch_breath_rate_setting)
                        breathRateUpper.isChecked = it.enableBRAlarm.toBoolean()
                        val txtBreathRateUpperValue = findViewById<TextView>(ViewIds.txt_breath_rate_upper_value)
                        txtBreathRateUpperValue.text = it.brhigh.toString()
                        val breathRateUpperValue =
                            findViewById<TextView>(ViewIds.txt_breath_rate_upper_alarm_duration)
                        breathRateUpperValue.text = it.brhighDuration.toString()
                        val txtBreathRateLowerValue = findViewById<TextView>(ViewIds.txt_breath_rate_lower_value)
                        txtBreathRateLowerValue.text = it.brlow.toString()
                        val breathRateLowerValue =
                            findViewById<TextView>(ViewIds.txt_breath_rate_lower_alarm_duration)
                        breathRateLowerValue.text = it.brlowDuration.toString()

                        val breathPauseUpper =
                            findViewById<SwitchCompat>(ViewIds.switch_breath_pause_setting)
                        breathPauseUpper.isChecked = it.enableBreathPauseAlarm.toBoolean()
                        val txtBreathPauseLowerValue =
                            findViewById<TextView>(ViewIds.txt_breath_pause_alarm_duration)
                        txtBreathPauseLowerValue.text = it.breathPauseDuration.toString()

                        val suspectSitUpLowerValue =
                            findViewById<SwitchCompat>(ViewIds.switch_suspect_sit_up_setting)
                        suspectSitUpLowerValue.isChecked = it.enableSuspectSitUpAlarm.toBoolean()
                    } ?: showToast(getString(R.string.toast_bed_belt_config_get_fail))
                } else showToast(it?.msg ?: getString(R.string.toast_bed_belt_config_get_fail))
            })
    }

     /**
      * Layout resource for this screen.
      */
     override fun setLayout(): Int {
        return R.layout.activity_device_sleepy_belt_config
    }

    /**
     * deviceCode must be set before loadConfig, because the request reads it. The !! throws if the
     * intent carries no "deviceCode" extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.title_bed_belt_config))
        deviceCode = intent.getStringExtra("deviceCode")!!
        loadConfig()
        bindClickListeners()
    }

    /**
     * Gathers every switch, converted with toInt from utils, and every text, trimmed. It posts
     * them under the same field names loadConfig reads, except that the device code goes under
     * "devID" rather than "deviceCode".
     */
    private fun uploadConfig() {
        val leaveBedEnabled = findViewById<SwitchCompat>(ViewIds.switch_leave_bed_setting).isChecked.toInt()
        val leaveBedStartTime = findViewById<TextView>(ViewIds.txt_leave_bed_time_start).text.toString().trim()
        val leaveBedEndTime = findViewById<TextView>(ViewIds.txt_leave_bed_time_end).text.toString().trim()
        val leaveBedDuration = findViewById<TextView>(ViewIds.txt_leave_bed_warn_duration).text.toString().trim()

        val heartRateEnabled = findViewById<SwitchCompat>(ViewIds.switch_heart_rate_setting).isChecked.toInt()
        val heartRateUpper = findViewById<TextView>(ViewIds.txt_heart_rate_upper_value).text.toString().trim()
        val heartRateUpperDuration =
            findViewById<TextView>(ViewIds.txt_heart_rate_upper_alarm_duration).text.toString().trim()
        val heartRateLower = findViewById<TextView>(ViewIds.txt_heart_rate_lower_value).text.toString().trim()
        val heartRateLowerDuration =
            findViewById<TextView>(ViewIds.txt_heart_rate_lower_alarm_duration).text.toString().trim()

        val breathRateEnabled = findViewById<SwitchCompat>(ViewIds.switch_breath_rate_setting).isChecked.toInt()
        val breathRateUpper = findViewById<TextView>(ViewIds.txt_breath_rate_upper_value).text.toString().trim()
        val breathRateUpperDuration =
            findViewById<TextView>(ViewIds.txt_breath_rate_upper_alarm_duration).text.toString().trim()
        val breathRateLower = findViewById<TextView>(ViewIds.txt_breath_rate_lower_value).text.toString().trim()
        val breathRateLowerDuration =
            findViewById<TextView>(ViewIds.txt_breath_rate_lower_alarm_duration).text.toString().trim()

        val breathPauseEnabled = findViewById<SwitchCompat>(ViewIds.switch_breath_pause_setting).isChecked.toInt()
        val breathPauseDuration = findViewById<TextView>(ViewIds.txt_breath_pause_alarm_duration).text.toString().trim()

        val suspectSitUpEnabled =
            findViewById<SwitchCompat>(ViewIds.switch_suspect_sit_up_setting).isChecked.toInt()

        // Times, thresholds and durations are added as JSON strings because they come from view
        // text; only the enable flags are added as numbers.
        val params = JsonObject()
        params.addProperty("devID", deviceCode)
        params.addProperty("enableOutbedAlarm", leaveBedEnabled)
        params.addProperty("outbedAlarmStartTime", leaveBedStartTime)
        params.addProperty("outbedAlarmEndTime", leaveBedEndTime)
        params.addProperty("outbedDuration", leaveBedDuration)
        params.addProperty("enableHRAlarm", heartRateEnabled)
        params.addProperty("hrhigh", heartRateUpper)
        params.addProperty("hrhighDuration", heartRateUpperDuration)
        params.addProperty("hrlow", heartRateLower)
        params.addProperty("hrlowDuration", heartRateLowerDuration)
        params.addProperty("enableBRAlarm", breathRateEnabled)
        params.addProperty("brhigh", breathRateUpper)
        params.addProperty("brhighDuration", breathRateUpperDuration)
        params.addProperty("brlow", breathRateLower)
        params.addProperty("brlowDuration", breathRateLowerDuration)
        params.addProperty("enableBreathPauseAlarm", breathPauseEnabled)
        params.addProperty("breathPauseDuration", breathPauseDuration)
        params.addProperty("enableSuspectSitUpAlarm", suspectSitUpEnabled)
        // Logs the full request at error level on every upload.
        Log.e(logTag, "onUpdateClick: params========$params")
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).setSleepAlarmSetting(params)
            .enqueue(NetCallback(this, true) {
                Log.v(logTag, "onUpdateClick: it========$it")
                // On code 200 it shows a success toast and closes the screen. Otherwise the screen
                // stays open with its edits and shows the server's msg, or a fallback text when
                // there is no reply.
                if (it != null && it.code == 200){
                    showToast(getString(R.string.toast_config_update_success))
                    finish()
                }
                else showToast(it?.msg ?: getString(R.string.toast_set_fail))
            })
    }
}
