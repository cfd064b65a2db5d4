/*
 * Declares three GET lookups with their options and key fixed in each relative URL; Retrofit
 * appends the one @Query value, and callers parse the raw JsonObject replies.
 */
package app.network.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MapSearchApi {
    // 根据地点名称获取经纬度列表
    @GET("v2/search?&type=query&tk=YOUR_API_KEY")
    fun searchPlace(@Query("postStr") postStr: String): Call<JsonObject>

    // 根据经纬度逆地理编码获取省市区信息
    @GET("geocoder?type=geocode&tk=YOUR_API_KEY")
    fun geocode(@Query("postStr") postStr: String): Call<JsonObject>

    // 根据地址名称获取区域信息
    @GET("v2/administrative?childLevel=0&extensions=false&tk=YOUR_API_KEY")
    fun searchAdministrativeRegion(@Query("keyword") keyword: String): Call<JsonObject>
}
