/*
 * Shows one bed-belt warning per row with its description and creation time. The time text is
 * displayed exactly as it arrives in the bean, with no formatting applied here.
 */
package com.selravik.family.app.device.adapter

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBedBeltWarnBean
import kotlinx.android.synthetic.main.item_bed_belt_warn.view.*

class DeviceBedBeltWarnAdapter(data: List<DeviceBedBeltWarnBean>) : BaseAdapter<DeviceBedBeltWarnBean>(data) {

	// 适配器布局
	override fun getLayout(): Int {
		return R.layout.item_bed_belt_warn
	}

	// 赋值
	override fun bindData(
		helper: BaseAdapter<DeviceBedBeltWarnBean>.Helper,
		position: Int,
		item: DeviceBedBeltWarnBean,
	) {
		helper.itemView.txt_bed_belt_warn_title.text = item.warnDesc
		helper.itemView.txt_bed_belt_warn_time.text = item.createTime
	}
}
