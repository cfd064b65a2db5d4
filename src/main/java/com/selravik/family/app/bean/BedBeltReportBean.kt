/*
 * Holds one bed belt report; modifyId and modifyTime are non-null Any, so any value type fits.
 */
package com.selravik.family.app.bean

data class BedBeltReportBean(
        val createId: String,
        val createTime: String,
        val fndeviceThirdPartyId: String,
        val id: String,
        val modifyId: Any,
        val modifyTime: Any,
        val reportDesc: String,
        val reportTime: String,
    val serialNumber: String
)
