package com.selravik.family.app.bean

/**
 * Unlike its sibling metrics, the value is a String, so it needs parsing before any arithmetic.
 */
data class BedBeltSleepEff(
        val desc: String, //描述
        val state: Int, //状态码
        val value: String //值
)
