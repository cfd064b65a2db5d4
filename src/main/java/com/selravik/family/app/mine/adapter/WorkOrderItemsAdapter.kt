/*
 * Turns each work order bean into a card. Its text fields are copied first. A status label, a
 * colour and the visibility of the sign-in and sign-out rows are then picked from takeStatus and,
 * for 11702, from completionStatus. The elder's name does not come from the bean: the one name
 * given to setElderName is shown on every card.
 */
package com.selravik.family.app.mine.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.mine.bean.WorkOrderItemBean

class WorkOrderItemsAdapter(data: List<WorkOrderItemBean>) : BaseAdapter<WorkOrderItemBean>(data) {


    /**
     * Shared by all rows and empty until setElderName is called.
     */
    private var elderName: String = ""

    override fun getLayout(): Int {
        return R.layout.item_elder_work_order_item
    }

    /**
     * Text fields are assigned exactly as they come from the bean, with no formatting or fallback.
     * Only the status block below branches on values.
     */
    override fun bindData(helper: Helper, i: Int, item: WorkOrderItemBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_num).text = item.workOrderItemSn
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_create_time).text = item.createTime
        // The same elderName is used for every row and is read at bind time. After setElderName, a
        // row shows the new name only once it is bound again.
        helper.itemView.findViewById<TextView>(ViewIds.tv_order_elder_name).text = elderName
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_service_name).text = item.serviceName
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_org).text = item.serviceOrgName
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_order_address).text = item.servedPersonAddress
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_sign_in).text = item.signInTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_sign_out).text = item.signBackTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_start_time).text = item.estimatedStartTime
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_work_end_time).text = item.estimatedEndTime
        // Every branch sets both sign layouts, so a recycled card never keeps the rows of the
        // status it showed before.
        when (item.takeStatus) {
            //待接
            11701 -> {
                // For 11701 the label uses the unprocessed string in red_800, and both sign rows
                // are hidden.
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text = helper.itemView.context.getString(R.string.unprocessed)
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.red_800))
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_in).visibility = View.GONE
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_out).visibility = View.GONE
                //已接
            }
            11702 -> {
                // Here the label comes from completionStatus. For example, takeStatus 11702 with
                // completionStatus 11803 gives the completed string in gray_400, with both sign
                // rows visible.
                when (item.completionStatus) {
                    //进行
                    11802 -> {
                        // 11802 is shown in green, and 11801 reuses the red_800 of 11701.
                        helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text = helper.itemView.context.getString(R.string.ongoing)
                        helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.green))
                    }
                    //完成
                    11803 -> {
                        helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text = helper.itemView.context.getString(R.string.completed)
                        helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.gray_400))
                    }
                    //未开始
                    11801 -> {
                        helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text = helper.itemView.context.getString(R.string.not_start)
                        helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.red_800))
                    }
                }
                // 11702 is the only takeStatus that shows the sign-in and sign-out rows, whatever
                // its completionStatus.
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_in).visibility = View.VISIBLE
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_out).visibility = View.VISIBLE
                //拒绝
            }
            // 11703 is the only status coloured with the platform constant Color.RED instead of a
            // colour resource.
            11703 -> {
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text = helper.itemView.context.getString(R.string.order_refused)
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).setTextColor(Color.RED)
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_in).visibility = View.GONE
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_out).visibility = View.GONE

                //已派单
            }
            // Like 11701, 11704 hides both sign rows; only its label and its blue colour differ.
            11704 -> {
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text = helper.itemView.context.getString(R.string.order_dispatched)
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.blue))
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_in).visibility = View.GONE
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_out).visibility = View.GONE
                //已超时
            }
            // 11705 also hides the sign rows, with the timeout string in orange_200.
            11705 -> {
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).text = helper.itemView.context.getString(R.string.order_timeout)
                helper.itemView.findViewById<TextView>(ViewIds.tv_order_status).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.orange_200))
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_in).visibility = View.GONE
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_out).visibility = View.GONE
            }
            else -> {
                // Any other takeStatus only hides the two sign rows.
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_in).visibility = View.GONE
                helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_work_order_sign_out).visibility = View.GONE
            }
        }
    }

    /**
     * Only stores the name and asks for no refresh. Call it before the list is bound, or refresh
     * afterwards, for the name to appear.
     */
    fun setElderName(name: String) {
        elderName = name
    }
}
