/*
 * Binds body composition readings into their own layout: body fat, weight, muscle rate and
 * hydration, plus collection time and state. Fractions become percents in two ways: body fat is
 * truncated, and the two rates get one-decimal formatting through a single DecimalFormat kept for
 * the adapter's life.
 */
package com.selravik.family.app.health.adapter

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.health.bean.BodyFatBean
import java.text.DecimalFormat

class BodyFatAdapter(data: List<BodyFatBean>) : BaseAdapter<BodyFatBean>(data) {
    /**
     * Created once per adapter and reused for every row. Because it is a public var, replacing it
     * affects only rows bound afterwards. The pattern gives one fraction digit and at least one
     * integer digit.
     */
    @JvmField
    var decimalFormat = DecimalFormat("#####0.0")

    override fun getLayout() = R.layout.item_health_data_body_fat

    override fun bindData(helper: Helper, position: Int, item: BodyFatBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_body_fat_percentage).text =
            (item.bodyFat * 100).toInt().toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_body_weight_value).text = item.weight.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_muscle_rate).text =
            decimalFormat.format(item.muscleRate * 100)
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_hydration).text = decimalFormat.format(item.wet * 100)

        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_body_fat_time).text = item.collectTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_health_data_body_fat_state).text = item.stateName
    }


}
