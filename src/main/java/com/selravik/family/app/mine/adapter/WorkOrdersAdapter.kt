/*
 * Binds each WorkOrderBean to one row from item_elder_work_order, filling text views for the order
 * number, creation time, service address and served person's name. The status view's text and
 * color are picked from the item's completionStatus code. Both members override BaseAdapter hooks:
 * one supplies the layout and the other does the binding.
 */
package com.selravik.family.app.mine.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.mine.bean.WorkOrderBean

/**
 * 订单列表
 * @param data  List<WorkOrderBean>
 */
class WorkOrdersAdapter(data: List<WorkOrderBean>) : BaseAdapter<WorkOrderBean>(data) {


    /**
     * Every item uses this one row layout, so each view id looked up in bindData must exist in it.
     */
    override fun getLayout(): Int {
        return R.layout.item_elder_work_order
    }

    /**
     * Each view is looked up again with findViewById on every bind; no references are cached
     * between binds.
     */
    override fun bindData(helper: Helper, position: Int, item: WorkOrderBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_num).text =
            item.workOrderSn
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_create_time).text =
            item.createTime

        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_address).text =
            item.workOrderServiceAddress

        helper.itemView.findViewById<TextView>(ViewIds.tv_order_elder_name).text =
            item.servedPersonName

        // A code other than the three listed matches no branch, so the status view keeps whatever
        // text and color it already had.
        when (item.completionStatus) {
            // For example, 11801 shows the not_start string in red_800.
            11801 -> {
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text =
                    helper.itemView.context.getString(R.string.not_start)
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.red_800))
            }
            11802 -> {
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text =
                    helper.itemView.context.getString(R.string.ongoing)
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.green))
            }
            11803 -> {
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text =
                    helper.itemView.context.getString(R.string.completed)
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.gray_400))
            }
        }

    }
}
