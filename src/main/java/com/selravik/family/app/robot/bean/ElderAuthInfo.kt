/*
 * Bundles a nullable auth token, coordinate strings and emergency phone into one Serializable
 * value.
 */
package com.selravik.family.app.robot.bean

import java.io.Serializable

data class ElderAuthInfo(
    val authToken: String?,
    val longitude: String?,
    val latitude: String?,
    val emergencyTelephone: String?
):Serializable
