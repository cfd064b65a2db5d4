/*
 * Binds each robot to a checkbox row on a contract screen, showing its name, its checked state and
 * a red signed tag. Two adapter-wide flags, set through the update methods, decide for every row
 * what the box shows and whether it can be toggled. A user toggle writes isSelected back into the
 * bound item and then passes that item to the one registered callback.
 */
package com.selravik.family.app.mine

import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.robot.RobotInfoBean

class ContractRobotsAdapter(data: MutableList<RobotInfoBean>) : BaseAdapter<RobotInfoBean>(data) {

    /**
     * Only used while no elder has signed: false disables every checkbox but still shows each
     * robot's isSelected.
     */
    private var mNeedRobot = true
    private val TAG = ContractRobotsAdapter::class.java.simpleName

    // 是否已有长者签约该合同: 如果已签约,则无法再选择和取消
    private var mHasElderSigned = false

    override fun bindData(
        helper: Helper, position: Int,
        item: RobotInfoBean
    ) {
        with(helper.itemView) {

            // On a recycled row, clearing first keeps the isChecked writes below from running the
            // previous item's listener and changing that item's isSelected.
            findViewById<CheckBox>(R.id.cb_item_contract_robot_name).setOnCheckedChangeListener(null)
            findViewById<CheckBox>(R.id.cb_item_contract_robot_name).isEnabled = !mHasElderSigned


            // Signed contract: the box shows hasSigned and stays disabled. Unsigned contract with
            // mNeedRobot false: the box shows isSelected but is disabled.
            if (mHasElderSigned){
                // 已有长者签约该合同
                findViewById<CheckBox>(R.id.cb_item_contract_robot_name).isChecked = item.hasSigned
            }else{
                findViewById<CheckBox>(R.id.cb_item_contract_robot_name).isChecked = item.isSelected
                // Overrides the enabled state set above, but only while no elder has signed.
                findViewById<CheckBox>(R.id.cb_item_contract_robot_name).isEnabled = mNeedRobot
            }

            findViewById<CheckBox>(R.id.cb_item_contract_robot_name).text = item.deviceName

            // Attached on every bind after isChecked is set above, so programmatic checks
            // do not write isSelected or fire the listener.
            findViewById<CheckBox>(R.id.cb_item_contract_robot_name).setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
                // With no callback set, the toggle only updates isSelected.
                listener?.invoke(item)
            }


            // The tag follows each robot's own hasSigned, whatever the two adapter flags are.
            if (item.hasSigned) {
                findViewById<TextView>(R.id.txt_item_contract_robot_signed).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txt_item_contract_robot_signed).text = "已签"
                findViewById<TextView>(R.id.txt_item_contract_robot_signed).setBackgroundColor(
                    context.getColor(
                        R.color.red_200
                    )
                )
            } else {
                findViewById<TextView>(R.id.txt_item_contract_robot_signed).visibility =
                    View.GONE
            }

        }


    }

    /**
     * 更新机器人是否必选
     */
    fun updateNeedRobot(isNeedRobot: Boolean) {
        this.mNeedRobot = isNeedRobot
        Log.e(TAG, "updateNeedRobot: isNeedRobot======$isNeedRobot")
        // Rebinds every row so the new enabled state takes effect at once.
        notifyDataSetChanged()
    }


    /**
     * 更新签约合同的长者签约状态
     */
    fun updateElderSignStatus(hasElderSigned: Boolean) {
        // Only stores the flag; rows change when they are next bound.
        this.mHasElderSigned = hasElderSigned
    }

    /**
     * Holds one callback; each call to the setter replaces the previous one.
     */
    private var listener: ((RobotInfoBean) -> Unit)? = null

    fun setOnItemViewCheckedChangeListener(listener: (RobotInfoBean) -> Unit) {
        this.listener = listener
    }

    override fun getLayout(): Int {
        return R.layout.item_contract_robot
    }
}
