package com.selravik.family.app.bean

/**
 * The value here holds the sleep score as an Int, alongside desc and state.
 */
data class BedBeltScore(
        val desc: String, //描述
        val state: Int, //状态码
        val value: Int //睡眠得分
)
