/*
 * Serializable device warning record with type, level, handling organization and state.
 */
package com.selravik.family.app.main.bean

import java.io.Serializable

/**
 * tipsTitle and tipsTime alone are mutable after construction.
 */
data class MainTipsBean(
    val id: String,
    val deviceId: String,
    val warnType: Int,
    val warnJudgeType: Int,
    val warnLevel: Int,
    val disposalOrg: String,
    val disposalOrgCode: String,
    val state: Int,
    val createTime: String,
    var tipsTitle: String,
    var tipsTime: String
) : Serializable
