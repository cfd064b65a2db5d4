/*
 * Holds one averaged reading as a text description, an integer state and a value.
 */
package com.selravik.family.app.bean

data class BedBeltAvgData (
    val desc: String,
    val state: Int,
    val value: Int
)
