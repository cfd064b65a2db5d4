/*
 * Lets the user set up a reminder for one health detection item of the current elder. The item
 * value and name come from the launching intent. onCreate pre-fills the form, then asks the server
 * whether a reminder already exists. A match stores its id and refills the form. The commit button
 * copies the form into the shared fields and sends them to the create endpoint while reminderId is
 * empty, or to the update endpoint once a fetch has set it.
 */
package com.selravik.family.app.health

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import app.resource.ids.ViewIds
import app.network.api.HealthApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.JsonObject

class HealthReminderSettingActivity : BaseActivity() {
    private val logTag = HealthReminderSettingActivity::class.java.simpleName
    /**
     * Built once per activity instance from the shared Retrofit client; all three requests go
     * through it.
     */
    val apiService: HealthApi = RetrofitUtil.getNetUtil().create(HealthApi::class.java)

    /**
     * Replaced in onCreate by the "healthTypeValue" extra, which falls back to the same value, and
     * sent with every request to identify the item.
     */
    private var detectItem: Int = 16301
    /**
     * Recomputed on each commit from the switch: checked gives 3801, unchecked 3802.
     */
    var isRemind: Int = 3801
    var remindDescription: String = ""
    /**
     * Stays empty unless fetchReminderSetting finds an existing reminder, and it alone decides
     * between create and update on commit.
     */
    var reminderId: String = ""
    var healthTypeName: String? = null
    /**
     * Kept in 1..30 by the picker; the default of 2 is shown until a fetched reminder replaces it.
     */
    var detectFrequency: Int = 2
    /**
     * Position p holds the text of p + 1, so picker positions and frequencies differ by one.
     */
    val dayOptions: List<String> = listOf(
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
        "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
        "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"
    )

    override fun setLayout(): Int = R.layout.activity_elder_health_reminder_setting

    private fun onFrequencyClick(view: View) = onClick {
        val optionPicker = OptionPicker(this)
        optionPicker.setData(dayOptions)
        // Converts the frequency to a position, e.g. frequency 2 selects position 1, which shows
        // "2".
        optionPicker.setDefaultPosition(detectFrequency - 1)
        optionPicker.setTitle(getString(R.string.health_select_reminder_days))
        optionPicker.setOnOptionPickedListener { position, item ->
            this.detectFrequency = dayOptions[position].toInt()
            // The count is passed both as the plural quantity and as the format argument.
            findViewById<TextView>(ViewIds.txt_health_reminder_frequency).text =
                resources.getQuantityString(
                    R.plurals.reminder_frequency_days,
                    this.detectFrequency,
                    this.detectFrequency
                )
        }
        optionPicker.show()
    }
    private fun onCommitClick(view: View) = onClick {
        val content =
            findViewById<EditText>(ViewIds.edit_health_reminder_content).text.toString().trim()

        // A blank field leaves remindDescription as it was instead of clearing it.
        if (content.isNotEmpty()) {
            remindDescription = content
        }
        isRemind =
            if (findViewById<Switch>(ViewIds.switch_health_reminder_open).isChecked) 3801 else 3802

        Log.e(logTag, "onCreate: reminderId======$reminderId")
        // If the user commits before the fetch reply arrives, reminderId is still empty and a new
        // reminder is created.
        if (reminderId.isEmpty()) {
            commitReminder()
        } else {
            updateReminder()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_health_reminder_config))
        detectItem = intent.getIntExtra("healthTypeValue", 16301)
        healthTypeName = intent.getStringExtra("healthTypeName")

        // Shows the default frequency at once; a fetched reminder overwrites this label later.
        findViewById<TextView>(ViewIds.txt_health_reminder_frequency).text =
            resources.getQuantityString(
                R.plurals.reminder_frequency_days,
                detectFrequency,
                detectFrequency
            )

        findViewById<EditText>(ViewIds.edit_health_reminder_content).hint =
            getString(R.string.hint_reminder_broadcast_content, healthTypeName)

        // Pre-filled text that the fetch replaces with the stored description when a reminder
        // exists.
        findViewById<EditText>(ViewIds.edit_health_reminder_content).setText(
            getString(
                R.string.reminder_broadcast_content,
                healthTypeName
            )
        )
        findViewById<EditText>(ViewIds.edit_health_reminder_content)
            .setRawInputType(InputType.TYPE_CLASS_TEXT)

        //查询用户是否已经设置过此项目的提醒
        fetchReminderSetting()


        // Falls back to a generic title when no item name was passed.
        if (healthTypeName.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.txt_health_item_name).text =
                getString(R.string.default_health_reminder)
        } else {
            findViewById<TextView>(ViewIds.txt_health_item_name).text =
                getString(R.string.type_health_reminder, healthTypeName)
        }

        findViewById<TextView>(ViewIds.txt_health_reminder_frequency).setOnClickListener {
            onFrequencyClick(it)
        }
        findViewById<Button>(ViewIds.btn_health_reminder_commit).setOnClickListener {
            onCommitClick(it)
        }

    }

    /**
     * Creates a reminder keyed by elder and item from the fields set in onCommitClick. A 200 code
     * shows a toast and closes the screen; any other reply shows the server's message and keeps
     * the form open.
     */
    private fun commitReminder() {
        val params = JsonObject()
        params.addProperty("elderInfoId", getElderId())
        params.addProperty("detectItem", detectItem)
        params.addProperty("detectFrequency", detectFrequency)
        params.addProperty("isRemind", isRemind)
        params.addProperty("remindDescription", remindDescription)
        Log.e(logTag, "commitReminderDada: params======$params")
        apiService.saveDetectRemind(params).enqueue(NetCallback(this, true) {
            Log.e(logTag, "commitReminderDada: it======$it")
            if (it != null && it.code == 200) {
                showToast(getString(R.string.toast_health_reminder_set_success))
                finish()
            } else {
                showToast(it?.msg!!)
            }
        })
    }

    /**
     * Same as commitReminder, but it identifies the record by reminderId instead of the elder id.
     */
    private fun updateReminder() {
        val params = JsonObject()
        params.addProperty("id", reminderId)
        params.addProperty("detectItem", detectItem)
        params.addProperty("detectFrequency", detectFrequency)
        params.addProperty("isRemind", isRemind)
        params.addProperty("remindDescription", remindDescription)
        Log.e(logTag, "updateReminderDada: params======$params")
        apiService.updateDetectRemind(params).enqueue(NetCallback(this, true) {
            Log.e(logTag, "updateReminderDada: it======$it")
            if (it != null && it.code == 200) {
                showToast(getString(R.string.toast_health_reminder_update_success))
                finish()
            } else {
                showToast(it?.msg!!)
            }
        })
    }

    /**
     * Requests the elder's reminders for detectItem and fills the form from the first one. Only
     * reminderId and detectFrequency are copied into fields. The switch and text field are set
     * directly, and onCommitClick reads them back into isRemind and remindDescription.
     */
    private fun fetchReminderSetting() {
        val params = JsonObject()
        params.addProperty("elderInfoId", getElderId())
        params.addProperty("detectItem", detectItem)
        Log.e(logTag, "getHealthReminderSetting: params======$params")
        apiService.getDetectRemindList(params).enqueue(NetCallback(this, true) {
            Log.e(logTag, "getHealthReminderSetting: it======$it")
            if (it != null && it.code == 200) {
                if (!it.data.isNullOrEmpty()) {
                    // Only the first returned entry is used; any others are ignored.
                    val reminderInfo = it.data[0]
                    reminderId = reminderInfo.id
                    detectFrequency = reminderInfo.detectFrequency

                    findViewById<TextView>(ViewIds.txt_health_reminder_frequency).text =
                        resources.getQuantityString(
                            R.plurals.reminder_frequency_days,
                            reminderInfo.detectFrequency,
                            reminderInfo.detectFrequency
                        )
                    // A stored value of 3801 turns the switch on; any other value leaves it off.
                    findViewById<Switch>(ViewIds.switch_health_reminder_open).isChecked =
                        reminderInfo.isRemind == 3801

                    Log.e(logTag, reminderInfo.remindDescription)
                    findViewById<EditText>(ViewIds.edit_health_reminder_content).setText(
                        reminderInfo.remindDescription
                    )
                }
            } else {
                showToast(it?.msg!!)
            }
        })
    }

}
