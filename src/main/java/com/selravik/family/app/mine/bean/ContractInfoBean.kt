/*
 * Holds one agreement's id, name, file path and remark as read-only values.
 */
package com.selravik.family.app.mine.bean

data class ContractInfoBean(
    val filePath: String,
    val remark: String,
    val treatyId: String,// 协议id
    val treatyName: String
)
