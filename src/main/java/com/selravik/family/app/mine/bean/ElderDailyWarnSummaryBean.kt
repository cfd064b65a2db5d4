package com.selravik.family.app.mine.bean

/**
 * 老人今日预警数据总结
 * */
data class ElderDailyWarnSummaryBean(
    val untreatedNum: Int,
    val processeNum: Int,
    val callForPliceNum: Int,
    val fallAlarmNum: Int,
    val emergencyButtonAlarmNum: Int,
    val fnDeviceAlarmNum: Int,
    val nobodyAlarmNum: Int,
    val findCaregiverNum: Int,
)
