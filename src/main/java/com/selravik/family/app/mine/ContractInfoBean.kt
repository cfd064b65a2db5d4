/*
 * Holds one contract's id, name, remark and file path as immutable values.
 */
package com.selravik.family.app.mine

data class ContractInfoBean(
    val filePath: String,
    val remark: String,
    val treatyId: String,
    val treatyName: String
)
