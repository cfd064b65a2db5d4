/*
 * Holds one contract service order record as an immutable value, with the amount as a Double and
 * the status and payment method fields as plain Int codes.
 */
package com.selravik.family.app.mine.bean

/**
 * Equality, hashing and copy use all fourteen constructor properties, so two orders with the same
 * id but any other differing field are not equal; every field is non-null.
 */
data class ContractServiceOrderBean(val amount: Double,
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
                                    val validStatus: Int){

}
