/*
 * Binds blood pressure readings into a layout of their own, since each row carries three numbers
 * instead of one. bindData writes systolic, diastolic and pulse values, then collection time and
 * state name, into that layout's text views.
 */
package com.selravik.family.app.health.adapter

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.BloodPressureBean

class BloodPressureAdapter(data: List<BloodPressureBean>) : BaseAdapter<BloodPressureBean>(data) {
    /**
     * This layout has no label view to set, but every view id used below must exist in it, or the
     * lookup yields null and setting its text throws.
     */
    override fun getLayout() = R.layout.item_health_data_blood_pressure

    override fun bindData(helper: Helper, position: Int, item: BloodPressureBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_blood_pressure_systolic).text = item.systolicPressure.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_blood_pressure_diastolic).text = item.diastolicPressure.toString()
        // The pulse view takes its value from sphygmus.
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_blood_pressure_pulse).text = item.sphygmus.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_blood_pressure_time).text = item.collectTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_blood_pressure_state).text = item.stateName
    }


}
