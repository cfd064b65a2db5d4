/*
 * Shows a sleep report web page for one device. On creation it reads the device IMEI from the
 * launching intent, takes today's date and requests signature parameters from the device API. When
 * the reply has code 200, the signed query is joined with the date and device code and loaded into
 * the web view. The web view client logs page events and cancels loading on certificate errors.
 * The back key steps through the page history before it closes the screen.
 */
package com.selravik.family.app.device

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
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.sdfOnlyDateLine
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.network.api.DeviceApi
import kotlinx.android.synthetic.main.activity_webview_page.*
import java.util.Date

/* =====================
 *  睡眠报告网页
 ===================== */
class SleepyLittleReportActivity : BaseActivity() {

	private val tag: String = SleepyLittleReportActivity::class.java.simpleName

	/**
	 * Base page address. The signed query string, the day and the device code are appended to it
	 * when the signature reply arrives.
	 */
	var reportUrl = "https://insight.sleepthing.com/personSleepReport/#/"
	var deviceImei = ""
	var day = ""

	override fun setLayout(): Int {
		return R.layout.activity_webview_page
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setToolbarTitle(getString(R.string.title_smart_belt_sleep_report))

		// The activity must be started with a deviceImei string extra; a missing extra throws
		// here.
		deviceImei = intent.getStringExtra("deviceImei")!!
		// Only today's date is sent, so the page shows the day the screen was opened.
		day = sdfOnlyDateLine.format(Date())

		getSleepyLitterSignatureData()

		// The report page gets JavaScript, DOM storage and script-opened windows, and its cache
		// follows the normal HTTP rules.
		web_view_page.settings.apply {
			javaScriptEnabled = true
			cacheMode = WebSettings.LOAD_DEFAULT
			domStorageEnabled = true
			javaScriptCanOpenWindowsAutomatically = true
		}

		setupWebViewClient()
		setupChromeClient()
	}

	// 获取签名参数后加载报告页面
	fun getSleepyLitterSignatureData() {
		// The signature request is sent with an empty JSON body.
		val jsonObject = JsonObject()
		RetrofitUtil.getNetUtil().create(DeviceApi::class.java).signSleepThing(jsonObject)
			.enqueue(NetCallback(this, true, {
				Log.v(tag, "getSleepyLitterSignatureData: it========$it")
				if (it != null && it.code == 200) {
					val data = it.data
					// For example, data "a=1&b=2" with day D and IMEI X gives
					// reportUrl?a=1&b=2&day=D&deviceCode=X. The data is inserted as it is, so it
					// has to arrive already shaped as a query string.
					web_view_page.loadUrl("$reportUrl?$data&day=$day&deviceCode=$deviceImei")
				} else {
					// The server message, when present, is shown for a null or non-200 response.
					it?.msg?.let { msg -> showToast(msg) }
				}
			}))
	}

	fun setupChromeClient() {
		web_view_page.webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(webView: WebView?, newProgress: Int) {
			}

			override fun onShowFileChooser(
				webView: WebView?,
				filePathCallback: ValueCallback<Array<Uri>>,
				fileChooserParams: FileChooserParams?,
			):
				Boolean {
				Log.e(tag,
					"onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)")

				return true
			}
		}
	}

	fun setupWebViewClient() {
		web_view_page.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
				Log.e(tag, "shouldOverrideUrlLoading: url======${request!!.url}")
				// The override only logs the URL, and returning the default result lets the web
				// view load the link itself.
				return super.shouldOverrideUrlLoading(view, request)
			}

			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				super.onPageStarted(view, url, favicon)
				Log.v(
					tag,
					"onPageStarted() ===called=== with: view = $view, url = $url, favicon = $favicon")
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				Log.e(tag, "onPageFinished: view======$view &url======$url")
			}

			@Deprecated("Deprecated in Java")
			override fun onReceivedError(
				view: WebView?, errorCode: Int, description: String?, failingUrl: String?,
			) {
				super.onReceivedError(view, errorCode, description, failingUrl)
				Log.e(tag, "onReceivedError: errorCode======$errorCode")
			}

			override fun onReceivedError(
				view: WebView?, request: WebResourceRequest?, error: WebResourceError?,
			) {
				super.onReceivedError(view, request, error)
				Log.e(tag, "onReceivedError: error======${Gson().toJson(error)}")
			}

			override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?,) {
				super.onReceivedSslError(view, handler, error)
				Log.e(tag, "onReceivedSslError: error======${Gson().toJson(error)}")
				// 证书错误时不继续加载
				handler?.cancel()
			}
		}
	}

	override fun onBackPressed() {
		Log.e(tag, "onBackPressed() called--------------------------------")
		Log.d(tag, "onBackPressed: canGoBack()======${web_view_page.canGoBack()}")
		// Back steps through the web view's history first and closes the activity only when there
		// is no earlier page.
		if (web_view_page.canGoBack()) {
			web_view_page.goBack()
		} else {
			super.onBackPressed()
		}
	}
}
