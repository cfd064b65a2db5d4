/*
 * Holds one device record as plain fields covering identity, supplier, the assigned elder and
 * organization, install position, status codes, audit metadata and a fence message; it carries no
 * logic of its own.
 */
package com.selravik.family.app.bean

/**
 * As a data class, equals, hashCode, toString and copy are generated from all these constructor
 * properties. Every property is non-null, so a value must be given for each one when it is built.
 */
data class DeviceInfoBean(
    val id: String,
    val connectTypeCode: Int,
    val deviceTypeCode: Int,
    val serialNumber: String,
    val imei: String,
    val deviceValidateCode: String,
    val deviceName: String,
    val devicePrice: String,
    val deviceParameters: String,
    val deviceSupplierId: String,
    val deviceSupplierName: String,
    val elderId: String,
    val elderName: String,
    val sysOrgId: String,
    val sysOrgCode: String,
    val sysOrgName: String,
    val installPositionCode: Int,
    val bindMapPointId: String,
    val isOnline: Int,
    val grantStatus: Int,
    val remark: String,
    val createId: String,
    val createTime: String,
    val modifyId: String,
    val modifyTime: String,
    val bedbeltType: Int,
    val useStatus: Int,
    val enabledVoiceNotice: Int,
    val fenceInitMsg: String
)
