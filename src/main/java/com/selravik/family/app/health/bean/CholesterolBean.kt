/*
 * Holds one cholesterol reading for an elder record; data class equality compares every field.
 */
package com.selravik.family.app.health.bean

data class CholesterolBean(
    val cholesterol: Double,
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val elderInfoId: String,
    val id: String,
    val modifyId: String
)
