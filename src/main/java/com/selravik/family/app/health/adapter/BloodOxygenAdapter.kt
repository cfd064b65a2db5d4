/*
 * Shows blood oxygen readings in the shared health-data item layout. For each row that BaseAdapter
 * binds, it fills a fixed percent label, the value, the collection time and the state name.
 */
package com.selravik.family.app.health.adapter

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.BloodOxygenBean

class BloodOxygenAdapter(data: List<BloodOxygenBean>) : BaseAdapter<BloodOxygenBean>(data) {
    override fun getLayout() = R.layout.item_health_data_comm

    override fun bindData(helper: Helper, position: Int, item: BloodOxygenBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value_label).text = "血氧值(%)："
        // Scales the stored fraction to a percent and truncates toward zero, so 0.975 becomes 97.5
        // and is then shown as 97.
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value).text = (item.bloodOxygen * 100).toInt().toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_time).text = item.collectTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state).text = item.stateName
    }
}
