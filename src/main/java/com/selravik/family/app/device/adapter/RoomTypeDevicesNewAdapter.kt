/*
 * Binds each RoomTypeDeviceBean to a card that shows device name, online status, map point and
 * owner name. A canAlarm flag decides whether the third line shows today's processed and total
 * alarm counts or the connection type. setCanAlarm rebinds every row so the change appears at
 * once. Taps on the menu icon pass both the tapped view and the row's item to a single registered
 * callback.
 */
package com.selravik.family.app.device.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.RoomTypeDeviceBean
import com.selravik.family.app.utils.onClick

class RoomTypeDevicesNewAdapter(data: ArrayList<RoomTypeDeviceBean>) :
    BaseAdapter<RoomTypeDeviceBean>(data) {
    /**
     * Defaults to true, so alarm counts are shown until setCanAlarm(false) is called.
     */
    private var canAlarm: Boolean = true
    private var clickListener: ((View, RoomTypeDeviceBean) -> Unit)? = null
    override fun getLayout(): Int = R.layout.item_smart_bed_bean

    override fun bindData(helper: Helper, i: Int, item: RoomTypeDeviceBean) {
        Log.d("DevicesRoomTypeNewActivity","canAlarm = $canAlarm")
        helper.itemView.findViewById<TextView>(R.id.tv_device).text = item.deviceName
        // Uses the same codes as the row adapter above: 3801 shows online, 3802 shows offline, and
        // any other value shows unknown in orange.
        when (item.isOnline) {
            3801 -> {
                //在线
                helper.itemView.findViewById<TextView>(R.id.tv_status).text = helper.itemView.context.getString(R.string.online)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(helper.itemView.context.getColor(R.color.lighter_green_900))
            }
            3802 -> {
                //不在线
                helper.itemView.findViewById<TextView>(R.id.tv_status).text = helper.itemView.context.getString(R.string.offline)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(helper.itemView.context.getColor(R.color.alarm_kind_M))
            }
            else -> {
                helper.itemView.findViewById<TextView>(R.id.tv_status).text = helper.itemView.context.getString(R.string.unknown)
                helper.itemView.findViewById<TextView>(R.id.tv_status).setTextColor(helper.itemView.context.getColor(R.color.orange_300))
            }
        }

        if (canAlarm) {
            helper.itemView.findViewById<TextView>(R.id.tv3).text = helper.itemView.context.getString(R.string.today_alarm_label)
            // The processed count comes first; for example, alarmProcessedNum 2 and alarmNum 5
            // give "2/5".
            helper.itemView.findViewById<TextView>(R.id.tv_alarm).text = "${item.alarmProcessedNum}" + "/" + item.alarmNum
        } else {
            // The label and the value are swapped together, so the caption always matches what the
            // line holds for the current flag.
            helper.itemView.findViewById<TextView>(R.id.tv3).text = helper.itemView.context.getString(R.string.connect_mode_label)
            helper.itemView.findViewById<TextView>(R.id.tv_alarm).text = item.connectTypeName
        }

        helper.itemView.findViewById<TextView>(R.id.tv4).text = helper.itemView.context.getString(R.string.map_point_label)
        helper.itemView.findViewById<TextView>(R.id.tv_report).text = item.bindMapPointName
        helper.itemView.findViewById<TextView>(R.id.tv_owner).text = item.elderName
        helper.itemView.findViewById<ImageView>(R.id.iv_menu).setOnClickListener {
            // The callback receives the view given to onClick's block together with the captured
            // item; if no callback has been set, the tap is ignored.
            it.onClick { view ->
                clickListener?.invoke(view, item)
            }
        }
    }

    /**
     * Only the flag changes here; the whole list is refreshed because every row's third line
     * depends on it. The logs before and after the assignment show the incoming value and the
     * stored one.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCanAlarm(canAlarm: Boolean) {
        Log.d("DevicesRoomTypeNewActivity","setCanAlarm = $canAlarm")
        this.canAlarm = canAlarm
        Log.d("DevicesRoomTypeNewActivity","this.canAlarm = ${this.canAlarm}")
        notifyDataSetChanged()
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setClickListener(clickListener: ((View, RoomTypeDeviceBean) -> Unit)) {
        this.clickListener = clickListener
    }

}
