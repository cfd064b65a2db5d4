package com.selravik.family.app.bean

/**
 * Every field is non-null, so a parsed response lacking one breaks Kotlin's null guarantees;
 * limits are Ints, while times and ids stay Strings.
 */
data class DeviceBedBeltConfigBean(
    val createId: String,//创建人id
    val createTime: String,//创建时间
    val hxHigh: Int,//呼吸上限
    val hxLow: Int,//呼吸下限
    val id: String,//id
    val leaveDuration: Int,//离床时长
    val leaveEnd: String,//离床结束静默时间
    val leaveStart: String,//离床开始静默时间
    val modifyId: String,//修改人id
    val modifyTime: String,//修改时间
    val rhHigh: Int,//心率上限
    val rhLow: Int,//心率下限
    val serialNumber: String//设备编号
)
