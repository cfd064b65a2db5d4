package com.selravik.family.app.bean

import java.io.Serializable

/**
 * 安装位置下设备类型实体类
 */
data class DeviceBoundTypeBean(
        val deviceTypeCode: Int,
        val deviceTypeNum: Int,
        val installPositionCode: Int,
        val onlineNum: Int = 0,
        var installPosName: String = "",
        var deviceTypeName: String,
        var deviceTypeIcon: String?) : Serializable
