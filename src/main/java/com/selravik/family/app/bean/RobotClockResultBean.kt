/*
 * Carries one page of robot clock records plus its paging counters.
 */
package com.selravik.family.app.bean

import java.util.ArrayList

data class RobotClockResultBean(
    val currPage: Int,
    val list: ArrayList<RobotClockBean>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int,
)
