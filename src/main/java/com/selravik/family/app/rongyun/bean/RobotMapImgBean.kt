/*
 * Holds the metadata of one robot map image, and imgScaling is 0.05 when not given.
 */
package com.selravik.family.app.rongyun.bean

data class RobotMapImgBean(
    val createTime: String,
    val id: String,
    val deviceRobotId: String,
    val deviceRobotCode: String,
    val mapName: String,
    val path: String,
    val imgWidth: Float,
    val imgHeight: Float,
    val imgScaling: Float = 0.05f
)
