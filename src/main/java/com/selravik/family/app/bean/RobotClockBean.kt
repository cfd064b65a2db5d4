/*
 * Holds one robot alarm clock record as decoded by Gson: its hour and minute, repeat rule,
 * weekday-notice text, ringtone details, owning robot id and user label.
 */
package com.selravik.family.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills id from either the "id" or "alarmId" JSON key but writes it back as "id". Only hour,
 * minute, next time, weekday text, state and label can change after construction.
 */
data class RobotClockBean(val alarmFrom: String,
                          var clockHour: Int,
                          var clockMinute: Int,
                          val createTime: String,
                          val customizeDate: String,
                          @SerializedName("id", alternate = ["alarmId"])
                          val id: String,
                          var nextTime: String,
                          var daysNotice: String, //周几提醒
                          val remark: String,
                          val repeatRule: Int,
                          val ringtone: String,//响铃名
                          val ringtonePath: String,
                          val ringtoneType: String,
                          val robotId: String,
                          var state: String,
                          val time: String,
                          val updateTime: String,
                          val ymd: String,
                          var label: String  //用户标签
) : Serializable
