/*
 * Declares Retrofit calls for an elder's health records across eight measures: blood pressure,
 * blood oxygen, temperature, heart rate, body fat, blood glucose, cholesterol and uric acid. Each
 * measure has two calls. A list call returns raw JsonObject data that the caller must parse. A
 * line call returns chart data as HealthChartDataBean. Detection reminders can be listed, saved
 * and updated, and dictionary entries can be fetched by code.
 */
package app.network.api

import com.selravik.family.app.health.bean.CollectTypeDictBean
import com.selravik.family.app.health.bean.HealthChartDataBean
import com.selravik.family.app.health.bean.HealthReminderSetBean
import com.selravik.family.app.retorfit.NetResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every POST sends a JsonObject built by the caller, and only getDictsByCode uses GET with a query
 * parameter.
 */
interface HealthApi {
    // 血压数据列表
    @POST("family/elder/health/bloodPressure/list")
    fun getBloodPressureList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    // 血氧数据列表
    @POST("family/elder/health/bloodOxygen/list")
    fun getBloodOxygenList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    // 体温数据列表
    @POST("family/elder/health/bodyTemperature/list")
    fun getBodyTemperatureList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    // 心率数据列表
    @POST("family/elder/health/heartRate/list")
    fun getHeartRateList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    // 体脂数据列表
    @POST("family/elder/health/bodyFat/list")
    fun getBodyFatList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    // 血糖数据列表
    @POST("family/elder/health/bloodGlucose/list")
    fun getBloodGlucoseList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    // 胆固醇数据列表
    @POST("family/elder/health/cholesterol/list")
    fun getCholesterolList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    // 尿酸数据列表
    @POST("family/elder/health/uricAcid/list")
    fun getUricAcidList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<JsonObject>>

    /**
     * The chart calls declare both the wrapper and the data nullable, so callers must check a
     * series for null before drawing it.
     */
    @POST("family/elder/health/bloodPressureLine")
    fun getBloodPressureLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    @POST("family/elder/health/bloodOxygenLine")
    fun getBloodOxygenLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    @POST("family/elder/health/temperatureLine")
    fun getTemperatureLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    @POST("family/elder/health/heartRateLine")
    fun getHeartRateLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    @POST("family/elder/health/bodyFatLine")
    fun getBodyFatLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    @POST("family/elder/health/bloodGlucoseLine")
    fun getBloodGlucoseLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    @POST("family/elder/health/cholesterolLine")
    fun getCholesterolLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    @POST("family/elder/health/uricAcidLine")
    fun getUricAcidLine(
        @Body jsonObject: JsonObject
    ): Call<NetResult<HealthChartDataBean?>?>

    /**
     * The reminder list may be null as well as empty, so callers must handle both cases.
     */
    @POST("family/elder/health/detect/remind/list")
    fun getDetectRemindList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<HealthReminderSetBean>?>?>

    /**
     * Save and update declare their data as Any?, so no typed payload comes back.
     */
    @POST("family/elder/health/detect/remind/save")
    fun saveDetectRemind(
        @Body jsonObject: JsonObject
    ): Call<NetResult<Any?>?>

    @POST("family/elder/health/detect/remind/update")
    fun updateDetectRemind(
        @Body jsonObject: JsonObject
    ): Call<NetResult<Any?>?>

    /**
     * The code is sent as the dictCode query parameter, and the list and each of its items may be
     * null.
     */
    @GET("family/index/getDicts")
    fun getDictsByCode(
        @Query("dictCode") code: String
    ): Call<NetResult<ArrayList<CollectTypeDictBean?>?>?>
}
