/*
 * Holds one elder's daily summary as an immutable data class: vital signs, body measurements,
 * sleep and wake times, warning and reminder counts, and creation and modification audit fields.
 */
package com.selravik.family.app.mine.bean

/**
 * Every numeric field defaults to zero, so an omitted reading reads as zero; the String and Any
 * fields have no defaults and must be passed.
 */
data class ElderDailySummaryBean(
        val activityDuration: Double = 0.0, //日常活动时长
         val bedTime: String,
        val bloodOxygen: Double = 0.0, //血氧(%)
        val bloodSugar: Double = 0.0, //血糖(mmol/L)
        val bodyFat: Double = 0.0,  //身体脂肪(%)
        val cholesterol: Double = 0.0, //胆固醇(mmol/L)
         val createId: String,
         val createTime: String,
        val diastolicPressure: Int = 0, //舒张压
         val earlyWarningNum: Int = 0,
         val elderInfoId: String,
        val heartRate: Double = 0.0, //心跳(次/分钟)
         val id: String, //主键
         val interactionNum: String,
         val modifyId: Any,
         val modifyTime: Any,
         val remindNum: Int = 0,
        val sphygmus: Int = 0, //脉搏(/min)
         val summaryTime: String,
        val systolicPressure: Int = 0, //收缩压
        val temperature: Double = 0.0, //体温
        val uricAcid: Double = 0.0, //尿酸（μmol/l）
         val wakeUpTime: String,
)
