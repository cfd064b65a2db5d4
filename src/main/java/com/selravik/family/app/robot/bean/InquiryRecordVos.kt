/*
 * Holds one patrol inquiry record: the source device, the question asked, and the feedback answer
 * with its type, validity and result, plus audit ids and times, all kept as unparsed strings.
 */
package com.selravik.family.app.robot.bean

import app.paging.Paged
import java.io.Serializable

/**
 * Only operate can be reassigned after construction, and Serializable lets the whole record go
 * through Java serialization.
 */
@Paged
data class InquiryRecordVos(
    val id: String,
    val deviceRobotInfoId: String,//":"设备机器人信息ID"

    val deviceCode: String,//":"设备编码"

    val deviceSn: String,//":"设备SN号"

    val inquiryTopic: String,//":"巡检话题"

    val inquiryTime: String,//":"巡检时间"

    val inquiryQuestion: String,//":"巡检问题"

    val feedbackAnswer: String,//":"巡检反馈回答"

    val feedbackType: String,//":"巡检反馈类型"

    val feedbackValid: String,//":"巡检反馈有效状态"

    val feedbackResult: String,//":"巡检反馈结果"

    val createId: String,//":"创建人id"

    val createTime: String,//":"创建时间"

    val modifyId: String,//":"最后修改人id"

    val modifyTime: String, //":"最后修改时间"
    var operate: String,
) : Serializable
