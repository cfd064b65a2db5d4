/*
 * Serializable holder for an auth token, coordinates kept as strings and an emergency phone, all
 * nullable.
 */
package com.selravik.family.app.robot

import java.io.Serializable

data class ElderAuthInfo(val authToken: String?, val longitude: String?, val latitude: String?, val emergencyTelephone: String?): Serializable
