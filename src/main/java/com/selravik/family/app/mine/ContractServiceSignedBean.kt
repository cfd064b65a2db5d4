/*
 * Immutable record linking a signed service to device codes, with creation and modification
 * fields.
 */
package com.selravik.family.app.mine

data class ContractServiceSignedBean(
    val createId: String,
    val createTime: String,
    val deviceCodeSns: String,
    val id: String,
    val modifyId: String,
    val modifyTime: String,
    val serviceId: String,
    val sysAddedServiceId: String
)
