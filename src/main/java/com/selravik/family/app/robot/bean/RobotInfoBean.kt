/*
 * Holds one robot device's record as text and integer fields: identity, network address, battery,
 * storage, firmware, status and the linked elder. Being Serializable, the whole record can be
 * serialized because every field is a String, Int or Boolean.
 */
package com.selravik.family.app.robot.bean

import java.io.Serializable

/**
 * Only batteryCharge, softVersion and the three trailing Booleans can change after construction.
 * The Booleans default to false, so callers may omit them. softVersion is the only field that may
 * be null.
 */
data class RobotInfoBean(
    val operatorInfoId: String,
    val startTime: String,
    val soc: String,
    var batteryCharge: String,
    val isAuthorized: Int,
    val deviceCode: String,
    val deviceName: String,
    val deviceVersion: String,
    val elderInfoId: String,
    val elderInfoName: String, // 关联机器人老人
    val id: String,
    val ipAddress: String,
    val mac: String,
    val model: String,
    val sn: String,
    var softVersion: String?,
    val status: Int,
    val storageCapacity: String,
    val storageSpace: String,
    val offlineTime: String,
    val lastPersonTime: String,

    val urgentButtonEnable: Int,
    val aiFallEnable: Int,

    val isOnline: Int,
    var isSelected:Boolean = false,
    var hasSigned:Boolean = false,
    var isJG:Boolean = false,
) :
    Serializable
