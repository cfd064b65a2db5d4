/*
 * Shows one fixed report page in a WebView and covers the screen with a loading dialog until a
 * page finishes loading. onCreate starts the load, creates and shows the dialog, configures the
 * settings, and installs both clients. onPageFinished dismisses the dialog held in loadingDialog.
 * Navigation errors are only logged, and certificate errors are logged and then cancelled. A back
 * press steps through the WebView's history before it leaves the activity.
 */
package com.selravik.family.app.device

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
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

@Deprecated("")
class DeviceBedBeltReportActivity : BaseActivity() {

    private val tag = DeviceBedBeltReportActivity::class.java.simpleName

    private var loadingDialog: AlertDialog? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar title is a fixed literal, not a string resource.
        setToolbarTitle("每日报告")

        findViewById<WebView>(ViewIds.web_view_mall)
            .loadUrl("https://care-report.example/datav/report?sn=332016850441")

        // loadingDialog must be assigned in this same main-thread pass, before any onPageFinished
        // callback can run, because that callback dereferences it with !!.
        loadingDialog = initLoadingDialog(this, "加载中...", true)
        loadingDialog!!.show()

        val webSetting: WebSettings = findViewById<WebView>(ViewIds.web_view_mall).settings
        webSetting.javaScriptEnabled = true
        // LOAD_DEFAULT serves cached responses only as the HTTP cache headers allow.
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.domStorageEnabled = true

        // Together with JavaScript, this lets the page call window.open without a user gesture.
        webSetting.javaScriptCanOpenWindowsAutomatically = true

        setupWebViewClient()
        setupWebChromeClient()

    }


    /**
     * The WebView found through ViewIds.web_view_mall must exist in this layout, because every
     * method here looks it up again by that id.
     */
    override fun setLayout(): Int {
        return R.layout.activity_mall_shop
    }

    private fun setupWebViewClient() {
        findViewById<WebView>(ViewIds.web_view_mall).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                Log.e(tag, "shouldOverrideUrlLoading: url======${request!!.url}")
                // The default returns false, so the WebView loads every clicked link itself and
                // navigation stays inside this screen.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(
                view: WebView?, url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                Log.v(
                    tag, "onPageStarted() ===called=== with: view = " + view
                            + ", url = " + url + ", favicon = " + favicon
                )
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e(tag, "onPageFinished: view======$view &url======$url")
                // This runs after every finished page, including later navigations; dismissing a
                // dialog that is already dismissed has no effect.
                loadingDialog!!.dismiss()
            }


            // This older overload is kept so that errors are logged on platform levels that still
            // call it; like the newer one, it only logs.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                Log.e(tag, "onReceivedError: errorCode======$errorCode")

            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Gson serializes the error object reflectively, so the log shows its fields
                // without a manual format.
                Log.e(tag, "onReceivedError: error======${Gson().toJson(error)}")
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The default implementation already cancels, and the explicit cancel below fixes
                // that behaviour even if the default changes.
                super.onReceivedSslError(view, handler, error)
                Log.e(tag, "onReceivedSslError: error======${Gson().toJson(error)}")
                // Do not load pages whose certificate fails validation
                handler?.cancel()
            }
        }
    }

    private fun setupWebChromeClient() {
        findViewById<WebView>(ViewIds.web_view_mall).webChromeClient = object : WebChromeClient() {
            // Progress is ignored, so the dialog depends only on onPageFinished.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
            }

            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                Log.e(
                    tag,
                    "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)"
                )


                return true
            }
        }
    }

    override fun onBackPressed() {
        Log.e(tag, "onBackPressed() called--------------------------------")
        Log.d(
            tag,
            "onBackPressed: web_view_mall.canGoBack()======${
                findViewById<WebView>(
                    ViewIds.web_view_mall
                ).canGoBack()
            }"
        )
        // When the history has an earlier entry, the back press goes back within the page;
        // otherwise the default handling closes the activity.
        if (findViewById<WebView>(ViewIds.web_view_mall).canGoBack()) {
            findViewById<WebView>(ViewIds.web_view_mall).goBack()
        } else {
            super.onBackPressed()
        }
    }


}
