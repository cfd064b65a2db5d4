/*
 * Binds DeviceBoundSection entries into a list with two layouts: headers show a room name on the
 * section's color, and items show a device type icon plus its name and count.
 */
package com.selravik.family.app.device

import android.graphics.Color
import android.widget.ImageView
import com.selravik.family.app.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DeviceBoundSectionAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<DeviceBoundSection>?) : BaseSectionQuickAdapter<DeviceBoundSection, BaseViewHolder>(sectionHeadResId, layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: DeviceBoundSection) {
        (item.obj as DeviceBoundTypeBean).run {
            // The placeholder also serves as the error image, so a failed icon load shows the same
            // square.
            Glide.with(context).load(deviceTypeIcon)
                    .placeholder(R.mipmap.ic_default_placeholder_square)
                    .error(R.mipmap.ic_default_placeholder_square)
                    .into(helper.getView<ImageView>(R.id.img_item_device_type_icon))
            // For example, name Lamp with num 3 gives "Lamp (3) ", including the trailing space.
            helper.setText(R.id.txt_item_device_type_name, "$deviceTypeName ($deviceTypeNum) ")
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: DeviceBoundSection) {
        // Headers whose obj is not a String are left unbound; headerColor must be parseable, or
        // parseColor throws IllegalArgumentException.
        if (item.obj is String) {
            helper.setText(R.id.txt_item_device_room_name, item.obj as String)
                    .setBackgroundColor(R.id.txt_item_device_room_name, Color.parseColor(item.headerColor))
        }
    }
}
