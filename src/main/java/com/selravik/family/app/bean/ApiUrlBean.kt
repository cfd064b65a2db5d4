package com.selravik.family.app.bean

/**
 * 功能介绍：服务器url
 */
data class ApiUrlBean(
    val urlName: String,
    val urlContent: String
)
