/*
 * Holds one warning picture record; every property is read-only except path, which can be
 * reassigned after construction.
 */
package com.selravik.family.app.warn.bean

/**
 * Equality and hashCode cover all seventeen properties, so reassigning path changes both.
 */
data class WarnPicBean(
    val createId: String,
    val createTime: String,
    val deviceCode: String,
    val dutyDisposalInfoId: String,
    val id: String,
    val leftTopX: Float,
    val leftTopY: Float,
    val modifyId: String,
    val modifyTime: String,
    var path: String,
    val result: Int,
    val rightBottomX: Float,
    val rightBottomY: Float,
    val threshold: Int,
    val bedBeltStatus: Int,
    val heartRate: Int,
    val respiratoryRate: Int,
)
