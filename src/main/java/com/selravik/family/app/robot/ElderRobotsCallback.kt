/*
 * Handles the robot-list reply for RobotManagerActivity. It stores the list in the activity and
 * flags each robot whose softVersion contains "_JG", ignoring case, as isJG. When more than one
 * robot is listed, the name label gets a down arrow and a click that opens the activity's picker.
 * It then keeps the current robot or picks the first one, and redraws the screen.
 */
package com.selravik.family.app.robot

import android.util.Log
import android.view.View
import android.widget.TextView
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.robot.bean.RobotInfoBean

typealias Callback = (NetResult<out ArrayList<RobotInfoBean>>?) -> Unit

class ElderRobotsCallback(private val activity: RobotManagerActivity) : Callback {
    override fun invoke(net: NetResult<out ArrayList<RobotInfoBean>>?) {
        Log.v(activity.logTag, "getElderRobots: it======${net}")
        activity.robotList = net!!.data!!
        // An empty list still replaces robotList, but currentRobot and the views are left as they
        // were.
        if (activity.robotList.isNotEmpty()) {
            for (robot in activity.robotList) {
                robot.isJG = (robot.softVersion != null)
                        && (robot.softVersion!!.contains("_JG", true))
            }
            if (activity.robotList.size > 1) {
                activity.findViewById<TextView>(R.id.txt_robot_name).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_arrow_down_white,
                    0
                )
                val txtRobotName: TextView = activity.findViewById(R.id.txt_robot_name)
                txtRobotName.setOnClickListener(::onRobotNameClick)
            }
            if (activity.currentRobot == null) {
                activity.currentRobot = activity.robotList[0]
            } else {
                // Looks up the robot by deviceCode, so currentRobot becomes the object from the
                // fresh list rather than the old instance.
                activity.currentRobot = activity.findRobotByCode(activity.currentRobot!!.deviceCode)
            }
            activity.refreshRobotInfo()
        }
    }

    private fun onRobotNameClick(view: View) {
        activity.showSelectRobotPicker()
    }
}
