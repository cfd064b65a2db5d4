/*
 * Declares the home screen's Retrofit calls: banners, the elder list, notices and notice detail,
 * and fetching, saving and updating call records.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.main.bean.ElderBean
import com.selravik.family.app.main.bean.NoticeBean
import com.selravik.family.app.net.NetResult
import com.selravik.family.app.rongyun.bean.CallHistoryResultBean
import com.google.gson.JsonObject

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The GET methods send no body. getNoticeDetail appends newsId as a query parameter, so newsId "7"
 * requests family/index/getNewsDetail?newsId=7. Banners and notices both decode into NoticeBean
 * lists, while notice detail arrives as a String in data.
 */
interface MainApi {
    //获取轮播Banner数据
    @GET("family/index/getRotation")
    fun getBannersData(): Call<NetResult<ArrayList<NoticeBean>>>

    //获取老人列表
    @POST("family/index/getElders")
    fun getEldersData(@Body json: JsonObject): Call<NetResult<ArrayList<ElderBean>>>

    //获取通知公告列表
    @GET("family/index/getNews")
    fun getNoticesData(): Call<NetResult<ArrayList<NoticeBean>>>

    //获取通知公告详情
    @GET("family/index/getNewsDetail")
    fun getNoticeDetail(@Query("newsId") newsId: String): Call<NetResult<String>>

    //获取呼叫记录
    @POST("family/index/callList")
    fun getCallRecordsData(@Body json: JsonObject): Call<NetResult<CallHistoryResultBean>>

    //保存呼叫记录
    @POST("family/index/save/callInfo")
    fun saveCallRecord(@Body json: JsonObject): Call<NetResult<String>>

    //更新呼叫记录
    @POST("family/index/update/callInfo")
    fun updateCallRecord(@Body json: JsonObject): Call<NetResult<String>>

}
