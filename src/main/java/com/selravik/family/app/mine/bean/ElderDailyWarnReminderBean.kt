package com.selravik.family.app.mine.bean

/**
 * 一些提示内容
 * */
data class ElderDailyWarnReminderBean(
    val address: String,
    val deviceCode: String,
    val deviceTypeCode: Int,
    val diposalTime: Any,
    val disposalOrgId: String,
    val disposalOrgName: Any,
    val elderInfoId: String,
    val elderName: String,
    val id: String,
    val serviceType: Int,
    val state: Int,
    val sysUserId: Any,
    val sysUserName: Any,
    val warnJudgeType: Int,
    val warnLevel: Int,
    val warnTime: String,
    val warnType: Int,
    var warnTypeName: String,
)
