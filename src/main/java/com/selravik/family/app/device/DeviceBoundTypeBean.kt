/*
 * Serializable record of one device type bound at an install position, with fixed codes and
 * mutable display names and optional icon.
 */
package com.selravik.family.app.device

import java.io.Serializable

data class DeviceBoundTypeBean(val deviceTypeCode: Int,
                               val deviceTypeNum: Int,
                               val installPositionCode: Int,
                               var installPosName: String,
                               var deviceTypeName: String,
                               var deviceTypeIcon: String?
): Serializable
