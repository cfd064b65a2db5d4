/*
 * Declares Retrofit calls for the home screen: rotating notices, the elder list, family overview
 * data, call history, news, the do-not-disturb setting, and saving or updating call records. Each
 * call returns a NetResult.
 */
package app.network.api

import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.bean.FamilyDataBean
import com.selravik.family.app.bean.NoticeBean
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.rongyun.bean.CallHistoryResultBean
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi {
    @GET("family/index/getRotation")
    fun getRotationNotices(): Call<NetResult<ArrayList<NoticeBean>>>

    @POST("family/index/getElders")
    fun getElders(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<ElderBean>>>

    /**
     * This POST takes no parameters, so the request has no body.
     */
    @POST("family/index/data/view")
    fun getFamilyData(): Call<NetResult<FamilyDataBean>>

    // 通话
    @POST("family/index/callList")
    fun getCallList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<CallHistoryResultBean>>

    // 获取新闻列表
    @GET("family/index/getNews")
    fun getNews(): Call<NetResult<ArrayList<NoticeBean>>>

    /**
     * The newsId goes into the query string, and the detail comes back as one string.
     */
    @GET("family/index/getNewsDetail")
    fun getNewsDetail(
        @Query("newsId") id: String
    ): Call<NetResult<String>>

    @POST("family/index/edit/disturbance")
    fun editDisturbance(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    @POST("family/index/save/callInfo")
    fun saveCallInfo(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    @POST("family/index/update/callInfo")
    fun updateCallInfo(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>
}
