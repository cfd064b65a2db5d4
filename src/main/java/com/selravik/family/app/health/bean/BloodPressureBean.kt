/*
 * Holds one blood pressure reading: systolic, diastolic and sphygmus values, plus record ids,
 * state and a mutable stateName.
 */
package com.selravik.family.app.health.bean

data class BloodPressureBean(
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val diastolicPressure: Int,
    val elderInfoId: String,
    val id: String,
    val sn: String,
    val sphygmus: Int,
    val state: Int,
    val systolicPressure: Int,
    var stateName: String
)
