package com.selravik.family.app.bean

/**
 * 饼图数据项
 */
data class AIPieChartBean(
    val name: String,           // 事件类型名称
    val count: Int              // 事件数量
)
