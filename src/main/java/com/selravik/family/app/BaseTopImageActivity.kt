/*
 * Provides a base activity that inflates the layout a subclass returns from setLayout, wires an
 * optional title bar, and offers navigation and toast helpers. Messages sent through the public
 * handler reach the activity's onHandler on that handler's looper. Each created or resumed
 * instance registers itself with App as the current notifier, and the key monitor made in onCreate
 * is unregistered in onDestroy. Title helpers look views up by fixed ids, so the subclass layout
 * must contain them.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.selravik.family.app.huawei.play.IHandlerLikeNotify
import com.selravik.family.app.huawei.play.IHandlerNotify
import com.selravik.family.app.phonemonitor.DeviceKeyMonitor
import com.selravik.family.app.utils.StatusBarUtil

import java.lang.ref.WeakReference

/**
 * 基础父类Activity
 */
abstract class BaseTopImageActivity : AppCompatActivity(), IHandlerLikeNotify, IHandlerNotify {
    private val TAG = BaseTopImageActivity::class.java.simpleName
    private var mKeyMonitor: DeviceKeyMonitor? = null
    /**
     * Built during construction, so Handler() binds to the Looper of the thread creating the
     * activity, normally the main thread; messages sent from any thread are handled there.
     */
    var handler: ActivityHandler = ActivityHandler(this)
    private val handlerNotify: IHandlerNotify = this as IHandlerNotify

    abstract fun setLayout(): Int

    /**
     * 活动与线程通知类
     */
    class ActivityHandler(activity: BaseTopImageActivity) : Handler() {

        /**
         * Held weakly so queued messages don't keep a finished activity reachable; once it is
         * collected, get() returns null and the message is dropped.
         */
        private val activityRef: WeakReference<BaseTopImageActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            activityRef.get()?.handlerNotify?.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj)
        }
    }

    /**
     * init toolbar
     */
    private fun initToolbar() {
        // Layouts without ll_title only log. When ll_title is present, the status bar offset is
        // applied and back is set to finish(). Each setToolbarTitle call runs this, so it replaces
        // a listener given earlier to setBackClick; call setBackClick after setting the title.
        if (findViewById<RelativeLayout>(R.id.ll_title) != null) {
            setStatusBar(findViewById<RelativeLayout>(R.id.ll_title))
            findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        } else {
            Log.e(TAG, " initToolbar:" + this.javaClass.simpleName + " 当前 Activity 未设置 ToolBar")
        }
    }

    fun getToolbarTitleView(): TextView = findViewById<TextView>(R.id.tv_title)

    fun setToolbarTitle(title: String) {
        this.initToolbar()
        this.findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setToolbarTitle(@StringRes titleResId: Int) {
        this.initToolbar()
        this.findViewById<TextView>(R.id.tv_title).setText(titleResId)
    }

    fun setLandscape(isLandscape: Boolean) {
        val orientation =
            if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestedOrientation = orientation
        Log.e(TAG, "setLandscape: orientation======$orientation")
    }

    fun setStatusBar(offsetView: View) {
        Log.d(TAG, "setStatusBar view " + offsetView.getId())
        StatusBarUtil.setTranslucentForImageView(this, 0, offsetView)
    }

    /**
     * Activity 是否已经 destroy
     *
     * @param mActivity Activity 实例
     * @return true 表示 activity destroyed， 否则 false
     */
    fun isDestroy(mActivity: Activity?): Boolean {
        // && binds tighter than ||, so this reads: null, or finishing, or (API 17+ and destroyed).
        // On API 16 a destroyed activity that is not finishing gives false, because isDestroyed
        // exists only from API 17.
        return if (mActivity == null || mActivity.isFinishing || Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed) {
            true
        } else false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayout())
        // Registers this activity as the app's current notifier each time one is created; onResume
        // registers it again whenever it returns to the foreground.
        App.getInstance().setCurrentNotifier(this)
        mKeyMonitor = DeviceKeyMonitor(this, object : DeviceKeyMonitor.OnKeyListener {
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
        App.getInstance().setCurrentNotifier(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nullable because mKeyMonitor is assigned only in onCreate; this pairs with that
        // creation.
        mKeyMonitor?.unregister()
    }

    fun setBackClick(onClickListener: View.OnClickListener) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(onClickListener)
    }

    fun setRightMenuClick(menuResId: Int, menuClick: View.OnClickListener) {

        // menuResId is a drawable resource; the icon is made visible here, so a layout can keep it
        // hidden until a menu is set.
        findViewById<ImageView>(R.id.iv_right).setImageDrawable(ContextCompat.getDrawable(this, menuResId))
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(menuClick)
    }

    fun setTitleViewClick(onClickListener: View.OnClickListener) {
        findViewById<TextView>(R.id.tv_title).setOnClickListener(onClickListener)
    }

    fun setTitleViewEnable(canClick:Boolean) {
        findViewById<TextView>(R.id.tv_title).isEnabled = canClick
        // Disabled titles turn gray so the inactive state shows; enabling sets white, not any
        // color from the layout.
        if(canClick){
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        }else{
            findViewById<TextView>(R.id.tv_title).setTextColor(Color.GRAY)
        }
    }

    /**
     * 页面跳转
     * @param clazz
     */
    fun toActivity(clazz: Class<*>) {
        val intent = Intent(this, clazz)
        toIntent(intent)
    }

    fun toIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * 显示提示信息
     * @param msg
     * @param duration
     */
    @JvmOverloads
    fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        // Uses the application context so the toast holds no reference to this activity.
        Toast.makeText(applicationContext, msg, duration).show()
    }

    /**
     * 显示提示信息
     * @param resId
     * @param duration
     */
    @JvmOverloads
    fun showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // Resolves the resource and delegates, so both overloads end in one Toast call;
        // @JvmOverloads gives Java callers versions without duration.
        val msg = getString(resId)
        showToast(msg, duration)
    }

    /**
     * Empty defaults: ActivityHandler delivers every message to onHandler, so a subclass overrides
     * it to react.
     */
    override fun onHandler(what: Int, arg1: Int, arg2: Int, obj: Any?) {}
    override fun onNotify(what: Int, arg1: Int, arg2: Int, obj: Any?) {}
}
