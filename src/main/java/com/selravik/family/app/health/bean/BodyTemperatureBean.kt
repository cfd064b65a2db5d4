/*
 * Holds one body temperature reading for an elder record, with collection time and creator
 * metadata.
 */
package com.selravik.family.app.health.bean

data class BodyTemperatureBean(
    val bodyTemperature: Double,
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val elderInfoId: String,
    val id: String,
    val modifyId: String
)
