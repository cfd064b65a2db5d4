/*
 * Shows a close-account explanation page in a WebView and a button that, once confirmed, shows a
 * processing dialog, waits a short random delay, shows a success toast and closes the screen. The
 * page comes from app assets and is chosen by the device's default language. One delay is drawn
 * per creation and reused for every click. The loading dialog is created in onCreate and later
 * shown and dismissed by the confirm handler and its timer task.
 */
package com.selravik.family.app.mine

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.Button
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.onClick
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class CloseAccountActivity : BaseActivity() {
    /**
     * Created in onCreate before the button listener is attached, so the non-null assertions in
     * the confirm handler and timer hold.
     */
    private var loadingDialog: AlertDialog? = null
    private val tag = CloseAccountActivity::class.java.simpleName
    override fun setLayout(): Int {
        return R.layout.activity_close_account
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.delete_account))
        // Only the language code is compared, so every Chinese region variant gets
        // close_account.html and any other language gets the _au page.
        if (Locale.getDefault().language == Locale.CHINESE.language) {
            findViewById<WebView>(ViewIds.web_view_close_account)
                .loadUrl("file:android_asset/close_account.html")
        } else {
            findViewById<WebView>(ViewIds.web_view_close_account)
                .loadUrl("file:android_asset/close_account_au.html")
        }
        loadingDialog = initLoadingDialog(this, getString(R.string.processing))

        // Random delay in seconds, between 0 and 1
        val delayTime = Math.random()
        Log.e(tag, "onCreate: delayTime======$delayTime")
        // Each click passes the same delay drawn above, so repeated confirms on one screen
        // instance wait equally long.
        findViewById<Button>(ViewIds.btn_close_account).setOnClickListener {
            onCloseAccountClick(delayTime)
        }
    }

    /**
     * The dialog is built inside the onClick helper from utils; confirming shows the loading
     * dialog and schedules the delayed finish, while cancelling only dismisses.
     */
    private fun onCloseAccountClick(delayTimes: Double) {
        onClick {
            AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(getString(R.string.tip_sure_to_delete_account))
                .setNegativeButton(R.string.cancel) { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton(R.string.confirm) { di, _ ->
                    loadingDialog!!.show()
                    // Each confirm creates a new Timer. The delay is converted from seconds to
                    // milliseconds, for example 0.42 becomes 420 ms, and toLong truncates, so
                    // 0.0004 becomes 0.
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            loadingDialog!!.dismiss()
                            // run() executes on the Timer's own thread, so the toast is posted
                            // back through runOnUiThread.
                            runOnUiThread {
                                showToast(getString(R.string.toast_apply_success))
                            }
                            finish()
                        }
                    }, (delayTimes * 1000).toLong())
                }
                .show()
        }
    }
}
