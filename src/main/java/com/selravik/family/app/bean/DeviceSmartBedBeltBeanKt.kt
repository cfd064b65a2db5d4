/*
 * Maps a bed-belt device into a RoomTypeDeviceBean, with callers supplying fields the belt lacks;
 * Java calls it statically on DeviceSmartBedBeltBeanKt.
 */
@file:JvmName("DeviceSmartBedBeltBeanKt")

package com.selravik.family.app.bean

import android.text.TextUtils

fun DeviceSmartBedBeltBean.toRoomTypeDeviceBean(
    connectTypeCode: Int = 0,
    imei: String = "",
    isOnline: Int = 0,
    connectTypeName: String = "",
    alarmNum: Int = 0,
    alarmProcessedNum: Int = 0
): RoomTypeDeviceBean {
    // Unnamed arguments rely on constructor order; alarmNum and alarmProcessedNum come from the
    // parameters (default 0), not the belt's own counts; null map-point values become "".
    return RoomTypeDeviceBean(
        connectTypeCode,
        deviceName,
        id,
        imei,
        installPositionCode,
        serialNumber,
        bindMapPointId = if (TextUtils.isEmpty(bindMapPointId)) "" else bindMapPointId,
        isOnline = isOnline,
        connectTypeName = connectTypeName,
        bindMapPointName = if (TextUtils.isEmpty(bindMapPointName)) "" else bindMapPointName,
        bedbeltType = bedbeltType,
        alarmNum = alarmNum,
        alarmProcessedNum = alarmProcessedNum,
        elderName = elderName,
        elderId = elderId

    )
}
