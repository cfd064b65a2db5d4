/*
 * Top-level result: failure count, request id, live URL and P2P connection lists.
 */
package com.selravik.family.app.huawei.bean

data class CameraResultBean(
    val fail_num: Int,
    val live_urls: List<CameraLiveUrl>,
    val p2p_connections: List<CameraP2pConnection>,
    val request_id: String
)
