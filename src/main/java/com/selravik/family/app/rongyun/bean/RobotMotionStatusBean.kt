/*
 * Carries two integer robot status values, each defaulting to 3802.
 */
package com.selravik.family.app.rongyun.bean

data class RobotMotionStatusBean(
    val aiAntiFallSwitchStatus: Int = 3802,
    val emergencyButtonStatus: Int = 3802,
)
