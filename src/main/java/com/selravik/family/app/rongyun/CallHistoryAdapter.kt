/*
 * Binds each call record to a row. The row shows a trimmed start time, then a caller line and an
 * icon chosen by the pair of callType and callResult. getLayout supplies the row layout, and
 * bindData fills it for one item from the list that CallHistoryActivity passes in or later sets.
 */
package com.selravik.family.app.rongyun

import android.widget.ImageView
import android.widget.TextView

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.rongyun.bean.CallHistoryBean
import app.resource.ids.ViewIds

class CallHistoryAdapter(data: MutableList<CallHistoryBean>) :
    BaseAdapter<CallHistoryBean>(data) {

    override fun getLayout(): Int = R.layout.item_call_history

    override fun bindData(helper: Helper, position: Int, item: CallHistoryBean) {
        // Drops the last three characters of startTime, so a 19-character time string shows its
        // first 16. A string shorter than three characters throws.
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_call_history_time)
            .text = item.startTime.subSequence(0, item.startTime.length - 3)
        // Writes the empty string back into the shared bean, so the format strings below never
        // receive null.
        if (item.oppositeName == null){
            item.oppositeName = ""
        }
        // Only four combinations set the text and icon: callType 8601 or 8602 with callResult 8701
        // or 8702. Any other value leaves both views as they were. On a recycled row, that means
        // the previous item's text and icon stay visible.
        when (item.callType) {
            8601 -> {
                when (item.callResult) {
                    8701 -> {
                        helper.itemView.findViewById<TextView>(ViewIds.txt_item_call_history_user)
                            .text = helper.itemView.context
                            .getString(R.string.call_outgoing, item.oppositeName)
                        helper.itemView.findViewById<ImageView>(ViewIds.img_item_call_history_type)
                            .setImageResource(R.mipmap.ic_call_out_answered)
                    }
                    8702 -> {
                        helper.itemView.findViewById<TextView>(ViewIds.txt_item_call_history_user)
                            .text = helper.itemView.context
                            .getString(R.string.call_outgoing_missed, item.oppositeName)
                        helper.itemView.findViewById<ImageView>(ViewIds.img_item_call_history_type)
                            .setImageResource(R.mipmap.ic_call_out_rejected_red)
                    }
                }
            }
            8602 -> {
                when (item.callResult) {
                    8701 -> {
                        helper.itemView.findViewById<TextView>(ViewIds.txt_item_call_history_user)
                            .text = helper.itemView.context
                            .getString(R.string.call_incoming, item.oppositeName)
                        helper.itemView.findViewById<ImageView>(ViewIds.img_item_call_history_type)
                            .setImageResource(R.mipmap.ic_call_in_answered)
                    }
                    8702 -> {
                        helper.itemView.findViewById<TextView>(ViewIds.txt_item_call_history_user)
                            .text = helper.itemView.context
                            .getString(R.string.call_incoming_missed, item.oppositeName)
                        helper.itemView.findViewById<ImageView>(ViewIds.img_item_call_history_type)
                            .setImageResource(R.mipmap.ic_call_in_rejected)
                    }
                }
            }
        }
    }
}
