/*
 * Holds one work order item's served-person, staff, organization, schedule, sign-in and
 * take-record values as an immutable data class.
 */
package com.selravik.family.app.mine.bean

/**
 * Equality and copy cover every property; the status and type fields stay raw Ints, photo accepts
 * any type, and takeLists, though a val, can still have its entries changed.
 */
data class WorkOrderItemDetailBean (
    val completionStatus: Int,
    val createTime: String,
    val estimatedEndTime: String,
    val estimatedStartTime: String,
    val photo: Any,
    val servedPersonAddress: String,
    val servedPersonAreaName: String,
    val servedPersonCityName: String,
    val servedPersonName: String,
    val servedPersonProvinceName: String,
    val servedPersonTel: String,
    val serviceName: String,
    val serviceOrgId: String,
    val serviceOrgName: String,
    val signBackTime: String,
    val signInTime: String,
    val staffName: String,
    val staffTel: String,
    val takeLists: ArrayList<WorkOrderItemTakeListBean>,
    val takeOrdersPeopleId: String,
    val takeStatus: Int,
    val workOrderItemId: String,
    val workOrderItemSn: String,
    val workOrderItemType: Int,
)
