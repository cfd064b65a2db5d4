/*
 * Holds one work order's details as immutable values; status and release-people type stay raw
 * ints, and times stay unparsed strings.
 */
package com.selravik.family.app.mine.bean

data class WorkOrderBean(
    val completionStatus: Int,
    val createTime: String,
    val estimatedEndTime: String,
    val estimatedStartTime: String,
    val releasePeopleId: String,
    val releasePeopleType: Int,
    val servedPersonName: String,
    val servedPersonTel: String,
    val workOrderId: String,
    val workOrderServiceAddress: String,
    val workOrderSn: String
)
