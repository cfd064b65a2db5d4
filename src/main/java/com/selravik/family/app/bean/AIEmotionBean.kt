/*
 * Holds one mood reading: start time, mood label and integer score.
 */
package com.selravik.family.app.bean

data class AIEmotionBean(
    val startTime: String,               // 开始时间
    val mood: String,                    // 情绪
    val score: Int                        // 情绪分数
)
