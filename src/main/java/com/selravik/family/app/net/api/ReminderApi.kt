/*
 * Declares Retrofit calls for a robot's alarm clocks: reading them by robotId, reading the system
 * ringtone dictionary, and creating or updating an alarm through a single endpoint.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.net.NetResult
import com.selravik.family.app.reminder.RobotClockBean
import com.selravik.family.app.reminder.SystemRingtoneBean
import com.google.gson.JsonObject

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getRobotSysRingtones fixes dictCode=RobotSystemRingtone in the relative URL, so it takes no
 * arguments. addOrUpdateClock sends the whole alarm as a JsonObject body.
 */
interface ReminderApi {
    //获取老人端机器人的闹钟
    @GET("family/robot/getRobotAlarms")
    fun getRobotClocks(@Query("robotId") robotId: String): Call<NetResult<ArrayList<RobotClockBean>>>

    //获取通用系统响铃列表
    @GET("family/index/getDicts?dictCode=RobotSystemRingtone")
    fun getRobotSysRingtones(): Call<NetResult<ArrayList<SystemRingtoneBean>>>

    //创建或更新闹钟到服务器
    @POST("device/robotAlarmInfo/Remind/Universalalarm")
    fun addOrUpdateClock(@Body json: JsonObject): Call<NetResult<String>>

}
