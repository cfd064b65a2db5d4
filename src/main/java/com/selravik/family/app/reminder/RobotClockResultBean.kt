/*
 * Carries one page of robot alarm records with its paging counts.
 */
package com.selravik.family.app.reminder

import java.util.ArrayList

data class RobotClockResultBean(
    val currPage: Int,
    val list: ArrayList<RobotClockBean>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
