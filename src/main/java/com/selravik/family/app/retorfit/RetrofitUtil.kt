/*
 * Builds Retrofit service proxies for the main backend, behind one lazily created shared instance.
 * Each create call runs getRetrofit, which makes a new OkHttpClient whose header interceptor adds
 * the JSON Content-Type and the current token, with 30-second timeouts. The base URL is baseUrl
 * with "api/" appended. Both values are read fresh on every create call.
 */
package com.selravik.family.app.retorfit

import com.selravik.family.app.utils.baseUrl
import com.selravik.family.app.utils.token
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitUtil {

    private val TAG = RetrofitUtil::class.java.simpleName

    private val TIME_OUT: Long = 30

    val baseTestApiUrl = "https://test.eldercare.example/"
    val baseApiUrl = "https://www.eldercare.example/"

    companion object {
        /**
         * Built once on first access, and shared by all callers.
         */
        val netUtil: RetrofitUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitUtil()
        }
        // The form most callers use.
        @JvmName("netUtilValue") fun getNetUtil() = netUtil
    }

    /**
     * Runs on every create call, so a changed baseUrl or token takes effect for proxies created
     * afterwards.
     */
    private fun getRetrofit(): Retrofit {
        val builder = OkHttpClient.Builder()

        // 添加公共请求头
        builder.addInterceptor(HeaderInterceptor(headers()))

        // 设置超时时间
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS)

        // 创建Retrofit实例
        val retrofitBuilder = Retrofit.Builder()
        //设置服务器路径
        retrofitBuilder.baseUrl("${baseUrl!!}api/")
        //添加Gson转换器
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        //设置okhttp
        retrofitBuilder.client(builder.build())

        return retrofitBuilder.build()
    }

    /**
     * 公共请求头
     */
    private fun headers(): Headers {
        val builder = Headers.Builder()
        builder.add("Content-Type", "application/json")
        // The token header carries whatever token held when the proxy was created, so a proxy kept
        // past a token change still sends the old value.
        builder.add("token", token!!)
        return builder.build()
    }

    // 创建接口代理对象
    fun <T> create(clazz: Class<T>): T {
        return getRetrofit().create(clazz)
    }
}
