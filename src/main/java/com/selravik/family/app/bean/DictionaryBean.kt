/*
 * Holds one selectable dictionary entry that Gson can read from either of two JSON shapes.
 */
package com.selravik.family.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson accepts either key for each field (name or description, code or itemValue, enabled or
 * state), and isSelected starts false.
 */
data class DictionaryBean(@SerializedName(value = "name", alternate = ["description"]) val name: String,
                          @SerializedName(value = "code", alternate = ["itemValue"]) val code: Int,
                          @SerializedName(value = "enabled", alternate = ["state"]) val enabled: Int,
                          var imgPath: String?,
                          var isSelected: Boolean = false)
