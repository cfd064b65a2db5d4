/*
 * Shows messages through one Toast that is built lazily on the application context and reused by
 * every call, which replaces its text and duration before showing it instead of creating a new
 * Toast.
 */
package com.selravik.family.app.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.selravik.family.app.App

val toast: Toast by lazy {
    Toast.makeText(App.instance(), "", Toast.LENGTH_SHORT)
}

fun showToast(msg: String, duration: Int) {
    toast.setText(msg)
    toast.duration = duration
    toast.show()
}
@JvmName("showToastOf") fun String.showToast() = showToast(this, Toast.LENGTH_SHORT)

fun showToast(@StringRes resId: Int, duration: Int) {
    showToast(App.instance().getString(resId), duration)
}

@Deprecated(message = "容易导致内存泄漏")
fun showToast(msg: String) {
    showToast(msg, Toast.LENGTH_SHORT)
}

@Deprecated(message = "容易导致内存泄漏")
fun showToast(@StringRes resId: Int) {
    showToast(App.instance().getString(resId), Toast.LENGTH_SHORT)
}
