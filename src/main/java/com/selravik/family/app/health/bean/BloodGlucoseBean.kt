/*
 * Holds one blood glucose reading with its record ids and state; only stateName can change after
 * construction.
 */
package com.selravik.family.app.health.bean

data class BloodGlucoseBean(
    val bloodGlucose: Double,
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val elderInfoId: String,
    val id: String,
    val sn: String,
    val state: Int,
    var stateName: String
)
