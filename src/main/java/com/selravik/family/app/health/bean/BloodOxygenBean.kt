/*
 * Holds one blood oxygen reading; reassigning stateName changes what the generated equals and
 * hashCode return.
 */
package com.selravik.family.app.health.bean

data class BloodOxygenBean(
    val bloodOxygen: Double,
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val elderInfoId: String,
    val id: String,
    val sn: String,
    val state: Int,
    var stateName: String
)
