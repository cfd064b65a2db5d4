package app.network.api

import com.selravik.family.app.bean.ReminderHistoryBean
import com.selravik.family.app.bean.RobotClockBean
import com.selravik.family.app.reminder.SystemRingtoneBean
import com.selravik.family.app.retorfit.NetResult
import com.google.gson.JsonObject
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 机器人闹钟/提醒反馈 API。
 */
interface RobotAlarmApi {
    /** 机器人闹钟铃声。 */
    @GET("family/index/getDicts?dictCode=RobotSystemRingtone")
    fun getRobotRingtones(): Call<NetResult<ArrayList<SystemRingtoneBean>>>

    /** 查看机器人提醒反馈记录。 */
    @POST("family/robot/query/device/remindFeedback")
    fun getRemindFeedback(@Body body: JsonObject): Call<NetResult<ArrayList<ReminderHistoryBean>>>

    /** 查询机器人闹钟列表。 */
    @GET("family/robot/getRobotAlarms")
    fun getRobotAlarms(@Query("robotId") robotId: String): Call<NetResult<ArrayList<RobotClockBean>>>
}
