/*
 * Immutable record of one camera device with every attribute held as a String, so callers must
 * parse any numbers or times themselves; Serializable lets it travel whole through Java
 * serialization.
 */
package com.selravik.family.app.huawei.bean

import java.io.Serializable

data class DeviceCamera(
    val access_protocol: String,
    val channel_total: String,
    val create_time: String,
    val device_ability: String,
    val device_id: String,
    val device_name: String,
    val device_state: String,
    val device_system_state: String,
    val device_type: String,
    val manufacture: String,
    val update_time: String
): Serializable
