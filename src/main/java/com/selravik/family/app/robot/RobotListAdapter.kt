/*
 * Binds each AllRobotBean to a row showing device name, binding time and elder name, and forwards
 * row taps to a listener set by the owning screen.
 */
package com.selravik.family.app.robot

import android.annotation.SuppressLint
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.robot.bean.AllRobotBean
import com.selravik.family.app.utils.onClick

class RobotListAdapter(data: List<AllRobotBean>) : BaseAdapter<AllRobotBean>(data) {
    /**
     * Null until setOnItemClickListener runs, so earlier taps do nothing.
     */
    private var itemClickListener: ((AllRobotBean) -> Unit)? = null

    fun setOnItemClickListener(listener: (AllRobotBean) -> Unit) {
        itemClickListener = listener
    }

    override fun getLayout(): Int {
        return R.layout.item_robot_list
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(helper: Helper, i: Int, item: AllRobotBean) {
        helper.itemView.findViewById<TextView>(ViewIds.tv_name).text =
            item.deviceName
        helper.itemView.findViewById<TextView>(ViewIds.tv_bind_time).text = item.bindingTime
        helper.itemView.findViewById<TextView>(ViewIds.tv_elder).text = item.elderInfoName
        // Reset on every bind so a recycled row reports the item it now shows.
        helper.itemView.setOnClickListener {
            onClick {
                itemClickListener?.invoke(item)
            }
        }
    }
}
