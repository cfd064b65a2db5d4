package app.network.api

import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.warn.bean.OrgBean
import com.selravik.family.app.warn.bean.WarnBasicBean
import com.selravik.family.app.warn.bean.WarnDetailBean
import com.selravik.family.app.warn.bean.WarnMenuBean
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
 * 预警列表、预警详情、预警处理和预警图片相关接口。
 */
interface WarnApi {
    /** 预警类型字典。 */
    @GET("family/index/getDicts?dictCode=EarlyWarningType")
    fun getWarnTypes(): Call<NetResult<ArrayList<WarnTypeDictBean>>>

    /** 预警事件列表。 */
    @POST("family/warn/getWarns")
    fun getWarns(@Body body: JsonObject): Call<NetResult<ArrayList<WarnBasicBean>>>

    /** 预警详情。 */
    @GET("family/warn/warnDetail")
    fun getWarnDetail(@Query("id") id: String): Call<NetResult<WarnDetailBean>>

    /** 预警事件快捷操作列表。 */
    @POST("family/fndevice/warnmapping/list")
    fun getWarnMenus(@Body body: JsonObject): Call<NetResult<List<WarnMenuBean>>>

    /** 首页预警事件列表。 */
    @GET("family/warn/indexWarns")
    fun getIndexWarns(): Call<NetResult<List<WarnBasicBean>>>

    /**
     * 机构详情
     */
    @GET("family/org/detail")
    fun getOrgDetail(@Query("id") id: String): Call<NetResult<OrgBean>>

    /** 预警事件快捷操作。 */
    @POST("family/warn/dealWarn")
    fun dealWarn(@Body body: JsonObject): Call<NetResult<WarnBasicBean>>

    /** 预警图片组。 */
    @POST("family/warn/warnImages")
    fun getWarnImages(@Body body: JsonObject): Call<NetResult<List<WarnPicBean>>>
}
