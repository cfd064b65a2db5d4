/*
 * Holds one robot alarm record parsed by Gson, which fills id from an "id" or an "alarmId" key;
 * being Serializable lets the record be passed whole.
 */
package com.selravik.family.app.reminder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Equality and hashCode cover the mutable fields too, so editing one alters both.
 */
data class RobotClockBean(
    val alarmFrom: String,
    var clockHour: Int,
    var clockMinute: Int,
    val createTime: String,
    val customizeDate: String,
    @SerializedName(value = "id", alternate = ["alarmId"])
    val id: String,
    var nextTime: String,
    var daysNotice: String,
    val remark: String,
    val repeatRule: Int,
    val ringtone: String,
    val ringtonePath: String,
    val ringtoneType: String,
    val robotId: String,
    var state: String,
    val time: String,
    val updateTime: String,
    val ymd: String,
    var label: String,
) : Serializable
