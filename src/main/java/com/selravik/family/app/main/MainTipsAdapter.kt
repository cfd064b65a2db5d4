/*
 * Fills each row of the tips list with a warning's tipsTitle and tipsTime in the two text views of
 * item_main_tips. BaseAdapter supplies the row views and calls bindData for each item.
 */
package com.selravik.family.app.main

import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.warn.bean.WarnBasicBean

class MainTipsAdapter(data: List<WarnBasicBean>) : BaseAdapter<WarnBasicBean>(data) {
    override fun bindData(helper: Helper, position: Int, item: WarnBasicBean) {
        helper.itemView.findViewById<TextView>(R.id.txt_main_tips_title).setText(item.tipsTitle)
        helper.itemView.findViewById<TextView>(R.id.txt_main_tips_time).setText(item.tipsTime)
    }

    override fun getLayout(): Int {
        return R.layout.item_main_tips
    }
}
