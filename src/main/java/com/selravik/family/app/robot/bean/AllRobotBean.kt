package com.selravik.family.app.robot.bean

import java.io.Serializable

/**
 * Serializable so it can go into a Bundle or Intent whole; isSelected and isJG are var with false
 * defaults and sit outside the constructor's required fields.
 */
data class AllRobotBean(
    val familyInfoId: String,// 家庭id
    val elderInfoId: String,// 长者id
    val elderInfoName: String,// 长者名字
    val bindingTime: String,// 机器人添加时间
    val deviceId: String,// 设备id
    val deviceTypeCode: Int,// 设备型号码
    val deviceCode: String,// 设备码
    val deviceSn: String,// 设备序列号
    val deviceName: String,// 设备名称
    val softVersion: String,// 软件版本号
    var isSelected: Boolean = false,// 是否被选中
    var isJG: Boolean = false// 是否是极光版本
):Serializable
