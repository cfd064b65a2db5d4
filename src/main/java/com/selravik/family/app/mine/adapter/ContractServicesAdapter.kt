/*
 * Lists contract services as radio rows, each with a price line, an HTML description and a signed
 * badge. A row shows the pending choice (isSelected) or, in signed mode, what is already signed
 * (hasSigned). Tapping the detail text hands the bean to the detail listener. This adapter never
 * writes a selection back to the beans, because it only sets isChecked from them.
 */
package com.selravik.family.app.mine.adapter

import android.text.Html
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.mine.bean.ContractServiceBean

class ContractServicesAdapter(data: List<ContractServiceBean>) : BaseAdapter<ContractServiceBean>(data) {

    companion object {
        /**
         * Does nothing when no detail listener has been set.
         */
        fun onDetailClick(adapter: ContractServicesAdapter, item: ContractServiceBean, it: View) {
            adapter.detailListener?.invoke(item)
        }

    }

    override fun getLayout(): Int {
        return R.layout.item_contract_service
    }

    private var detailListener: ((item: ContractServiceBean) -> Unit)? = null
    fun setDetailListener(listener: (data: ContractServiceBean) -> Unit) {
        detailListener = listener
    }

    private var signedMode = false
    /**
     * Only stores the flag and asks for no refresh, so rows change when they are next bound.
     */
    fun setSignedMode(signedMode: Boolean) {
        this.signedMode = signedMode
    }

    override fun bindData(helper: Helper, i: Int, item: ContractServiceBean) {
        helper.itemView.findViewById<RadioButton>(ViewIds.rb_item_service_name).isEnabled = !signedMode
        // Signed mode makes the whole row unclickable as well, not just the radio button.
        helper.itemView.isClickable = !signedMode
        if (signedMode) {
            helper.itemView.findViewById<RadioButton>(ViewIds.rb_item_service_name).isChecked = item.hasSigned
        } else {
            helper.itemView.findViewById<RadioButton>(ViewIds.rb_item_service_name).isChecked = item.isSelected
        }
        helper.itemView.findViewById<RadioButton>(ViewIds.rb_item_service_name).text = item.serviceName
        // The robot price format is used only when isNeedRobot equals 3801; any other value gets
        // the elder format. Both formats receive the price as text, followed by servicePerType.
        val priceDesc = if (item.isNeedRobot == 3801) {
            helper.itemView.context.getString(R.string.format_service_price_robot, item.servicePrice.toString(), item.servicePerType)
        } else {
            helper.itemView.context.getString(R.string.format_service_price_elder, item.servicePrice.toString(), item.servicePerType)
        }
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_service_price).text=priceDesc
        // remark is parsed as HTML in compact mode, so its tags are rendered as styling rather
        // than shown as text.
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_service_desc).text = Html.fromHtml(item.remark, Html.FROM_HTML_MODE_COMPACT)
        // Visibility is set in both branches so that recycled rows do not keep a badge.
        if (item.hasSigned) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_service_signed).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_service_signed).text = helper.itemView.context.getString(R.string.signed)
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_service_signed).setBackgroundColor(helper.itemView.context.getColor(R.color.red_200))
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_service_signed).visibility = View.GONE
        }

        helper.itemView.findViewById<TextView>(ViewIds.txt_item_service_detail).setOnClickListener { onDetailClick(this, item, it) }
    }
}
