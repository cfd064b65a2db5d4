package com.selravik.family.app.bean

/**
 * Same desc/state/value shape as the other bed belt metrics, with an integer value.
 */
data class BedBeltMoveCount(
    val desc: String, //描述
    val state: Int, //状态码
    val value: Int //值
)
