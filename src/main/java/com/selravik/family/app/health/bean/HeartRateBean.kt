/*
 * Holds one heart-rate reading with its collection time, device sn and ECG url; only stateName is
 * a var, so it can be set after construction.
 */
package com.selravik.family.app.health.bean

data class HeartRateBean(
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val ecgUrl: String,
    val elderInfoId: String,
    val heartRate: Int,
    val id: String,
    val sn: String,
    val state: Int,
    var stateName: String
)
