/*
 * Immutable data class holding one contract service order's amount, beneficiary, signatory,
 * treaty, signing date, and integer payment and status codes.
 */
package com.selravik.family.app.mine

data class ContractServiceOrderBean(
    val amount: Double,
    val beneficiaryId: String,
    val beneficiaryName: String,
    val createId: String,
    val createTime: String,
    val enableStatus: Int,
    val id: String,
    val paymentMethod: Int,
    val signatoryId: String,
    val signatoryName: String,
    val sysOrgId: String,
    val treatyId: String,
    val treatySigningDate: String,
    val validStatus: Int
)
