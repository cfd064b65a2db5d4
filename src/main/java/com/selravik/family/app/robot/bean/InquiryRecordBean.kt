/*
 * Holds one elder's inquiry statistics: overall counts for page clicks, voice recognition, valid
 * and invalid answers, forward, reverse and unexecuted runs, and pushed versus executed tasks,
 * plus a list of per-time-slot rows and a list of detail rows.
 */
package com.selravik.family.app.robot.bean

/**
 * Only the slot list is a MutableList, so slot rows can be added or removed in place after
 * construction, while the detail list is read-only through this type; the generated equals and
 * hashCode cover both lists' contents.
 */
data class InquiryRecordBean(
    /**
     * 老人姓名
     */
    val elderName:String,
    /**
     * 页面点击总数
     */
    val pageClickNum:Int,
    /**
     * 语音识别总数
     */
    val voiceNum:Int,
    /**
     * 有效答案总数
     */
    val validNum:Int,
    /**
     * 无效答案总数
     */
    val invalidNum:Int,
    /**
     * 有效识别总数
     */
    val voiceValidNum:Int,
    /**
     * 无效识别总数
     */
    val voiceInvalidNum:Int,
    /**
     * 正向执行总数
     */
    val forwardExecNum:Int,
    /**
     * 反向执行总数
     */
    val reverseExecNum:Int,
    /**
     * 未执行总数
     */
    val unexecutedNum:Int,
    /**
     * 推送总任务数
     */
    val totalTasksNum:Int,
    /**
     * 执行总任务数
     */
    val executeTasksNum:Int,
    /**
     * 分时段统计
     */
    val inquiryRecordSlotVos: MutableList<InquiryRecordSlotVos>,
    /**
     * 详情统计
     */
    val inquiryRecordVos: List<InquiryRecordVos>
)
