/*
 * Runs the wallet recharge web page inside a WebView, with the signed-in user id and an optional
 * elder id in the URL fragment. A loading dialog stays up until the page finishes loading. The
 * WebViewClient hands payment-app URL schemes to external apps. It treats navigation to a URL
 * starting with rechargeUrl as completion, returning RESULT_OK and closing the screen. Back steps
 * through the WebView history before leaving the activity.
 */
package com.selravik.family.app.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
// renamed: in an Activity a bare userId is the hidden Context.getUserId() of android-all
import com.selravik.family.app.utils.getUserId as getSavedUserId
import com.selravik.family.app.utils.initLoadingDialog
import com.google.gson.Gson

/**
 * 充值Activity
 */
class WalletRechargeActivity : BaseActivity() {

    private val tag = WalletRechargeActivity::class.java.simpleName

    /**
     * Set in onCreate before the page loads. shouldOverrideUrlLoading uses it as a prefix, so only
     * a navigation that begins with this exact URL, query included, ends the activity.
     */
    lateinit var rechargeUrl: String

    private var loadingDialog: AlertDialog? = null

    override fun setLayout(): Int = R.layout.activity_wallet_recharge

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("充值")
        val elderId = intent.getStringExtra("elderId")
        Log.e(tag, "onCreate: elderId======$elderId")
        // Without an elder id the rechargeElderId parameter is left out and only currentUserId is
        // sent.
        rechargeUrl = if (elderId.isNullOrEmpty()) "https://wallet.example/pay/wx/index.html#/?currentUserId=${getSavedUserId()}"
        else "https://wallet.example/pay/wx/index.html#/?currentUserId=${getSavedUserId()}&rechargeElderId=${elderId}"
        val webView = findViewById<WebView>(R.id.web_view_recharge)
        webView.loadUrl(rechargeUrl)
        loadingDialog = initLoadingDialog(this, getString(R.string.loading), false)
        loadingDialog!!.show()
        val webSettings = webView.settings
        // These settings let the page run scripts, use DOM storage and open windows from script,
        // and LOAD_NO_CACHE makes every load go to the network instead of using a cached copy.
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished fires for every page, and dismissing a dialog that is no longer
                // showing does nothing, so later loads leave it hidden.
                loadingDialog!!.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                Log.v(tag, "onPageStarted() ===called=== with: view = $view, url = $url, favicon = $favicon")

            }

            // Older API levels call this overload, and the WebResourceRequest overload below is
            // the API 23 and later form.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.e(tag, "onReceivedError: errorCode======$errorCode")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e(tag, "onReceivedError: error======${Gson().toJson(error)}")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Log.e(tag, "shouldOverrideUrlLoading: url======${request!!.url}")
                val url = request.url.toString()
                // A payment-app scheme cannot load in the WebView, so it is handed to the system
                // as ACTION_VIEW. If no app handles it, the exception is only logged, and
                // returning true still stops the WebView from loading it.
                if (url.startsWith("weixin://wap/pay?")
                    || url.startsWith("weixin://")
                    || url.startsWith("wx.tenpay")
                    || url.startsWith("alipays://")
                ) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                } else if (url.startsWith(rechargeUrl)) {
                    // Reaching the recharge URL again counts as finished: the caller gets
                    // RESULT_OK and the WebView does not load the page.
                    setResult(Activity.RESULT_OK)
                    finish()
                    return true
                }
                // Other URLs get the default handling, which lets the WebView load them itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 默认实现会取消加载
                super.onReceivedSslError(view, handler, error)
                Log.e(tag, "onReceivedSslError: error======${Gson().toJson(error)}")
            }
        }
        )
    }

    override fun onBackPressed() {
        Log.d(tag, "onBackPressed: canGoBack()======${findViewById<WebView>(R.id.web_view_recharge).canGoBack()}")
        // While the WebView has history, back returns to the previous page instead of closing the
        // recharge screen.
        if (findViewById<WebView>(R.id.web_view_recharge).canGoBack()) {
            findViewById<WebView>(R.id.web_view_recharge).goBack()
        } else {
            super.onBackPressed()
        }
    }

}
