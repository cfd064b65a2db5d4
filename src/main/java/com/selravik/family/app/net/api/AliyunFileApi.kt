/*
 * Declares Retrofit calls for Aliyun OSS file handling: getting STS credentials and file
 * configuration, listing avatar files, and recording or updating uploaded files on the server.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.bean.AliyunFileInfoBean
import com.selravik.family.app.bean.AliyunSTSConfigBean
import com.selravik.family.app.net.NetResult
import com.google.gson.JsonObject

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each method returns an unstarted Call. Nothing is sent until execute or enqueue is called, and a
 * given Call instance runs only once, so repeating a request needs clone or a fresh call.
 */
interface AliyunFileApi {
    //获取阿里云上传STS配置信息
    @POST("family/upload/getOssToken")
    fun getSTSAndFileConfig(@Body json: JsonObject): Call<NetResult<AliyunSTSConfigBean>>

    //获取用户头像URL
    @POST("family/upload/list")
    fun getUserAvatarPath(@Body json: JsonObject): Call<NetResult<ArrayList<AliyunFileInfoBean>>>

    //上传图片成功后通知服务器
    @POST("family/upload/fileListAdd")
    fun uploadSTSFilesInfo(@Body json: JsonObject): Call<NetResult<String>>

    //图片文件更新服务器状态
    @POST("family/upload/update")
    fun updateSTSFileStatus(@Body json: JsonObject): Call<NetResult<String>>
}
