package com.selravik.family.app.bean

import java.io.Serializable

/**
 * 主页 预警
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
