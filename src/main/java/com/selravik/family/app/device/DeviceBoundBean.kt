/*
 * Groups the bound device types of one install position; its name and background color are var, so
 * they can be reassigned after construction.
 */
package com.selravik.family.app.device

import com.selravik.family.app.bean.DeviceBoundTypeBean

data class DeviceBoundBean(
        val installPositionCode: Int,
        val installPositionNum: Int,
        val positionDataList: ArrayList<DeviceBoundTypeBean>,
        var installPosName: String,
        var installPosBgColor: String
)
