/*
 * Pairs an elder-info id with eating-habit codes as Ints, free-text notices and create/modify ids
 * and times.
 */
package com.selravik.family.app.mine

data class ElderMoreBean(
    val createId: String,
    val createTime: String,
    val eatingHabitList: List<Int>,
    val elderInfoId: String,
    val id: String,
    val modifyId: String,
    val modifyTime: String,
    val notices: String
)
