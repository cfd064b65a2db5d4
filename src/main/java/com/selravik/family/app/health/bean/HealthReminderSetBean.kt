/*
 * Holds one health reminder setting for an elderInfoId, with integer-coded item, frequency and
 * remind flag plus a description.
 */
package com.selravik.family.app.health.bean

data class HealthReminderSetBean(
    val detectFrequency: Int,
    val detectItem: Int,
    val elderInfoId: String,
    val id: String,
    val isRemind: Int,
    val remindDescription: String
)
