package app.network.api

import com.selravik.family.app.bean.AppVersionBean
import com.selravik.family.app.retorfit.NetResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * App 应用版本接口。
 */
interface AppVersionApi {
    /**
     * 根据 JSON 请求体获取最新版本信息。
     */
    @POST("family/app/latest")
    fun getLatestAppVersion(@Body body: JsonObject): Call<NetResult<AppVersionBean>>
}
