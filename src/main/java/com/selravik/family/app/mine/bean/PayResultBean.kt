/*
 * Immutable pairing of a pay type, result code and result text.
 */
package com.selravik.family.app.mine.bean

data class PayResultBean(
    val payType: Int,
    val payResultCode: Int,
    val payResultContent: String
)
