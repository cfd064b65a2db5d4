/*
 * Both helpers share the one timestamp `first` and run the listener only when more than 500 ms has
 * passed since the previous call to either.
 */
package com.selravik.family.app.utils

import android.view.View

/**
 * 上一次点击的时间戳，用于过滤 500ms 内的重复点击
 */
var first = 0L
fun View.onClick(listener: (view: View) -> Unit) {
    val second = System.currentTimeMillis()
    if (second - first > 500) {
        listener.invoke(this)
    }
    // This is updated even for a skipped call, so taps at 0, 400 and 800 ms run only the first.
    first = second
}

fun onClick(listener: () -> Unit) {
    val second = System.currentTimeMillis()
    if (second - first > 500) {
        listener.invoke()
    }
    first = second
}
