/*
 * Holds one device's alarm settings as read-only values: limits with their durations, enable flags
 * kept as Int, and an out-of-bed window kept as start/end strings.
 */
package com.selravik.family.app.bean

/**
 * As a data class, equality compares every field, so change a setting through copy().
 */
data class DeviceSleepyBeltConfigBean(
    val breathPauseDuration: Int,
    val brhigh: Int,
    val brhighDuration: Int,
    val brlow: Int,
    val brlowDuration: Int,
    val devID: String,
    val enableBRAlarm: Int,
    val enableBreathPauseAlarm: Int,
    val enableHRAlarm: Int,
    val enableOutbedAlarm: Int,
    val enableSuspectSitUpAlarm: Int,
    val hrhigh: Int,
    val hrhighDuration: Int,
    val hrlow: Int,
    val hrlowDuration: Int,
    val outbedAlarmEndTime: String,
    val outbedAlarmStartTime: String,
    val outbedDuration: Int
)
