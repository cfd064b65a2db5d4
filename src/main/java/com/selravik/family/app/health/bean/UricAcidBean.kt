package com.selravik.family.app.health.bean

/**
 * One uric acid record (umol/L), read from the uricAcid list like the sibling readings.
 */
data class UricAcidBean(
    val uricAcid: Double,
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val elderInfoId: String,
    val id: String,
    val modifyId: String
)
