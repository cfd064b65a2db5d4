/*
 * Carries one patrol task's device, route, schedule times, flags and audit fields.
 */
package com.selravik.family.app.robot.bean

/**
 * Only patrolTaskTime can be reassigned after construction; endHour and endMinute are typed Any,
 * unlike the Int start fields.
 */
data class PatrolTaskBean(
    val createId: String,
    val createTime: String,
    val deviceCode: String,
    val deviceRobotInfoId: String,
    val deviceSn: String,
    val endHour: Any,
    val endMinute: Any,
    val id: String,
    val isEnable: Int,
    val modifyId: String,
    val modifyTime: String,
    val patrolTasksId: Int,
    val patrolTasksSetup: String,
    val patrolTasksSetupText: String,
    val patrolTasksState: Int,
    val startHour: Int,
    val startMinute: Int,
    val routeId: String,
    val routeName: String,
    var patrolTaskTime: String
)
