/*
 * Wraps a single access_token string, with no validation or expiry handling in this class.
 */
package com.selravik.family.app.huawei.bean

data class HwTokenBean(
    val access_token: String
)
