/*
 * Shows heart rate readings in the shared health-data item layout. For each row that BaseAdapter
 * binds, it fills a fixed beats-per-minute label, the value, the collection time and the state
 * name.
 */
package com.selravik.family.app.health.adapter

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.HeartRateBean

class HeartRateAdapter(data: List<HeartRateBean>) : BaseAdapter<HeartRateBean>(data) {
    override fun getLayout() = R.layout.item_health_data_comm

    override fun bindData(helper: Helper, position: Int, item: HeartRateBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value_label).text = "心率值(次/分)："
        // heartRate goes through toString unchanged, with no rounding or scaling, unlike the
        // oxygen and body-fat percents.
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value).text = item.heartRate.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_time).text = item.collectTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state).text = item.stateName
    }
}
