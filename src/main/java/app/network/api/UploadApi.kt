package app.network.api

import com.selravik.family.app.bean.AliyunFileInfoBean
import com.selravik.family.app.bean.AliyunSTSConfigBean
import com.selravik.family.app.retorfit.NetResult
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The token and the file list are declared nullable, and so are the list elements. Callers must
 * cope with a null payload as well as null items.
 */
interface UploadApi {
    @POST("family/upload/getOssToken")
    fun getOssToken(
        @Body jsonObject: JsonObject
    ): Call<NetResult<AliyunSTSConfigBean?>>

    @POST("family/upload/fileListAdd")
    fun addFileList(
        @Body jsonObject: JsonObject
    ): Call<NetResult<String?>>

    /**
     * Returns an ArrayList whose entries may be null, so check each item before use.
     */
    @POST("family/upload/list")
    fun listFiles(
        @Body jsonObject: JsonObject
    ): Call<NetResult<ArrayList<AliyunFileInfoBean?>?>>
}
