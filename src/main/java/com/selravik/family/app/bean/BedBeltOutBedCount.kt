package com.selravik.family.app.bean

/**
 * Identical in shape to BedBeltMoveCount; the two stay separate types only by name.
 */
data class BedBeltOutBedCount(
    val desc: String, //描述
    val state: Int, //状态码
    val value: Int //值
)
