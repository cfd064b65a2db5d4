/*
 * Binds each ringtone item to a row: its name, plus a selected marker at the end of the text only
 * when the item is checked.
 */
package com.selravik.family.app.reminder

import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R

class SystemRingtonesAdapter constructor(data: List<SystemRingtoneBean>) : BaseAdapter<SystemRingtoneBean>(data) {

    override fun getLayout(): Int {
        return R.layout.item_system_ringtone
    }

    override fun bindData(helper: Helper, pos: Int, item: SystemRingtoneBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_ring_name).text = item.ringName
        // Unchecked items clear every compound drawable, so a marker left by an earlier bind of
        // the same row view goes away.
        if (item.checked) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_ring_name).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_ring_selected, 0)
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_ring_name).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
