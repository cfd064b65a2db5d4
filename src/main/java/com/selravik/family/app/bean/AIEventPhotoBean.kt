/*
 * Holds one photo's URL, time, mood and float score; isIntervene is the only mutable field,
 * defaulting to false.
 */
package com.selravik.family.app.bean

import java.io.Serializable

data class AIEventPhotoBean(
    val url: String,                  // 照片URL
    val time: String,                 // 照片拍摄时间
    val mood: String,                 // 照片情绪
    val moodName: String,             // 照片情绪名称
    val moodScore: Float,              // 照片情绪分数
    var isIntervene: Boolean = false // 是否是干预照片
):Serializable
