/*
 * Binds each ReminderHistoryBean to a feedback row showing alarm time, label and collect time,
 * plus a status line whose text and colour depend on collectDataType.
 */
package com.selravik.family.app.reminder

import android.util.Log
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.ReminderHistoryBean

class ReminderHistoryAdapter(data: MutableList<ReminderHistoryBean>) :
    BaseAdapter<ReminderHistoryBean>(data) {
    private val logTag = this::class.java.simpleName

    override fun bindData(helper: Helper, position: Int, item: ReminderHistoryBean) {
        Log.e(logTag, "bindData: item======${item.deviceCodeSn}")
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_reminder_time)
            .setText(item.alarmTime)
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_reminder_content)
            .setText(item.alarmLabel)

        helper.itemView.findViewById<TextView>(ViewIds.txt_item_reminder_collect_time)
            .setText(item.collectDataTime)

        // Only collectDataType 15915 gives the red not-confirmed status; every other value shows
        // the green confirmed status. Both branches set text and colour, so a recycled row never
        // keeps the previous item's status.
        if (item.collectDataType == 15915) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_reminder_feedback_status)
                .setText(helper.itemView.context.getString(R.string.reminder_not_confirm))
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_reminder_feedback_status)
                .setTextColor(helper.itemView.context.getColor(R.color.red))
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_reminder_feedback_status)
                .setText(helper.itemView.context.getString(R.string.reminder_confirmed))
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_reminder_feedback_status)
                .setTextColor(helper.itemView.context.getColor(R.color.green_700))
        }

    }

    /**
     * The layout used for every row of this adapter.
     */
    override fun getLayout(): Int {
        return R.layout.item_reminder_feedback_data
    }
}
