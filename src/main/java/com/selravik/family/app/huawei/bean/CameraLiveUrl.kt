/*
 * Pairs a channel and device with its live URL and a CameraCommResult.
 */
package com.selravik.family.app.huawei.bean

data class CameraLiveUrl(
    val channel_id: String,
    val device_id: String,
    val live_url: String,
    val result: CameraCommResult
)
