/*
 * Shows and edits a robot's care schedule: each section has an on/off switch, a start and end
 * time, and in some cases an interval seekbar. onCreate reads the RobotInfoBean from the intent,
 * opens an MQTT connection and starts two Retrofit fetches (parentCode 68 and 69) whose callbacks
 * fill the views. Switch clicks show or hide each section's time row, and time labels open a
 * picker that writes "HH:mm" text back. The update button reads the current view state into a JSON
 * array and publishes it over MQTT. The view state is therefore the only store between loading and
 * sending, and the connection opened in onCreate is closed in onDestroy.
 */
package com.selravik.family.app.robot

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import app.network.api.RobotApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.getPhone
import com.selravik.family.app.utils.getSdfTimeHM
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.toBoolean
import com.selravik.family.app.utils.toInt
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_params_setting.*
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class ParamsSettingActivity : BaseActivity() {

    private val tag = ParamsSettingActivity::class.java.simpleName
    /**
     * Set in onCreate before any request or click handler can run. id is used for the fetches,
     * deviceCode and sn for the publish topic, isJG picks the visible sections and the sent
     * objects, and isOnline gates the update button.
     */
    private lateinit var robotInfoBean: RobotInfoBean

    override fun setLayout(): Int {
        return R.layout.activity_params_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_care_settings))

        // getPhone()!! throws if getPhone returns null. updateParamsData checks isMQTTConnected
        // before publishing rather than assuming this call has already connected.
        MQTTUtils.INSTANCE.initAndConnect(this, getPhone()!!)

        // The cast throws if the "robotBean" extra is missing or of another type. It must run
        // before the fetches below, because they read robotInfoBean.id.
        robotInfoBean = intent.getSerializableExtra("robotBean") as RobotInfoBean

        initLoadingDialog(this, getString(R.string.loading))

        // Both requests are enqueued without waiting on each other. Their callbacks write to
        // separate views (group 68 to the switches, time labels and voice seekbar; group 69 to the
        // patrol seekbar), so their order of arrival does not matter.
        getRobotParamsInfo()
        getRobotIntervalParamsInfo()

        Log.i(tag, "onCreate: softVersion======${robotInfoBean.softVersion}")
        // The same isJG flag decides which objects updateParamsData sends: gatekeeper when true,
        // afternoon, night and patrol when false. Keep this visibility and that branch in step.
        // The morning and voice broadcast sections are not touched here.
        if (robotInfoBean.isJG) {
            layout_afternoon_greeting.visibility = View.GONE
            layout_night_greeting.visibility = View.GONE
            layout_gatekeeper.visibility = View.VISIBLE

            layout_patrol_task.visibility = View.GONE
        } else {
            layout_afternoon_greeting.visibility = View.VISIBLE
            layout_night_greeting.visibility = View.VISIBLE
            layout_gatekeeper.visibility = View.GONE

            layout_patrol_task.visibility = View.VISIBLE
        }

        // Each handler reads isChecked after the click has toggled the switch, so it sees the new
        // state.
        switch_params_morning.setOnClickListener { onMorningSwitchClick(it) }
        switch_params_afternoon.setOnClickListener { onAfternoonSwitchClick(it) }
        switch_params_night.setOnClickListener { onNightSwitchClick(it) }
        switch_params_gatekeeper.setOnClickListener { onGatekeeperSwitchClick(it) }
        switch_params_voice_broadcast.setOnClickListener { onVoiceBroadcastSwitchClick(it) }

        // Only the gatekeeper and voice broadcast times get pickers. Morning, afternoon and night
        // labels keep the loaded values and are sent back unchanged.
        txt_gatekeeper_start_time.setOnClickListener { onGatekeeperStartClick(it) }
        txt_gatekeeper_end_time.setOnClickListener { onGatekeeperEndClick(it) }
        txt_voice_broadcast_start_time.setOnClickListener { onVoiceBroadcastStartClick(it) }
        txt_voice_broadcast_end_time.setOnClickListener { onVoiceBroadcastEndClick(it) }

        btn_param_update.setOnClickListener { onParamUpdateClick(it) }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initAndConnect in onCreate.
        MQTTUtils.INSTANCE.closeMQTT()
    }

    /**
     * 加载任务参数
     */
    private fun getRobotParamsInfo() {
        val paramJson = JsonObject()
        paramJson.addProperty("deviceId", robotInfoBean.id)
        // Selects the group whose entries carry the codes matched in the when block below.
        paramJson.addProperty("parentCode", 68)
        RetrofitUtil.netUtil.create(RobotApi::class.java)
                .getRobotParamSettings(paramJson)
                .enqueue(NetCallback(this, true) {
                    Log.i(tag, "getRobotParamsInfo: it======$it")
                    // A response with no data leaves the form empty. Codes not matched below are
                    // skipped.
                    val paramList = it?.data ?: return@NetCallback

                    paramList.forEach { robotParamInfo ->

                        val startTimeCalendar = Calendar.getInstance()
                        startTimeCalendar[Calendar.HOUR_OF_DAY] = robotParamInfo.startHour
                        startTimeCalendar[Calendar.MINUTE] = robotParamInfo.startMinute

                        val endTimeCalendar = Calendar.getInstance()
                        endTimeCalendar[Calendar.HOUR_OF_DAY] = robotParamInfo.endHour
                        endTimeCalendar[Calendar.MINUTE] = robotParamInfo.endMinute

                        // Each code fills one section. The switch comes from isEnable, and the
                        // time row is shown only when enabled, but both labels are filled either
                        // way, so hidden rows still hold values that updateParamsData parses.
                        when (robotParamInfo.code) {
                            "6801" -> {
                                switch_params_morning.isChecked = robotParamInfo.isEnable.toBoolean()
                                if (switch_params_morning.isChecked) {
                                    layout_times_morning.visibility = View.VISIBLE
                                } else {
                                    layout_times_morning.visibility = View.GONE
                                }
                                txt_morning_start_time.text = getSdfTimeHM().format(startTimeCalendar.time)
                                txt_morning_end_time.text = getSdfTimeHM().format(endTimeCalendar.time)
                            }
                            "6811" -> {
                                switch_params_gatekeeper.isChecked = robotParamInfo.isEnable.toBoolean()
                                if (switch_params_gatekeeper.isChecked) {
                                    layout_times_gatekeeper.visibility = View.VISIBLE
                                } else {
                                    layout_times_gatekeeper.visibility = View.GONE
                                }
                                txt_gatekeeper_start_time.text = getSdfTimeHM().format(startTimeCalendar.time)
                                txt_gatekeeper_end_time.text = getSdfTimeHM().format(endTimeCalendar.time)
                            }
                            "6808" -> {
                                switch_params_afternoon.isChecked = robotParamInfo.isEnable.toBoolean()
                                if (switch_params_afternoon.isChecked) {
                                    layout_times_afternoon.visibility = View.VISIBLE
                                } else {
                                    layout_times_afternoon.visibility = View.GONE
                                }
                                txt_afternoon_start_time.text = getSdfTimeHM().format(startTimeCalendar.time)
                                txt_afternoon_end_time.text = getSdfTimeHM().format(endTimeCalendar.time)
                            }
                            "6809" -> {
                                switch_params_night.isChecked = robotParamInfo.isEnable.toBoolean()
                                if (switch_params_night.isChecked) {
                                    layout_times_night.visibility = View.VISIBLE
                                } else {
                                    layout_times_night.visibility = View.GONE
                                }
                                txt_night_start_time.text = getSdfTimeHM().format(startTimeCalendar.time)
                                txt_night_end_time.text = getSdfTimeHM().format(endTimeCalendar.time)
                            }
                            "6810" -> {
                                switch_params_voice_broadcast.isChecked = robotParamInfo.isEnable.toBoolean()
                                if (switch_params_voice_broadcast.isChecked) {
                                    layout_times_voice_broadcast.visibility = View.VISIBLE
                                } else {
                                    layout_times_voice_broadcast.visibility = View.GONE
                                }
                                txt_voice_broadcast_start_time.text = getSdfTimeHM().format(startTimeCalendar.time)
                                txt_voice_broadcast_end_time.text = getSdfTimeHM().format(endTimeCalendar.time)

                                // intervalTime is taken as milliseconds and accepted only from 1
                                // to 7200000. Other values leave the seekbar as it was.
                                // intervalTime / 60 is integer division before dividing by 1000f:
                                // 1800000 gives 30000 and then 30.0 minutes, and 90000 gives 1500
                                // and then 1.5.
                                if (robotParamInfo.intervalTime in 1..7200000) {
                                    seekbar_voice_broadcast_duration.setProgress(robotParamInfo.intervalTime / 60 / 1000.toFloat())
                                }
                            }
                        }

                    }
                })
    }

    private fun getRobotIntervalParamsInfo() {
        val paramJson = JsonObject()
        paramJson.addProperty("deviceId", robotInfoBean.id)
        // Second group, fetched separately; only code 6908 is read from it.
        paramJson.addProperty("parentCode", 69)
        RetrofitUtil.netUtil.create(RobotApi::class.java)
                .getRobotParamSettings(paramJson)
                .enqueue(NetCallback(this, true) {
                    Log.e(tag, "getRobotIntervalParamsInfo: it======$it")
                    val paramList = it?.data ?: return@NetCallback

                    paramList.forEach { robotParamInfo ->
                        when (robotParamInfo.code) {
                            "6908" -> {
                                // Accepted range is 1 to 3600000 ms. For example, 600000 / 60 =
                                // 10000, then 10000 / 1000f = 10.0 on the patrol seekbar.
                                if (robotParamInfo.intervalTime in 1..3600000) {
                                    seekbar_patrol_task_interval.setProgress(robotParamInfo.intervalTime / 60 / 1000.toFloat())
                                }
                            }
                        }

                    }

                })
    }

    /**
     * Same show/hide rule the load callback applies for 6801, so a user toggle and a loaded state
     * look alike.
     */
    private fun onMorningSwitchClick(view: View) {
        if (switch_params_morning.isChecked) {
            layout_times_morning.visibility = View.VISIBLE
        } else {
            layout_times_morning.visibility = View.GONE
        }
    }

    private fun onAfternoonSwitchClick(view: View) {
        if (switch_params_afternoon.isChecked) {
            layout_times_afternoon.visibility = View.VISIBLE
        } else {
            layout_times_afternoon.visibility = View.GONE
        }
    }

    private fun onNightSwitchClick(view: View) {
        if (switch_params_night.isChecked) {
            layout_times_night.visibility = View.VISIBLE
        } else {
            layout_times_night.visibility = View.GONE
        }
    }

    private fun onGatekeeperSwitchClick(view: View) {
        if (switch_params_gatekeeper.isChecked) {
            layout_times_gatekeeper.visibility = View.VISIBLE
        } else {
            layout_times_gatekeeper.visibility = View.GONE
        }
    }

    private fun onVoiceBroadcastSwitchClick(view: View) {
        if (switch_params_voice_broadcast.isChecked) {
            layout_times_voice_broadcast.visibility = View.VISIBLE
        } else {
            layout_times_voice_broadcast.visibility = View.GONE
        }
    }

    private fun onGatekeeperStartClick(view: View) {
        onClick {
            // The label passed in is both the picker's starting value and where the picked time is
            // written.
            showTimePickerDialog(txt_gatekeeper_start_time)
        }
    }

    private fun onGatekeeperEndClick(view: View) {
        onClick {
            showTimePickerDialog(txt_gatekeeper_end_time)
        }
    }

    private fun onVoiceBroadcastStartClick(view: View) {
        onClick {
            showTimePickerDialog(txt_voice_broadcast_start_time)
        }
    }

    private fun onVoiceBroadcastEndClick(view: View) {
        onClick {
            showTimePickerDialog(txt_voice_broadcast_end_time)
        }
    }

    private fun onParamUpdateClick(view: View) {
        onClick {

            // 判断在线
            if (robotInfoBean.isOnline == 3802) {
                // 3802-离线
                showToast(getString(R.string.toast_robot_is_offline_retry_later))
                return@onClick
            }

            // A second check, for the MQTT connection, happens inside updateParamsData after the
            // payload is built.
            updateParamsData()
        }
    }

    private fun showTimePickerDialog(textView: TextView) {
        val timePicker = TimePicker(this)

        // Expects the label to hold "H:M" text such as "07:05", which both the load callback and
        // onTimePicked write. times[0] becomes the hour and times[1] the minute.
        val time = textView.text.toString()
        val times = time.split(":".toRegex())
        val timeEntity = TimeEntity()
        timeEntity.hour = times[0].toInt()
        timeEntity.minute = times[1].toInt()
        timeEntity.second = 0

        timePicker.wheelLayout.setDefaultValue(timeEntity)
        // The picker also reports seconds, but onTimePicked drops them, matching the
        // hour-and-minute labels.
        timePicker.setOnTimePickedListener { h: Int, m: Int, s: Int ->
            onTimePicked(textView, h, m, s)
        }
        timePicker.show()
    }

    private fun onTimePicked(textView: TextView, hour: Int, minute: Int, second: Int) {
        Log.d(tag, "onCreate: hour======$hour")
        // Zero-padded, so hour 7 and minute 5 give "07:05", which updateParamsData later splits
        // into "07" and "05".
        val timeStr = String.format("%02d:%02d", hour, minute)
        textView.text = timeStr
    }

    /**
     * Every label is split and parsed here, including those of sections hidden for this robot and
     * not sent. All ten labels must therefore hold valid "H:M" text whichever way isJG is set.
     */
    private fun updateParamsData() {
        // Checked states are converted with the imported toInt, the counterpart of the toBoolean
        // used when loading.
        val isMorningEnable = switch_params_morning.isChecked.toInt()
        val isAfternoonEnable = switch_params_afternoon.isChecked.toInt()
        val isNightEnable = switch_params_night.isChecked.toInt()
        val isGatekeeperEnable = switch_params_gatekeeper.isChecked.toInt()
        val isVoiceBroadcastEnable = switch_params_voice_broadcast.isChecked.toInt()

        val startMorningTime = txt_morning_start_time.text.toString().split(":")
        val endMorningTime = txt_morning_end_time.text.toString().split(":")

        val startAfternoonTime = txt_afternoon_start_time.text.toString().split(":")
        val endAfternoonTime = txt_afternoon_end_time.text.toString().split(":")

        val startNightTime = txt_night_start_time.text.toString().split(":")
        val endNightTime = txt_night_end_time.text.toString().split(":")

        val startGatekeeperTime = txt_gatekeeper_start_time.text.toString().split(":")
        val endGatekeeperTime = txt_gatekeeper_end_time.text.toString().split(":")

        val startVoiceBroadcastTime = txt_voice_broadcast_start_time.text.toString().split(":")
        val endVoiceBroadcastTime = txt_voice_broadcast_end_time.text.toString().split(":")

        val paramJson = JsonObject()
        // The publish payload identifies the robot by deviceCode, while the fetches used id.
        paramJson.addProperty("deviceId", robotInfoBean.deviceCode)
        val dataArray = JsonArray()

        val paramMorningObj = JsonObject()
        // parentCode and code go out as strings here, whereas the fetch sent parentCode as a
        // number.
        paramMorningObj.addProperty("parentCode", "68")
        paramMorningObj.addProperty("code", "6801")
        paramMorningObj.addProperty("enable", isMorningEnable)
        paramMorningObj.addProperty("startHour", startMorningTime[0].toInt())
        paramMorningObj.addProperty("startMinute", startMorningTime[1].toInt())
        paramMorningObj.addProperty("endHour", endMorningTime[0].toInt())
        paramMorningObj.addProperty("endMinute", endMorningTime[1].toInt())
        paramMorningObj.addProperty("text", "")
        paramMorningObj.addProperty("lastTime", "")
        dataArray.add(paramMorningObj)

        // With isJG the array holds three objects: morning, gatekeeper and voice broadcast.
        // Otherwise it holds five: morning, afternoon, night, patrol and voice broadcast.
        if (robotInfoBean.isJG) {
            val paramGatekeeperObj = JsonObject()
            paramGatekeeperObj.addProperty("parentCode", "68")
            paramGatekeeperObj.addProperty("code", "6811")
            paramGatekeeperObj.addProperty("enable", isGatekeeperEnable)
            paramGatekeeperObj.addProperty("startHour", startGatekeeperTime[0].toInt())
            paramGatekeeperObj.addProperty("startMinute", startGatekeeperTime[1].toInt())
            paramGatekeeperObj.addProperty("endHour", endGatekeeperTime[0].toInt())
            paramGatekeeperObj.addProperty("endMinute", endGatekeeperTime[1].toInt())
            paramGatekeeperObj.addProperty("lastTime", "")
            dataArray.add(paramGatekeeperObj)
        } else {
            val paramAfternoonObj = JsonObject()
            paramAfternoonObj.addProperty("parentCode", "68")
            paramAfternoonObj.addProperty("code", "6808")
            paramAfternoonObj.addProperty("enable", isAfternoonEnable)
            paramAfternoonObj.addProperty("startHour", startAfternoonTime[0].toInt())
            paramAfternoonObj.addProperty("startMinute", startAfternoonTime[1].toInt())
            paramAfternoonObj.addProperty("endHour", endAfternoonTime[0].toInt())
            paramAfternoonObj.addProperty("endMinute", endAfternoonTime[1].toInt())
            paramAfternoonObj.addProperty("text", "")
            paramAfternoonObj.addProperty("lastTime", "")
            dataArray.add(paramAfternoonObj)

            val paramNightObj = JsonObject()
            paramNightObj.addProperty("parentCode", "68")
            paramNightObj.addProperty("code", "6809")
            paramNightObj.addProperty("enable", isNightEnable)
            paramNightObj.addProperty("startHour", startNightTime[0].toInt())
            paramNightObj.addProperty("startMinute", startNightTime[1].toInt())
            paramNightObj.addProperty("endHour", endNightTime[0].toInt())
            paramNightObj.addProperty("endMinute", endNightTime[1].toInt())
            paramNightObj.addProperty("text", "")
            paramNightObj.addProperty("lastTime", "")
            dataArray.add(paramNightObj)

            val paramPatrolTaskObj = JsonObject()
            paramPatrolTaskObj.addProperty("parentCode", "69")
            paramPatrolTaskObj.addProperty("code", "6908")
            // Patrol has no switch on this screen, so enable is always sent as 1.
            paramPatrolTaskObj.addProperty("enable", 1)
            // Inverse of the load conversion: a progress of 10 minutes becomes 10 * 60 * 1000 =
            // 600000 ms.
            paramPatrolTaskObj.addProperty("intervalTime", seekbar_patrol_task_interval.progress*60*1000)
            dataArray.add(paramPatrolTaskObj)
        }

        val voiceBroadcastObj = JsonObject()
        voiceBroadcastObj.addProperty("parentCode", "68")
        voiceBroadcastObj.addProperty("code", "6810")
        voiceBroadcastObj.addProperty("enable", isVoiceBroadcastEnable)
        voiceBroadcastObj.addProperty("startHour", startVoiceBroadcastTime[0].toInt())
        voiceBroadcastObj.addProperty("startMinute", startVoiceBroadcastTime[1].toInt())
        voiceBroadcastObj.addProperty("endHour", endVoiceBroadcastTime[0].toInt())
        voiceBroadcastObj.addProperty("endMinute", endVoiceBroadcastTime[1].toInt())
        // Same minutes-to-milliseconds conversion, for example 30 becomes 1800000 ms. Unlike the
        // other time objects, this one also carries intervalTime.
        voiceBroadcastObj.addProperty("intervalTime", seekbar_voice_broadcast_duration.progress*60*1000)
        dataArray.add(voiceBroadcastObj)

        paramJson.add("data", dataArray)

        Log.d(tag, "updateParamsData: json======$paramJson")

        // The topic is built from deviceCode, sn and the phone value, with a fixed suffix.
        val topicReply = "device/param/push/${robotInfoBean.deviceCode}_${robotInfoBean.sn}/${getPhone()}_10602/1"

        //判断客户端是否已经与服务器连接
        if (!MQTTUtils.INSTANCE.isMQTTConnected()) {
            showToast(getString(R.string.toast_connection_with_robot_is_disconnected))
            return
        }

        // The listener only reports the outcome with a toast. On failure nothing on screen is
        // reverted, and the form keeps the unsent values for another try.
        MQTTUtils.INSTANCE.publishData(
                topicReply,
                paramJson.toString(),
                2,
                false,
                object : IMqttActionListener{
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        showToast(getString(R.string.toast_send_config_success))
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        showToast(getString(R.string.toast_send_config_failed), 1)
                    }
                }
        )

    }
}
