/*
 * Immutable record of one user's notice settings, with data-class equality, copying and toString
 * over every field.
 */
package com.selravik.family.app.bean

/**
 * All fields are non-null, and the disturbance times are kept as unparsed strings.
 */
data class UserNoticeBean(
    val id: String,
    val openid: String,
    val serviceOpenid: String,
    val isAttention: Int,
    val name: String,
    val username: String,
    val telephone: String,
    val workUnit: String,
    val isDefault: Int,
    val address: String,
    val createId: String,
    val createTime: String,
    val relation: String,
    val isEnableDisturbance: Int,
    val disturbanceStarTime: String,
    val disturbanceEndTime: String,
    val enabledVoiceNotice: Int
)
