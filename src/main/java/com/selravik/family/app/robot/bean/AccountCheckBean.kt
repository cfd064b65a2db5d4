/*
 * Pairs a type with a message; deprecated, so every use draws a compiler warning.
 */
package com.selravik.family.app.robot.bean

@Deprecated("废弃")
data class AccountCheckBean(
    val type: String,
    val msg: String
)
