/*
 * Immutable pair of an appKey and a subToken, compared and copied by value.
 */
package com.selravik.family.app.bean

data class YingConfigBean(
    val appKey: String,
    val subToken: String
)
