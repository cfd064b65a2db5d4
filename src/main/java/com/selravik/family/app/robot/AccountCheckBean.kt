/*
 * Deprecated data holder pairing a type string with a message string.
 */
package com.selravik.family.app.robot

@Deprecated(message = "废弃")
data class AccountCheckBean(
    val type: String,
    val msg: String
)
