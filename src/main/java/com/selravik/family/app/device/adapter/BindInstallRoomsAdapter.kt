/*
 * Fills each install-room row with a radio button that shows the room name and the bean's selected
 * flag. The adapter keeps no selection state of its own, so a selection change must be written to
 * the beans and the list rebound.
 */
package com.selravik.family.app.device.adapter

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.DictionaryBean
import kotlinx.android.synthetic.main.item_device_bind_install_room.view.*
import java.util.ArrayList

class BindInstallRoomsAdapter(data: ArrayList<DictionaryBean>) : BaseAdapter<DictionaryBean>(data) {

	// 适配器布局
	override fun getLayout(): Int {
		return R.layout.item_device_bind_install_room
	}

	// 赋值
	override fun bindData(
		helper: BaseAdapter<DictionaryBean>.Helper,
		position: Int,
		item: DictionaryBean,
	) {
		helper.itemView.rb_item_room_name.isChecked = item.isSelected
		helper.itemView.rb_item_room_name.text = item.name
	}
}
