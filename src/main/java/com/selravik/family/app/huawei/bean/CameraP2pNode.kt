/*
 * One node: address list, address and node types, plus TCP and UDP ports.
 */
package com.selravik.family.app.huawei.bean

data class CameraP2pNode(
    val address: List<String>,
    val address_type: String,
    val node_type: String,
    val tcp_port: Int,
    val udp_port: Int
)
