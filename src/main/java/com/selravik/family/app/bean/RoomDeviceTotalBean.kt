/*
 * Counts a room's devices by connection state and by alarm handling status.
 */
package com.selravik.family.app.bean

data class RoomDeviceTotalBean(
    val onlineNum: Int,
    val unknownStateNum: Int,
    val alarmProcessedNum: Int,
    val alarmNotProcessedNum: Int,
    val offlineNum: Int
)
