/*
 * Declares Retrofit calls for the SMS code, login, registration and password reset. Each call
 * posts a JSON body built by the caller and returns a NetResult that wraps a string.
 */
package app.network.api

import com.selravik.family.app.retorfit.NetResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountApi {
    /**
     * Each path is relative, so Retrofit appends it to the path of the base URL.
     */
    @POST("family/front/getSmsCode")
    fun sendSmsCode(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    @POST("family/front/login")
    fun login(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    @POST("family/front/register")
    fun register(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    @POST("family/front/forget")
    fun forgetPassword(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>
}
