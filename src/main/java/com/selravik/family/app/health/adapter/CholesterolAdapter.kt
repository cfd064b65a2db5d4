/*
 * Shows cholesterol readings in the shared health-data item layout: a fixed label with unit
 * mmol/L, the value through toString, and the collection time.
 */
package com.selravik.family.app.health.adapter

import android.view.View
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.CholesterolBean

class CholesterolAdapter(data: List<CholesterolBean>) : BaseAdapter<CholesterolBean>(data) {
    override fun getLayout() = R.layout.item_health_data_comm
    override fun bindData(helper: Helper, position: Int, item: CholesterolBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value_label).text = "胆固醇(mmol/L)："
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value).text = item.cholesterol.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_time).text = item.collectTime
        // Rows here carry no state line, so GONE hides both state views and takes them out of
        // layout, letting the row close up.
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state_label).visibility = View.GONE
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state).visibility = View.GONE
    }
}
