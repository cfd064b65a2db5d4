package com.selravik.family.app.device

import java.io.Serializable

/**
 * 某个房间某个设备类型已绑定设备bean
 */
data class RoomTypeDeviceBean(val connectTypeCode: Int,
                              val deviceName: String,
                              val id: String,
                              val imei: String,
                              val installPositionCode: Int,
                              val serialNumber: String,
                              var connectTypeName: String
): Serializable
