/*
 * Logs each request's method and URL before it is sent and, once it returns, its status, elapsed
 * milliseconds and up to 1 MiB of the body.
 */
package com.selravik.family.app.retorfit

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and its response (code, time, body).
 */
class LoggerInterceptor : Interceptor {

    private val TAG = LoggerInterceptor::class.java.simpleName

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(TAG, "request: ${request.method} ${request.url}")
        // The wall-clock time around proceed covers the network and any interceptors after this
        // one.
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        // peekBody leaves the body for the caller to read.
        Log.d(TAG, "response: ${response.code} ${request.url} in ${System.currentTimeMillis() - start} ms, " +
                "body======${response.peekBody(1024 * 1024).string()}")
        return response
    }
}
