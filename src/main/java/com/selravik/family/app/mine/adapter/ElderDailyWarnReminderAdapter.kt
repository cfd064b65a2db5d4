/*
 * Shows one warning reminder per row, copying its type name and time into two text views with no
 * listeners or per-row state; the base adapter is handed an empty list at construction.
 */
package com.selravik.family.app.mine.adapter

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.mine.bean.ElderDailyWarnReminderBean

class ElderDailyWarnReminderAdapter protected constructor() : BaseAdapter<ElderDailyWarnReminderBean>(emptyList()) {
    override fun getLayout(): Int {
        return R.layout.item_elder_daily_warn_info
    }

    override fun bindData(helper: Helper, i: Int, item: ElderDailyWarnReminderBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_warn_type).text = item.warnTypeName
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_warn_time).text = item.warnTime
    }
}
