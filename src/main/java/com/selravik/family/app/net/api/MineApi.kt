/*
 * Declares Retrofit calls for the user's own profile, password, feedback, RongCloud token and
 * account balance. It also covers an elder's basic and extended details and binding, dictionary
 * lookups, and value-added service contracts, signed orders and WeChat app payment parameters.
 * Most calls wrap their result in NetResult, so code and msg arrive beside the typed data.
 * getElderMoreInfo is the exception: it returns the raw JsonObject, which the caller must read
 * field by field. GET methods that take an elderId, account or dictCode send it as a URL query
 * parameter.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.account.UserBean
import com.selravik.family.app.bean.DictionaryBean
import com.selravik.family.app.mine.ContractInfoBean
import com.selravik.family.app.mine.ContractServiceBean
import com.selravik.family.app.mine.ContractServiceOrderBean
import com.selravik.family.app.mine.ContractServiceSignedBean
import com.selravik.family.app.mine.ElderInfoBean
import com.selravik.family.app.mine.FoodHabitBean
import com.selravik.family.app.mine.WechatPayParamDataBean
import com.selravik.family.app.net.NetResult
import com.selravik.family.app.robot.ElderAuthInfo
import com.google.gson.JsonObject

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Dictionary lookups come in two shapes. getDictData takes dictCode at call time, while
 * getFoodHabitList fixes dictCode=EatingHabits in the relative URL and decodes into FoodHabitBean
 * instead of DictionaryBean. getAccountBalance sets T to Double, so any other or STS value in that
 * response must also parse as a number. uploadImgFile is multipart: each map entry becomes a named
 * form part, and part carries its own headers and body. Deprecated members still compile and run;
 * the annotation only raises a warning at each call site.
 */
interface MineApi {
    /**我的信息部分*/
    //获取个人信息
    @GET("family/my/info")
    fun getMineInfo(): Call<NetResult<UserBean>>

    //更新个人信息
    @POST("family/my/save")
    fun updateMineInfo(@Body json: JsonObject): Call<NetResult<String>>

    //修改登录密码
    @POST("family/my/changePwd")
    fun modifyPassword(@Body json: JsonObject): Call<NetResult<String>>

    //提交意见反馈
    @POST("family/my/pubOpionion")
    fun commitFeedback(@Body json: JsonObject): Call<NetResult<String>>

    //获取融云Token
    @GET("family/my/getRyToken")
    fun getRongYunToken(): Call<NetResult<String>>

    //获取账户余额信息
    @GET("family/recharge/accountBalance")
    fun getAccountBalance(@Query("account") account: String): Call<NetResult<Double>>

    /**老人信息部分*/
    //获取老人基本信息
    @GET("family/elder/basic/detail")
    fun getElderBasicInfo(@Query("elderId") elderId: String): Call<NetResult<ElderInfoBean>>

    //更新老人基本信息
    @POST("family/elder/basic/save")
    fun updateElderBasicInfo(@Body json: JsonObject): Call<NetResult<String>>

    //获取老人更详细信息
    @GET("family/elder/recent/query")
    fun getElderMoreInfo(@Query("elderId") elderId: String): Call<JsonObject>

    //更新老人更详细信息
    @POST("family/elder/recent/save")
    fun updateElderMoreInfo(@Body json: JsonObject): Call<NetResult<String>>

    //获取常用字典列表
    @GET("family/index/getDicts")
    fun getDictData(@Query("dictCode") dictCode: String): Call<NetResult<ArrayList<DictionaryBean>>>

    //获取老人授权信息
    @POST("family/elder/elderBindAuth")
    fun getBindAuthInfo(@Body json: JsonObject): Call<NetResult<ElderAuthInfo>>

    //获取老人绑定短信验证码
    @POST("family/elder/getBindCode")
    fun getBindSMSCode(@Body json: JsonObject): Call<NetResult<String>>

    //上传图片文件
    @Deprecated("废弃")
    @Multipart
    @POST("page/common/imgUpload")
    fun uploadImgFile(@PartMap map: Map<String, RequestBody>, @Part part: MultipartBody.Part): Call<NetResult<String>>

    /**合同部分*/
    //获取通用合同
    @GET("family/addedService/treaty/common")
    fun getCommonContract(): Call<NetResult<ContractInfoBean>>

    //获取附加服务列表
    @POST("family/addedService/list/byOrgId")
    fun getContractServices(@Body json: JsonObject): Call<NetResult<ArrayList<ContractServiceBean>>>

    //提交合同数据
    @POST("family/addedService/submit")
    fun submitContractData(@Body json: JsonObject): Call<NetResult<String>>

    //我的-附加服务相关部分
    //获取已经签署过的服务
    @POST("family/familyCustomerSigning/serviceList")
    fun getHasSignedServices(@Body json: JsonObject): Call<NetResult<ArrayList<ContractServiceSignedBean>>>

    //获取签署过的订单详细
    @POST("family/familyCustomerSigning/serviceById")
    fun getSignedOrderDetail(@Body json: JsonObject): Call<NetResult<ContractServiceOrderBean>>

    //拉起微信APP支付
    @POST("family/addedService/wxAppPay")
    fun getWechatAppPayParams(@Body json: JsonObject): Call<NetResult<WechatPayParamDataBean>>

    //获取食物口味字典
    @GET("family/index/getDicts?dictCode=EatingHabits")
    fun getFoodHabitList(): Call<NetResult<ArrayList<FoodHabitBean>>>

}
