/*
 * Describes one ringtone option parsed by Gson, Serializable for passing whole.
 */
package com.selravik.family.app.reminder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ringName is read from the "ringName", "description" or "ringtone" JSON key.
 */
data class SystemRingtoneBean(
    var checked: Boolean,
    val dictId: String,
    val itemText: String,
    val itemValue: String,
    val state: Int,
    @SerializedName(value = "ringName", alternate = ["description", "ringtone"])
    val ringName: String,
    var ringPath: String,
    var ringtoneType: String
) : Serializable
