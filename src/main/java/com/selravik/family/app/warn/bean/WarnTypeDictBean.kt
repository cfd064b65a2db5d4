/*
 * Holds one read-only dictionary item that pairs display text with an integer value.
 */
package com.selravik.family.app.warn.bean

data class WarnTypeDictBean(
    val id: String,
    val dictId: String,
    val itemText: String,
    val itemValue: Int,
    val description: String,
    val state: Int
)
