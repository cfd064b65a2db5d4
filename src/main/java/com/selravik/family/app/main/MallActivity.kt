/*
 * Hosts the online mall web page in a WebView and connects it to native features. onCreate builds
 * the page address from the base URL, the user id and the required menuId extra, then loads it
 * behind a loading dialog that onPageFinished dismisses, and installs the two clients. The
 * WebViewClient sends payment-app and tel: links to other apps and lets all other links load in
 * place. The WebChromeClient answers a page's file input by storing its callback and opening the
 * gallery; the picked result becomes Uris handed to that callback once, after which it is cleared.
 * Back presses walk the WebView history before leaving.
 */
package com.selravik.family.app.main

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.utils.getBaseUrl
import com.selravik.family.app.utils.initLoadingDialog
import com.google.gson.Gson
import com.leo.result.helper.ResultHelper

import kotlinx.android.synthetic.main.activity_mall_shop.*

class MallActivity : BaseActivity() {

    override fun setLayout(): Int {
        return R.layout.activity_mall_shop
    }

    // Built once in onCreate and loaded there; for menuId 7 the query ends in
    // &menuId=7&platform=app.
    private lateinit var mallUrl: String

    // Created and shown in onCreate and dismissed in onPageFinished, which dereferences it with
    // !!, so it must be assigned before any page finishes loading.
    private var loadingDialog: AlertDialog? = null

    // Steps back through the WebView's own history first, so Back finishes the activity only when
    // no earlier page remains.
    override fun onBackPressed() {

        Log.e(TAG, "onBackPressed() called--------------------------------")
        Log.d(TAG, "onBackPressed: web_view_mall.canGoBack()======${web_view_mall.canGoBack()}")
        if(web_view_mall.canGoBack()){
            web_view_mall.goBack()
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.title_mall_online))
        intent.getIntExtra("menuIndex", 0)//拿到意图对象传递过来的值
        // The menuId extra is required: if it is absent the !! throws and onCreate fails.
        menuId = intent.getStringExtra("menuId")!!

        // Named in full: Context's own (hidden) getUserId would answer the device user instead.
        mallUrl = getBaseUrl() + "app/#/pages/index/category?customerId="+ com.selravik.family.app.utils.getUserId() + "&menuId="+ menuId+"&platform=app"

        web_view_mall.loadUrl(mallUrl)

        // Cancelable, so the user may close it before the page finishes; dismissing an already
        // closed dialog later does nothing.
        loadingDialog = initLoadingDialog(
            context = this,
            tips = getString(R.string.loading),
            cancelable = true
        )
        loadingDialog!!.show()

        // The mall address routes through a # fragment, which scripts in the page resolve, so
        // JavaScript must stay enabled for the page to show its content.
        web_view_mall.settings.apply {
            javaScriptEnabled = true
            cacheMode = -1 //WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }

        setupWebViewClient()
        setupWebChromeClient()

    }


    private fun setupWebChromeClient() {

        web_view_mall.webChromeClient = object : WebChromeClient() {

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?
            ): Boolean {
                Log.e(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)")
                // Held until the gallery result arrives; the WebView expects one onReceiveValue
                // call per request, which onActivityResultAboveL makes.
                uploadCallbackAboveL = filePathCallback
                pickImageFromGallery()
                // Returning true tells the WebView that this activity will answer filePathCallback
                // itself.
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
            }

        }
    }

    private fun setupWebViewClient() {

        web_view_mall.webViewClient = object : WebViewClient() {

            // Returning true stops the WebView from loading the URL; that happens for payment-app
            // and tel: links, which another app handles instead.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                Log.e(TAG, "shouldOverrideUrlLoading: url======${request!!.url}")
                val url = request!!.url.toString()

                if (url.startsWith("weixin://wap/pay?")
                    ||url.startsWith("weixin://") ||
                    url.startsWith("wx.tenpay") ||
                    url.startsWith("alipays://")
                ) {

                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (ignored: ActivityNotFoundException) {
                        ignored.printStackTrace()
                    }
                } else if (url.startsWith("tel:")) { // 重定向的是拨打电话
                    val uri = Uri.parse(url)
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    try {
                        startActivity(intent)
                    } catch (ignored: ActivityNotFoundException) {
                        ignored.printStackTrace()
                    }
                } else {
                    //  重写此方法表明点击网页中的链接用本WebView显示,如果不重写，点击网页中的链接会调取系统自带浏览器显示
                    //  WebView加载链接
                    return super.shouldOverrideUrlLoading(view, request)
                }

                // Reached from both handled branches, even when starting the other app failed.
                return true
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.e(TAG, "onReceivedError: errorCode======$errorCode")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e(TAG, "onReceivedError: error======${Gson().toJson(error)}")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.v(TAG,"onPageStarted() ===called=== with: view = $view, url = $url, favicon = $favicon")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e(TAG,"onPageFinished: view======$view &url======$url")
                // Runs for each page that finishes loading, so later calls find the dialog already
                // closed.
                loadingDialog!!.dismiss()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                Log.e(TAG, "onReceivedSslError: error======${Gson().toJson(error)}")
                // With the handler cancelled, the load stops on any certificate error instead of
                // going on.
                handler?.cancel()
            }


        }
    }

    private val TAG = MallActivity::class.java.simpleName
    // Set from the required menuId extra in onCreate before mallUrl uses it.
    private var menuId = ""
    /**
     * 拍照的相片的Uri
     */
    private var cameraImageUri: Uri? = null

    // Single-Uri callback; pickImageFromGallery answers it only when uploadCallbackAboveL is null.
    private var uploadMsg: ValueCallback<Uri>? = null
    // Array callback stored by onShowFileChooser and set back to null once it has been answered.
    private var uploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    // Opens the image picker on the external media store; the lambda receives the result code and
    // the returned Intent.
    private fun pickImageFromGallery() {

        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")

        ResultHelper.with(this).startForResult(intent) { code: Int, result: Intent? ->
            Log.i(TAG, "selectImageFromGallery: code======$code")
            // If no callback is waiting, the result is dropped.
            if (uploadMsg != null || uploadCallbackAboveL != null) {

                Log.v(
                    TAG,
                    "selectImageFromGallery: data======~~~~~~======${
                        (Gson().toJson(result))
                    }"
                )
                var uri: Uri? = null
                // A pick whose code is not RESULT_OK, or a null result, leaves uri null, so the
                // single-Uri callback gets null.
                if (result != null && code == Activity.RESULT_OK) {
                    uri = result.data
                }

                Log.v(
                    TAG,
                    "selectImageFromGallery: mUploadCallbackAboveL======$uploadCallbackAboveL"
                )
                Log.v(TAG, "selectImageFromGallery: result======$uri")
                if (uploadCallbackAboveL != null) {
                    // RESULT_OK goes into requestCode and the picker's code into resultCode, so
                    // the RESULT_OK check inside onActivityResultAboveL tests the real outcome.
                    onActivityResultAboveL(Activity.RESULT_OK, code, result)
                } else if (uploadMsg != null) {
                    uploadMsg!!.onReceiveValue(uri)
                    // Cleared so a later result cannot answer the same request twice.
                    uploadMsg = null
                }
            }
        }
    }

    // Turns the picker's Intent into the Uri array for uploadCallbackAboveL and then clears that
    // callback; requestCode is not read.
    @TargetApi(VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {

        if (uploadCallbackAboveL == null) return
        var results: Array<Uri>? = null

        Log.i(TAG, "onActivityResultAboveL: resultCode======$resultCode")
        Log.i(TAG, "onActivityResultAboveL: data======------$data")
        //选择图片
        if (resultCode == Activity.RESULT_OK) {
            showToast(getString(R.string.toast_pic_loading))
            // 判断是选择图片还是拍照
            if (data == null) {
                // 通过拍照获取图片
                results = arrayOf(cameraImageUri!!)
            } else {
                val dataString = data.dataString
                val clipData = data.clipData
                if (clipData != null) {
                    // One Uri per clip item, so three selected images give a three-element array.
                    results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        } else {
            Log.d(TAG, "onActivityResultAboveL: ======未选择图片======")
        }
        Log.d(TAG, "onActivityResultAboveL: results======$results")
        // Null is delivered when the code was not RESULT_OK or the Intent held no Uri, and the
        // WebView treats that as no file chosen.
        uploadCallbackAboveL!!.onReceiveValue(results)
        // Cleared so this callback is not answered twice and the next file input stores a fresh
        // one.
        uploadCallbackAboveL = null
    }

}
