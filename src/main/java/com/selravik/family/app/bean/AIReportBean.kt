/*
 * Immutable holder for one elder's report: summary text, indicator values, warning and event
 * lists, and two pie-chart entry lists.
 */
package com.selravik.family.app.bean

/**
 * Only moodScore is nullable; every other field must be supplied.
 */
data class AIReportBean(
    val elderId:String,
    val elderName:String,
    val totalDesc:String,
    val moodScore:Int?,
    val todayInteractionTime:AIEmotionIndicatorBean,
    val todayPositiveMoodIndex:AIEmotionIndicatorBean,
    val eventTypeName :String,
    val warringVoList : List<AIWarringBean>,
    val eventVoList : List<AIEmotionBean>,
    val todayAiMeddleCount : AIEmotionIndicatorBean,
    val todayAiCureCount : AIEmotionIndicatorBean,
    val interactionCount : AIEmotionIndicatorBean,
    val eventTypeVoList : List<AIPieChartBean>,
    val warringTypeVoList : List<AIPieChartBean>
)
