/*
 * Describes one value-added service for a contract: its organisation, fee variants and price, plus
 * mutable selected and signed flags that the screen updates.
 */
package com.selravik.family.app.mine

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
    var hasSigned: Boolean = false // 是否已签
)
