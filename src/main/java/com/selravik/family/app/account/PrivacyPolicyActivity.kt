/*
 * Shows the privacy policy page in a WebView and marks the policy as read as soon as the screen
 * opens, before the page has loaded. A loading dialog appears right after the load is requested,
 * and the WebViewClient's onPageFinished callback dismisses it. onDestroy drops the dialog
 * reference. The client only logs page starts and SSL errors and otherwise keeps the default
 * handling.
 */
package com.selravik.family.app.account

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.saveHasReadPrivacy
import com.google.gson.Gson

class PrivacyPolicyActivity : BaseActivity() {
    private val tag = PrivacyPolicyActivity::class.java.simpleName

    /**
     * This is nullable so onDestroy can release it; because onPageFinished uses a safe call, a
     * finish that arrives after that does nothing.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onBackPressed() {
        super.onBackPressed()
        Log.e(tag, "onBackPressed: ======")
    }

    override fun setLayout() = R.layout.activity_privacy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.agreement_privacy)
        // The flag is saved on open, so it is true even if the page never loads or the user leaves
        // at once.
        saveHasReadPrivacy(true)
        findViewById<WebView>(R.id.web_view_agreement).loadUrl(getString(R.string.aywc_privacy_html))
        loadingDialog = initLoadingDialog(this, getString(R.string.loading), false)
        loadingDialog!!.show()
        findViewById<WebView>(R.id.web_view_agreement).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingDialog?.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.v(
                    tag,
                    "onPageStarted() ===called=== with: view = $view, url = $url, favicon = $favicon"
                )
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                // Gson turns the whole SslError object into JSON for the log line.
                Log.e(tag, "onReceivedSslError: error======${Gson().toJson(error)}")
                // the default handling cancels the load; certificate errors are not ignored
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning the default result lets the WebView follow links inside the page
                // itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog = null
    }

}
