/*
 * Shows blood glucose readings as rows in the shared health-data item layout, which several
 * adapters here also use. BaseAdapter takes the row layout from getLayout and calls bindData for
 * each row, which fills four text views from the bean.
 */
package com.selravik.family.app.health.adapter

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.BloodGlucoseBean

class BloodGlucoseAdapter(data: List<BloodGlucoseBean>) : BaseAdapter<BloodGlucoseBean>(data) {
    override fun getLayout() = R.layout.item_health_data_comm

    override fun bindData(helper: Helper, position: Int, item: BloodGlucoseBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value_label).text = "血糖值(mmol/L)："
        // bloodGlucose is shown through toString with no rounding or unit conversion here, so its
        // digits appear exactly as stored.
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_value).text = item.bloodGlucose.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_time).text = item.collectTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_item_state).text = item.stateName
    }
}
