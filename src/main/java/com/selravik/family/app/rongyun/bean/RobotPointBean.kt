/*
 * Holds a place's id, name and coordinates, a mutable angle, and a pixel point and background
 * rectangle that stay null until set.
 */
package com.selravik.family.app.rongyun.bean

import android.graphics.PointF
import android.graphics.RectF

data class RobotPointBean(
    val placeId: Int,
    val placeName: String,
    val placeX: Float,
    val placeY: Float,
    var angle: Float = 0f,

    var pixelPointF: PointF? = null,
    var pointBgRectF: RectF? = null

)
