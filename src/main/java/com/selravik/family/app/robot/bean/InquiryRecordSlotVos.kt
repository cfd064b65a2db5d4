/*
 * One row of a time-slot table of weekly counts, with each field tied by @PagedColumn to a column
 * whose header is the given Chinese name, for the app.paging table export package.
 */
package com.selravik.family.app.robot.bean

import app.paging.Paged
import app.paging.table.export.annotation.PagedColumn

/**
 * The five Int columns carry autoCount = true alongside count = true on the class, while the date
 * column has no such flag.
 */
@Paged(count = true)
data class InquiryRecordSlotVos(
    /**
     * 日期 string
     */
    @PagedColumn(name = "日期")
    val displayDate: String,
    /**
     * 任务总数（自然周）int
     */
    @PagedColumn(name = "任务总数", autoCount = true)
   val recordWeekNum: Int,
    /**
     * 页面点击（自然周）int
     */
    @PagedColumn(name = "页面点击", autoCount = true)
    val pageClickWeekNum: Int,
    /**
     * 有效答案（自然周）	int
     */
    @PagedColumn(name = "有效答案", autoCount = true)
   val validWeekNum: Int,
    /**
     * 语音有效识别（自然周）	int
     */
    @PagedColumn(name = "语音有效识别", autoCount = true)
   val voiceValidWeekNum: Int,
    /**
     * 正向执行（自然周）	int
     */
    @PagedColumn(name = "正向执行", autoCount = true)
    val forwardExecWeekNum: Int
    )
