/*
 * Handles Retrofit results whose body is a NetResult for a request tied to a FragmentActivity.
 * Construction registers a lifecycle observer, warns when no network is active and may show a
 * loading dialog; onFinish closes it after a failure or a handled response. Failures and HTTP
 * errors become toasts. A successful body with code 500 shows its msg and is then routed by
 * bzCode, while any other code goes straight to the listener. After the activity's ON_DESTROY,
 * responses are dropped.
 */
package com.selravik.family.app.retorfit

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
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
import java.net.UnknownHostException

/**
 * Callback for the app's server calls: T is the type of the NetResult's data, which the listener
 * gets with the whole NetResult.
 */
class NetCallback<T> : Callback<NetResult<T>?> , LifecycleObserver {

    private val TAG: String = NetCallback::class.java.simpleName
    val listener: (resp: NetResult<T>?) -> Unit
    private var showLoading: Boolean = false
    private var isDestroy = false
    private var activity: FragmentActivity? = null
    private var loadingDialog: android.app.AlertDialog? = null

    /**
     * Stores the activity, which a logout bzCode (GE008 to GE010) starts the login screen from.
     */
    constructor(activity: FragmentActivity, listener: (resp: NetResult<T>?) -> Unit) {
        this.activity = activity
        this.listener = listener
        showLoading = true
    }

    constructor(
        activity: FragmentActivity,
        showLoading: Boolean,
        listener: (resp: NetResult<T>?) -> Unit,
    ) : this(activity, listener) {
        this.activity = activity
        this.showLoading = showLoading
        // Lifecycle observers must be added on the main thread. runOnUiThread runs the block at
        // once when already there and otherwise posts it, so registration can happen after the
        // constructor returns.
        activity.runOnUiThread {
            activity.lifecycle.addObserver(this@NetCallback)
        }
        Log.v(TAG, "init: isLocalNetWorkOk(activity)===========${isLocalNetWorkOk(activity)}")
        //判断本地网络没有网络
        if (!isLocalNetWorkOk(activity)) {
            showToastTip(App.app.getString(R.string.telphone_network_not_open))
        }
        if (showLoading) {
            loadingDialog = initLoadingDialog(activity, activity.getString(R.string.data_requesting))
            if (!activity.isDestroyed && !activity.isFinishing) {
                loadingDialog!!.show()
            }
        }
    }

    /**
     * activeNetworkInfo is null when there is no default network, which yields false, as does a
     * network that exists but is not connected.
     */
    private fun isLocalNetWorkOk(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        //获得代表当前连接的活动网络NetworkInfo对象
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected//判断是否是连接状态。
    }

    private fun onError(error: String?) {
        if (!error.isNullOrEmpty()) {
            Log.e(TAG, "onError: error======$error")
            when {
                // Both fragments must appear, in any order and case, as in "HTTP 404 Not Found".
                // Branches are tried in order, the first match wins, and unmatched text is shown
                // as it is.
                error.contains("404", true) && error.contains("Not Found", true) -> {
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
                    showToastTip(error)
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

    /**
     * Uses the application context, so the toast does not depend on the activity still existing.
     */
    private fun showToastTip(string: String) {
        Toast.makeText(App.app, string, Toast.LENGTH_SHORT).show()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Only onResponse reads this flag; onFailure still toasts and dismisses after destroy.
        isDestroy = true
        owner.lifecycle.removeObserver(this)
    }

    override fun onFailure(call: Call<NetResult<T>?>?, t: Throwable?) {
        t?.printStackTrace()
        Log.e(TAG, "onFailure: t.cause======${t?.cause}")
        // DNS failures get their own message instead of going through onError's text matching.
        if (t is UnknownHostException) {
            showToastTip(App.app.getString(R.string.toast_server_dns_error))
        } else {
            onError(t?.message)
        }
        onFinish()
    }

    override fun onResponse(call: Call<NetResult<T>?>?, response: Response<NetResult<T>?>?) {
        if (isDestroy) {
            return
        }
        if (response!!.isSuccessful) {
            val o = response.body() as NetResult<*>
            Log.d(TAG, "onResponse: response======${o.code}")
            // For code 500: DE015 and GE003 still reach the listener after the toast, GE008 to
            // GE010 open login, and any other bzCode stops at the toast.
            if (o.code == 500) {
                Log.v(TAG, "onResponse: msg======${o.msg}")
                showToastTip(o.msg)
                when(o.bzCode){
                    "DE015", "GE003" -> {
                        listener(response.body())
                    }
                    "GE008","GE009","GE010" -> {
                        val appCompatActivity = activity
                        val intent = Intent(appCompatActivity, getLoginActivityClass())
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // CLEAR_TASK with NEW_TASK empties the task so login becomes its only
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity!!.startActivity(intent)
                    }
                }
            } else {
                // Every non-500 code, including 401, goes to the listener, so it also receives
                // non-500 error codes.
                listener(response.body())
            }
        } else {
            // string() reads the whole error body, which OkHttp allows only once, and the text
            // drives onError's matching.
            onError(response.errorBody()?.string())
        }

        // Runs on every path not cut off by isDestroy, so the dialog closes after each handled
        // response.
        onFinish()
    }
}
