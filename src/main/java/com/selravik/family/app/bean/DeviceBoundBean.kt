package com.selravik.family.app.bean

/**
 * 设备安装位置实体类
 */
data class DeviceBoundBean(
        val installPositionCode: Int,
        val installPositionNum: Int,
        val positionDataList: ArrayList<DeviceBoundTypeBean>,
        var installPosName: String = "",
        var installPosBgColor: String
)
