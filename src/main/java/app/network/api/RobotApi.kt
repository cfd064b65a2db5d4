package app.network.api

import com.selravik.family.app.bean.AIEventBean
import com.selravik.family.app.bean.AIReportBean
import com.selravik.family.app.bean.AskElderBean
import com.selravik.family.app.bean.RelationshipBean
import com.selravik.family.app.huawei.bean.HwTokenBean
import com.selravik.family.app.mine.bean.ElderInfoBean
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.robot.bean.AllRobotBean
import com.selravik.family.app.robot.bean.InquiryRecordBean
import com.selravik.family.app.robot.bean.InquiryRecordVos
import com.selravik.family.app.robot.bean.OrgPicturePagesBean
import com.selravik.family.app.robot.bean.PatrolTaskBean
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.robot.bean.RobotParamsBean
import com.selravik.family.app.rongyun.bean.RobotMapImgBean
import com.selravik.family.app.rongyun.bean.RobotPointBean
import com.google.gson.JsonObject
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 机器人信息、地图、巡检、参数及事件相关接口。
 */
interface RobotApi {
    /** 机器人参数设置信息。 */
    @POST("family/robot/getRobotParamSettingsInfo")
    fun getRobotParamSettings(@Body body: JsonObject): Call<NetResult<List<RobotParamsBean>>>

    /** 获取当前老人的机器人列表。 */
    @GET("family/robot/getElderRobots")
    fun getElderRobots(@Query("elderId") elderId: String): Call<NetResult<ArrayList<RobotInfoBean>>>

    /** 获取指定机器人信息。 */
    @GET("family/robot/getRobotInfo")
    fun getRobotInfo(@Query("robotId") robotId: String): Call<NetResult<RobotInfoBean>>

    /** 巡检问询老人列表。 */
    @POST("family/robot/patrol/inquiryinfo/elderlist")
    fun getInquiryElderList(@Body body: JsonObject): Call<NetResult<ArrayList<AskElderBean>>>

    /** 关系字典列表。 */
    @GET("family/index/getDicts?dictCode=Relationship")
    fun getRelationships(): Call<NetResult<ArrayList<RelationshipBean>>>

    /** 短信验证绑定老人。 */
    @POST("family/elder/smsBindElder")
    fun bindElderBySms(@Body body: JsonObject): Call<NetResult<String>>

    /** 机器人更换名字。 */
    @POST("family/robot/name/update")
    fun updateRobotName(@Body body: JsonObject): Call<NetResult<String>>

    /** 解绑机器人。 */
    @POST("family/robot/unbindDevice")
    fun unbindDevice(@Body body: JsonObject): Call<NetResult<String>>

    /** 获取机器人巡检任务。 */
    @POST("family/robot/query/device/patroltasks")
    fun getPatrolTasks(@Body body: JsonObject): Call<NetResult<List<PatrolTaskBean>>>

    /** 获取机器人巡检任务（新版）。 */
    @POST("family/robot/query/device/patrolTasksNew")
    fun getPatrolTasksNew(@Body body: JsonObject): Call<NetResult<List<PatrolTaskBean>>>

    /** 获取跌倒图片。 */
    @POST("family/robot/query/fall/images")
    fun getFallImages(@Body body: JsonObject): Call<NetResult<OrgPicturePagesBean>>

    /** 根据设备编码和序列号查询老人信息。 */
    @GET("family/robot/queryElderByDeviceData")
    fun getElderByDeviceData(
        @Query("deviceCode") deviceCode: String,
        @Query("deviceSn") deviceSn: String,
    ): Call<NetResult<ElderInfoBean>>

    /** 获取老人关联的全部机器人。 */
    @GET("family/robot/getFamilyRobots")
    fun getFamilyRobots(@Query("elderInfoId") elderInfoId: String): Call<NetResult<ArrayList<AllRobotBean>>>

    /** 获取机器人点位信息。 */
    @GET("family/robot/getRobotPointsInfo")
    fun getRobotPoints(@Query("robotId") robotId: String): Call<NetResult<List<RobotPointBean>>>

    /** 巡检记录 */
    @POST("family/robot/patrol/inquiryrecord/list")
    fun getInquiryRecordList(@Body body: JsonObject): Call<NetResult<InquiryRecordBean>>

    /** 巡检详情 */
    @POST("family/robot/patrol/inquiryrecord/detail")
    fun getInquiryRecordDetail(@Body body: JsonObject): Call<NetResult<InquiryRecordVos>>

    /**编辑巡检记录*/
    @POST("family/robot/patrol/inquiryrecord/edit")
    fun editInquiryRecord(@Body body: JsonObject): Call<NetResult<String>>

    /**获取机器人地图*/
    @GET("family/robot/getRobotMapInfo")
    fun getRobotMap(@Query("robotId") robotId: String): Call<NetResult<RobotMapImgBean>>

    /**获取华为摄像头序列号*/
    @GET("family/robot/getHuaWeiCameraSerial")
    fun getHuaweiCameraSerial(
        @Query("robotCode") robotCode: String,
        @Query("robotSn") robotSn: String,
    ): Call<NetResult<String>>

    /**获取机器人当日所有事件*/
    @POST("family/mood/elder/getRobotElderEventListByDate")
    fun getRobotElderEvents(@Body body: JsonObject): Call<NetResult<List<AIEventBean>>>

    /**
     * 获取华为token
     */
    @GET("family/robot/get/hw/token")
    fun getHuaweiToken(): Call<NetResult<HwTokenBean>>

    /**获取老人情绪报告数据*/
    @POST("family/mood/elder/getElderMoodReportData")
    fun getElderMoodReport(@Body body: JsonObject): Call<NetResult<AIReportBean>>
}
