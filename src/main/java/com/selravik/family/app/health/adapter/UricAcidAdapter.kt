/*
 * Shows uric acid readings in the shared health-data item layout, with a fixed label in umol/L,
 * the value and the collection time. It hides the state views, as the temperature and cholesterol
 * adapters also do.
 */
package com.selravik.family.app.health.adapter

import android.view.View
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.UricAcidBean

class UricAcidAdapter(data: List<UricAcidBean>) : BaseAdapter<UricAcidBean>(data) {
    override fun getLayout() = R.layout.item_health_data_comm
    override fun bindData(helper: Helper, position: Int, item: UricAcidBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value_label).text = "尿酸(umol/L)："
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value).text = item.uricAcid.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_time).text = item.collectTime
        // Setting GONE on both state views removes the state line from the row entirely instead of
        // leaving it blank.
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state_label).visibility = View.GONE
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state).visibility = View.GONE
    }
}
