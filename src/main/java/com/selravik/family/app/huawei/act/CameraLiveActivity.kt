/*
 * Shows a live video feed from the camera linked to an elder's robot, with controls for sound,
 * stream quality, screenshots and recording. Setup is a chain of network calls that starts in
 * onCreate: a cloud token is fetched and saved, the elder's robots are loaded, the robot's camera
 * serial is looked up, and the JSON reply of the P2P live-connect request is passed to
 * JniUtil.holosensPlayerConnectByP2p. Player progress arrives through onNotify and is re-posted on
 * handler. onHandler then updates connectView, the stream icon and the audio, and attaches the
 * picture to playSurface. connectIndex, streamType and cameraSerial are shared by the request, the
 * native calls and the buttons, so they must be set before getCameraLiveUrl runs.
 */
package com.selravik.family.app.huawei.act

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.api.CameraApi
import app.network.api.RobotApi
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.huawei.bean.CameraErrorBean
import com.selravik.family.app.huawei.bean.CameraResultBean
import com.selravik.family.app.huawei.consts.JVCloudConst
import com.selravik.family.app.huawei.util.JniUtil
import com.selravik.family.app.huawei.view.ConnectView
import com.selravik.family.app.retorfit.HwRetrofitUtil
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.getRelationName
import com.selravik.family.app.utils.getScreenHeight
import com.selravik.family.app.utils.getScreenWidth
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.saveHwToken
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_hw_camera_live.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.nio.charset.Charset
import java.util.Timer
import java.util.TimerTask

/**
 * Reads a RobotInfoBean from the "robotBean" intent extra and an elder id from "elderId". Views
 * are reached through the synthetic properties of activity_hw_camera_live and through the fields
 * found in initLiveCameraPlay.
 */
class CameraLiveActivity : BaseTopImageActivity() {

    private val TAG = CameraLiveActivity::class.java.simpleName
    /**
     * Both API fields are created in onCreate, robotApi from RetrofitUtil and huaWeiApi from
     * HwRetrofitUtil. Every later call force-unwraps them, so onCreate must run first.
     */
    private var robotApi: RobotApi? = null
    private var huaWeiApi: CameraApi? = null
    /**
     * Filled by getElderRobots, where a null response or null data leaves an empty list.
     * showSelectRobotPicker offers its device names.
     */
    private var robots = arrayListOf<RobotInfoBean>()
    /**
     * The robot whose deviceCode and sn drive the camera serial lookup. It is set from
     * robotInfoBean in getElderRobots or from the picker choice.
     */
    private var robotBean: RobotInfoBean? = null

    private var playSurface: SurfaceView? = null
    private var connectView: ConnectView? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var robotInfoBean: RobotInfoBean? = null
    private var elderId = ""
    /**
     * Stays empty until getCameraSerialByRobot gets a 200 reply. onBackPressed only disconnects
     * the player once this is non-empty.
     */
    private var cameraSerial = ""
    /**
     * Mirrors the last 4084 message handled by onHandler: 1001 sets it true, 1002 sets it false.
     * The audio button reads it to decide whether to close or open sound.
     */
    private var isAudioOpened = true
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    /**
     * A 16:9 height derived from the screen width in onCreate and applied to playLayout by
     * setPlayViewWH.
     */
    private var playSurfaceHeight = 0
    /**
     * Name returned by JniUtil.startRecordByDev. It is shown in the success toast when a recording
     * stops.
     */
    private var recordingFileName: String? = null
    private var playLayout: RelativeLayout? = null

    private var loadingDialog: AlertDialog? = null
    /**
     * The stream button toggles this between 2 and 1. Any value other than 2 sends PRIMARY_STREAM,
     * passes 0 to the native connect and shows the HD icon.
     */
    private var streamType = 2 //视频流类型：2 使用 SECONDARY_STREAM_1，否则使用 PRIMARY_STREAM

    /**
     * Set true by every audio button click and never reset. It is only written to the log.
     */
    private var isAudioClick = false
    /**
     * Index of the player connection passed to every JniUtil call. Nothing in this class reassigns
     * it from 0.
     */
    private var connectIndex: Int = 0
    /**
     * Holds the return value of the last holosensPlayerConnectByP2p call, and -999 until one is
     * made.
     */
    private var resultCode = -999

    override fun setLayout() = R.layout.activity_hw_camera_live

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on while the live view is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setToolbarTitle(getString(R.string.camera_live))
        txt_robot_offline.visibility = View.VISIBLE

        loadingDialog = initLoadingDialog(this, getString(R.string.searching))

        robotInfoBean = intent.getSerializableExtra("robotBean") as RobotInfoBean
        // Only isOnline equal to 3801 gives the coloured icon with the online label. A null bean
        // or any other value takes the greyed branch.
        if (robotInfoBean != null && robotInfoBean!!.isOnline == 3801) {
            img_robot_icon.colorFilter = null
            img_robot_icon.setCircleBackgroundColor(getColor(R.color.red_200))
            txt_robot_offline.text = getString(R.string.online)
        } else {
            // Saturation 0 turns the robot icon grey while it is shown as offline.
            val cm = ColorMatrix()
            cm.setSaturation(0F)
            val gf = ColorMatrixColorFilter(cm)
            img_robot_icon.colorFilter = gf
            img_robot_icon.setCircleBackgroundColor(Color.LTGRAY)
            txt_robot_offline.text = getString(R.string.offline)
        }

        // A missing extra becomes an empty string. That string is still sent to getElderRobots.
        elderId = intent.getStringExtra("elderId") ?: ""

        robotApi = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        huaWeiApi = HwRetrofitUtil().create(CameraApi::class.java)

        mScreenWidth = getScreenWidth(this)
        mScreenHeight = getScreenHeight(this)
        // Integer division truncates before multiplying. For example, a width of 1080 gives
        // 1080/16 = 67, then 67*9 = 603, not 607.5.
        playSurfaceHeight = mScreenWidth / 16 * 9

        // initLiveCameraPlay must run before setPlayViewWH, because it assigns playLayout, which
        // setPlayViewWH force-unwraps. The network chain starts last, after the views exist.
        initLiveCameraPlay()
        initControlViews()

        setPlayViewWH()
        getHuaWeiToken()
    }

    /**
     * Re-posts every player notification as a Message on handler with the same what, arg1, arg2
     * and obj. onHandler therefore handles them through the handler's queue and not inside this
     * callback.
     */
    override fun onNotify(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        Log.i(TAG, "onNotify: what===$what,arg1===$arg1,arg2~~~$arg2,obj--$obj")
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj))
    }

    /**
     * Dispatches on what: 161 drives connectView's state, 162 and 169 react to the first frames,
     * and 4084 syncs the audio flag and button. Any other code is only logged.
     */
    override fun onHandler(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        Log.e(TAG, "onHandler: what======$what & arg1===$arg1 & arg2===$arg2 & obj===$obj")
        when (what) {
            161 -> { //视频连接状态回调
                Log.v(TAG, "onHandler: WHAT_CONNECT_CHANGE 161 视频连接回调；arg2======$arg2")
                when (arg2) {
                    // arg2 values 2, -3 and 8 all set state 37, and 4 sets state 36 with the
                    // failure text. Any other arg2 leaves connectView unchanged.
                    2, -3 -> {
                        connectView!!.setConnectState(37, 0)
                    }
                    4 -> { //连接失败
                        connectView!!.setConnectState(
                            36,
                            R.string.connect_failed
                        ) //connect failed
                    }
                    8 -> connectView!!.setConnectState(37, 0)
                }
            }
            162 -> { //O帧出图
                Log.i(TAG, "onHandler: ~~~~~~O帧出图~~~~~~; obj======$obj")
                // Without an object only the stream icon is refreshed. With one,
                // processDeviceOFrame sets the state and resizes the player.
                if (obj == null) {
                    if (streamType == 2) {
                        img_btn_video_stream_switch.setImageResource(R.mipmap.ic_stream_sd)
                    } else {
                        img_btn_video_stream_switch.setImageResource(R.mipmap.ic_stream_hd)
                    }
                    return
                }
                processDeviceOFrame(obj)
            }
            169 -> { //I帧出图
                Log.i(TAG, "onHandler: =======I帧出图========; obj======$obj")
                // The icon follows streamType: 2 shows the SD image and anything else shows the HD
                // image.
                if (streamType == 2) {
                    img_btn_video_stream_switch.setImageResource(R.mipmap.ic_stream_sd)
                } else {
                    img_btn_video_stream_switch.setImageResource(R.mipmap.ic_stream_hd)
                }
                // startAudio opens native sound and posts a 4084/1001 message. When handled, that
                // message sets isAudioOpened and selects the button again.
                startAudio()    //开启音频
                img_btn_audio_control.isSelected = true
                Log.i(TAG, "onHandler: isAudioClick=======$isAudioClick")
                Log.i(TAG, "onHandler: isAudioOpened======$isAudioOpened")
                // Attaches the decoded stream to the current surface. surfaceChanged repeats this
                // whenever the surface changes.
                JniUtil.show(connectIndex, playSurface!!.holder) //在播放 Surface 上显示画面
                if (obj != null) {
                    processDeviceIFrame(obj)
                }
            }
            4084 -> { //音频 “外放/静音” 切换
                Log.v(TAG, "onHandler: WHAT_LIVE_SWITCH_AUDIO 音频 “外放/静音” 切换 arg1======$arg1")
                // 1001 and 1002 come from startAudio and stopAudio. Other arg1 values change
                // nothing.
                when (arg1) {
                    1001 -> { //外放
                        isAudioOpened = true
                        img_btn_audio_control.isSelected = true
                    }
                    1002 -> { //静音
                        isAudioOpened = false
                        img_btn_audio_control.isSelected = false
                    }
                }
            }
        }
    }

    /**
     *============== 设备出图 - start=============
     */
    //I帧出图后
    private fun processDeviceIFrame(obj: Any?) {
        // State 35 is set whether or not obj is null. The object's string form is only logged.
        connectView!!.setConnectState(35, 0)
        Log.e(TAG, "processDeviceIFrame() obj===============$obj")
        if (obj != null) {
            val time = obj.toString()
            Log.e(TAG, "processDeviceIFrame() time===============$time")
            connectView!!.setConnectState(35, 0)
        }
    }

    //O帧出图后
    private fun processDeviceOFrame(obj: Any?) {
        Log.e(TAG, "processDeviceOFrame: obj======$obj")
        connectView!!.isRecording()
        connectView!!.setConnectState(35, 0)
        // Reapplies the 16:9 size to playLayout each time this frame event arrives.
        setPlayViewWH()
    }

    /**============== 设备出图 - end=============*/

    override fun onBackPressed() {
        super.onBackPressed()
        Log.e(TAG, "onBackPressed: cameraSerial~~~~~~$cameraSerial")
        // Disconnects only when a camera serial was obtained, which is the only case where a
        // connect could have been attempted.
        if (!TextUtils.isEmpty(cameraSerial)) {
            JniUtil.disConnect(connectIndex)
        }
        Log.e(TAG, "onBackPressed: ======finish()======")
        finish()
    }

    /**
     *============== 播放器 - start=============
     */

    //初始化播放界面（SurfaceView）
    private fun initLiveCameraPlay() {
        playLayout = findViewById(R.id.layout_player)
        this.playSurface = findViewById(R.id.surface_player)
        // Keeps the holder so that the callback below can follow the surface lifecycle.
        surfaceHolder = playSurface!!.holder

        connectView = findViewById(R.id.connect_view)
        connectView!!.setOnClickListener {
            Log.e(TAG, "initLiveCameraPlay: ======" + it?.id)
        }

        surfaceHolder!!.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.e(TAG, "surfaceChanged: width======$width, height======$height")
                Log.e(TAG, "surfaceChanged: holder.height======${holder.surfaceFrame.height()}")
                Log.e(TAG, "surfaceChanged: holder.width=======${holder.surfaceFrame.width()}")
                // Every size or format change hands the new holder to the native player, so the
                // picture follows the resized surface.
                JniUtil.show(connectIndex, holder)
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // Replaces the stored holder with the one the system created.
                surfaceHolder = holder
                Log.e(
                    TAG,
                    "surfaceCreated: height===" + holder.surfaceFrame.height() + "&width===" + holder.surfaceFrame.width()
                )
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                Log.e(TAG, "surfaceDestroyed: holder======$holder")
            }
        })
    }

    /**
     * 设置播放的view的宽高
     */
    private fun setPlayViewWH() {
        // The cast needs playLayout's parent to be a ConstraintLayout. Other layout params would
        // throw a ClassCastException.
        playLayout!!.layoutParams =
            (playLayout!!.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = mScreenWidth
                height = playSurfaceHeight
            }
    }

    private fun getHuaWeiToken() {
        // The token must be saved before the robot list is fetched. A missing or empty
        // access_token stops the chain and shows a toast.
        robotApi!!.getHuaweiToken().enqueue(NetCallback(this, true) {
            if (it?.data != null && it.data.access_token.isNotEmpty()) {
                saveHwToken(it.data.access_token)
                getElderRobots()
            } else {
                showToast(getString(R.string.toast_get_camera_certificate_failed), 1)
            }
        })
    }

    private fun getElderRobots() {
        txt_robot_name.text = getRelationName()
        robotApi!!.getElderRobots(elderId).enqueue(NetCallback(this, false) {
            Log.d(TAG, "getElderRobots: it======$it")
            // A null response or null data is treated as an empty list, which shows the not-bound
            // toast.
            robots = it?.data ?: arrayListOf()
            // When the list is not empty, the intent's robotInfoBean, and not an entry from
            // robots, becomes robotBean and gives the displayed name.
            if (robots.isNotEmpty()) {
                robotBean = robotInfoBean
                txt_robot_name.text = "${robotInfoBean?.deviceName}(${robotInfoBean?.elderInfoName})"
                getCameraSerialByRobot()
            } else {
                showToast(R.string.main_tips_not_bind_robot)
            }
        })
    }

    /**
     * 获取 摄像头序列号
     */
    private fun getCameraSerialByRobot() {
        // deviceCode and sn are force-unwrapped, so a null robotBean or a null field throws a
        // NullPointerException before the request is sent.
        robotApi!!.getHuaweiCameraSerial("${robotBean?.deviceCode!!}", "${robotBean?.sn!!}").enqueue(
            NetCallback(this, true) {
                Log.d(TAG, "getCameraSerialByRobot: it======$it")
                if (it?.code == 200) {
                    // With code 200, data is force-unwrapped, so a 200 reply with null data
                    // throws.
                    cameraSerial = it.data!!
                    // Drops any existing connection on connectIndex before a new live URL is
                    // requested. This also applies when the picker selects another robot.
                    JniUtil.disConnect(connectIndex)
                    if (cameraSerial.isNotEmpty()) {
                        getCameraLiveUrl()
                    } else {
                        showToast(getString(R.string.toast_get_camera_info_failed), 1)
                    }
                } else {
                    Log.e(TAG, "getCameraSerialByRobot: it?.msg======${it?.msg}")
                    // The server message is shown when present. Otherwise the generic camera-info
                    // failure text is shown.
                    if (it?.msg.isNullOrEmpty()) {
                        showToast(R.string.toast_get_camera_info_failed)
                    } else {
                        showToast(it?.msg!!)
                    }
                }
            })
    }

    //获取 视频直播链接/流地址
    fun getCameraLiveUrl() {
        // Sets state 32 before the request, so the view shows progress while the reply is pending.
        connectView!!.setConnectState(32, 0) //连接中
        val array = JsonArray()
        val infoObject = JsonObject()
        // The serial is trimmed because surrounding whitespace would be sent as part of device_id.
        infoObject.addProperty("device_id", cameraSerial.trim())
        infoObject.addProperty("channel_id", "0")
        // With streamType 2 the body asks for SECONDARY_STREAM_1. The same value later passes 1 to
        // the native connect.
        infoObject.addProperty(
            "stream_type",
            if (streamType == 2) "SECONDARY_STREAM_1" else "PRIMARY_STREAM"
        )
        array.add(infoObject)

        val jsonObject = JsonObject()
        jsonObject.add("channels", array)
        Log.d(TAG, "getCameraLiveUrl: getP2PLiveInfo jsonObject=======$jsonObject")
        // The body is {"channels":[{device_id, channel_id "0", stream_type}]}, sent with a fixed
        // user id. The callback handles transport failure and HTTP status separately.
        huaWeiApi!!.getP2pLiveConnect("YOUR_IVM_USER_ID", jsonObject).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e(TAG, "getCameraLiveUrl: getP2PLiveInfo t======$t")
                // The loading dialog is dismissed on both failure and response, but only if it is
                // showing.
                if (loadingDialog != null && loadingDialog?.isShowing!!) {
                    loadingDialog?.dismiss()
                }
                connectView!!.setConnectState(36, R.string.camera_connect_failed)
                // A throwable without a message shows the connect-failed text instead.
                showToast(t.message ?: getString(R.string.camera_connect_failed))
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (loadingDialog != null && loadingDialog?.isShowing!!) {
                    loadingDialog?.dismiss()
                }
                // Only HTTP 200 is parsed as a CameraResultBean. Every other status goes to the
                // error-body branch below.
                if (response.code() == 200) {
                    Log.i(TAG, "getCameraLiveUrl: getP2PLiveInfo response=======" + response.body().toString())
                    val p2pResult: String = response.body().toString()
                    Log.i(TAG, "getCameraLiveUrl: getP2PLiveInfo p2pResult======$p2pResult")

                    // The body is turned back into a string and parsed here. The same string is
                    // later passed unchanged to the native player.
                    val bean = Gson().fromJson(p2pResult, CameraResultBean::class.java)
                    // Failure handling needs fail_num above 0 and a non-empty p2p_connections
                    // list, and only the first connection is examined. If fail_num is above 0 but
                    // the list is empty, the code goes on to connect.
                    if (bean.fail_num > 0 && bean.p2p_connections.isNotEmpty()) {
                        connectView!!.setConnectState(36, R.string.camera_connect_failed)
                        val connection = bean.p2p_connections[0]
                        // An OFFLINE device_state returns before result.code is checked, so only
                        // the offline toast appears.
                        if (connection.device_state == "OFFLINE") {
                            showToast(getString(R.string.toast_camera_offline))
                            return
                        }
                        val result = connection.result
                        Log.d(TAG, "onResponse: result======${result.code}")
                        when (result.code) {
                            "IVM.20000036" ->//摄像头不在线
                                showToast(getString(R.string.toast_camera_offline), 1)
                            "IVM.20020008" ->//用户的LIVE_VIDEO业务未激活
                                showToast(getString(R.string.toast_live_video_not_activated), 1)
                            "IVM.20020009" ->//用户的LIVE_VIDEO业务处于欠费状态
                                showToast(getString(R.string.toast_live_video_arrears), 1)
                            "IVM.10000004" ->//直播视频--证书为空
                                showToast(getString(R.string.toast_live_video_certificate_is_empty), 1)
                            "IVM.10000001" ->//直播视频--获取证书失败
                                showToast(getString(R.string.toast_get_live_video_certificate_failed), 1)
                            "IVM.10000002" ->//直播视频--证书过期
                                showToast(getString(R.string.toast_live_video_certificate_expired), 1)
                            "IVM.10020001" -> //参数错误
                                showToast(getString(R.string.toast_request_params_error), 1)
                            "IVM.20000014" -> //设备管理未激活
                                showToast(getString(R.string.toast_camera_mgr_not_activated), 1)
                            "IVM.20000030" -> //无权限访问指定设备
                                showToast(getString(R.string.toast_no_camera_access_permission), 1)
                            else ->
                                showToast(getString(R.string.format_data_query_failed_code, result.code), 1)
                        }
                    } else {
                        // The native player receives the whole reply JSON. Its return value is
                        // stored in resultCode and logged, and progress arrives later through
                        // onNotify.
                        resultCode = JniUtil.holosensPlayerConnectByP2p(
                            p2pResult,
                            connectIndex,
                            if (streamType == 2) 1 else 0,
                            0
                        )
                        Log.v(TAG, "onResponse: resultCode======$resultCode")
                    }
                } else {
                    connectView!!.setConnectState(36, R.string.camera_connect_failed)
                    // Reads the error body as UTF-8 and parses it as CameraErrorBean. error_code
                    // chooses the toast, and unknown codes are shown inside the format string.
                    val errorStr = response.errorBody()?.source()!!.buffer.readString(Charset.forName("UTF-8"))
                    Log.e(TAG, "onResponse: errorStr======$errorStr")
                    val errorBean = Gson().fromJson(errorStr, CameraErrorBean::class.java)
                    when (errorBean.error_code) {
                        "IVM.10000004" ->//直播视频--证书为空
                            showToast(R.string.toast_live_video_certificate_is_empty, 1)
                        "IVM.10000001" ->//直播视频--获取证书失败
                            showToast(R.string.toast_get_live_video_certificate_failed, 1)
                        "IVM.10000002" ->//直播视频--证书过期
                            showToast(R.string.toast_live_video_certificate_expired, 1)
                        "IVM.10020001" -> //参数错误
                            showToast(R.string.toast_request_params_error, 1)
                        "IVM.20000014" -> //设备管理未激活
                            showToast(R.string.toast_camera_mgr_not_activated, 1)
                        "IVM.20000030" -> //无权限访问指定设备
                            showToast(R.string.toast_no_camera_access_permission, 1)
                        else ->
                            showToast(
                                getString(R.string.format_live_video_data_query_failed_code, errorBean.error_code),
                                1
                            )
                    }
                }
            }
        })
    }

    /**============== 直播视频控制 - 开启/关闭声音、切换码流、截图、录像 - start=============*/
    private fun initControlViews() {
        //声音开启/关闭
        img_btn_audio_control.setOnClickListener {
            Log.e(TAG, "initControlViews: isRealConnected====" + isRealConnected())
            Log.e(TAG, "initControlViews: isAudioOpened======$isAudioOpened")
            Log.e(TAG, "initControlViews: isAudioClick=======$isAudioClick")
            // Sound changes are ignored until connectView reports a real connection. The current
            // isAudioOpened value decides whether sound is closed or opened.
            if (!isRealConnected()) return@setOnClickListener
            isAudioClick = true
            if (isAudioOpened) stopAudio()
            else startAudio()
        }
        //直播流切换
        img_btn_video_stream_switch.setOnClickListener {
            if (!isRealConnected()) return@setOnClickListener
            // Flips 2 to 1 or 1 to 2. For example, starting from 2 the next request asks for
            // PRIMARY_STREAM and passes 0 to the native connect.
            streamType = if (streamType == 2) 1 else 2
            Log.e(TAG, "onClick: streamType======$streamType")
            // The old stream is disconnected first, and the new URL is requested 1500 ms later. A
            // new Timer is created for each click.
            JniUtil.disConnect(connectIndex) //先断开
            connectView!!.setConnectState(32, 0)
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the request and view updates
                    // are moved back to the UI thread.
                    runOnUiThread { getCameraLiveUrl() }
                }
            }, 1500L)
        }
        //截图
        img_btn_capture.setOnClickListener {
            // isConnected needs a connected state other than 39, and capture then also checks
            // isRealConnected. Each failed check shows the wait-connect toast.
            if (isConnected()) {
                this.capture()
            }
        }
        //录像
        img_btn_record.setOnClickListener {
            if (isConnected()) {
                // false selects record_success_2 for a long enough recording, and stopRecord is
                // called with showPop false.
                record(false)
            }
        }
    }

    /**
     * Exposes the last native connect result, which is -999 until a connect attempt returns.
     */
    fun getResultCode(): Int {
        return resultCode
    }

    fun setResultCode(resultCode: Int) {
        this.resultCode = resultCode
    }

    /**
     * 已连接且连接状态不为 39 时才视为已连接，否则提示等待连接
     */
    private fun isConnected(): Boolean {
        // A connected view still counts as not ready while its state is 39.
        return if (connectView!!.isConnected() && connectView!!.getConnectState() != 39) {
            true
        } else {
            showToast(R.string.wait_connect)
            false
        }
    }

    /** 真的连接上了 */
    private fun isRealConnected(): Boolean {
        return if (connectView!!.isRealConnected()) {
            true
        } else {
            showToast(R.string.wait_connect)
            false
        }
    }

    //截图
    private fun capture() {
        if (!isRealConnected()) return
        // An empty path argument is passed to the native capture. An empty or null return is
        // treated as a failed screenshot.
        val capturePath = JniUtil.captureWithDev(connectIndex, "")
        Log.e(TAG, "capture: capturePath======$capturePath")
        if (!TextUtils.isEmpty(capturePath)) {
            showToast(getString(R.string.format_screenshot_save_path, capturePath), 1)
        } else {
            showToast(getString(R.string.toast_screenshot_failed))
        }
    }

    /**
     * 录像控制：录制、停止录制
     */
    private fun record(showPop: Boolean) {
        if (!isRealConnected()) return
        if (connectView!!.isRecording()) { //停止录像
            // The record time is multiplied by 1000 before comparison. For example, a time of 3
            // becomes 3000 and passes only if RECORD_VIDEO_MIN_LENGTH is at most 3000.
            if (connectView!!.getRecordTime() * 1000 >= JVCloudConst.RECORD_VIDEO_MIN_LENGTH) {
                stopRecord(showPop)
                if (showPop) showToast(getString(R.string.format_record_success_1, recordingFileName), 1)
                else showToast(getString(R.string.format_record_success_2, recordingFileName), 1)
            } else {
                // A recording below the minimum length is still stopped, with showPop true, but no
                // success toast is shown.
                stopRecord(true)
            }
        } else { //开始录像
            startRecord()
        }
    }

    //开启录像
    private fun startRecord() {
        // The native call chooses the file name. The name is kept for the later success toast.
        recordingFileName = JniUtil.startRecordByDev(connectIndex, "")
        if (connectView!!.visibility == View.GONE) {
            // connectView is made visible so that its recording display can appear.
            connectView!!.visibility = View.VISIBLE
        }
        connectView!!.startRecord(recordingFileName)
        img_btn_record.isSelected = true
    }

    //停止录像
    private fun stopRecord(showPop: Boolean) {
        // Stops native recording first, then updates connectView and clears the button's selected
        // state.
        JniUtil.stopRecord(connectIndex)
        connectView!!.stopRecord(showPop)
        img_btn_record.isSelected = false
    }

    //关闭声音
    private fun stopAudio() {
        // Closing sound only posts 1002. isAudioOpened and the button change when onHandler
        // processes that message.
        JniUtil.holosensPlayerCloseSound(connectIndex)
        handler.sendMessage(
            handler.obtainMessage(
                4084,
                1002,
                0,
                null
            )
        )
    }

    //开始声音
    private fun startAudio() {
        JniUtil.holosensPlayerOpenSound(connectIndex)
        handler.sendMessage(
            handler.obtainMessage(
                4084,
                1001,
                0,
                null
            )
        )
    }

    /**
     * Lists robots by deviceName. An empty list shows the not-bound toast instead of the picker.
     */
    private fun showSelectRobotPicker() {
        if (robots.size == 0) {
            showToast(R.string.main_tips_not_bind_robot)
            return
        }

        val deviceNames = arrayListOf<String?>()
        for (b in robots) {
            deviceNames.add(b.deviceName)
        }
        val picker = OptionPicker(this)
        picker.setData(deviceNames)
        picker.setTitle(R.string.please_select_item)
        picker.setOnOptionPickedListener { position, item_ ->
            robotBean = robots[position]
            txt_robot_name.text = robotBean?.deviceName
            getCameraSerialByRobot()
        }
        picker.show()
    }
}
