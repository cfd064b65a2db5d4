/*
 * Declares Retrofit calls for elder devices, third-party smart bed belts, robot map points, voice
 * notices and sleep alarm settings. Every call except getDeviceBoundSummary posts a JsonObject
 * built by the caller. getDeviceBoundSummary posts a plain list of serial numbers instead. Every
 * response comes wrapped in NetResult. Several calls declare both the wrapper and its data
 * nullable, so their callers must check for null before reading. Each method returns a Call that
 * does nothing until the caller executes or enqueues it.
 */
package app.network.api

import com.selravik.family.app.bean.BedBeltReportBean
import com.selravik.family.app.bean.DeviceBedBeltConfigBean
import com.selravik.family.app.bean.DeviceBedBeltWarnBean
import com.selravik.family.app.device.DeviceBoundBean
import com.selravik.family.app.bean.DeviceInfoBean
import com.selravik.family.app.bean.DeviceSleepyBeltConfigBean
import com.selravik.family.app.bean.DeviceSmartBedBeltBean
import com.selravik.family.app.bean.DeviceSmartBedBeltTotalBean
import com.selravik.family.app.bean.ElderRobotPointBean
import com.selravik.family.app.bean.RoomDeviceTotalBean
import com.selravik.family.app.bean.RoomTypeDeviceBean
import com.selravik.family.app.bean.UserNoticeBean
import com.selravik.family.app.bean.YingConfigBean
import com.selravik.family.app.retorfit.NetResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * All paths are relative, so Retrofit appends them to the path of the base URL.
 */
interface DeviceApi {
    // 获取设备列表
    @POST("family/elder/device/list")
    fun getElderDeviceList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<RoomTypeDeviceBean>>>

    // 编辑设备
    @POST("family/elder/device/edit")
    fun editElderDevice(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    // 绑定设备
    @POST("family/elder/device/bind")
    fun bindElderDevice(
        @Body jsonObject: JsonObject
    ): Call<NetResult<DeviceInfoBean>>

    // 获取第三方设备信息
    @POST("family/fndevice/queryThirdPartyByElders")
    fun queryThirdPartyByElders(
        @Body jsonObject: JsonObject
    ): Call<NetResult<RoomDeviceTotalBean>>

    // 获取第三方设备数据
    @POST("family/fndevice/queryThirdPartyDateByElders")
    fun getThirdPartyDateByElders(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<RoomTypeDeviceBean>>>

    // 查询第三方智能床带数据
    @POST("family/fndevice/smartBedBelt/list")
    fun getSmartBedBeltList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<DeviceSmartBedBeltBean>>>

    // 查询第三方智能床带数据 汇总
    @POST("family/fndevice/smartBedBelt/dataSummary")
    fun getSmartBedBeltSummary(
        @Body jsonObject: JsonObject
    ): Call<NetResult<DeviceSmartBedBeltTotalBean>>

    // 获取多台设备汇总信息
    @POST("family/elder/device/batchSummary")
    fun getDeviceBoundSummary(
        @Body sns: List<String>
    ): Call<NetResult<ArrayList<DeviceBoundBean>>>

    // 获取萤石令牌
    @POST("family/elder/device/getYSToken")
    fun getYingToken(
        @Body jsonObject: JsonObject
    ): Call<NetResult<YingConfigBean>>

    // 按 ID 查询第三方设备信息
    @POST("family/fndevice/thirdParty/query/byId")
    fun getThirdPartyById(
        @Body jsonObject: JsonObject
    ): Call<NetResult<DeviceInfoBean>>

    /**
     * Unbinding returns only a string payload, while bindElderDevice returns a DeviceInfoBean.
     */
    @POST("family/elder/device/unbind")
    fun unbindElderDevice(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    /**
     * Both the wrapper and the RoomTypeDeviceBean are nullable, so callers must null-check before
     * they read the device found by serial number.
     */
    @POST("family/fndevice/thirdParty/query/bySn")
    fun queryThirdPartyBySn(
        @Body jsonObject: JsonObject
    ): Call<NetResult<RoomTypeDeviceBean?>?>

    /**
     * Writes the bed belt settings that getQuantumSetting reads back as DeviceBedBeltConfigBean.
     */
    @POST("family/fndevice/quantumsetting/edit")
    fun editQuantumSetting(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String?>?>

    /**
     * This single-elder variant declares a non-null list of points. The two calls below also allow
     * a null list and null items.
     */
    @POST("family/elder/device/map/point/cascade/elder")
    fun getRobotPointsCascadeElder(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<ElderRobotPointBean>>>

    /**
     * The wrapper, the list and each ElderRobotPointBean may all be null, so callers must check at
     * every level.
     */
    @POST("family/elder/device/map/point/cascade/elders")
    fun getRobotPointsCascadeElders(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<ElderRobotPointBean?>?>?>

    /**
     * Has the same nullable shape as getRobotPointsCascadeElders, and only the path differs.
     */
    @POST("family/elder/device/map/point/cascade")
    fun getRobotPointsCascade(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<ElderRobotPointBean?>?>?>

    /**
     * Returns one BedBeltReportBean rather than a list.
     */
    @POST("family/fndevice/fndevicequantumreport/detail")
    fun getBedBeltReport(
        @Body jsonObject: JsonObject
    ): Call<NetResult<BedBeltReportBean>>

    /**
     * Returns the warnings as a list of DeviceBedBeltWarnBean.
     */
    @POST("family/fndevice/quantumwarn/list")
    fun getBedBeltWarnList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<DeviceBedBeltWarnBean>>>

    @POST("family/fndevice/quantumsetting/detail")
    fun getQuantumSetting(
        @Body jsonObject: JsonObject
    ): Call<NetResult<DeviceBedBeltConfigBean>>

    /**
     * Uses the same JsonObject body type as updateAllVoiceNotice, so only the path separates one
     * notice from all of them.
     */
    @POST("family/robot/update/voicenotice")
    fun updateVoiceNotice(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String?>?>

    @POST("family/robot/update/all/voicenotice")
    fun updateAllVoiceNotice(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String?>?>

    /**
     * All notices come back as a single UserNoticeBean, which may be null.
     */
    @POST("family/robot/get/all/voicenotice")
    fun getVoiceNotice(
        @Body jsonObject: JsonObject
    ): Call<NetResult<UserNoticeBean?>?>


    /**
     * Reads the alarm settings as DeviceSleepyBeltConfigBean, and setSleepAlarmSetting writes
     * them.
     */
    @POST("family/fndevice/sleepthing/get/alarmSetting")
    fun getSleepAlarmSetting(
        @Body jsonObject: JsonObject
    ): Call<NetResult<DeviceSleepyBeltConfigBean?>?>

    /**
     * The write returns only a nullable string payload, not the saved settings.
     */
    @POST("family/fndevice/sleepthing/set/alarmSetting")
    fun setSleepAlarmSetting(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String?>?>

    /**
     * Like the other sleep calls, it returns only a nullable string payload.
     */
    @POST("family/fndevice/sleepthing/sign")
    fun signSleepThing(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String?>?>
}
