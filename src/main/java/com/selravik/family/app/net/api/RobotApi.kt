/*
 * Declares Retrofit calls for robots linked to elders: binding through the app or by SMS,
 * unbinding, and looking up elders and robots. It also covers map paths and points, parameter
 * settings, the relationship dictionary, and a Huawei camera serial and token. The later members
 * carry @Deprecated, which leaves them callable but warns at each use. connectRobot and
 * disconnectRobot are POSTs that send deviceId as a query parameter and return a raw JsonObject
 * rather than a NetResult.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.bean.RelationshipBean
import com.selravik.family.app.huawei.bean.HwTokenBean
import com.selravik.family.app.mine.ElderInfoBean
import com.selravik.family.app.net.NetResult
import com.selravik.family.app.robot.AccountCheckBean
import com.selravik.family.app.robot.RobotInfoBean
import com.selravik.family.app.robot.bean.RobotParamsBean
import com.selravik.family.app.rongyun.bean.RobotMapImgBean
import com.selravik.family.app.rongyun.bean.RobotPointBean
import com.google.gson.JsonObject

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Query names differ from the Kotlin parameter names. In getElderInfoByRobot, robotCode is sent as
 * deviceCode and robotSn as deviceSn. Every robotUUID parameter is sent as robotId, so a value
 * "abc" produces ?robotId=abc. getRobotMapPoints and getRobotParamSettings decode into List rather
 * than ArrayList, which Gson fills with an ArrayList as well.
 */
interface RobotApi {
    //通过子女APP绑定机器人
    @POST("family/robot/bindDevice")
    fun bindElderByRobot(@Body json: JsonObject): Call<NetResult<String>>

    //通过短信绑定老人
    @POST("family/elder/smsBindElder")
    fun bindElderByPhone(@Body json: JsonObject): Call<NetResult<String>>

    //解绑老人
    @POST("family/robot/unbindDevice")
    fun unbindElder(@Body json: JsonObject): Call<NetResult<String>>

    //通过机器人获取绑定的老人信息
    @GET("family/robot/queryElderByDeviceData")
    fun getElderInfoByRobot(
        @Query("deviceCode") robotCode: String,
        @Query("deviceSn") robotSn: String
    ): Call<NetResult<ElderInfoBean>>

    //获取与老人关联的机器人列表
    @GET("family/robot/getElderRobots")
    fun getRobotsData(@Query("elderId") elderId: String): Call<NetResult<ArrayList<RobotInfoBean>>>

    //获取机器人信息
    @GET("family/robot/getRobotInfo")
    fun getRobotInfo(@Query("robotId") robotUUID: String): Call<NetResult<RobotInfoBean>>

    //获取机器人建图路径信息
    @GET("family/robot/getRobotMapInfo")
    fun getRobotMapInfo(@Query("robotId") robotUUID: String): Call<NetResult<RobotMapImgBean>>

    //获取机器人建图点位信息
    @GET("family/robot/getRobotPointsInfo")
    fun getRobotMapPoints(@Query("robotId") robotUUID: String): Call<NetResult<List<RobotPointBean>>>

    //查询机器人常用参数设置
    @POST("family/robot/getRobotParamSettingsInfo")
    fun getRobotParamSettings(@Body json: JsonObject): Call<NetResult<List<RobotParamsBean>>>

    //获取关系字典列表
    @GET("family/index/getDicts?dictCode=Relationship")
    fun getRelationDicts(): Call<NetResult<ArrayList<RelationshipBean>>>

    //获取指定机器人的华为摄像机设备序列号
    @GET("family/robot/getHuaWeiCameraSerial")
    fun getHuaWeiCameraSerial(
        @Query("robotCode") robotCode: String,
        @Query("robotSn") robotSn: String
    ): Call<NetResult<String>>

    //获取华为摄像机查询Token
    @GET("family/robot/get/hw/token")
    fun getHuaWeiToken(): Call<NetResult<HwTokenBean>>

    /**
     * The deprecation message names MQTT as the replacement. The annotation sits above the comment
     * and still applies to controlRobot, which posts a JsonObject to a thirdparty path.
     */
    @Deprecated("废弃，改用MQTT")
    //机器人移动控制
    @POST("thirdparty/robot/control/motion")
    fun controlRobot(@Body json: JsonObject): Call<NetResult<String>>


    //检查机器人控制账户是否存在
    @Deprecated("废弃")
    @POST("manage/page/elder/relatives/accountCheck")
    fun checkAccount(@Body json: JsonObject): Call<NetResult<AccountCheckBean>>

    //注册机器人控制账户获取短信验证码
    @Deprecated("废弃")
    @POST("thirdparty/thirdparty/robotCtl/sendSmsCode")
    fun getRobotMsgCode(@Body json: JsonObject): Call<NetResult<AccountCheckBean>>

    //连接指定机器人
    @Deprecated("废弃")
    @POST("thirdparty/robot/control/start")
    fun connectRobot(@Query("deviceId") robotId: String): Call<JsonObject>

    //断开指定机器人的连接
    @Deprecated("废弃")
    @POST("thirdparty/robot/control/logout")
    fun disconnectRobot(@Query("deviceId") robotId: String): Call<JsonObject>

    //断开其它账户连接
    @Deprecated("废弃")
    @POST("thirdparty/robot/control/other/logout")
    fun disconnectOtherAccount(@Body json: JsonObject): Call<JsonObject>

    /**
     * Both path segments come from arguments, so robotId "A" and itemCode "B" give
     * manage/devicerobotparameter/getOne/A/B. Retrofit URL-encodes each value before placing it.
     */
    @Deprecated("废弃")
    //获取参数
    @GET("manage/devicerobotparameter/getOne/{robotId}/{itemCode}")
    fun getRobotParams(@Path("robotId") robotId: String, @Path("itemCode") itemCode: String): Call<NetResult<RobotParamsBean>>

    /**
     * Unlike getRobotParams, this call sends its data as a JSON body and decodes the reply into
     * AccountCheckBean.
     */
    @Deprecated("废弃")
    //更新参数到服务器
    @POST("manage/devicerobotparameter/saveOrUpate")
    fun updateParamsData(@Body json: JsonObject): Call<NetResult<AccountCheckBean>>

    /**
     * A bodyless GET: robotId and code fill the two path segments in order, and the reply's data
     * is a String.
     */
    @Deprecated("废弃")
    //推送参数数据
    @GET("manage/devicerobotparameter/push/{robotId}/{code}")
    fun pushParamsData(@Path("robotId") robotId: String, @Path("code") code: String): Call<NetResult<String>>

}
