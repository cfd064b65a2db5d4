/*
 * Declares the Retrofit calls for the family backend: user account, elder data summaries, work
 * orders, dictionaries, added services, contracts and elder binding. Each method only builds a
 * Call, which the caller must execute or enqueue. Every reply except getRecentElder's is decoded
 * into NetResult<T>; getRecentElder returns a raw JsonObject. POST calls take a caller-built Gson
 * JsonObject body, so the compiler checks no field names, while GET calls pass @Query values.
 */
package app.network.api

import com.selravik.family.app.bean.DictionaryBean
import com.selravik.family.app.bean.UserBean
import com.selravik.family.app.mine.bean.ContractInfoBean
import com.selravik.family.app.mine.bean.ContractServiceBean
import com.selravik.family.app.mine.bean.ContractServiceOrderBean
import com.selravik.family.app.mine.bean.ContractServiceSignedBean
import com.selravik.family.app.mine.bean.ElderDailyBeltSummaryBean
import com.selravik.family.app.mine.bean.ElderDailySummaryBean
import com.selravik.family.app.mine.bean.ElderDailyWarnSummaryBean
import com.selravik.family.app.mine.bean.ElderInfoBean
import com.selravik.family.app.mine.bean.FoodHabitBean
import com.selravik.family.app.mine.bean.WechatPayParamDataBean
import com.selravik.family.app.mine.bean.WorkOrderBean
import com.selravik.family.app.mine.bean.WorkOrderItemBean
import com.selravik.family.app.mine.bean.WorkOrderItemDetailBean
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.robot.ElderAuthInfo
import com.google.gson.JsonObject
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths are relative, so each one resolves against the base URL of the Retrofit instance that
 * creates this interface.
 */
interface FamilyApi {

 /**
     * 获取当前用户信息
     */
    @GET("family/my/info")
    fun getUserInfo(): Call<NetResult<UserBean>>

/**
 * 账户余额
 */
@GET("family/recharge/accountBalance")
fun getAccountBalance(@Query("account") account: String): Call<NetResult<Double>>

    /**
     * 修改当前用户信息
     */
    @POST("family/my/save")
    fun saveUserInfo(@Body jsonObject: JsonObject): Call<NetResult<String>>

    /**
     * Nothing here checks which fields the caller puts into the JsonObject; the server's reply
     * comes back as NetResult<String>.
     */
    @POST("family/my/changePwd")
    fun changePassword(@Body jsonObject: JsonObject): Call<NetResult<String>>


    /**
     * 获取融云token
     */
    @GET("family/my/getRyToken")
    fun getRongYunToken(): Call<NetResult<String>> // 保持String类型接收

    /**
     * The elder the code is for is named only inside the JSON body, not in the path; the code
     * itself arrives as the NetResult string.
     */
    @POST("family/elder/getBindCode")
    fun getElderBindCode(@Body jsonObject: JsonObject): Call<NetResult<String>>

    /**
     * This call posts the caller-built body and gets back only a NetResult<String>.
     */
    @POST("family/my/pubOpionion")
    fun submitOpinion(@Body jsonObject: JsonObject): Call<NetResult<String>>


    /**
     * 查询老人每日使用数据汇总
     */
    @POST("family/elder/elderusedatasummary/detail")
    fun getElderDailySummary(@Body jsonObject: JsonObject): Call<NetResult<ElderDailySummaryBean>>

    //查询老人值班预警汇总
    @POST("family/elder/elderusedatasummary/duty")
    fun getElderDutySummary(@Body jsonObject: JsonObject): Call<NetResult<ElderDailyWarnSummaryBean>>

    /**
     * This call returns a list, while the other two summary calls each return a single bean.
     */
    @POST("family/elder/elderbedbeltdatasummary/detail")
    fun getElderBedBeltSummary(@Body jsonObject: JsonObject): Call<NetResult<ArrayList<ElderDailyBeltSummaryBean>>>

    // 工单列表
    @POST("family/elder/workOrderList")
    fun getWorkOrders(@Body jsonObject: JsonObject): Call<NetResult<ArrayList<WorkOrderBean>>>

    /**
     * The three work-order calls each take their own JSON body and share no state here, so a
     * caller must carry any ids from one reply into the next request.
     */
    @POST("family/elder/workOrderItemList")
    fun getWorkOrderItems(@Body jsonObject: JsonObject): Call<NetResult<ArrayList<WorkOrderItemBean>>>

    // 工单详情
    @POST("family/elder/workOrderItemDetail")
    fun getWorkOrderItemDetail(@Body jsonObject: JsonObject): Call<NetResult<WorkOrderItemDetailBean>>


    @GET("family/index/getDicts?dictCode=EatingHabits")
    fun getFoodHabits(): Call<NetResult<ArrayList<FoodHabitBean>>>

    /**
     * 添加服务下单接口
     */
    @POST("family/addedService/submit")
    fun submitService(@Body jsonObject: JsonObject): Call<NetResult<String>>

    /**
     * 微信支付下单接口
     */
    @POST("family/addedService/wxAppPay")
    fun createWechatPay(@Body jsonObject: JsonObject): Call<NetResult<WechatPayParamDataBean>>

    /**
     * 保存老人基础信息
     */
    @POST("family/elder/basic/save")
    fun saveElderBasic(@Body jsonObject: JsonObject): Call<NetResult<String>>

    /**
     * 老人基础信息
     */
    @GET("family/elder/basic/detail")
    fun getElderDetail(@Query("elderId") elderId: String): Call<NetResult<ElderInfoBean>>

    /**
     * 取得字典
     */
    @GET("family/index/getDicts")
    fun getDictionary(@Query("dictCode") dictCode: String): Call<NetResult<ArrayList<DictionaryBean>>>

    /**
     * The call takes no parameters, so the server alone decides which contract comes back.
     */
    @GET("family/addedService/treaty/common")
    fun getCommonContract(): Call<NetResult<ContractInfoBean>>

    /**
     * It returns signed-service beans, a different type from the list that
     * getContractServicesByOrg returns.
     */
    @POST("family/familyCustomerSigning/serviceList")
    fun getContractServiceList(@Body jsonObject: JsonObject): Call<NetResult<ArrayList<ContractServiceSignedBean>>>

    /**
     * The org id named in the path is sent in the JSON body, not as a query or path value.
     */
    @POST("family/addedService/list/byOrgId")
    fun getContractServicesByOrg(@Body jsonObject: JsonObject): Call<NetResult<ArrayList<ContractServiceBean>>>


    /**
     * Here too the id named in the path travels in the body, and one order bean comes back.
     */
    @POST("family/familyCustomerSigning/serviceById")
    fun getContractServiceById(@Body jsonObject: JsonObject): Call<NetResult<ContractServiceOrderBean>>

    // 老人绑定授权信息
    @POST("family/elder/elderBindAuth")
    fun bindElderAuth(@Body jsonObject: JsonObject): Call<NetResult<ElderAuthInfo>>

    // 添加绑定老人到最近使用
    @POST("family/elder/recent/save")
    fun saveRecentElder(@Body jsonObject: JsonObject): Call<NetResult<String>>

    // 获取最近使用的老人信息
    @GET("family/elder/recent/query")
    fun getRecentElder(@Query("elderId") elderId: String): Call<JsonObject>

}
