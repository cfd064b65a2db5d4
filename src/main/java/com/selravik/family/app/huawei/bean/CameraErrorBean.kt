/*
 * Immutable value holding an error code and error message, both strings.
 */
package com.selravik.family.app.huawei.bean

data class CameraErrorBean(
    val error_code: String,
    val error_msg: String
)
