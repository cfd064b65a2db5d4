package com.selravik.family.app.device.adapter

import android.graphics.Color
import android.widget.ImageView
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBoundSection
import com.selravik.family.app.bean.DeviceBoundTypeBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Shows bound device types grouped under room headers. Header items carry a room name string and a
 * color; other items carry a type bean whose logo and counts fill a grid cell.
 */
class DeviceBoundSectionAdapter(
	sectionHeadResId: Int,
	layoutResId: Int,
	data: MutableList<DeviceBoundSection>?,
) :
	BaseSectionQuickAdapter<DeviceBoundSection, BaseViewHolder>(sectionHeadResId, layoutResId, data) {


	override fun convert(helper: BaseViewHolder, item: DeviceBoundSection) {
		// Every non-header item must hold a DeviceBoundTypeBean; any other object throws
		// ClassCastException here.
		val obj = item.obj as DeviceBoundTypeBean

		// The destructuring is by position and takes the 2nd, 4th, 6th and 7th components, so
		// reordering the bean's properties changes what is shown.
		val (_, deviceCount, _, gpy, _, typeName, typeLogo) = obj

		// The disk cache is turned off, so each logo is fetched again instead of being read from
		// the disk cache.
		Glide.with(context).load(typeLogo)
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.placeholder(R.mipmap.ic_default_placeholder_square)
			.error(R.mipmap.ic_default_placeholder_square)
			.into(helper.getView(R.id.img_item_device_type_icon) as ImageView)

		// For example, typeName "Lock", gpy 2 and deviceCount 5 give "Lock" and then "(2 / 5)" on
		// the next line.
		helper.setText(R.id.txt_item_device_type_name, "$typeName\n($gpy / $deviceCount)")
	}

	override fun convertHeader(helper: BaseViewHolder, item: DeviceBoundSection) {
		// A header whose obj is not a String is left as bound. headerColor must be a color string
		// that Color.parseColor accepts, or it throws.
		if (item.obj is String) {
			helper.setText(R.id.txt_item_device_room_name, item.obj as CharSequence)
			helper.setBackgroundColor(R.id.txt_item_device_room_name, Color.parseColor(item.headerColor))
		}
	}
}
