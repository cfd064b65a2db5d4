package com.selravik.family.app.rongyun.bean

/**
 * 通话记录分页结果
 */
data class CallHistoryResultBean(
    val currPage: Int,
    val list: ArrayList<CallHistoryBean>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
