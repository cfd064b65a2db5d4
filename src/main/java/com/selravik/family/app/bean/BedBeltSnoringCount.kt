package com.selravik.family.app.bean

/**
 * Same desc/state/value shape as the other counts; value is an integer.
 */
data class BedBeltSnoringCount(
    val desc: String, //描述
    val state: Int, //状态码
    val value: Int //值
)
