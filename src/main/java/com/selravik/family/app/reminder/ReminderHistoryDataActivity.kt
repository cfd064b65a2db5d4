/*
 * Shows reminder feedback history for one robot. onCreate reads the robot uuid and name from the
 * intent, titles the toolbar with the name when present and attaches the adapter. If the uuid is
 * missing or empty it closes at once; otherwise it asks the server for the feedback list by
 * deviceId and puts whatever comes back into the adapter.
 */
package com.selravik.family.app.reminder

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import app.network.api.RobotAlarmApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.ReminderHistoryBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.google.gson.JsonObject

class ReminderHistoryDataActivity : BaseActivity() {
    private val logTag = this::class.java.simpleName
    private var robotUuid: String? = null

    /**
     * Created with an empty list so the RecyclerView can be bound before the request returns.
     */
    private var adapter: ReminderHistoryAdapter = ReminderHistoryAdapter(mutableListOf())


    override fun setLayout(): Int {
        return R.layout.activity_reminder_history_data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        robotUuid = intent.getStringExtra("robotUUID")
        val robotName = intent.getStringExtra("robotName")
        Log.d(logTag, "onCreate: robotId======$robotUuid")
        Log.d(logTag, "onCreate: robotName====$robotName")
        if (robotName == null || robotName.isEmpty()) {
            setToolbarTitle(getString(R.string.reminder_records))
        } else {
            setToolbarTitle(getString(R.string.format_title_reminder_records, robotName))
        }

        findViewById<RecyclerView>(ViewIds.recycler_view_remind_history).adapter = adapter
        // Without a uuid there is nothing to query, so the screen shows a toast and closes instead
        // of sending a request.
        if (robotUuid == null || robotUuid!!.isEmpty()) {
            showToast(getString(R.string.toast_robot_id_is_empty))
            finish()
        } else {               //【提醒】历史消息反馈（根据设备id）
            loadReminderHistory()
        }
    }

    private fun loadReminderHistory() {
        var paramJson = JsonObject()
        paramJson.addProperty("deviceId", robotUuid)
        Log.e(logTag, "getReminderHistoryData: paramJson======$paramJson")
        RetrofitUtil.getNetUtil()
            .create(RobotAlarmApi::class.java)                                                    //创建API接口实例
            .getRemindFeedback(paramJson)                                            //调用接口
            .enqueue(NetCallback(this, true) { it ->
                Log.e(logTag, "getReminderHistoryData: it======$it")
                // A null response or null data is treated as an empty list.
                val resultData: ArrayList<ReminderHistoryBean> = it?.data ?: ArrayList()
                // Code 200 with an empty list shows a no-data toast, a non-200 reply shows the
                // server's msg, and a null reply shows nothing. In every case the adapter is
                // refilled, so a failure with no data leaves an empty list.
                if (it?.code == 200) {
                    if (resultData.isEmpty()) {
                        showToast(getString(R.string.toast_no_reminder_data))
                    }
                } else if (it != null) {
                    showToast(it.msg)
                }
                Log.e(logTag, "getReminderHistoryData: resultData======${resultData.size}")
                adapter.setData(resultData)
                adapter.notifyDataSetChanged()
            })
    }

}
