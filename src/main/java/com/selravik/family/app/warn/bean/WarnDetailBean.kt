/*
 * Holds the details of one warning record as a data class. Most fields are read-only strings and
 * integer codes. Only warnTypeInfo and pixelPointF can be reassigned after construction.
 */
package com.selravik.family.app.warn.bean

import android.graphics.PointF

/**
 * pixelPointF is the only parameter with a default, so callers may leave it out and it starts as
 * null. It sits in the primary constructor, so it counts in the generated equals, hashCode and
 * copy. Two records with equal fields stop being equal once one gets a point.
 */
data class WarnDetailBean(
    val alertText: String,
    val cloudAccount: String,
    val completeTime: String,
    val createId: String,
    val createTime: String,
    val deviceCode: String,
    val deviceRobotInfoId: String,
    val deviceSn: String,
    val deviceTypeCode: Int,
    val deviceName: String,
    val diposalTime: String,
    val disposalOrgCode: String,
    val disposalOrgId: String,
    val disposalOrgName: String,
    val elderAddress: String,
    val elderAvatarPath: String,
    val elderId: String,
    val elderInfoId: String,
    val elderName: String,
    val id: String,
    val installPositionCode: Int,
    val latitude: String,
    val longitude: String,
    val modifyId: String,
    val modifyTime: String,
    val pushState: Int,
    val serviceType: Int,
    val state: Int,
    val talkUrl: String,
    val titleText: String,
    val warnDisposalComment: String,
    val warnDisposalMethod: String,
    val warnJudgeType: Int,
    val warnLevel: Int,
    val warnType: Int,
    var warnTypeInfo: String,
    val bedBeltAlarm: Int,
    val bedBeltCode: String,
    val bedBeltName: String,
    val placeX: Float,
    val placeY: Float,
    val uploadMapPath: String,
    var pixelPointF: PointF? = null,
    val topointPhotoResult: Int,
    val placeName: String
)
