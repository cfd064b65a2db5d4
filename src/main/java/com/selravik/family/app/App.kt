/*
 * Holds the process-wide Application instance, sets up third-party SDKs only after the user has
 * agreed to the privacy terms, creates notification channels, and passes native player events on
 * to one current notifier. onCreate runs in a fixed order: it stores the instance in the
 * companion, creates the shared Toast, saves a default base URL if none is stored, and then calls
 * init3rdSDKService, which reads that URL. OnEvent delivers nothing until setCurrentNotifier has
 * been called, and the notifier is held only weakly, so delivery stops once it has been collected.
 */
package com.selravik.family.app

import android.annotation.TargetApi
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.selravik.family.app.huawei.callback.NativeCbTs
import com.selravik.family.app.huawei.play.IHandlerLikeNotify
import com.selravik.family.app.huawei.util.ScreenUtils
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.warnNotificationChannelId
import com.selravik.family.app.utils.rootCachePath
import com.selravik.family.app.utils.isAgreePrivacy
import com.selravik.family.app.utils.isReadPrivacy
import com.selravik.family.app.utils.baseUrl
import com.selravik.family.app.utils.saveBaseUrl
import com.google.gson.Gson
import com.videogo.openapi.EZOpenSDK

import com.tencent.bugly.crashreport.CrashReport

import io.rong.calllib.IRongReceivedCallListener
import io.rong.calllib.RongCallSession
import io.rong.imkit.RongIM

import java.io.File
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.HashMap

import kotlin.properties.Delegates

class App : Application() {
    /**
     * Held weakly, so this reference does not keep the notifier reachable; after it is collected,
     * currentNotifier yields null and OnEvent only logs an error.
     */
    private var mNotifyWeakReference: WeakReference<IHandlerLikeNotify>? = null

    private val TAG = App::class.java.simpleName
    val APP_KEY_DEV = ""
    val APP_KEY = ""


    /**
     * Maps a native player id to the canvas index that OnEvent sends for event types 0, 1 and 3;
     * setPlayerIdWindowMap stores the map passed in, replacing the whole map.
     */
    var mPlayerIdWindowMap: HashMap<Int, Int> = HashMap()

    fun getPlayerIdWindowMap(): HashMap<Int, Int> = mPlayerIdWindowMap

    fun setPlayerIdWindowMap(playerIdWindowMap: HashMap<Int, Int>) {
        mPlayerIdWindowMap = playerIdWindowMap
    }

    /**
     * 通知事件
     * @param json_data    事件数据(json string)
     * @param event_state  事件状态
     * @param event_type   事件类型
     * @param player_id    主窗口或透明窗口ID
     */
    fun OnEvent(player_id: Int, event_type: Int, event_state: Int, json_data: String) {
        // Types 0, 1 and 3 go through NativeCbTs.transmit with the canvas index in place of the
        // player id. Example: with the map {7→2}, OnEvent(7, 1, …) transmits canvas index 2, while
        // OnEvent(9, 1, …) transmits 0 because 9 is not in the map. Every other type calls
        // onNotify with the raw player_id.
        when (event_type) {
            0 -> {
                val canvasIndex = if (mPlayerIdWindowMap.size > 0 && mPlayerIdWindowMap.containsKey(player_id)) {
                    mPlayerIdWindowMap[player_id]!!
                } else
                    0
                if (currentNotifier != null) {
                    NativeCbTs.transmit(currentNotifier, event_type, canvasIndex, event_state, json_data)
                } else
                    Log.e(TAG, "currentNotify is null!")
            }

            1 -> {
                val canvasIndex = if (mPlayerIdWindowMap.size > 0 && mPlayerIdWindowMap.containsKey(player_id)) {
                    mPlayerIdWindowMap[player_id]!!
                } else
                    0
                if (currentNotifier != null) {
                    NativeCbTs.transmit(currentNotifier, event_type, canvasIndex, event_state, json_data)
                } else
                    Log.e(TAG, "currentNotify is null!")
            }

            3 -> {
                val canvasIndex = if (mPlayerIdWindowMap.size > 0 && mPlayerIdWindowMap.containsKey(player_id)) {
                    mPlayerIdWindowMap[player_id]!!
                } else
                    0
                if (currentNotifier != null) {
                    NativeCbTs.transmit(currentNotifier, event_type, canvasIndex, event_state, json_data)
                } else
                    Log.e(TAG, "currentNotify is null!")
            }

            else -> {
                // The error is logged when currentNotifier is null, because the safe call then
                // yields null and the elvis branch runs.
                currentNotifier?.onNotify(event_type, player_id, event_state, json_data) ?: Log.e(TAG, "currentNotify is null!")
            }
        }

    }

    /**
     * 接收音视频数据帧
     */
    fun OnFrame(
        player_id: Int, frame_type: Int, data: ByteArray?, length: Int, dts: Int,
        pts: Int
    ) {
        // A null data throws here through the non-null assertion; the whole array is decoded as
        // UTF-8 whatever length says, and length is only logged.
        Log.d(
            TAG,
            "OnFrame:data:======" + String(data!!, StandardCharsets.UTF_8) + "OnFrame:length======" + length
        )

    }


    /*
创建机器人预警 通知渠道
 */
    @TargetApi(Build.VERSION_CODES.O)
    private fun initWarnNotificationChannel() {
        // The runtime check means the channel is created only on API 26 and above; on older
        // devices nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val warnRobotChannel = NotificationChannel(
                warnNotificationChannelId,
                "机器人预警消息", NotificationManager.IMPORTANCE_HIGH
            )
            // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
            warnRobotChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            warnRobotChannel.enableLights(true)

            warnRobotChannel.enableVibration(true)
            warnRobotChannel.description = "用于接收机器人端发来的各类预警消息"
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(warnRobotChannel)
        }

    }

    /*
OPPO 通知信道
 */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createOPPONotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val serviceChannel = NotificationChannel(
                "oppo_msg_warn",
                "",
                importance
            )
            serviceChannel.description = ""


            serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            serviceChannel.enableVibration(true)
            // The typed getSystemService lookup is nullable, so the channel is created only when a
            // NotificationManager is returned.
            val manager: NotificationManager? = getSystemService<NotificationManager>(
                NotificationManager::class.java
            )

            manager?.createNotificationChannel(serviceChannel)
        }
    }


    /**
     * Read again on every access: it is null before setCurrentNotifier is first called and after
     * the referenced object is collected.
     */
    val currentNotifier: IHandlerLikeNotify?
        get() = mNotifyWeakReference?.get()

    private val receivedCallListener: IRongReceivedCallListener = object : IRongReceivedCallListener {
        override fun onCheckPermission(session: RongCallSession) {
            Log.e(TAG, "onCheckPermission(): session ====== " + Gson().toJson(session))
        }

        override fun onReceivedCall(session: RongCallSession) {
            Log.e(TAG, "onReceivedCall(): session ====== " + Gson().toJson(session))
        }
    }

    /**
     * JCollectionAuth.setAuth always receives the consent flag, while push, instant messaging, the
     * P2P setting and crash reporting start only when isAgreePrivacy is true. baseUrl must already
     * be stored, because the non-null assertion below throws on null; onCreate saves it first.
     */
    fun init3rdSDKService() {

        Log.w(TAG, "init3rdSDKService: isAgreePrivacy()======" + isAgreePrivacy)
        Log.w(TAG, "init3rdSDKService: isReadPrivacy()======" + isReadPrivacy)
        //传入应用上下文Context和是否允许获取设备信息 isAuth = true，不允许就传 false
        JCollectionAuth.setAuth(this, isAgreePrivacy)
        if (isAgreePrivacy) {
            // 开启调试模式
            JPushInterface.setDebugMode(BuildConfig.DEBUG)
            // 完成初始化__再开启Push服务
            JPushInterface.init(this)
            Log.e(TAG, "init3rdSDKService: Build.BRAND======" + Build.BRAND)
            // compareTo returning 0 means an exact, case-sensitive match, so a brand of "oppo"
            // does not create the channel.
            if (Build.BRAND.compareTo("OPPO") == 0) {
                // OPPO 通知 通道创建
                createOPPONotificationChannel()
            }



            // APP_KEY is used when the stored base URL equals RetrofitUtil's baseApiUrl, and
            // APP_KEY_DEV for any other URL. On a first launch onCreate has just saved baseApiUrl,
            // so APP_KEY is chosen.
            if (baseUrl!!.compareTo(RetrofitUtil.netUtil.baseApiUrl) == 0) {
                RongIM.init(this@App, APP_KEY, BuildConfig.DEBUG)
            } else {
                RongIM.init(this@App, APP_KEY_DEV, BuildConfig.DEBUG)
            }

            EZOpenSDK.enableP2P(false)
        }

        //日志配置
        val bLogDebug = BuildConfig.DEBUG

        Log.i(TAG, "init3rdSDKService: isDebug======$bLogDebug")
        Log.i(TAG, "")

        if (isAgreePrivacy) {
            CrashReport.initCrashReport(this, "", bLogDebug)
        }
    }

    /**
     * Replaces any earlier notifier, so only the most recently set one receives events.
     */
    fun setCurrentNotifier(currentNotifier: IHandlerLikeNotify) {
        Log.e(TAG, "setCurrentNotifier: " + currentNotifier.javaClass.name)
        mNotifyWeakReference = WeakReference(currentNotifier)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that the companion accessors work for everything that runs later in
        // onCreate.
        app = this
        toast = Toast.makeText(
            applicationContext, "", Toast.LENGTH_SHORT
        )
        ScreenUtils.init(this)
        // On a first run nothing is stored, so the default API URL is saved before
        // init3rdSDKService compares against it.
        if (TextUtils.isEmpty(baseUrl)) {
            //程序安装的第一次运行时，设定 BaseUrl
            saveBaseUrl(RetrofitUtil.netUtil.baseApiUrl)
        }
        init3rdSDKService()
        if (isAgreePrivacy) {

            File(rootCachePath, "holoLog")

        }


    }

    companion object {


        /**
         * A single shared Toast, created in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var toast: Toast


        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it.
         */
        var app: App by Delegates.notNull()

        // The forms callers use for the same instance.
        fun instance(): App = app
        fun getInstance(): App = app
        fun getContext(): Context = app
        /**
         * Without the rename, this property's JVM getter would be named getInstance and would
         * clash with the function getInstance() above.
         */
        @get:JvmName("instanceValue")
        val instance: App get() = app

    }


}
