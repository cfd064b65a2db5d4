/*
 * init must run before any getter, because metrics is lateinit and reading it earlier throws.
 */
package com.selravik.family.app.huawei.util

import android.content.Context
import android.util.DisplayMetrics

/**
 * Screen size and dp conversion, from the metrics taken in init (App.onCreate).
 */
object ScreenUtils {

    private lateinit var metrics: DisplayMetrics

    fun init(context: Context) {
        metrics = context.resources.displayMetrics
    }

    fun getScreenWidth(): Int = metrics.widthPixels

    /**
     * Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    fun dip2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()
}
