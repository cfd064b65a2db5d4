/*
 * Declares Retrofit calls that fetch OSS upload credentials as AliyunSTSConfigBean, add entries to
 * the file list and list the stored files as AliyunFileInfoBean. Each call posts a JsonObject
 * built by the caller.
 */
package app.network.api

import com.selravik.family.app.bean.AliyunFileInfoBean
import com.selravik.family.app.bean.AliyunSTSConfigBean
import com.selravik.family.app.retorfit.NetResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApi {
    @POST("family/upload/getOssToken")
    fun getOssToken(
        @Body jsonObject: JsonObject
    ): Call<NetResult<AliyunSTSConfigBean>>

    @POST("family/upload/fileListAdd")
    fun addFileList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String>>

    @POST("family/upload/list")
    fun listFiles(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<AliyunFileInfoBean>>>
}
