/*
 * Immutable value pair of a code string and message string, compared by content.
 */
package com.selravik.family.app.huawei.bean

data class CameraCommResult(
    val code: String,
    val msg: String
)
