/*
 * Holds one relationship entry that Gson can read from either of two JSON key sets.
 */
package com.selravik.family.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Only dictId has no alternate key, so both JSON shapes must send it.
 */
data class RelationshipBean(val dictId: String,
                            @SerializedName(value = "name", alternate = ["description"]) val name: String,
                            @SerializedName(value = "code", alternate = ["itemValue"]) val code: Int,
                            @SerializedName(value = "enabled", alternate = ["state"]) val enabled: Int)
