/*
 * Shows a remote service-item description page whose URL is passed in the intent. The URL gets the
 * current time appended as a query so each visit fetches a fresh copy, and the WebView is set to
 * skip its cache and run JavaScript. A loading dialog is shown while the page loads and dismissed
 * in the WebViewClient's onPageFinished. Navigation, SSL problems and load errors are only logged;
 * none of them changes what the screen does.
 */
package com.selravik.family.app.mine

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.utils.initLoadingDialog
import com.google.gson.Gson
import java.util.Date

/**
 * service item 描述, 加载页面: get 方式
 */
class ContractItemDescActivity : BaseActivity() {
    private val tag = ContractItemDescActivity::class.java.simpleName
    /**
     * Must be supplied as the "itemDescPath" extra; the non-null assertion throws if it is
     * missing.
     */
    private lateinit var descUrl: String
    private var loadingDialog: AlertDialog? = null
    override fun setLayout(): Int {
        return R.layout.activity_contract_item_desc
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_service_detail))
        descUrl = intent.getStringExtra("itemDescPath")!!
        // 屏蔽缓存
        val urlSplit = "$descUrl?${Date().time}"
        findViewById<WebView>(ViewIds.web_view_service_desc)
            .loadUrl(urlSplit)
        Log.e(tag, "onCreate: url======$urlSplit")
        // The dialog stays up until onPageFinished in the client set below dismisses it.
        loadingDialog = initLoadingDialog(this, getString(R.string.loading), false)
        loadingDialog!!.show()

        // 开启webview js
        findViewById<WebView>(ViewIds.web_view_service_desc)
            .settings.apply {
                javaScriptEnabled = true
                // Works with the timestamped URL, so neither the WebView cache nor an HTTP cache
                // keyed by URL serves an old copy.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
        setWebViewClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewClient() {
        findViewById<WebView>(ViewIds.web_view_service_desc)
            .webViewClient = object : WebViewClient() {
            // Fires for every finished load in this view, including later in-page navigations,
            // each time dismissing the dialog created in onCreate.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingDialog!!.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.v(tag, "onPageStarted() ===called=== with: view = $view, url = $url, favicon = $favicon")
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.e(tag, "onReceivedError: errorCode======$errorCode")
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The default handling cancels the load on a certificate error
                super.onReceivedSslError(view, handler, error)
                // Gson serializes the SslError's fields to JSON just for the log line.
                Log.e(tag, "onReceivedSslError: error======${Gson().toJson(error)}")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The request is asserted non-null; returning the superclass result leaves the
                // navigation to the WebView.
                Log.e(tag, "shouldOverrideUrlLoading: url======${request!!.url}")
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Only logs, so after an error the dialog stays until onPageFinished runs.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e(tag, "onReceivedError: error======${Gson().toJson(error)}")
            }
        }
    }
}
