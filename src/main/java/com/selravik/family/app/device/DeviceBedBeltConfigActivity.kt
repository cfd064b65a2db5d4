/*
 * Loads a bed belt device's alert settings from the server, shows them in text views, lets the
 * user change them with wheel pickers and posts them back. onCreate takes the device id from the
 * intent, starts the asynchronous load, underlines the two tip texts and binds the listeners. The
 * loaded record id and the seven values go into configId and the views. The views then hold every
 * edited value until submitConfig reads them back. The update button is made visible only after a
 * load returns a non-empty record id.
 */
package com.selravik.family.app.device

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.resource.ids.ViewIds
import app.network.api.DeviceApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.google.gson.JsonObject

/**
 * Keeps no separate copy of the settings; the TextViews are the one store shared by the load, the
 * pickers and the submit.
 */
class DeviceBedBeltConfigActivity: BaseActivity()
{
    override fun setLayout(): Int
    {
        return R.layout.activity_device_bed_belt_config
    }

    private val logTag = this::class.java.simpleName

    /**
     * Set once in onCreate from the "deviceBeanId" extra and sent as fndeviceThirdPartyId when
     * loading.
     */
    private var deviceId = ""

    /**
     * Stays empty until a load returns data, and is sent as "id" by submitConfig.
     */
    private var configId = ""

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.title_bed_belt_config))

        // The !! throws when the extra is absent, so this screen must be started with a
        // "deviceBeanId" string.
        deviceId = intent.getStringExtra("deviceBeanId")!!

        // The request is asynchronous, so the listeners bound below can fire before the views hold
        // server values.
        loadBedBeltConfig()

        // Assigning flags replaces every paint flag with the underline flag alone, rather than
        // adding it to the existing ones.
        findViewById<TextView>(ViewIds.txt_heart_rate_settings_tips).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<TextView>(ViewIds.txt_breath_rate_settings_tips).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        bindClickListeners()
    }

    /**
     * Offers whole numbers from start to end in steps of 1, preselects the view's current text and
     * writes the picked item back into that view; a range of 30 to 60 gives 31 choices.
     */
    private fun showNumberPicker(textView: TextView, start: Int, end: Int)
    {
        val numberPicker = NumberPicker(this)

        numberPicker.setRange(start, end, 1)

        numberPicker.setDefaultValue(textView.text.toString())

        numberPicker.setOnNumberPickedListener { position, item ->
            textView.text = item.toString()
        }

        numberPicker.show()
    }

    /**
     * Reads the view's "HH:mm" text as the picker default, so the view must already hold such a
     * time. Text with no colon fails at defaultTimes[1], and a non-numeric part fails at toInt;
     * both throw.
     */
    private fun showTimePicker(textView: TextView)
    {
        val timePicker = TimePicker(this)

        val defaultTime = textView.text.toString()

        val defaultTimes = defaultTime.split(":".toRegex())

        val defaultTimeEntity = TimeEntity()

        defaultTimeEntity.hour = defaultTimes[0].toInt()

        defaultTimeEntity.minute = defaultTimes[1].toInt()

        // Only hour and minute are shown and saved, so the second is pinned to 0.
        defaultTimeEntity.second = 0

        timePicker.wheelLayout.setDefaultValue(defaultTimeEntity)

        timePicker.setOnTimePickedListener {
            hour, minute, second ->
            Log.d(logTag, "selectTime: hour:minute======" + hour + ":" + minute)

            // %02d pads each part, so hour 7 and minute 5 become "07:05", the same shape that the
            // parsing above expects.
            val timeStrSplit = String.format("%02d:%02d", hour, minute)

            textView.text = timeStrSplit
        }

        timePicker.show()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners()
    {
        // Each tip text opens a dialog that only explains the setting; the OK button just
        // dismisses it.
        findViewById<TextView>(ViewIds.txt_heart_rate_settings_tips).let {
            textView ->
            textView.setOnClickListener {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)

                builder.setTitle(R.string.heart_rate_value_tip)
                        .setMessage(R.string.heart_rate_value_content)
                        .setPositiveButton(R.string.ok) {
                            dialog, which ->
                            dialog.dismiss()
                        }.show()
            }
        }

        findViewById<TextView>(ViewIds.txt_breath_rate_settings_tips).let {
            textView ->
            textView.setOnClickListener {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)

                builder.setTitle(getString(R.string.breath_value_tip))
                        .setMessage(R.string.breath_value_content)
                        .setPositiveButton(R.string.ok) {
                            dialog, which ->
                            dialog.dismiss()
                        }.show()
            }
        }

        // A row click opens the picker on the value view inside the row. These picker ranges are
        // the only bounds placed on values before they are submitted.
        findViewById<ConstraintLayout>(ViewIds.layout_heart_tachycardia).let {
            layout ->
            layout.setOnClickListener {
                val textView = findViewById<TextView>(ViewIds.txt_heart_tachycardia_value)

                val start = 90

                val end = 160

                showNumberPicker(textView, start, end)
            }
        }

        // Bradycardia heart rate picks from 30 to 60, while tachycardia above picks from 90 to
        // 160.
        findViewById<ConstraintLayout>(ViewIds.layout_heart_bradycardia).let {
            layout ->
            layout.setOnClickListener {
                val textView = findViewById<TextView>(ViewIds.txt_heart_bradycardia_value)

                val start = 30

                val end = 60

                showNumberPicker(textView, start, end)
            }
        }

        // Breath rows pick from 20 to 40 for the high value and from 5 to 12 for the low value.
        findViewById<ConstraintLayout>(ViewIds.layout_breath_tachycardia).let {
            layout ->
            layout.setOnClickListener {
                val textView = findViewById<TextView>(ViewIds.txt_breath_tachycardia_value)

                val start = 20

                val end = 40

                showNumberPicker(textView, start, end)
            }
        }

        findViewById<ConstraintLayout>(ViewIds.layout_breath_bradycardia).let {
            layout ->
            layout.setOnClickListener {
                val textView = findViewById<TextView>(ViewIds.txt_breath_bradycardia_value)

                val start = 5

                val end = 12

                showNumberPicker(textView, start, end)
            }
        }

        findViewById<TextView>(ViewIds.txt_leave_bed_time_start).let {
            textView ->
            textView.setOnClickListener {
                // Looks up the same view that was clicked, then edits its time in place.
                val clickView = findViewById<TextView>(ViewIds.txt_leave_bed_time_start)
                showTimePicker(clickView)
            }
        }

        findViewById<TextView>(ViewIds.txt_leave_bed_time_end).let {
            textView ->
            textView.setOnClickListener {
                val clickView = findViewById<TextView>(ViewIds.txt_leave_bed_time_end)

                showTimePicker(clickView)
            }
        }

        // Leave-bed warning duration picks from 10 to 60.
        findViewById<ConstraintLayout>(ViewIds.layout_leave_bed_value).let {
            layout ->
            layout.setOnClickListener {
                val textView = findViewById<TextView>(ViewIds.txt_leave_bed_warn_duration)

                val start = 10

                val end = 60

                showNumberPicker(textView, start, end)
            }
        }

        // The submit sends whatever the views show at that moment.
        findViewById<Button>(ViewIds.btn_bed_belt_param_update).setOnClickListener {
            onClick {
                submitConfig()
            }
        }
    }

    /**
     * Asks for the stored settings of deviceId. On code 200 with data it fills configId and the
     * seven views; on any other outcome it only shows a toast.
     */
    private fun loadBedBeltConfig()
    {
        val jsonObject = JsonObject()

        jsonObject.addProperty("fndeviceThirdPartyId", deviceId)

        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).getQuantumSetting(jsonObject).enqueue(NetCallback(this, true) {
            Log.v(logTag, "getBedBeltConfigData: it========" + it)

            if (it?.code == 200)
            {
                val bean = it.data

                bean?.let {
                    configId = it.id

                    // With an empty id the button keeps the visibility the layout gives it.
                    if (!TextUtils.isEmpty(configId))
                    {
                        findViewById<Button>(ViewIds.btn_bed_belt_param_update).visibility = View.VISIBLE
                    }

                    findViewById<TextView>(ViewIds.txt_heart_tachycardia_value).text = it.rhHigh.toString()

                    findViewById<TextView>(ViewIds.txt_heart_bradycardia_value).text = it.rhLow.toString()

                    findViewById<TextView>(ViewIds.txt_breath_tachycardia_value).text = it.hxHigh.toString()

                    findViewById<TextView>(ViewIds.txt_breath_bradycardia_value).text = it.hxLow.toString()

                    // The leave times are stored unchanged; showTimePicker later parses them as
                    // "HH:mm".
                    findViewById<TextView>(ViewIds.txt_leave_bed_time_start).text = it.leaveStart

                    findViewById<TextView>(ViewIds.txt_leave_bed_time_end).text = it.leaveEnd

                    findViewById<TextView>(ViewIds.txt_leave_bed_warn_duration).text = it.leaveDuration.toString()
                }

                // A code 200 reply whose data is null also counts as a load failure.
                if (bean == null)
                {
                    showToast(getString(R.string.toast_bed_belt_config_get_fail))
                }
            }
            else
            {
                // Any reply other than code 200, including a null reply, reaches this branch, and
                // msg is shown, or the load-failure text when there is none.
                showToast(it?.msg ?: getString(R.string.toast_bed_belt_config_get_fail))
            }
        })
    }

    /**
     * Reads the seven values as trimmed strings and posts them with configId. Numbers therefore go
     * out as JSON strings, for example "rhHigh":"120".
     */
    private fun submitConfig()
    {
        val heartRateCriticalValue = findViewById<TextView>(ViewIds.txt_heart_tachycardia_value).text.toString().trim()

        val heartRateAnxietyValue = findViewById<TextView>(ViewIds.txt_heart_bradycardia_value).text.toString().trim()

        val breathRateCriticalValue = findViewById<TextView>(ViewIds.txt_breath_tachycardia_value).text.toString().trim()

        val breathRateFatigueValue = findViewById<TextView>(ViewIds.txt_breath_bradycardia_value).text.toString().trim()

        val outBedTimeStart = findViewById<TextView>(ViewIds.txt_leave_bed_time_start).text.toString().trim()

        val outBedTimeEnd = findViewById<TextView>(ViewIds.txt_leave_bed_time_end).text.toString().trim()

        val outBedAlertTime = findViewById<TextView>(ViewIds.txt_leave_bed_warn_duration).text.toString().trim()

        val jsonObject = JsonObject()

        // If the load never filled configId, this sends an empty id.
        jsonObject.addProperty("id", configId)

        jsonObject.addProperty("rhHigh", heartRateCriticalValue)

        jsonObject.addProperty("rhLow", heartRateAnxietyValue)

        jsonObject.addProperty("hxHigh", breathRateCriticalValue)

        jsonObject.addProperty("hxLow", breathRateFatigueValue)

        jsonObject.addProperty("leaveStart", outBedTimeStart)

        jsonObject.addProperty("leaveEnd", outBedTimeEnd)

        jsonObject.addProperty("leaveDuration", outBedAlertTime)

        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).editQuantumSetting(jsonObject).enqueue(NetCallback(this, true) {
            Log.v(logTag, "onUpdateClick: it========" + it)

            // On success it shows a toast and closes the screen. On any other code it shows only
            // the server's msg, and it shows nothing when the reply or its msg is null.
            if (it?.code == 200)
            {
                showToast(getString(R.string.toast_config_update_success))

                finish()
            }
            else
            {
                it?.msg?.let { msg -> showToast(msg) }
            }
        })
    }
}
