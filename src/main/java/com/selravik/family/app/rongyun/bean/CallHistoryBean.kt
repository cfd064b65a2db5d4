package com.selravik.family.app.rongyun.bean

import java.io.Serializable

/**
 * 通话记录bean 对方姓名还得在OppositeName中取
 */
data class CallHistoryBean(
    val callResult: Int,
    val callType: Int,
    val endTime: String,
    val id: String,
    val name: String,
    val oppositeId: String,
    var oppositeName: String?,
    val startTime: String
) : Serializable
