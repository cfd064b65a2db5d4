/*
 * Describes one patrol picture by id, name, path, photo time and place, together with bed belt,
 * heart rate and respiratory rate values.
 */
package com.selravik.family.app.robot.bean

/**
 * The picture fields are read-only, while every Int field and bedBeltName are var and can be
 * reassigned after construction.
 */
data class OrgPatrolPictureBean(
    val id: String,
    val name: String,
    val path: String,
    val photoTime: String,
    val placeName: String,
    var heartRate: Int,
    var respiratoryRate: Int,
    var bedBeltName: String,
    var bedBeltStatus: Int,
    var rhHigh: Int,
    var rhLow: Int,
    var hxHigh: Int,
    var hxLow: Int,
)
