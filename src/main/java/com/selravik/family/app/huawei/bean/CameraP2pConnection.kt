/*
 * Describes one device's state, token, result and its list of CameraP2pNode entries.
 */
package com.selravik.family.app.huawei.bean

data class CameraP2pConnection(
    val device_id: String,
    val device_state: String,
    val p2p_nodes: List<CameraP2pNode>,
    val result: CameraCommResult,
    val token: String
)
