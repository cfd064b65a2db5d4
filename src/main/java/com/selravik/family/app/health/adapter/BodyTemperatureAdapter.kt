/*
 * Shows body temperature readings in the shared health-data item layout, setting a fixed Celsius
 * label, the value and the collection time for each row.
 */
package com.selravik.family.app.health.adapter

import android.view.View
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.BodyTemperatureBean

class BodyTemperatureAdapter(data: List<BodyTemperatureBean>) : BaseAdapter<BodyTemperatureBean>(data) {
    override fun getLayout() = R.layout.item_health_data_comm
    override fun bindData(helper: Helper, position: Int, item: BodyTemperatureBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value_label).text = "体温(℃)："
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value).text = item.bodyTemperature.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_time).text = item.collectTime
        // Temperature rows show no state, so both the state label and its value view are set to
        // GONE, which also removes the space they would take in the row.
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state_label).visibility = View.GONE
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state).visibility = View.GONE
    }
}
