/*
 * Pairs a list of DeviceCamera entries with an integer total; nothing here ties total to the
 * list's size.
 */
package com.selravik.family.app.huawei.bean

data class DeviceResultBean(
    val devices: List<DeviceCamera>,
    val total: Int
)
