/*
 * Binds each RoomTypeDeviceBean to a device row, filling in serial number, alias, map point and
 * connection type, and colouring a status label from isOnline. One mode field, changed through
 * setMode, decides which extra controls each row shows, and changing it rebinds every row. The
 * edit, config and unbind buttons pass the row's item to whichever callback has been registered.
 * Those callbacks are read only when a click happens, so they can be set after binding.
 */
package com.selravik.family.app.device.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.RoomTypeDeviceBean
import com.selravik.family.app.utils.onClick

class RoomTypeDevicesAdapter(data: ArrayList<RoomTypeDeviceBean>) :
    BaseAdapter<RoomTypeDeviceBean>(data) {

    /**
     * Each click callback stays null until its setter runs; a tap while it is null does nothing,
     * because each one is called through ?.invoke.
     */
    private var editListener: ((RoomTypeDeviceBean) -> Unit)? = null
    private var configListener: ((RoomTypeDeviceBean) -> Unit)? = null
    private var unbindListener: ((RoomTypeDeviceBean) -> Unit)? = null
    /**
     * Starts at 13301, which matches neither 13309 nor 13311, so until setMode is called both the
     * info arrow and the config button stay hidden.
     */
    private var mode: Int = 13301

    override fun bindData(helper: Helper, i: Int, item: RoomTypeDeviceBean) {
        // modes 13309 and 13311 show the info arrow, 13311 also shows the config button
        if (mode == 13309 || mode == 13311) {
            helper.itemView.findViewById<ImageView>(R.id.img_item_device_info_more).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.img_item_device_info_more).visibility = View.GONE
        }
        // Both branches set visibility explicitly, so a row rebound after setMode drops whatever
        // state its previous mode left on the button.
        if (mode == 13311) {
            helper.itemView.findViewById<AppCompatButton>(R.id.btn_item_device_config).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<AppCompatButton>(R.id.btn_item_device_config).visibility = View.GONE
        }
        // The four text fields are copied straight from the item on every bind, so an item that
        // changes shows its new values once it is rebound.
        helper.itemView.findViewById<TextView>(R.id.txt_item_device_sn).text = item.serialNumber
        helper.itemView.findViewById<TextView>(R.id.txt_item_device_alias).text = item.deviceName
        helper.itemView.findViewById<TextView>(R.id.txt_item_device_map_point).text = item.bindMapPointName
        helper.itemView.findViewById<TextView>(R.id.txt_item_device_conn_type).text = item.connectTypeName
        // Only 3801 and 3802 are recognised; any other value from isOnline shows the unknown
        // status in orange.
        if (item.isOnline == 3801) {
            //在线
            helper.itemView.findViewById<TextView>(R.id.txt_item_device_status).text =
                helper.itemView.context.getString(R.string.online)
            helper.itemView.findViewById<TextView>(R.id.txt_item_device_status)
                .setTextColor(helper.itemView.context.getColor(R.color.green_700))
        } else if (item.isOnline == 3802) {
            //不在线
            helper.itemView.findViewById<TextView>(R.id.txt_item_device_status).text =
                helper.itemView.context.getString(R.string.offline)
            helper.itemView.findViewById<TextView>(R.id.txt_item_device_status).setTextColor(Color.RED)
        } else {
            helper.itemView.findViewById<TextView>(R.id.txt_item_device_status).text =
                helper.itemView.context.getString(R.string.device_status_unknown)
            helper.itemView.findViewById<TextView>(R.id.txt_item_device_status)
                .setTextColor(helper.itemView.context.getColor(R.color.orange_300))
        }
        // The lambda captures this row's item, so a tap reports the bean bound at that moment;
        // rebinding the row replaces the listener with one for the new item.
        helper.itemView.findViewById<AppCompatButton>(R.id.btn_item_device_edit).setOnClickListener {
            onClick {
                editListener?.invoke(item)
            }
        }
        // The config listener is attached in every mode, but the button is visible only in mode
        // 13311, so it can be tapped only there.
        helper.itemView.findViewById<AppCompatButton>(R.id.btn_item_device_config).setOnClickListener {
            onClick {
                configListener?.invoke(item)
            }
        }
        helper.itemView.findViewById<AppCompatButton>(R.id.btn_item_device_unbind).setOnClickListener {
            onClick {
                unbindListener?.invoke(item)
            }
        }
    }

    override fun getLayout(): Int = R.layout.item_device_bind_type_bean_new

    /**
     * Every row depends on mode, so the whole list is refreshed instead of single items; the lint
     * warning about a full refresh is suppressed for that reason.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setMode(mode: Int) {
        this.mode = mode
        notifyDataSetChanged()
    }

    /**
     * Each setter replaces any earlier callback, so only one listener per action is kept.
     */
    fun setConfigListener(listener: (RoomTypeDeviceBean) -> Unit) {
        this.configListener = listener
    }

    fun setEditListener(listener: (RoomTypeDeviceBean) -> Unit) {
        this.editListener = listener
    }

    fun setUnbindListener(listener: (RoomTypeDeviceBean) -> Unit) {
        this.unbindListener = listener
    }

}
