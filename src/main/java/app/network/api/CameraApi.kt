/*
 * Declares Retrofit calls that fetch an enterprise access token, list devices and request P2P live
 * connections. The caller's userId fills the user_id segment of every path.
 */
package app.network.api

import com.selravik.family.app.huawei.bean.CameraResultBean
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CameraApi {
    /**
     * The leading slash makes Retrofit resolve the path from the host root and drop any path in
     * the base URL.
     */
    @POST("/v1/{user_id}/enterprises/access-token")
    fun getEnterpriseAccessToken(
        @Path("user_id") userId: String,
        @Body jsonObject: JsonObject
    ): Call<JsonObject?>

    /**
     * The query string is fixed, so one request asks for up to 1000 devices from offset 0.
     */
    @GET("/v1/{user_id}/devices?limit=1000&offset=0")
    fun getDevices(
        @Path("user_id") userId: String
    ): Call<JsonObject>

    @POST("/v1/{user_id}/devices/channels/p2p-connect/live")
    fun getP2pLiveConnect(
        @Path("user_id") userId: String,
        @Body jsonObject: JsonObject
    ): Call<JsonObject>

    /**
     * Uses the same endpoint as getP2pLiveConnect, but Gson parses the response into
     * CameraResultBean instead of raw JSON.
     */
    @POST("/v1/{user_id}/devices/channels/p2p-connect/live")
    fun getP2pLiveResult(
        @Path("user_id") userId: String,
        @Body jsonObject: JsonObject
    ): Call<CameraResultBean>


}
