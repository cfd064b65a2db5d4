/*
 * Carries one device warning record: serial number, integer warning type, description, warning
 * time, and creation and modification audit fields.
 */
package com.selravik.family.app.bean

data class DeviceBedBeltWarnBean(
    val createId: String,
    val createTime: String,
    val fndeviceThirdPartyId: String,
    val id: String,
    val modifyId: Any,
    val modifyTime: Any,
    val serialNumber: String,
    val warnDesc: String,
    val warnTime: String,
    val warnType: Int
)
