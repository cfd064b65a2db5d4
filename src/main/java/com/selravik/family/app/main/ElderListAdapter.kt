/*
 * Binds each ElderBean's name, relation and telephone into a row and sends taps on the row's
 * operation icon to a listener the activity registers. The data list is the caller's own, so
 * refilling it and notifying the adapter updates the rows.
 */
package com.selravik.family.app.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.utils.onClick

class ElderListAdapter(data: MutableList<ElderBean>) : BaseAdapter<ElderBean>(data) {
  
  /**
   * Stays null until setItemClickListener is called; while null, icon taps do nothing.
   */
  private var itemClickListener: ((ElderBean) -> Unit)? = null
  
  override fun getLayout(): Int {
    return R.layout.item_elder_list
  }
  
  override fun bindData(
    helper: Helper,
    position: Int,
    item: ElderBean
  ) {
    helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
    helper.itemView.findViewById<TextView>(R.id.tv_relation).text = item.relationName
    helper.itemView.findViewById<TextView>(R.id.tv_phone).text = item.telephone
    // Set again on every bind so the click always refers to the item now shown in this recycled
    // row.
    helper.itemView.findViewById<ImageView>(R.id.iv_ope).setOnClickListener {
      onItemOpeClick(item, it)
    }
  }
  
  private fun onItemOpeClick(
    item: ElderBean,
    view: View
  ) {
    // The listener is invoked inside the project's onClick helper rather than directly.
    onClick {
      itemClickListener?.invoke(item)
    }
  }
  
  fun setItemClickListener(listener: (ElderBean) -> Unit) {
    itemClickListener = listener
  }
}
