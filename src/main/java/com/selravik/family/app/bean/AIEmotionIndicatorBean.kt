/*
 * Holds today's and yesterday's integer counts plus a text describing their ratio.
 */
package com.selravik.family.app.bean

data class AIEmotionIndicatorBean(
    val today: Int,               // 当天计数
    val yesterday: Int,               // 前一天计数
    val ratioDesc: String             // 比例描述
)
