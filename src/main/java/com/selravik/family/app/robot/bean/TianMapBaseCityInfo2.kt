/*
 * Immutable city record with string codes and a nested TianMapLocationInfo center.
 */
package com.selravik.family.app.robot.bean

data class TianMapBaseCityInfo2(
    val gb: String,
    val pgb: String,
    val level: String,
    val center: TianMapLocationInfo,
    val name: String
)
