/*
 * Shows the details of one robot and lets the user rename or reboot it. onCreate reads the
 * robotUUID extra and starts an HTTP load; a successful response stores robotInfoBean and
 * updateViews fills every field from it. Renaming goes over HTTP and hands the new name back as
 * the activity result, while rebooting publishes a command over an MQTT connection opened in
 * onCreate and closed in onDestroy. A reboot needs both a loaded bean and a live MQTT connection,
 * and each is checked before anything is sent.
 */
package com.selravik.family.app.robot

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.hideKeyboard
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.view.dialog.MsgDialog
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_robot_info.*
import app.network.api.RobotApi
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class RobotInfoActivity : BaseTopImageActivity() {

    /**
     * Assigned only in the success branch of loadRobotInfo; the reboot listener guards with
     * isInitialized, and updateViews runs only after the assignment.
     */
    private lateinit var robotInfoBean: RobotInfoBean
    private val TAG = RobotInfoActivity::class.java.simpleName
    private val MAX_RETRIES = 4
    /**
     * Taken from the robotUUID intent extra; it is sent as the device code to getRobotInfo and as
     * deviceId when renaming.
     */
    private var robotUUID: String? = null


    /**
     * On code 200 the activity result becomes RESULT_OK with the new name under robotNewName, but
     * the activity stays open and the shown name is not refreshed here.
     */
    private fun editRobotName(editName: String) {
        val params = JsonObject()
        params.addProperty("deviceId", robotUUID)
        params.addProperty("deviceName", editName)
        //web接口实现
        RetrofitUtil.getNetUtil().create(RobotApi::class.java)
            .updateRobotName(params)
            .enqueue(NetCallback(this, true) {
                Log.e(TAG, "editRobotName: it======$it")
                // The message is shown for every response, success or not, when it has one.
                it?.msg?.let { msg -> showToast(msg) }

                if (it?.code == 200) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("robotNewName", editName)
                    setResult(Activity.RESULT_OK, resultIntent)
                }
            })
    }

    private fun loadRobotInfo(deviceCode: String) {
        RetrofitUtil.getNetUtil().create(RobotApi::class.java)
            .getRobotInfo(deviceCode)
            .enqueue(NetCallback(this, true) {
                Log.e(TAG, "getRobotInfoData: it======$it")
                if (it != null && it.code == 200) {
                    // The bean is set only on a successful load, and the reboot button and
                    // updateViews read it later, so a tap before this point is ignored.
                    robotInfoBean = it.data!!
                    // The key joins deviceCode and sn with an underscore, the same form the reboot
                    // listener builds for the MQTT topic, e.g. "R1" and "9" give "R1_9".
                    setDeviceKey("${robotInfoBean.deviceCode}_${robotInfoBean.sn}")
                    updateViews()
                } else {
                    // When the response or its msg is null, a generic error toast is shown.
                    showToast(it?.msg ?: getString(R.string.toast_robot_info_error))
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_robot_info))

        // The offline label is made visible before any data arrives; updateViews later replaces
        // its text with online or offline.
        txt_robot_offline.visibility = View.VISIBLE
        robotUUID = intent.getStringExtra("robotUUID")
        Log.e(TAG, "onCreate: robotUUID======$robotUUID")
        // With no id there is nothing to load, so the screen shows an error toast and closes.
        if (!TextUtils.isEmpty(robotUUID)) {
            loadRobotInfo(robotUUID!!)
        } else {
            showToast(getString(R.string.toast_robot_info_error))
            finish()
        }
        // The connection opened here is closed in onDestroy; rebootRobot checks isMQTTConnected
        // before publishing.
        MQTTUtils.INSTANCE.initAndConnect(this, phone!!)
        txt_robot_info_name_edit.setOnClickListener {
            onClick {
                hideKeyboard()
                // The text is trimmed first, so a name made only of spaces counts as empty and is
                // rejected.
                val editName = edit_robot_info_name.text.toString().trim()
                if (TextUtils.isEmpty(editName)) {
                    showToast(getString(R.string.toast_robot_name_cannot_be_empty))
                } else {
                    editRobotName(editName)
                }
            }
        }
        btn_reboot_robot.setOnClickListener {
            if (!::robotInfoBean.isInitialized) {
                return@setOnClickListener
            }
            // Only isOnline 3802 blocks the reboot; every other value, including ones updateViews
            // shows as offline, reaches the confirmation dialog.
            if (robotInfoBean.isOnline == 3802) {
                showToast(getString(R.string.toast_robot_is_offline_retry_later))
            } else {
                MsgDialog.Builder(this)
                    .setTitle(getString(R.string.tips))
                    .setContent(getString(R.string.tip_reboot_robot))
                    .setOkListener {
                        // The command is sent only after the user confirms, using the same
                        // deviceCode_sn key that was built on load.
                        rebootRobot("${robotInfoBean.deviceCode}_${robotInfoBean.sn}")
                    }.build().show()
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_robot_info
    }

    private fun setDeviceKey(key: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        MQTTUtils.INSTANCE.closeMQTT()
    }

    /**
     * The payload carries commandCode 2001 and a command name; the topic combines the device key
     * with phone, e.g. key "R1_9" and phone "p" give "device/robot/control/R1_9/p_10602/1".
     */
    private fun rebootRobot(key: String) {
        val params = JsonObject()
        params.addProperty("commandCode", 2001)
        params.addProperty("commandName", "机器人重启")
        Log.e(TAG, "rebootRobot: params======$params")
        // 机器人控制指令的MQTT主题
        val topic = "device/robot/control/$key/${phone}_10602/1"
        // When the connection is down the user sees a toast and nothing is published; the payload
        // built above is then discarded.
        if (!MQTTUtils.INSTANCE.isMQTTConnected()) {
            showToast(getString(R.string.toast_connection_with_robot_is_disconnected))
            return
        }
        // The listener reports the outcome only as a toast, with the failure toast taking an extra
        // argument of 1.
        MQTTUtils.INSTANCE.publishData(topic, params.toString(), 0, false, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                Log.e(TAG, "onSuccess: asyncActionToken======$asyncActionToken")
                showToast(getString(R.string.toast_send_reboot_robot_command_success))
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                showToast(getString(R.string.toast_send_reboot_robot_command_failed), 1)
            }
        })
    }

    //    用robotInfoBean刷新界面
    private fun updateViews() {
        // The title shows the device name followed by elderInfoName in parentheses, e.g.
        // "Bot(Anna)".
        edit_robot_info_name.setText(robotInfoBean.deviceName)
        txt_robot_name.text = "${robotInfoBean.deviceName}(${robotInfoBean.elderInfoName})"
        // Only isOnline 3801 counts as online: the color filter is removed and the circle turns
        // red; any other value falls to the gray branch.
        if (robotInfoBean.isOnline == 3801) {
            img_robot_icon.colorFilter = null
            img_robot_icon.setCircleBackgroundColor(getColor(R.color.red_200))
            txt_robot_offline.text = getString(R.string.online)
        } else {
//            OFFLINE
            val matrix = ColorMatrix()
            // 设置饱和度为0，得到灰度图像
            matrix.setSaturation(0f)
            // The grayscale filter and light gray circle mark the icon as offline.
            val filter = ColorMatrixColorFilter(matrix)
            img_robot_icon.colorFilter = filter
            img_robot_icon.setCircleBackgroundColor(Color.LTGRAY)
            txt_robot_offline.text = getString(R.string.offline)
        }
        if (robotInfoBean.isOnline == 3802) {
            showToast(getString(R.string.toast_robot_is_offline))
            // This writes "-1" into the stored bean, so the battery text below takes the unknown
            // branch, and the value stays changed until the next load.
            robotInfoBean.batteryCharge = "-1"
        }
        // "1" means charging, "0" not charging; any other value, null included, gives the unknown
        // text.
        val description = when (robotInfoBean.batteryCharge) {
            "1" -> {
                getString(R.string.robot_in_charge)
            }

            "0" -> {
                getString(R.string.robot_not_charge)
            }

            else -> {
                getString(R.string.robot_charge_unkown)
            }
        }
        // With soc 80 the text becomes "80%" followed by the description, and startIndex points at
        // the first character of the description, so only that part is colored.
        val batteryText = "${robotInfoBean.soc}%$description"
        val startIndex = batteryText.indexOf(description)
        val spannableString = SpannableString(batteryText)

        // The span runs from the description to the end: green while charging, black when not,
        // light gray otherwise.
        when (robotInfoBean.batteryCharge) {
            "1" -> {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.GREEN),
                    startIndex,
                    batteryText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            "0" -> {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.BLACK),
                    startIndex,
                    batteryText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            else -> {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.LTGRAY),
                    startIndex,
                    batteryText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        txt_robot_info_battery.text = spannableString
        // The serial "123456" is hidden and only deviceCode shows; any other sn is appended with a
        // dash, e.g. "R1-9".
        if (!TextUtils.isEmpty(robotInfoBean.sn) && robotInfoBean.sn == "123456") {
            txt_robot_info_serial.text = "${robotInfoBean.deviceCode}"
        } else {
            txt_robot_info_serial.text = "${robotInfoBean.deviceCode}-${robotInfoBean.sn}"
        }
        // The capacity and the space are filled, in that order, into the format_robot_storage
        // string.
        txt_robot_info_storage.text = getString(
            R.string.format_robot_storage,
            robotInfoBean.storageCapacity,
            robotInfoBean.storageSpace
        )

//      AL5设备只显示版本号中最后一个"_"之后的部分
        if (!TextUtils.isEmpty(robotInfoBean.model) && robotInfoBean.model == "AL5") {
            // For "1.0_2.3" this gives "2.3"; with no underscore lastIndexOf returns -1, so
            // substring(0) keeps the whole version.
            txt_robot_info_system_version.text =
                robotInfoBean.deviceVersion.substring(robotInfoBean.deviceVersion.lastIndexOf("_") + 1)
        } else {
            txt_robot_info_system_version.text = robotInfoBean.deviceVersion
        }
        txt_robot_info_device_version.text = robotInfoBean.softVersion
        txt_robot_info_mac_address.text = robotInfoBean.mac
        txt_robot_info_ip_address.text = robotInfoBean.ipAddress
        // The emergency status reads already_pressed only for 3801; any other value shows lifted.
        if (robotInfoBean.urgentButtonEnable == 3801) {
            txt_robot_emergency_btn_status.text = getString(R.string.already_pressed)
        } else {
            txt_robot_emergency_btn_status.text = getString(R.string.lifted)
        }
    }


}
