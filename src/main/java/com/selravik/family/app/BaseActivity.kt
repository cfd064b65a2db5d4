/*
 * Base screen for subclasses to extend. onCreate inflates the layout id from setLayout, registers
 * the activity with App as its current notifier and starts a DeviceKeyMonitor whose listener only
 * logs. onDestroy unregisters that monitor. The toolbar helpers install the toolbar as action bar
 * and write a separate title TextView. Messages sent through handler come back to this activity's
 * onHandler via a weak reference, and onHandler and onNotify are empty hooks for subclasses.
 */
package com.selravik.family.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resource.ids.ViewIds
import com.selravik.family.app.huawei.play.IHandlerLikeNotify
import com.selravik.family.app.huawei.play.IHandlerNotify
import com.selravik.family.app.phonemonitor.DeviceKeyMonitor
import com.selravik.family.app.utils.StatusBarUtil
import java.lang.ref.WeakReference

abstract class BaseActivity : AppCompatActivity(), IHandlerLikeNotify, IHandlerNotify {
    /**
     * Always "BaseActivity", whatever the subclass; initToolbar's log adds javaClass.simpleName to
     * name the actual screen.
     */
    private val TAG = BaseActivity::class.java.simpleName
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, and
     * its messages reach this activity's onHandler.
     */
    var handler: ActivityHandler = ActivityHandler(this)

    /**
     * This activity typed as IHandlerNotify, read by ActivityHandler after it resolves its weak
     * reference.
     */
    private val handlerNotify: IHandlerNotify = this

    override fun onHandler(what: Int, arg1: Int, arg2: Int, obj: Any?) {
    }

    override fun onNotify(what: Int, arg1: Int, arg2: Int, obj: Any?) {
    }

    fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(applicationContext, msg, duration).show()
    }

    fun showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        showToast(getString(resId), duration)
    }

    fun showToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes resId: Int) {
        showToast(getString(resId), Toast.LENGTH_SHORT)
    }

    fun setToolbarTitle(@StringRes titleResId: Int) {
        // initToolbar runs on every title change, so the toolbar is set as action bar again each
        // time; a missing title view still fails at the non-null toolbarTitleView access.
        initToolbar()
        toolbarTitleView.setText(titleResId)
    }

    fun setToolbarTitle(title: String) {
        initToolbar()
        toolbarTitleView.text = title
    }

    /**
     * 初始化 toolbar
     */
    private fun initToolbar() {
        if (findViewById<Toolbar>(ViewIds.toolbar) != null) {
            setSupportActionBar(findViewById(ViewIds.toolbar))
            // supportActionBar was set from the toolbar one line above, so it is non-null; its own
            // title is hidden because toolbar_txt_title shows the text.
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true) //返回默认显示
            // The navigation arrow runs onBackPressed, the same path as the system back key.
            findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackPressed() }
            setStatusBar(findViewById<View>(ViewIds.toolbar))
        } else {
            Log.e(TAG, " initToolbar:${javaClass.simpleName} 当前 Activity 未设置 ToolBar")
        }
    }

    fun setTitleViewClick(onClickListener: View.OnClickListener) {
        toolbarTitleView.setOnClickListener(onClickListener)
    }

    fun setTitleViewEnable(canClick: Boolean) {
        toolbarTitleView.isEnabled = canClick
        if (canClick) {
            toolbarTitleView.setTextColor(Color.WHITE)
        } else {
            toolbarTitleView.setTextColor(Color.GRAY)
        }
    }

    /**
     * Looked up on every access rather than cached; the layout must contain this id before any
     * title setter or click helper is called.
     */
    val toolbarTitleView: TextView
        get() = findViewById(ViewIds.toolbar_txt_title)

    abstract fun setLayout(): Int

    fun isDestroy(mActivity: Activity?): Boolean {
        // Null or finishing counts as destroyed; isDestroyed is only consulted from API 17 on, so
        // older devices rely on isFinishing alone.
        return mActivity == null || mActivity.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed
    }

    fun setImmersive() {
        val decorView: View = window.decorView
        // Hides the navigation bar and lays content out behind the bars; the status bar stays
        // because the fullscreen flag is absent.
        val option = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        decorView.systemUiVisibility = option
    }

    fun setLandscape(isLandscape: Boolean) {
        val orientation: Int = if (isLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setRequestedOrientation(orientation)
        Log.e(TAG, "setLandscape: orientation======$orientation")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayout())
        // Registered on every create and resume, so the screen in front is the one notified.
        App.instance().setCurrentNotifier(this)

        mKeyMonitor = DeviceKeyMonitor(
            this,
            object : DeviceKeyMonitor.OnKeyListener {
                override fun onHomeClick() {
                    Log.e(TAG, "onHomeClick: ======点击了Home键======")
                }

                override fun onRecentClick() {
                    Log.e(TAG, "onHomeClick: ~~~应用被切换到后台任务列表中~~~")
                }
            })
    }

    override fun onResume() {
        super.onResume()
        App.instance().setCurrentNotifier(this)
    }

    /**
     * Starts null during construction and onCreate assigns it, so it stays null only if onCreate
     * never got that far.
     */
    private var mKeyMonitor: DeviceKeyMonitor? = null

    override fun onDestroy() {
        super.onDestroy()
        if (mKeyMonitor != null) {
            mKeyMonitor?.unregister()
        }
    }

    fun setStatusBar(offsetView: View) {
        Log.d(TAG, "setStatusBar view ${offsetView.id}")
        StatusBarUtil.setTranslucentForImageView(this, 0, offsetView)
    }

    fun setTranslucentBar() {
        val window: Window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    fun toActivity(clazz: Class<*>) {
        toIntent(Intent(this, clazz))
    }

    fun toIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * A nested, not inner, class, so it keeps no hidden reference to the activity; only the weak
     * reference ties them.
     */
    class ActivityHandler(activity: BaseActivity) : Handler() {
        @JvmField
        val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the activity has been collected, the message is dropped without effect.
            activityRef.get()?.run {
                handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj)
            }
        }
    }

}
