/*
 * Immutable city record whose coordinates come as one combined lonlat string.
 */
package com.selravik.family.app.robot.bean

data class TianMapBaseCityInfo(
    val adminCode: Int,
    val bound: String,
    val level: String,
    val lonlat: String,
    val name: String,
)
