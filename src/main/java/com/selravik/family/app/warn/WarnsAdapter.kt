/*
 * Fills one warning row in a list: it shows the creation time after a localized label, shows the
 * warning type text, and turns the numeric state into a status label with a matching background
 * drawable.
 */
package com.selravik.family.app.warn

import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.warn.bean.WarnBasicBean
import app.resource.ids.ViewIds

class WarnsAdapter(data: List<WarnBasicBean>) : BaseAdapter<WarnBasicBean>(data) {
    override fun getLayout(): Int = R.layout.item_warn_info

    /**
     * Each call looks up its views through itemView by id and writes every field for the given
     * item, so the row shows only the values of the item at this position.
     */
    override fun bindData(helper: BaseAdapter<WarnBasicBean>.Helper, position: Int, item: WarnBasicBean) {
        // The label and the time are joined with no separator, so any spacing must come from the
        // string resource.
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_date).text = helper.itemView.context.getString(R.string.warn_time_label) + item.createTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_warn_type).text = item.warnTypeInfo

        // Status codes: 8201 pending, 8202 in process, 8203 processed
        when (item.state) {
            8201 -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).text = helper.itemView.context.getString(R.string.pending)
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).setBackgroundResource(R.drawable.bg_btn_color_blue)
            }
            8202 -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).text = helper.itemView.context.getString(R.string.in_process)
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).setBackgroundResource(R.drawable.bg_drawable_warn_processing)
            }
            8203 -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).text = helper.itemView.context.getString(R.string.processed)
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).setBackgroundResource(R.drawable.bg_drawable_warn_processed)
            }
            else -> {
                // Any state outside the three known codes, such as 0, shows the error label on the
                // untreated background instead of leaving the status view unchanged.
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).text = helper.itemView.context.getString(R.string.status_error)
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_status).setBackgroundResource(R.drawable.bg_drawable_warn_untreated)
            }
        }

    }
}
