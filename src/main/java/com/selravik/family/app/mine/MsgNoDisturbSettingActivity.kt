/*
 * Lets the user manage push notification settings: the system notification permission state, a
 * local no-disturb switch with a start and end time, and a server-side switch for call notices
 * across devices. onCreate loads the stored start and end strings into two Date fields, which then
 * serve as the working copy that every picker edits and every upload reads. Each change to the
 * no-disturb switch or to either time is saved locally first and then sent by
 * commitNoDisturbPeriodData, which rebuilds the whole request from the saved flag and both fields.
 * The call switch is loaded from the server at startup. After a confirming dialog its new state is
 * pushed back, and the switch is flipped back when the user cancels or the request fails.
 */
package com.selravik.family.app.mine

import android.os.Bundle
import android.util.Log
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.isOpenNoDisturb
import com.selravik.family.app.utils.getNoDisturbTimeEnd
import com.selravik.family.app.utils.getNoDisturbTimeStart
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveIsOpenNoDisturb
import com.selravik.family.app.utils.saveNoDisturbTimeEnd
import com.selravik.family.app.utils.saveNoDisturbTimeStart
import com.selravik.family.app.utils.sdfOnlyTime
import com.selravik.family.app.utils.sdfTimeHM
import com.selravik.family.app.view.dialog.MsgDialog
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.JsonObject
import app.network.api.DeviceApi
import app.network.api.HomeApi
import kotlinx.android.synthetic.main.activity_msg_no_disturb_setting.*
import java.util.Date

class MsgNoDisturbSettingActivity : BaseActivity() {
    private val TAG = MsgNoDisturbSettingActivity::class.java.simpleName
    /**
     * Start and end of the no-disturb period; both are parsed by the same formatter in onCreate
     * and afterwards changed only through hours, minutes and seconds, so compareTo between them is
     * used as a time-of-day comparison.
     */
    private var startTime = Date()
    private var endTime = Date()

    override fun setLayout(): Int {
        return R.layout.activity_msg_no_disturb_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.title_msg_push_config)
        setToolbarTitle(title)
        layout_system_notice.setOnClickListener(this::onSystemNoticeClick)
        // Both stored strings must parse with sdfTimeHM; the !! fails startup if parse yields
        // null.
        startTime = sdfTimeHM.parse(getNoDisturbTimeStart())!!
        endTime = sdfTimeHM.parse(getNoDisturbTimeEnd())!!
        txt_notice_start_time.text = getNoDisturbTimeStart()
        Log.i(TAG, "onCreate: (timeStart >= timeEnd) ======" + (startTime.compareTo(endTime) <= 0).toString())
        // A start not earlier than the end means the period runs past midnight, so the end gets
        // the tomorrow label: start 22:00 and end 07:00 show the label followed by 07:00, and
        // equal times get it too.
        if (startTime.compareTo(endTime) >= 0) {
            txt_notice_end_time.text = getString(R.string.tomorrow_label) + getNoDisturbTimeEnd()
        } else {
            txt_notice_end_time.text = getNoDisturbTimeEnd()
        }
        switch_is_receive_msg.setOnClickListener(this::onReceiveMsgSwitchClick)
        txt_notice_start_time.setOnClickListener(this::onStartTimeClick)
        txt_notice_end_time.setOnClickListener(this::onEndTimeClick)
        // Fills the call switch asynchronously from the server; the callback sets isChecked
        // directly, which does not fire the click listener registered on the next line.
        getAllCallSetting()
        switch_is_receive_call_msg.setOnClickListener(this::onCallSwitchClick)
    }


    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: isNotificationEnabled======" + JPushInterface.isNotificationEnabled(this))
        // Runs on every return to the screen, so the status refreshes after the user comes back
        // from the system settings opened by onSystemNoticeClick; only a result of 1 is treated as
        // enabled.
        if (JPushInterface.isNotificationEnabled(this) == 1) {
            txt_system_notice_status.text = getString(R.string.status_open)
            txt_system_notice_status.setTextColor(getColor(R.color.black))

        } else {
            txt_system_notice_status.text = getString(R.string.click_to_open)
            txt_system_notice_status.setTextColor(getColor(R.color.red_800))
        }
        Log.i(TAG, "onResume: isOpenNoDisturb()------======" + isOpenNoDisturb())
        // The switch and the visibility of the time rows come from the locally saved flag, not
        // from the server.
        switch_is_receive_msg.isChecked = isOpenNoDisturb()
        if (isOpenNoDisturb()) {
            layout_notice_time_duration.visibility = View.VISIBLE
        } else {
            layout_notice_time_duration.visibility = View.GONE
        }
    }

    private fun onSystemNoticeClick(view: View) {
        JPushInterface.goToAppNotificationSettings(this)
    }

    private fun onReceiveMsgSwitchClick(view: View) {
        // isChecked already holds the new state when the click listener runs.
        if (switch_is_receive_msg.isChecked) {
            layout_notice_time_duration.visibility = View.VISIBLE
        } else {
            layout_notice_time_duration.visibility = View.GONE
        }
        // The flag must be saved before the upload, because commitNoDisturbPeriodData reads it
        // back through isOpenNoDisturb rather than from the switch.
        saveIsOpenNoDisturb(switch_is_receive_msg.isChecked)
        commitNoDisturbPeriodData()
    }

    private fun onStartTimeClick(view: View) {
        onClick {
            showStartTimePicker()
        }
    }

    private fun onEndTimeClick(view: View) {
        onClick {
            showEndTimePicker()
        }
    }


    private fun onCallSwitchClick(view: View) {
        onClick {
            // After the tap the switch already shows the new state: unchecked means the user is
            // turning call notices off, so the dialog warns that all device notifications go off;
            // checked points the user to the smart devices page.
            if (!switch_is_receive_call_msg.isChecked) {
                MsgDialog.Builder(this@MsgNoDisturbSettingActivity)
                        .setTitle(getString(R.string.tips))
                        .setContent(getString(R.string.tip_all_device_notification_will_be_turned_off))
                        .setOkListener {
                            onAllDevicesOkClick(it)
                        }
                        .setCancelListener {
                            onAllDevicesCancelClick(it)
                        }
                        .build().show()
            } else {
                MsgDialog.Builder(this@MsgNoDisturbSettingActivity)
                        .setTitle(getString(R.string.tips))
                        .setContent(getString(R.string.tip_need_to_go_to_smart_devices_page))
                        .setOkListener {
                            onSmartDevicesOkClick(it)
                        }
                        .setCancelListener {
                            onSmartDevicesCancelClick(it)
                        }
                        .build().show()

            }
        }
    }

    private fun onAllDevicesOkClick(view: View) {
        changeAllCallSetting()
    }

    private fun onAllDevicesCancelClick(view: View) {
        // The tap already changed the switch, so cancelling flips it back and no request is sent.
        switch_is_receive_call_msg.toggle()
    }

    private fun onSmartDevicesOkClick(view: View) {
        changeAllCallSetting()
    }

    private fun onSmartDevicesCancelClick(view: View) {
        switch_is_receive_call_msg.toggle()
    }


    /**
     * 设置免打扰时段时间
     */
    private fun showStartTimePicker() {
        val picker = TimePicker(this)
        picker.setTitle(getString(R.string.select_start_time))
        val entity = TimeEntity()
        // The picker opens on the current start time, with seconds fixed at zero.
        entity.hour = startTime.hours
        entity.minute = startTime.minutes
        entity.second = 0
        picker.wheelLayout.defaultValue = entity
        picker.setOnTimePickedListener { hour, minute, second -> onStartTimePicked(hour, minute, second) }
        picker.show()
    }

    private fun onStartTimePicked(hour: Int, minute: Int, second: Int) {
        // startTime is changed in place, so the upload below and later comparisons see the new
        // value.
        startTime.hours = hour
        startTime.minutes = minute
        startTime.seconds = 0
        val time = String.format("%02d:%02d", hour, minute)
        txt_notice_start_time.text = time
        saveNoDisturbTimeStart(time)
        // A new start can move the period across midnight, so the end label is rebuilt here too:
        // with end 06:00, a start of 23:00 adds the tomorrow label while a start of 05:00 drops
        // it.
        if (startTime.compareTo(endTime) >= 0) {
            txt_notice_end_time.text = getString(R.string.tomorrow_label) + sdfTimeHM.format(endTime)
        } else {
            txt_notice_end_time.text = sdfTimeHM.format(endTime)
        }
        commitNoDisturbPeriodData()
    }

    private fun showEndTimePicker() {
        val picker = TimePicker(this)
        picker.setTitle(getString(R.string.select_end_time))
        val entity = TimeEntity()
        entity.hour = endTime.hours
        entity.minute = endTime.minutes
        entity.second = 0
        picker.wheelLayout.defaultValue = entity
        picker.setOnTimePickedListener { hour, minute, second -> onEndTimePicked(hour, minute, second) }
        picker.show()
    }

    private fun onEndTimePicked(hour: Int, minute: Int, second: Int) {
        endTime.hours = hour
        endTime.minutes = minute
        endTime.seconds = 0
        val time = String.format("%02d:%02d", hour, minute)
        if (startTime.compareTo(endTime) >= 0) {
            txt_notice_end_time.text = getString(R.string.tomorrow_label) + sdfTimeHM.format(endTime)
        } else {
            txt_notice_end_time.text = time
        }
        // The end is stored as the plain zero-padded HH:mm string; the tomorrow label is only for
        // display.
        saveNoDisturbTimeEnd(time)
        commitNoDisturbPeriodData()
    }


    //中控所有设备设置子设备消息推送
    private fun changeAllCallSetting() {
        val obj = JsonObject()
        // Checked is sent as 3801 and unchecked as 3802, the same codes getAllCallSetting reads
        // back.
        obj.addProperty("enabledVoiceNotice", if (switch_is_receive_call_msg.isChecked) 3801 else 3802)
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).updateAllVoiceNotice(obj).enqueue(NetCallback(this, true) {
            Log.e(TAG, "editDevice: it======$it")
            if (it != null && it.code == 200) {
                showToast(getString(R.string.toast_set_success))
            } else {
                // On failure or a null response the switch is flipped back to its state before the
                // tap, then the server message is shown, or a generic failure text if that message
                // is null or empty.
                switch_is_receive_call_msg.toggle()
                val msg = it?.msg
                if (msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_set_fail))
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /**
     * 提交免打扰时段设置
     */
    private fun commitNoDisturbPeriodData() {
        Log.i(TAG, "commitNoDisturbPeriodData: isOpenNoDisturb======" + isOpenNoDisturb())
        // Every call sends the flag and both times together, so changing one setting also resends
        // the other two.
        val isOpen = if (isOpenNoDisturb()) 3801 else 3802
        val jsonObject = JsonObject()
        jsonObject.addProperty("isEnableDisturbance", isOpen)
        // Times are sent formatted with sdfOnlyTime, not with sdfTimeHM, which is used for display
        // and parsing the stored strings.
        jsonObject.addProperty("disturbanceStarTime", sdfOnlyTime.format(startTime))
        jsonObject.addProperty("disturbanceEndTime", sdfOnlyTime.format(endTime))
        RetrofitUtil.getNetUtil().create(HomeApi::class.java).editDisturbance(jsonObject).enqueue(NetCallback(this, true) {
            if (it != null && it.code == 200) {
                showToast(getString(R.string.toast_set_success))
            } else {
                val msg = it?.msg
                if (msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_no_disturbance_time_period_setting_failed))
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /**
     * 获取是否设置了所有设备消息推送
     */
    private fun getAllCallSetting() {
        // The request body is an empty JSON object.
        val obj = JsonObject()
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).getVoiceNotice(obj).enqueue(NetCallback(this, true) {
            Log.e(TAG, "getAllCallNoticeStatus: it======$it")
            if (it != null && it.code == 200) {
                // Only 3801 counts as enabled; missing data or a missing field leaves the switch
                // off.
                switch_is_receive_call_msg.isChecked = it.data?.enabledVoiceNotice == 3801
            } else {
                // Any failed or null response shows the switch as off.
                switch_is_receive_call_msg.isChecked = false
            }
        })
    }
}
