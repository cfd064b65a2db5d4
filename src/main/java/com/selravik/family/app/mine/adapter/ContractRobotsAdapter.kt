/*
 * Shows robots as check boxes in two modes. In selection mode, ticking a row writes isSelected on
 * its bean and reports that bean to the select listener. In signed mode, each box mirrors
 * hasSigned and cannot be toggled. signedMode and isNeedRobot are held by the adapter and read
 * during binding, so a row's enabled state comes from them and not from its bean.
 */
package com.selravik.family.app.mine.adapter

import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.robot.bean.RobotInfoBean

class ContractRobotsAdapter(data: List<RobotInfoBean>) : BaseAdapter<RobotInfoBean>(data) {

    companion object {
        /**
         * The bean is updated before the listener runs, so the listener already sees the new
         * isSelected. With no listener set, only the bean changes.
         */
        fun onItemChecked(item: RobotInfoBean, adapter: ContractRobotsAdapter, button: CompoundButton, z: Boolean) {
            item.isSelected = z
            adapter.selectListener?.invoke(item)
        }

    }

    private val logTag = this::class.java.simpleName
    override fun getLayout(): Int {
        return R.layout.item_contract_robot
    }

    private var selectListener: ((item: RobotInfoBean) -> Unit)? = null

    fun setSelectListener(listener: (data: RobotInfoBean) -> Unit) {
        selectListener = listener
    }

    //签约模式,默认false 签约确认模式，true
    private var signedMode = false
    /**
     * Only stores the flag and asks for no refresh, so rows change when they are next bound.
     */
    fun setSignedMode(signedMode: Boolean) {
        this.signedMode = signedMode
    }

    override fun bindData(helper: Helper, i: Int, item: RobotInfoBean) {
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_contract_robot_name).isEnabled = !signedMode
        // The listener is removed before isChecked is set. Otherwise a recycled row's old listener
        // would fire and write this state into the bean it showed before.
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_contract_robot_name).setOnCheckedChangeListener(null)
        if (signedMode) {
            helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_contract_robot_name).isChecked = item.hasSigned
        } else {
            helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_contract_robot_name).isChecked = item.isSelected
            // In selection mode the enabled state follows isNeedRobot and replaces the value set
            // above. For example, signedMode false with isNeedRobot false gives a box the user
            // cannot change.
            helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_contract_robot_name).isEnabled = isNeedRobot
        }
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_contract_robot_name).text = item.deviceName
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_contract_robot_name).setOnCheckedChangeListener { button, z -> onItemChecked(item, this, button, z) }
        // The badge depends only on hasSigned, in either mode. Both branches set visibility, so a
        // recycled row never keeps a stale badge.
        if (item.hasSigned) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_robot_signed).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_robot_signed).text = helper.itemView.context.getString(R.string.signed)
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_robot_signed).setBackgroundColor(helper.itemView.context.getColor(R.color.red_200))
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_contract_robot_signed).visibility = View.GONE
        }
    }

    //是否需要机器人
    private var isNeedRobot = true
    /**
     * Unlike setSignedMode, this refreshes the whole list, so every row's enabled state is bound
     * again at once.
     */
    fun setNeedRobot(isNeedRobot: Boolean) {
        this.isNeedRobot = isNeedRobot
        Log.e(logTag, "updateNeedRobot: isNeedRobot======$isNeedRobot")
        notifyDataSetChanged()
    }

}
