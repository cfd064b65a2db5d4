/*
 * Builds a Retrofit client for the camera cloud on every create() call, with a JSON content type,
 * a token header set per request, logging and 30-second timeouts.
 */
package com.selravik.family.app.retorfit

import com.selravik.family.app.utils.hwBaseUrl
import com.selravik.family.app.utils.hwToken
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client of the camera cloud (CameraApi, absolute /v1/... paths), like RetrofitUtil.
 */
class HwRetrofitUtil {

    /**
     * In seconds; the same value is used for the connect, write and read timeouts.
     */
    private val TIME_OUT: Long = 30

    val baseApiUrl = "https://api-ivm.myhuaweicloud.com/"

    /**
     * Interceptors run in the order they are added, so LoggerInterceptor sees the request with
     * both headers already set.
     */
    private fun getRetrofit(): Retrofit {
        val builder = OkHttpClient.Builder()

        // 添加公共请求头
        builder.addInterceptor(HeaderInterceptor(headers()))
        // The cloud's token is read on each request: the screens create the client before they
        // fetch the token.
        builder.addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Access-Token", hwToken ?: "").build())
        }
        builder.addInterceptor(LoggerInterceptor())

        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS)

        return Retrofit.Builder()
            .baseUrl(hwBaseUrl ?: baseApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .build()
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
        // Each call builds a new OkHttpClient and Retrofit, so the next create() picks up a
        // changed hwBaseUrl.
        return getRetrofit().create(clazz)
    }
}
