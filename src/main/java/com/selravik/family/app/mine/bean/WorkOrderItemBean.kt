/*
 * Holds one work order item as immutable values: service and organization, the served person's
 * location, schedule and sign-in/sign-back times as strings, and integer status codes.
 */
package com.selravik.family.app.mine.bean

/**
 * Being a data class, equality and hashing cover every field, including the untyped photo, whose
 * comparison depends on the object stored there.
 */
data class WorkOrderItemBean(
    val completionStatus: Int,
    val createTime: String,
    val estimatedEndTime: String,
    val estimatedStartTime: String,
    val photo: Any,
    val servedPersonAddress: String,
    val servedPersonAreaName: String,
    val servedPersonCityName: String,
    val servedPersonProvinceName: String,
    val serviceName: String,
    val serviceOrgId: String,
    val serviceOrgName: String,
    val signBackTime: String,
    val signInTime: String,
    val takeStatus: Int,
    val workOrderId: String,
    val workOrderItemId: String,
    val workOrderItemSn: String,
    val workOrderItemType: Int
)
