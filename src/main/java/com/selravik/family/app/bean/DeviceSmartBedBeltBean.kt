package com.selravik.family.app.bean

import java.io.Serializable

/**
 * Serializable, so any field type added here must also be serializable. The var fields let the
 * point name, type and elder binding change after construction.
 */
data class DeviceSmartBedBeltBean(
    val id: String,//设备id
    val serialNumber: String,//序列号
    val deviceName: String,//设备名称
    val useStatus: Int,//设备使用状态
    val alarmNum: Int,//总警告数
    val alarmProcessedNum: Int,//已处理告警数
    val reportNum: Int,//报告数
    val bindMapPointId: String,//平面图点位id
    var bindMapPointName: String,//平面图点位名称
    val installPositionCode: Int, // 设备安装位置
    var bedbeltType: Int,//类型
    var elderName: String,//老人名称
    var elderId: String//老人id
) : Serializable
