/*
 * Shows RoomTypeDeviceBean rows using the item_bind_device_type_data layout, filling each row with
 * serial number, alias and connection-type name. Each row's edit and unbind buttons call whichever
 * listener is currently set and pass that row's bean, so the screen that owns the adapter decides
 * what editing or unbinding does.
 */
package com.selravik.family.app.device

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.utils.onClick

class RoomTypeDevicesAdapter(data: ArrayList<RoomTypeDeviceBean>): BaseAdapter<RoomTypeDeviceBean>(data) {

    private val TAG = RoomTypeDevicesAdapter::class.java.simpleName
    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still fires;
     * while it is null, taps do nothing.
     */
    internal var editClickListener: ((RoomTypeDeviceBean)->Unit)? = null
    internal var unbindClickListener: ((RoomTypeDeviceBean)->Unit)? = null

    override fun bindData(helper: Helper, position: Int, item: RoomTypeDeviceBean) {
        //设备序列号
        helper.itemView.findViewById<TextView>(R.id.txt_item_device_sn).text = item.serialNumber
        //设备别名
        helper.itemView.findViewById<TextView>(R.id.txt_item_device_alias).text = item.deviceName
        //连接方式
        helper.itemView.findViewById<TextView>(R.id.txt_item_device_conn_type).text = item.connectTypeName
        helper.itemView.findViewById<AppCompatButton>(R.id.btn_item_device_edit).setOnClickListener {
            onClick {
                // item is captured in each bind, so the callback gets the bean of the row that was
                // tapped.
                editClickListener?.invoke(item)
            }
        }
        helper.itemView.findViewById<AppCompatButton>(R.id.btn_item_device_unbind).setOnClickListener {
            onClick {
                unbindClickListener?.invoke(item)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_bind_device_type_data
    }

    public fun setOnEditClickListener(listener: ((RoomTypeDeviceBean)->Unit)){
        editClickListener = listener
    }

    public fun setOnUnbindClickListener(listener: ((RoomTypeDeviceBean)->Unit)){
        unbindClickListener = listener
    }
}
