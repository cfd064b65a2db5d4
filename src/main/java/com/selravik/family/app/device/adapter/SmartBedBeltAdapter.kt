/*
 * Fills one row of the item_smart_bed_bean layout from a DeviceSmartBedBeltBean: the device name,
 * a status label whose text and colour come from useStatus, processed and total alarm counts, the
 * report state and the elder's name. getLayout supplies the row layout and bindData fills it for
 * one item at a time. Taps on the row's menu icon go out through the one listener stored by
 * setOnMenuClickListener. While no listener has been set, those taps do nothing.
 */
package com.selravik.family.app.device.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceSmartBedBeltBean
import com.selravik.family.app.utils.onClick
import kotlinx.android.synthetic.main.item_smart_bed_bean.view.*

class SmartBedBeltAdapter(data: ArrayList<DeviceSmartBedBeltBean>) :
    BaseAdapter<DeviceSmartBedBeltBean>(data) {

    override fun getLayout(): Int {
        return R.layout.item_smart_bed_bean
    }

    // Every branch below sets both the text and the colour of its TextView, so each item gets a
    // matching label and colour whatever was shown in the row before.
    override fun bindData(helper: Helper, i: Int, item: DeviceSmartBedBeltBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_device).text = item.deviceName
        // Turns the integer status code into a string resource and a colour. For example, 16902
        // gives in_bed in lighter_green_900 and 16903 gives away_bed in orange_300. Several codes
        // share alarm_kind_M or orange_300, so the colour alone does not identify the status.
        when (item.useStatus) {
            16901 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.offline)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.alarm_kind_M)
                )
            }
            16902 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.in_bed)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.lighter_green_900)
                )
            }
            16903 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.away_bed)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.orange_300)
                )
            }
            16904 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.snore)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.alarm_kind_M)
                )
            }
            16905 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.body_move)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.alarm_kind_M)
                )
            }
            16906 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.detecting)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.orange_300)
                )
            }
            16907 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.touch_bed)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.alarm_kind_M)
                )
            }
            16908 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.quiet)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.lighter_green_900)
                )
            }
            else ->{
                // Any code outside 16901 to 16908 ends up here and is shown as unknown in
                // orange_300.
                helper.itemView.findViewById<TextView>(R.id.tv_status).text =
                    helper.itemView.context.getString(R.string.unknown)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(
                    helper.itemView.context.getColor(R.color.orange_300)
                )
            }
        }
        // Shows the processed count over the total as plain text. For example, alarmProcessedNum 2
        // and alarmNum 5 give "2/5".
        helper.itemView.findViewById<TextView>(R.id.tv_alarm).text =
            "${item.alarmProcessedNum}/${item.alarmNum}"

        // Only a reportNum of exactly zero counts as "not generated". Any other value goes to the
        // else branch, where it is passed as the argument of format_already_generated.
        if (item.reportNum == 0) {
            helper.itemView.findViewById<TextView>(R.id.tv_report).text =
                helper.itemView.context.getString(R.string.not_generated)
            helper.itemView.findViewById<TextView>(R.id.tv_report)
                .setTextColor(Color.BLACK)
        } else {
            // The count is filled into the string resource's format placeholder. The text colour
            // switches to green, while the zero case uses plain black.
            helper.itemView.findViewById<TextView>(R.id.tv_report).text =
                helper.itemView.context.getString(R.string.format_already_generated, item.reportNum)
            helper.itemView.findViewById<TextView>(R.id.tv_report).setTextColor(
                helper.itemView.context.getColor(R.color.lighter_green_900)
            )
        }

        helper.itemView.findViewById<TextView>(R.id.tv_owner).text = item.elderName

        // The lambda reads listener only when the tap happens, so a listener set after binding
        // still gets later taps. While listener is null, the safe call skips the callback.
        helper.itemView.iv_menu.setOnClickListener {
            it.onClick { view ->
                listener?.invoke(view, item)
            }
        }
    }

    // Holds a single callback for the whole adapter. It receives the tapped view and that row's
    // bean.
    private var listener: ((view: View, bean: DeviceSmartBedBeltBean) -> Unit)? = null

    // Calling this again replaces the earlier listener rather than adding a second one.
    fun setOnMenuClickListener(listener: (view: View, bean: DeviceSmartBedBeltBean) -> Unit) {
        this.listener = listener
    }
}
