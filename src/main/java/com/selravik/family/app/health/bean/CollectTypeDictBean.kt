package com.selravik.family.app.health.bean

/**
 * 健康监测字典信息
 */
data class CollectTypeDictBean(
    val id: String,
    val dictId: String,
    val itemText: String,
    val itemValue: String,
    val itemCode: Int,
    val description: String,
    val state: Int,
    val createId: String,
    val createTime: String
)
