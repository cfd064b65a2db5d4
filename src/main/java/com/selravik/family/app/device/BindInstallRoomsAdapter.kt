/*
 * Renders each DictionaryBean as one radio-button row, with the checked state taken from
 * isSelected and the label from name.
 */
package com.selravik.family.app.device

import android.widget.RadioButton
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.DictionaryBean

class BindInstallRoomsAdapter(data: ArrayList<DictionaryBean>) : BaseAdapter<DictionaryBean>(data) {
    private val TAG = BindInstallRoomsAdapter::class.java.simpleName

    override fun getLayout(): Int = R.layout.item_bind_device_install_room

    /**
     * Each bind overwrites the button's checked state from the bean, so a selection change must be
     * written to isSelected and the row rebound to persist.
     */
    override fun bindData(helper: Helper, position: Int, item: DictionaryBean) {
        helper.itemView.findViewById<RadioButton>(R.id.rb_item_room_name).isChecked = item.isSelected
        helper.itemView.findViewById<RadioButton>(R.id.rb_item_room_name).setText(item.name)
    }
}
