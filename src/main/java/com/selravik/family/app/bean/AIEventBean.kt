package com.selravik.family.app.bean

/**
 * Event record. Photo lists may be null, which is separate from empty; isIntervene is its own
 * flag, independent of intervenePhotos.
 */
data class AIEventBean(
    val startTime: String,               // 开始时间
    val endTime: String,                 // 结束时间
    val eventType: Int,                  // 事件类型(整数值)
    val eventTypeName: String,           // 事件类型名称
    val parentEventType: Int,            // 父事件类型(整数值)
    val warringType: Int,                // 警告类型
    val summary: String,                 // 摘要描述
    val mood: String,                    // 情绪
    val moodName: String,                // 情绪名称
    val holdTime: Int,                   // 持续时间
    val photos: List<AIEventPhotoBean>?, // 相关照片
    val intervenePhotos: List<AIEventPhotoBean>?, // 干预照片
    val isIntervene: Boolean // 是否干预过事件
)
