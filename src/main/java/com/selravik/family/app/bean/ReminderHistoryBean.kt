/*
 * Holds one alarm record with its label, alarm time, data collection time and type, creation time
 * and device code.
 */
package com.selravik.family.app.bean

data class ReminderHistoryBean(
        val alarmId: String,
        val alarmLabel: String,
        val alarmTime: String,
        val collectDataTime: String,
        val collectDataType: Int,
        val createTime: String,
        val deviceCodeSn: String,
        val id: String
)
