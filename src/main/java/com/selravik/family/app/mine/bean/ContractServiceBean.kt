/*
 * Describes one added service with its fees and organization. servicePrice, servicePerType,
 * isSelected and hasSigned can be changed in place, and both flags default to false.
 */
package com.selravik.family.app.mine.bean

data class ContractServiceBean(
    val addedServiceId: String,
    val filePath: String,
    val isNeedRobot: Int,
    val remark: String,
    val serviceFee: Double,
    val serviceFeeHalfYear: Double,
    val serviceFeePeriod: Double,
    val serviceFeeYear: Double,
    val serviceName: String,
    val sysOrgId: String,
    val sysOrgName: String,
    var servicePrice: Double,
    var servicePerType: String,
    var isSelected: Boolean = false,
    var hasSigned: Boolean = false,
)
