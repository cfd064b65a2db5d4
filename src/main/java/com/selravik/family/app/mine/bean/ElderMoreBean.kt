/*
 * Holds an elder's supplementary record: eating habit codes, notices, and create/modify audit
 * fields.
 */
package com.selravik.family.app.mine.bean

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
