/*
 * Binds place search results to list rows, showing each place's name and address. A tap on a row's
 * confirm button passes that place to the listener stored by setItemClickListener.
 */
package com.selravik.family.app.robot

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.robot.bean.TianMapPoiInfo
import com.selravik.family.app.utils.onClick
import kotlinx.android.synthetic.main.item_map_search_result.view.*

class TianMapSearchAdapter(data: List<TianMapPoiInfo>) : BaseAdapter<TianMapPoiInfo>(data) {

    override fun getLayout(): Int = R.layout.item_map_search_result

    override fun bindData(
        helper: Helper,
        position: Int,
        item: TianMapPoiInfo
    ) {
        helper.itemView.txt_search_result_name.text = item.name
        helper.itemView.txt_search_result_address.text = item.address
        // The listener is read when the button is tapped, so one set after binding still applies;
        // while it is null, a tap does nothing.
        helper.itemView.btn_search_sure.setOnClickListener {
            onClick {
                itemClickListener?.invoke(item)
            }
        }
    }

    // Holds a single listener; each call to setItemClickListener replaces the previous one.
    private var itemClickListener : ((TianMapPoiInfo) -> Unit)? = null
    fun setItemClickListener(listener : (TianMapPoiInfo) -> Unit) {
        itemClickListener = listener
    }

}
