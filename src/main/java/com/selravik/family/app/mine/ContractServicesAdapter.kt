/*
 * Binds contract service items into list rows through BaseAdapter: a radio button with the service
 * name, a price line with a unit suffix, an HTML description, and a signed badge. One adapter-wide
 * flag, set by updateElderSignStatus, decides whether every row is interactive and whether its
 * radio button shows the item's selection or its signed state. Taps on a row's detail view pass
 * that row's item to the listener registered through setOnItemViewClickListener.
 */
package com.selravik.family.app.mine

import android.text.Html
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R

class ContractServicesAdapter(data: MutableList<ContractServiceBean>) :
    BaseAdapter<ContractServiceBean>(data) {
    private val TAG = ContractServicesAdapter::class.java.simpleName

    /**
     * When true, rows are read-only and each radio button shows hasSigned instead of isSelected.
     */
    private var mHasElderSigned: Boolean = false

    override fun getLayout(): Int = R.layout.item_contract_service

    /**
     * Only stores the flag. Rows that are already bound keep their old state until they are bound
     * again.
     */
    fun updateElderSignStatus(hasElderSigned: Boolean) {
        mHasElderSigned = hasElderSigned
    }

    override fun bindData(helper: Helper, position: Int, item: ContractServiceBean) {
        helper.itemView.findViewById<RadioButton>(R.id.rb_item_service_name).isEnabled = !mHasElderSigned
        helper.itemView.isClickable = !mHasElderSigned
        if (mHasElderSigned) {
            helper.itemView.findViewById<RadioButton>(R.id.rb_item_service_name).isChecked = item.hasSigned
        } else {
            helper.itemView.findViewById<RadioButton>(R.id.rb_item_service_name).isChecked = item.isSelected
        }
        helper.itemView.findViewById<RadioButton>(R.id.rb_item_service_name).text = item.serviceName
        // Items whose isNeedRobot equals 3801 get the 台 suffix and all others get 人. The text
        // joins servicePrice, servicePerType and the suffix with slashes.
        val price = if (item.isNeedRobot == 3801) {
            item.servicePrice.toString() + "/" + item.servicePerType + "/台"
        } else {
            item.servicePrice.toString() + "/" + item.servicePerType + "/人"
        }
        helper.itemView.findViewById<TextView>(R.id.txt_item_service_price).text = price
        // The remark is parsed as HTML in compact mode, so any markup in it renders as styled
        // text.
        helper.itemView.findViewById<TextView>(R.id.txt_item_service_desc).text = Html.fromHtml(item.remark, Html.FROM_HTML_MODE_COMPACT)
        // Visibility is set in both branches because a reused row view may still show the badge
        // from an earlier item.
        if (item.hasSigned) {
            helper.itemView.findViewById<TextView>(R.id.txt_item_contract_service_signed).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.txt_item_contract_service_signed).text = "已签"
            helper.itemView.findViewById<TextView>(R.id.txt_item_contract_service_signed).setBackgroundColor(helper.itemView.context.getColor(R.color.red_200))
        } else {
            helper.itemView.findViewById<TextView>(R.id.txt_item_contract_service_signed).visibility = View.GONE
        }
        // The listener is read at click time, so one registered after binding still gets clicks.
        // While it is null, a tap does nothing.
        helper.itemView.findViewById<TextView>(R.id.txt_item_service_detail).setOnClickListener {
            detailClickListener?.invoke(item)
        }
    }

    private var checkListener: ((ContractServiceBean) -> Unit)? = null

    fun setOnItemViewCheckedChangeListener(listener: (ContractServiceBean) -> Unit) {
        this.checkListener = listener
    }

    private var detailClickListener: ((ContractServiceBean) -> Unit)? = null

    fun setOnItemViewClickListener(listener: (ContractServiceBean) -> Unit) {
        this.detailClickListener = listener
    }
}
