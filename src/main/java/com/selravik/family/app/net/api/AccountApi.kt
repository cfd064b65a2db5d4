/*
 * Declares Retrofit calls for login, registration, password reset and SMS codes. Each one posts a
 * caller-built JsonObject to a path relative to the Retrofit base URL and returns an unstarted
 * Call whose data is a String.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.net.NetResult
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountApi {
    //登录
    @POST("family/front/login")
    fun login(@Body json: JsonObject): Call<NetResult<String>>

    //注册
    @POST("family/front/register")
    fun register(@Body json: JsonObject): Call<NetResult<String>>

    //忘记密码
    @POST("family/front/forget")
    fun retrievePassword(@Body json: JsonObject): Call<NetResult<String>>

    //获取验证码
    @POST("family/front/getSmsCode")
    fun getMsgCode(@Body json: JsonObject): Call<NetResult<String>>

}
