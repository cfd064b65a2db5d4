/*
 * Immutable record linking a work order item to one take entry, with its taker, times and status
 * code.
 */
package com.selravik.family.app.mine.bean

data class WorkOrderItemTakeListBean(
    val createId:String,
    val createTime:String,
    val takeOrdersPeopleId:String,///接单人
    val takeOrdersPeopleType:Int,
     val takeOrdersTime:String,
     val takeStatus:Int,
    val workOrderItemId:String,
    val workOrderTakeId:String
)
