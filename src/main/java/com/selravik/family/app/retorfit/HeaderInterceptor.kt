/*
 * An OkHttp interceptor that stamps a fixed set of headers onto every outgoing request before
 * passing it down the chain.
 */
package com.selravik.family.app.retorfit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the given headers to each request, replacing one of the same name.
 */
class HeaderInterceptor(private val headers: Headers) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // When several values share one name, the last one wins.
        for (i in 0 until headers.size) {
            builder.header(headers.name(i), headers.value(i))
        }
        return chain.proceed(builder.build())
    }
}
