/*
 * Shows each PoiInfo map search result as a list row with its name and address. The row's confirm
 * button hands that result to a single callback, if one is registered.
 */
package com.selravik.family.app.robot

import android.widget.Button
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.utils.onClick
import com.baidu.mapapi.search.core.PoiInfo

class MapSearchAdapter(data: List<PoiInfo>) : BaseAdapter<PoiInfo>(data) {

    /**
     * The single registered callback; it stays null until setOnItemViewClickListener runs, and
     * until then button taps do nothing.
     */
    private var listener: ((PoiInfo) -> Unit)? = null

    override fun getLayout() = R.layout.item_map_search_result

    override fun bindData(helper: Helper, position: Int, item: PoiInfo) {
        helper.itemView.findViewById<TextView>(R.id.txt_search_result_name).text = item.name
        helper.itemView.findViewById<TextView>(R.id.txt_search_result_address).text = item.address
        helper.itemView.findViewById<Button>(R.id.btn_search_sure).setOnClickListener {

            // The callback runs inside onClick and gets the item captured for this row.
            onClick {
                listener?.invoke(item)
            }
        }
    }

    /**
     * A new callback replaces any earlier one.
     */
    fun setOnItemViewClickListener(listener: (PoiInfo) -> Unit) {
        this.listener = listener
    }
}
