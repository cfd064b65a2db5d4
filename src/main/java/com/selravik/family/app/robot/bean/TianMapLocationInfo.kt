/*
 * A plain longitude/latitude pair; unlike the other beans here, it is neither Serializable nor
 * Parcelable.
 */
package com.selravik.family.app.robot.bean

data class TianMapLocationInfo(
        val lng: Double,
        val lat: Double
)
