/*
 * Builds Retrofit service proxies for the map API, behind one lazily created shared instance. Each
 * create call runs getRetrofit, which makes a new OkHttpClient with a JSON Content-Type header
 * interceptor, a logging interceptor and 30-second timeouts. The base URL is tianMapBaseUrl when
 * it is non-null, otherwise baseApiUrl. Because nothing is cached, each proxy uses the base URL in
 * effect when it was created.
 */
package com.selravik.family.app.retorfit

import com.selravik.family.app.utils.tianMapBaseUrl
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitTianMapUtil {

    private val TAG = RetrofitTianMapUtil::class.java.simpleName

    /**
     * Timeout in seconds, applied to connect, write and read.
     */
    private val TIME_OUT: Long = 30

    val baseApiUrl = "https://api.tianditu.gov.cn/"

    companion object {
        /**
         * The synchronized lazy builds this on first access only, so concurrent first callers get
         * the same instance.
         */
        val netUtil: RetrofitTianMapUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitTianMapUtil()
        }
        // The form most callers use.
        @JvmName("netUtilValue") fun getNetUtil() = netUtil
    }

    private fun getRetrofit(): Retrofit {
        // Interceptors run in the order added, so the header interceptor comes before the logger.
        val builder = OkHttpClient.Builder()

        // 添加公共请求头
        builder.addInterceptor(HeaderInterceptor(headers()))
        // 日志拦截器, 打印网络请求, 方便调试
        builder.addInterceptor(LoggerInterceptor())

        // 设置超时时间
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS)

        // 创建Retrofit实例
        val retrofitBuilder = Retrofit.Builder()
        //设置服务器路径
        retrofitBuilder.baseUrl(tianMapBaseUrl ?: baseApiUrl)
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
        return builder.build()
    }

    // 创建接口代理对象
    fun <T> create(clazz: Class<T>): T {
        // Every call builds a new Retrofit and OkHttpClient, so callers that keep the returned
        // proxy avoid rebuilding them.
        return getRetrofit().create(clazz)
    }
}
