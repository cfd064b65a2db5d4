/*
 * Immutable data class holding one robot parameter record. It has no methods of its own beyond the
 * equals, copy and toString that Kotlin generates.
 */
package com.selravik.family.app.robot.bean

/**
 * The window is stored as separate hour and minute integers, isEnable is an Int rather than a
 * Boolean, and all timestamps are strings.
 */
data class RobotParamsBean(
    val code: String,
    val createId: String,
    val createTime: String,
    val deviceRobotInfoId: String,
    val endHour: Int,
    val endMinute: Int,
    val greetText: String,
    val id: String,
    val isEnable: Int,
    val lasttime: String,
    val modifyId: String,
    val modifyTime: String,
    val parentCode: String,
    val sceneId: String,
    val startHour: Int,
    val startMinute: Int,
    val intervalTime: Int,
    val text: String
)
