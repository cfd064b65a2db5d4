/*
 * Declares Retrofit calls for the warnings shown to family members: lists by type, status updates,
 * warning detail, related captured images, home-page tips, an organization's detail and the
 * warning type dictionary.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.net.NetResult
import com.selravik.family.app.warn.bean.OrgBean
import com.selravik.family.app.warn.bean.WarnBasicBean
import com.selravik.family.app.warn.bean.WarnDetailBean
import com.selravik.family.app.warn.bean.WarnPicBean
import com.selravik.family.app.warn.bean.WarnTypeDictBean
import com.google.gson.JsonObject

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * updateWarnStatus decodes its reply into the same WarnBasicBean used for list items. getOrgDetail
 * and getWarnDetailInfo both send their id as a query parameter named id, so warnId "5" requests
 * family/warn/warnDetail?id=5. getWarnTypeDict fixes dictCode=EarlyWarningType in the relative
 * URL, so it takes no arguments.
 */
interface WarnApi {
    //子女端指定类型预警信息列表
    @POST("family/warn/getWarns")
    fun getWarnDataByType(@Body json: JsonObject): Call<NetResult<ArrayList<WarnBasicBean>>>

    //子女端处理预警信息
    @POST("family/warn/dealWarn")
    fun updateWarnStatus(@Body json: JsonObject): Call<NetResult<WarnBasicBean>>

    //子女端获取关联机构详情
    @GET("family/org/detail")
    fun getOrgDetail(@Query("id") orgId: String): Call<NetResult<OrgBean>>

    //子女端获取预警详情
    @GET("family/warn/warnDetail")
    fun getWarnDetailInfo(@Query("id") warnId: String): Call<NetResult<WarnDetailBean>>

    //子女端获取警告详情相关抓图
    @POST("family/warn/warnImages")
    fun getWarnPicsInfo(@Body json: JsonObject): Call<NetResult<List<WarnPicBean>>>

    //子女端获取首页预警信息
    @GET("family/warn/indexWarns")
    fun getMainWarmTipsData(): Call<NetResult<List<WarnBasicBean>>>

    //子女端获取预警类型
    @GET("family/index/getDicts?dictCode=EarlyWarningType")
    fun getWarnTypeDict(): Call<NetResult<ArrayList<WarnTypeDictBean>>>
}
