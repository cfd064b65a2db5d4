package com.selravik.family.app.bean

import java.io.Serializable

/**
 * 设备列表
 * @param familyInfoId 家属id
 * @param elderInfoId 老人id
 * @param deviceId 设备id
 * @param deviceTypeCode 设备类型
 * @param deviceCode 设备编码
 * @param deviceSn 设备序列号
 * @param deviceName 设备名称
 */
data class FamilyDeviceBean(
    val familyInfoId: String,
    val elderInfoId: String,
    val deviceId: String,
    val deviceTypeCode: Int,
    val deviceCode: String,
    val deviceSn: String,
    val deviceName: String
) : Serializable
