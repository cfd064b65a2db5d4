/*
 * Handles Retrofit results for a request tied to a FragmentActivity. An optional loading dialog
 * opens at construction and is dismissed after a failure or a handled response. Error text is
 * mapped to localized toasts. A successful body is read as a NetResult: code 401 opens the login
 * screen, 500 shows the server msg, and any other code reaches the listener. Once the activity's
 * ON_DESTROY has been observed, responses are dropped.
 */
package com.selravik.family.app.retorfit

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.selravik.family.app.App
import com.selravik.family.app.R
import com.selravik.family.app.utils.getLoginActivityClass
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.showToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HwCallback<T> : Callback<T> , LifecycleObserver {

    private val TAG: String = HwCallback::class.java.simpleName
    val listener: (resp: T?) -> Unit
    private var showLoading: Boolean = false
    /**
     * Set in onDestroy; while true, onResponse returns before touching the activity, the listener
     * or the dialog.
     */
    private var isDestroy = false
    private var activity: FragmentActivity? = null
    private var loadingDialog: android.app.AlertDialog? = null

    /**
     * This constructor alone stores the activity but never registers as an observer.
     */
    constructor(activity: FragmentActivity, listener: (resp: T?) -> Unit) {
        this.listener = listener
        this.activity = activity
        showLoading = true
    }

    constructor(
        activity: FragmentActivity,
        showLoading: Boolean,
        listener: (resp: T?) -> Unit,
    ) : this(activity, listener) {
        this.activity = activity
        this.showLoading = showLoading
        // Only registration makes onDestroy run for this activity and set isDestroy.
        activity.lifecycle.addObserver(this)

        if (showLoading) {
            loadingDialog = initLoadingDialog(activity, App.app.getString(R.string.data_requesting))
            // For a dying activity the dialog is still created but not shown, so onFinish sees it
            // not showing and leaves it.
            if (!activity.isDestroyed && !activity.isFinishing) {
                loadingDialog!!.show()
            }
        }
    }

    private fun onError(error: String?) {
        if (!error.isNullOrEmpty()) {
            Log.e(TAG, "onError: error======$error")
            // Branches are tried in order and the first match wins, ignoring case. For example,
            // "connect timeout" gives the timeout toast, while unmatched nonempty text is shown as
            // it is.
            when {
                error.contains("404 – Not Found", true) -> {
                    showToast(App.app.getString(R.string.toast_api_not_found))
                }
                error.contains("timeout", true) -> {
                    showToast(App.app.getString(R.string.toast_connect_timeout))
                }
                error.contains("Unable to resolve host", true) -> {
                    showToast(App.app.getString(R.string.toast_connect_failed_check_network))
                }
                error.contains("failed to connect to", true) -> {
                    showToast(App.app.getString(R.string.toast_connect_failed_check_network))
                }
                error.contains("Internal Server Error", true) -> {
                    showToast(App.app.getString(R.string.toast_server_error))
                }
                else -> {
                    showToast(error)
                }
            }
        } else {
            showToast(App.app.getString(R.string.toast_unknown_error))
        }
    }

    private fun onFinish() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        isDestroy = true
        owner.lifecycle.removeObserver(this);
    }

    override fun onFailure(call: Call<T>?, t: Throwable?) {
        t?.printStackTrace()
        Log.e(TAG, "onFailure: t.cause======${t?.cause}")
        onError(t?.message)
        onFinish()
    }

    override fun onResponse(call: Call<T>?, response: Response<T>?) {
        if (isDestroy) {
            return
        }
        // body() is logged before the success check, so for an HTTP error it prints null.
        Log.e(TAG, "onResponse: response======${response!!.body()}")

        if (response.isSuccessful) {

            val o = response.body() as NetResult<*>
            Log.v(TAG, "onResponse: response======${o.code}")
            // For 401 neither the listener nor a toast runs; only the login screen is opened.
            if (o.code == 401) {
                // token 过期
                val appCompatActivity = activity
                // CLEAR_TASK with NEW_TASK empties the current task, so login starts as its only
                // activity and back cannot return here.
                val intent = Intent(appCompatActivity, getLoginActivityClass())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity!!.startActivity(intent)

            } else if (o.code == 500) {
                // api 报错了！
                showToast(o.msg)
            } else {
                // api 正常
                listener(response.body())
            }
        } else {
            onError(response.errorBody()?.string())
        }
        // Reached on every path not cut off by isDestroy, including 401 and 500, so the dialog
        // closes once per handled response.
        onFinish()
    }




}
