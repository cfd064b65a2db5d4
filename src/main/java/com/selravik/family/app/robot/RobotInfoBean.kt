/*
 * Serializable record of one robot device: its identifiers, versions, network addresses, battery
 * and storage readings, status, and integer feature flags.
 */
package com.selravik.family.app.robot

import java.io.Serializable

/**
 * All fields are read-only except isSelected and hasSigned, which default to false and can be
 * changed on an existing instance.
 */
data class RobotInfoBean(
    val operatorInfoId: String,
    val startTime: String,
    val soc: String,
    val batteryCharge: Int,
    val isAuthorized: Int,
    val deviceCode: String,
    val deviceName: String,
    val deviceVersion: String,
    val elderInfoId: String,
    val id: String,
    val ipAddress: String,
    val mac: String,
    val model: String,
    val sn: String,
    val softVersion: String,
    val status: Int,
    val storageCapacity:String,
    val storageSpace: String,
    val urgentButtonEnable: Int,
    val aiFallEnable: Int,
    var isSelected: Boolean = false,
    var hasSigned: Boolean = false
) : Serializable
