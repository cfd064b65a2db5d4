/*
 * Shows a live camera stream through an EZOpenSDK player and lets the user pause, mute, talk back,
 * capture stills, record locally, switch to fullscreen and steer the pan-tilt head. The first
 * surfaceCreated starts playback. startRealPlay builds a fresh player bound to cameraHandler, and
 * the player then reports progress as messages that handleMessage turns into UI changes and a
 * once-a-second record and flow timer. The integer status field is the shared state that gates
 * starting, stopping and resuming across lifecycle, click and surface callbacks: 1 while a start
 * is pending, 3 once play succeeds, 2 after a stop, and 4 after onStop. Pan-tilt commands run on
 * worker threads and post back through the same handler.
 */
package com.selravik.family.app.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.RoomTypeDeviceBean
import com.selravik.family.app.utils.dp2px
import com.selravik.family.app.utils.getScreenDensity
import com.selravik.family.app.utils.getScreenHeight
import com.selravik.family.app.utils.getScreenWidth
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.rootFileMediaPath
import com.selravik.family.app.utils.saveImageToAlbum
import com.selravik.family.app.utils.setStringValue
import com.google.gson.Gson
import com.videogo.errorlayer.ErrorInfo
import com.videogo.exception.BaseException
import com.videogo.exception.InnerException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZConstants.EZPTZAction.EZPTZActionSTART
import com.videogo.openapi.EZConstants.EZPTZAction.EZPTZActionSTOP
import com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandDown
import com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandLeft
import com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandRight
import com.videogo.openapi.EZConstants.EZPTZCommand.EZPTZCommandUp
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZOpenSDKListener
import com.videogo.openapi.EZPlayer
import com.videogo.openapi.bean.EZPMPlayPrivateTokenInfo
import com.videogo.util.ConnectionDetector
import com.videogo.util.LocalInfo
import kotlinx.android.synthetic.main.activity_device_camera_yingshi.*
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil

/** 摄像机 */
class DeviceCameraYsActivity : BaseActivity(), SurfaceHolder.Callback, Handler.Callback,
    View.OnClickListener {
    /**
     * The synthetic view properties imported from activity_device_camera_yingshi resolve against
     * this layout, so every view reference below depends on it.
     */
    override fun setLayout(): Int = R.layout.activity_device_camera_yingshi

    /** 设备信息 */
    private var deviceBean: RoomTypeDeviceBean? = null

    /** 本地设置 */
    private var localInfo: LocalInfo? = null
    /**
     * Handler message codes. MSG_UPDATE_TIMER is sent by the record timer, MSG_PTZ_STOP is posted
     * by runPtzCommand, and MSG_RETRY only appears where onBackPressed removes queued messages.
     */
    private val MSG_UPDATE_TIMER = 200
    private val MSG_RETRY = 203
    private val MSG_PTZ_STOP = 204
    /**
     * Created in onCreate with this activity as its callback and handed to every new player, so
     * SDK events and timer ticks are all delivered to handleMessage on the main thread.
     */
    private var cameraHandler: Handler? = null

    /** 实时预览播放状态: 0-未播放 1-播放 2-暂停 */
    private var status = 0
    /**
     * Set in onCreate and by every surface callback, cleared to null when the surface is
     * destroyed, and handed to each new player in startRealPlay.
     */
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * 方向标志，1：竖屏 2：横屏。
     */
    private val orientationMode = 1

    /** 是否正在录像 */
    private var isRecording = false
    /**
     * Seconds elapsed in the current recording. It is reset to 0 when a recording starts and
     * incremented by the timer task only while isRecording is true and a player exists.
     */
    private var recordSecond = 0

    // 定时器
    private var timer: Timer? = null
    /**
     * The timer and its task are created together in startRecordTimer and cancelled together in
     * cancelTimers. Both are set to null there, so the next start always builds a fresh pair.
     */
    private var timerTask: TimerTask? = null

    /** 是否开始语音对讲 */
    private var isOnTalk = false

    // 摄像机对应的播放器
    private var player: EZPlayer? = null

    // 通道号
    private var cameraChannel = 1

    /**
     * The player's cumulative stream byte count at the previous reading. showFlowRate subtracts it
     * from each new reading to get the bytes for one tick, and stopRealPlay resets it to 0.
     */
    private var lastStreamFlow: Long = 0

    // 云台方向按键的触摸监听
    private val ptzTouchListener = View.OnTouchListener { view, event -> onPtzTouch(this, view, event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present and be a RoomTypeDeviceBean, because this non-null cast throws
        // otherwise; later code dereferences deviceBean with !! on the assumption that it is set.
        deviceBean = intent.getSerializableExtra("deviceBean") as RoomTypeDeviceBean
        setToolbarTitle("摄像机(${deviceBean?.serialNumber})")
        // 初始化本地配置
        localInfo = LocalInfo.getInstance()
        localInfo!!.setScreenWidthHeight(getScreenWidth(this), getScreenHeight(this))
        // Worked example: 25 at a density of 2.75 gives 68.75, which rounds up to 69 pixels.
        localInfo!!.setNavigationBarHeight(
            ceil(25 * resources.displayMetrics.density).toInt()) //ceil :向上取整
        // 实例化界面
        cameraHandler = Handler(this)
        surfaceHolder = surface_view_real_player.holder
        if (surfaceHolder != null) {
            // Registering here lets the surface callbacks drive playback: surfaceCreated starts
            // the first play while status is still 0.
            surfaceHolder!!.addCallback(this)
        }
        // 注册不同事件的监听
        img_camera_player_resume.setOnClickListener(this)
        txt_player_control_play_pause.setOnClickListener(this)
        txt_player_control_sound_switch.setOnClickListener(this)
        txt_player_control_local_videos.setOnClickListener(this)
        txt_player_control_open_fullscreen.setOnClickListener(this)
        txt_player_control_holder_switch.setOnClickListener(this)
        txt_player_control_talkback.setOnClickListener(this)
        txt_player_control_screenshot.setOnClickListener(this)
        txt_player_control_video_record.setOnClickListener(this)
        img_camera_player_exit_fullscreen.setOnClickListener(this)
        // 云台方向控制
        btn_ptz_move_top.setOnTouchListener(this.ptzTouchListener)
        btn_ptz_move_left.setOnTouchListener(ptzTouchListener)
        btn_ptz_move_right.setOnTouchListener(ptzTouchListener)
        btn_ptz_move_bottom.setOnTouchListener(ptzTouchListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(logTag, "onDestroy: ======")
        // Only releases the player. The stream has normally already been stopped by onStop, unless
        // the user had paused it (status 2).
        player?.release()
    }

    override fun onResume() {
        super.onResume()
        Log.e(logTag, "onResume: mOrientation======$orientationMode")
        Log.e(logTag, "onResume: mStatus======-----$status")
        if (orientationMode == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        // Hides the soft keyboard 200 ms after resuming; the callback runs on a Timer thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //隐藏软键盘
                imm.hideSoftInputFromWindow(surface_view_real_player.windowToken, 0)
            }

        }, 200)
        // onStop leaves status 4 after stopping a live or pending stream, so coming back to the
        // screen restarts it. A stream the user paused (status 2) stays paused.
        if (status == 4 || status == 5) {
            startRealPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.e(logTag, "onStop: mStatus======$status")
        // A user pause (status 2) is left as it is. Anything else is stopped and marked 4 so that
        // onResume restarts it; stopRealPlay itself sets 2, which the next line overwrites.
        if (status != 2) {
            stopRealPlay()
            status = 4
        }
    }

    /**
     * Public so that AudioPermissionListener and the companion helpers log under the same tag.
     */
    val logTag: String = DeviceCameraYsActivity::class.java.simpleName

    // 播放失败
    private fun handlePlayFailure(info: ErrorInfo) {
        // Stopping first moves status to 2, so the play button or a confirmed verification code
        // can start again through startRealPlay.
        Log.e(logTag, "handlePlayFail() errorCode======${info.errorCode}")
        stopRealPlay()
        // 提示错误信息
        showToast(info.description, Toast.LENGTH_LONG)
        // Only error codes 400035 and 400036 open the verification-code dialog; any other code
        // ends with just the toast.
        when (info.errorCode) {
            400035,
            400036 -> {
                // 弹出验证码输入框
                showVerifyCodeDialog()

            }
            else -> {

            }
        }
    }

    // 显示输入验证码弹框
    private fun showVerifyCodeDialog() {
        // 验证码输对后记得保存
        val builder = AlertDialog.Builder(this)
            .setTitle("温馨提醒")
            .setCancelable(false)
            .setNegativeButton("取消") { _, _ -> onCancelInputCode() }
        val view = LayoutInflater.from(this).inflate(R.layout.layout_input_verify_code, null)
        val editCode: EditText = view.findViewById(R.id.layout_edit_input_verify_code)
        builder.setView(view)
        builder.setPositiveButton("确定") { _, _ -> onConfirmInputCode(editCode) }
        // The dialog cannot be cancelled by touch or back, so the user must choose: confirm
        // (onConfirmInputCode) or cancel (onCancelInputCode).
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Cancelling the code dialog finishes the whole activity rather than leaving the stream
     * stopped.
     */
    private fun onCancelInputCode() {
        showToast("未输入验证码")
        finish()
    }

    private fun onConfirmInputCode(editCode: EditText) {
        val strValidCode = editCode.text.toString()
        // Surrounding whitespace is trimmed. An entry that is empty after trimming does nothing,
        // so the dialog closes and playback stays stopped with status 2.
        val deviceValidCode = strValidCode.trim()
        Log.e(logTag, "showInputCode: deviceValidCode======$deviceValidCode")
        // 输入的验证码验证通过后，密码需要在本地存储起来以备下次使用同一设备时使用
        if (deviceValidCode.isNotEmpty()) {
            // The code is stored under the device serial number, and startRealPlay reads it back
            // with getStringValue for every player it creates.
            setStringValue(deviceBean!!.serialNumber, deviceValidCode)
            player!!.setPlayVerifyCode(deviceValidCode)
            // 重新开始播放
            startRealPlay()
        }
    }

    /**
     * startRealPlay guards against starting twice. Status 1 means a start is already pending and 3
     * means the success message has arrived; statuses 0, 2 and 4 go on to build a player.
     */
    private fun startRealPlay() {
        Log.d(logTag, "startCameraRealPlay: mStatus================$status")
        if (this.status == 1 || this.status == 3) {
            // 正在播放中
            return
        }
        // With no network the method returns before touching status or the views, so a later call
        // can try again.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            // 网络不可用
            showToast("网络不可用，请检查手机网络")
            return
        }
        img_camera_player_resume.visibility = View.GONE
        progress_camera_play_loading.visibility = View.VISIBLE

        // Marked as starting before the player exists. The success message moves it to 3, and a
        // failure moves it to 2 through handlePlayFailure and stopRealPlay.
        this.status = 1
        // Each start releases any previous player and creates a new one for the serial number and
        // channel, so only one player is held at a time.
        player?.release()
        player = EZOpenSDK.getInstance()
            .createPlayer(deviceBean!!.serialNumber, cameraChannel)
        if (player == null) {
            return
        }

        // Supplies the verification code that onConfirmInputCode saved for this serial number.
        player!!.setPlayVerifyCode(getStringValue(deviceBean!!.serialNumber))
        // 上面mEZPlayer是否为空这里绝对不会为空
        player!!.setHandler(cameraHandler)
        // surfaceHolder can still be null here if the surface does not exist yet; surfaceCreated
        // later binds the real holder to this player.
        player!!.setSurfaceHold(surfaceHolder)
        player!!.startRealPlay()
        Log.e(logTag, "startCameraRealPlay: mEZPlayer!!.isSpeakerphoneOn======" + player!!.isSpeakerphoneOn)
    }

    /**
     * Called on every play-success message. Any earlier timer is cancelled first so ticks never
     * double up. The task fires at once and then every 1000 ms on the timer thread, bumps
     * recordSecond only while recording, and posts MSG_UPDATE_TIMER so the UI refresh happens on
     * the main thread in refreshRecordUi.
     */
    private fun startRecordTimer() {
        this.cancelTimers()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                if (player != null && isRecording) {
                    recordSecond++
                }

                if (cameraHandler != null) {
                    cameraHandler!!.sendEmptyMessage(updateMessageWhat)
                }


            }
        }
        timer!!.schedule(timerTask, 0, 1000)
    }

    /**
     * Always MSG_UPDATE_TIMER, which handleMessage maps to refreshRecordUi.
     */
    private val updateMessageWhat: Int
        get() {
            return MSG_UPDATE_TIMER
        }

    // 开始双向语音对讲(跟摄像机对话)
    private fun startVoiceTalk() {
        // Mutes the live audio before opening the two-way talk; handleVoiceTalkStopped reapplies
        // the stored sound setting when talk ends. isOnTalk turns true before the SDK reports
        // anything, and the talk-failure message clears it again through stopVoiceTalk.
        Log.e(logTag, "startVoiceTalk: =========================================")
        if (player == null) {
            Log.d(logTag, "EZPlayer is null")
            return
        }
        isOnTalk = true
        showToast("正在发起对讲")
        player!!.closeSound()
        player!!.startVoiceTalk(true)
    }

    private fun stopRealPlay() {
        Log.e(logTag, "stopCameraRealPlay: mStatus======$status")
        // Sets status 2, cancels the record and flow timer, ends any local recording and stops the
        // stream. The player object is kept, so the caller can still capture from it or release
        // it. lastStreamFlow is zeroed so the first reading after a restart is not compared with
        // an old counter.
        this.status = 2
        this.cancelTimers()
        this.stopRecord()
        player?.stopRealPlay()
        lastStreamFlow = 0
    }

    private fun stopRecord() {
        // Does nothing unless a recording is running. Otherwise it stops the recording and puts
        // back the button label that showRecordTime had replaced with the mm:ss counter.
        Log.e(logTag, "stopRealPlayRecord: isRecording======$isRecording")
        if (player != null && isRecording) {
            player?.stopLocalRecord()
            txt_player_control_video_record.text = "录像"
            isRecording = false
        }
    }

    private fun cancelTimers() {
        // Also drops any MSG_UPDATE_TIMER already in the queue, so no refresh runs after a stop.
        // Requires cameraHandler, which is created in onCreate.
        cameraHandler!!.removeMessages(MSG_UPDATE_TIMER)
        timer?.run {
            cancel()
            timer = null
        }
        timerTask?.run {
            cancel()
            timerTask = null
        }
    }

    // 结束双向语音对讲
    private fun stopVoiceTalk(flag: Boolean) {
        Log.e(logTag, "stopVoiceTalk: startAnim======$flag")
        if (player == null) {
            return
        }
        // Stops the SDK talk session, then lets handleVoiceTalkStopped clear the flag and restore
        // the live sound.
        player!!.stopVoiceTalk()
        handleVoiceTalkStopped(flag)
    }

    @SuppressLint("SetTextI18n")
    private fun showFlowRate(streamFlow: Long) {
        // The counter is cumulative, so the rate for one tick is the difference from the previous
        // reading; with the 1 s timer that is bytes per second. Example: readings of 300000 and
        // then 351200 give 51200 bytes, 51200 / 1024 = 50.0, shown as "50.0 k/s ".
        var streamDiff = streamFlow - lastStreamFlow
        if (streamDiff < 0) {
            // 差值为负时按0计算
            streamDiff = 0
        }
        val f: Float = streamDiff / 1024f
        val str = String.format("%.1f k/s ", f)
        txt_camera_player_flow_rate.text = str
        lastStreamFlow = streamFlow

    }

    /**
     * Runs on the main thread for both timer ticks and SDK events. Messages that arrive while the
     * activity is finishing are ignored. Returning false lets the Handler's own handleMessage run
     * as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (isFinishing) {
            return false
        }
        Log.e(logTag, "handleMessage: msg=======$msg")
        Log.e(logTag, "handleMessage: what======" + msg.what)
        Log.e(logTag, "handleMessage: arg1======" + msg.arg1)
        when (msg.what) {
            MSG_UPDATE_TIMER -> {
                refreshRecordUi()
            }

            102 -> {
                // 播放成功
                startRecordTimer()
                if (player != null) {
                    // Baseline so the first tick shows the traffic since play began rather than
                    // the whole counter.
                    lastStreamFlow = player!!.getStreamFlow()
                }
                progress_camera_play_loading.visibility = View.GONE
                img_camera_preview_img.visibility = View.GONE
                img_camera_player_resume.visibility = View.GONE
                status = 3
                Log.e(logTag, "PLAY_SUCCESS: mLocalInfo!!.isSoundOpen======" + localInfo!!.isSoundOpen)

                // The sound choice is kept in localInfo, so a restarted stream reopens with
                // whatever the sound button last chose.
                if (localInfo!!.isSoundOpen) {
                    player!!.openSound()
                    txt_player_control_sound_switch.text = "关闭声音"

                } else {
                    player!!.closeSound()
                    txt_player_control_sound_switch.text = "打开声音"

                }


            }

            103 -> {
                // 播放失败
                progress_camera_play_loading.visibility = View.GONE

                Log.d(logTag, "handleMessage: obj===~~~" + msg.obj)
                // For this code msg.obj must be an ErrorInfo; the cast throws otherwise.
                handlePlayFailure(msg.obj as ErrorInfo)


            }

            105, 106, 115, 124, 133 -> {
                // 不处理
            }
            113 -> {
                // 对讲已开启
                talkback_control_btn.text = "对讲中..."
                talkback_rv.visibility = View.VISIBLE
                // Posted so the ring sizing runs after layout, when talkback_control_btn has a
                // measured height.
                talkback_rv.post { updateTalkbackRing(this) }
            }
            114 -> {
                // 对讲开启失败
                Log.e(logTag, "handleMessage: msg.obj======" + msg.obj)
                val errorInfo = msg.obj as ErrorInfo
                Log.e(logTag, "handleMessage: errorInfo======" + Gson().toJson(errorInfo))
                ll_camera_talkback_control.visibility = View.GONE
                txt_player_control_talkback.text = "开始对讲"
                // Resets the talk button, panel and flag even though talk never opened;
                // stopVoiceTalk also restores the live sound.
                stopVoiceTalk(false)
                // Each listed group of SDK error codes gets its own toast; any code not listed
                // falls through to the generic retry toast.
                when (errorInfo.errorCode) {
                    360001, 360002, 361001, 361002 -> {
                        // 请求超时
                        showToast("请求超时，对讲已关闭")
                    }
                    382101, 382102, 382103 -> {
                        // 网络异常
                        showToast("网络异常，对讲已关闭")
                    }
                    400901 ->
                        showToast("设备不在线")
                    400904 ->
                        showToast("同一时间只能与一台设备进行对讲哦，请停止其他对讲后再尝试")
                    400905 -> {
                        // 设备在隐私保护模式下无法进行对讲
                        showToast("隐私保护模式下无法对讲")
                    }
                    510000 -> {
                        // 该设备不支持对讲
                        showToast("该设备不支持对讲")
                    }
                    else ->
                        showToast("对讲开启失败，请重试")
                }
            }
            134 -> {
                Log.e(logTag, "MSG_VIDEO_SIZE_CHANGED")
                // 视频分辨率显示
                Log.d(logTag, "handleMessage: obj======" + msg.obj)

            }
            135 -> {
                val token = msg.obj as EZPMPlayPrivateTokenInfo
                Log.e(logTag, "token--->" + token.token)
                Log.e(logTag, "handleMessage: token======" + token.token)
            }
            122 -> {
                Log.d(logTag, "handleMessage: obj******===" + msg.obj)
            }
            300 -> {
                Log.e(logTag, "handleMessage: MSG_GOT_STREAM_TYPE msg.arg1======" + msg.arg1)
            }
        }
        return false
    }

    private fun refreshFlowRate() {
        // Reads the counter only while the rate label is visible. While it is hidden
        // lastStreamFlow is not updated, so the next visible tick reports all bytes since the last
        // reading that was shown.
        if (player != null
            && txt_camera_player_flow_rate.visibility == View.VISIBLE
        ) {
            val stramFlow = player!!.getStreamFlow()
            showFlowRate(stramFlow)
        }
    }

    /**
     * Runs on every timer tick. It refreshes the flow rate each second and updates the record
     * clock only while a recording is running.
     */
    private fun refreshRecordUi() {
        this.refreshFlowRate()
        if (isRecording) {
            showRecordTime()
        }
    }

    private fun showRecordTime() {
        Log.e(logTag, "updateRecordTime: mRecordSecond======$recordSecond")
        val time = recordSecond
        // Hours are dropped because the seconds are reduced modulo 3600 before being split.
        // Example: 3725 s leaves 125, which is shown as 02:05.
        val leftTime = time % 3600
        val min = leftTime / 60
        val sec = leftTime % 60
        val strTmp = String.format("%02d:%02d", min, sec)
        txt_player_control_video_record.text = strTmp
    }

    override fun onBackPressed() {
        Log.e(logTag, "onBackPressed: ======")
        // In landscape, Back only resets the requested orientation to unspecified and returns
        // without leaving. Otherwise it stops a live or pending stream, clears queued MSG_RETRY
        // and MSG_PTZ_STOP messages, and finishes.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return
        }
        if (status != 2) {
            stopRealPlay()
        }
        cameraHandler!!.removeMessages(MSG_RETRY)
        cameraHandler!!.removeMessages(MSG_PTZ_STOP)
        this.finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.txt_player_control_holder_switch -> {
                // 开关控制云台
                if (ll_camera_ptz_control.visibility == View.GONE) {
                    txt_player_control_holder_switch.setText("云台-关")
                    ll_camera_ptz_control.visibility = View.VISIBLE
                } else {
                    txt_player_control_holder_switch.setText("云台-开")
                    ll_camera_ptz_control.visibility = View.GONE
                }
            }
            R.id.txt_player_control_play_pause,
            R.id.img_camera_player_resume -> {
                // 开始或停止直播 设置图标及播放状态
                progress_camera_play_loading.visibility = View.GONE
                // Any status other than 2 counts as playing or starting: the current frame becomes
                // a still preview and the stream stops. Status 2 restarts through startRealPlay,
                // which builds a new player.
                if (this.status != 2) {
                    // Captured before stopRealPlay so the frame is still there. It is null when no
                    // player exists, which leaves the preview empty.
                    val bitmap: Bitmap? = player?.capturePicture()
                    img_camera_preview_img.setImageBitmap(bitmap)
                    txt_player_control_play_pause.text = "播放"
                    this.stopRealPlay()
                    img_camera_preview_img.visibility = View.VISIBLE
                    img_camera_player_resume.visibility = View.VISIBLE
                } else {
                    txt_player_control_play_pause.text = "暂停"
                    this.startRealPlay()
                    img_camera_player_resume.visibility = View.GONE
                }
            }
            R.id.txt_player_control_sound_switch -> {
                // 开关设备声音
                Log.e(logTag, "onCreate: mLocalInfo.isSoundOpen======" + localInfo!!.isSoundOpen)
                // Uses player!!, so this button expects startRealPlay to have created a player
                // already.
                if (localInfo!!.isSoundOpen) {
                    txt_player_control_sound_switch.text = "打开声音"
                    player!!.closeSound()
                    localInfo!!.setSoundOpen(false)
                } else {

                    txt_player_control_sound_switch.text = "关闭声音"
                    player!!.openSound()
                    localInfo!!.setSoundOpen(true)
                }
            }
            R.id.txt_player_control_local_videos -> {
                // 打开录像回放
                val intent = Intent(this, DeviceCameraPlaybackActivity::class.java)
                intent.putExtra("cameraSerial", deviceBean?.serialNumber)
                intent.putExtra("cameraChannel", cameraChannel)
                startActivity(intent)
            }
            R.id.txt_player_control_open_fullscreen->{
                setLandscape(true)
            }
            R.id.img_camera_player_exit_fullscreen->{
                setLandscape(false)
            }
            R.id.txt_player_control_talkback -> {
                // 控制设备端播放声音(跟设备对讲)
                Log.e(logTag, "onClick: mIsOnTalk======$isOnTalk")
                // Without the microphone permission, a toast is shown and the system request is
                // posted to the UI thread 1.5 s later. The talk toggle below still runs at once
                // and does not wait for the answer.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showToast("申请录音权限用于和摄像机双向通话")
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            runOnUiThread(AudioPermissionRequest(this@DeviceCameraYsActivity))
                        }
                    }, 1500)
                }
                // isOnTalk decides the direction. The panel and label change before the SDK call,
                // and the talk-failure message resets them if the start fails.
                if (isOnTalk) {
                    // 停止对讲
                    ll_camera_talkback_control.visibility = View.GONE
                    txt_player_control_talkback.text = "开始对讲"
                    this.stopVoiceTalk(false)
                } else {
                    // 开始对讲
                    ll_camera_talkback_control.visibility = View.VISIBLE
                    txt_player_control_talkback.text = "结束对讲"
                    this.startVoiceTalk()
                }
            }
            R.id.txt_player_control_screenshot -> {
                // 截图实现 这里实现的是截图并保存到相册中
                this.takeScreenshot()
            }
            R.id.txt_player_control_video_record -> {
                // 录像实现
                this.toggleRecord()
            }
            else -> {
            }
        }
    }

    //截图并存到相册
    private fun takeScreenshot() {
        // Capture and saving run on a new background thread; every toast is posted back through
        // runOnUiThread.
        if (player != null) {

            object : Thread() {
                override fun run() {
                    // A null capture shows a failure toast and ends the thread without saving
                    // anything.
                    val bitmap = player!!.capturePicture() ?: run {
                        runOnUiThread { showToast("抓图失败, 检查是否开启了硬件解码") }
                        super.run()
                        return
                    }
                    try {
                        // The name is Screenshot- followed by the current millisecond count and
                        // .png, so two taps in different milliseconds never clash.
                        val filename = ("Screenshot-" + System.currentTimeMillis()).toString() + ".png"
                        saveImageToAlbum(this@DeviceCameraYsActivity, bitmap, filename)
                        runOnUiThread { showToast("截图已保存至系统相册", Toast.LENGTH_LONG) }
                    } catch (e: InnerException) {
                        e.printStackTrace()
                    } finally {
                        bitmap.recycle()
                    }
                }
            }.start()

        }
    }

    //录像并保存在本地
    private fun toggleRecord() {
        // A tap while recording stops it. Otherwise the method writes Record_ plus the current
        // millisecond count plus .mp4 under rootFileMediaPath. On success isRecording turns on and
        // recordSecond resets, so the timer already started by play success counts up from 00:00.
        // If no play-success timer is running, the counter does not advance.
        Log.e(logTag, "onRecordBtnClick: isRecording======$isRecording")
        if (isRecording) {
            // 停止录像
            this.stopRecord()
            return
        }
        if (player != null) {
            val strSDCardPath = rootFileMediaPath
            val strRecordFile = File(strSDCardPath, "Record_" + System.currentTimeMillis() + ".mp4")
            Log.e(logTag, "onRecordBtnClick: strRecordFile.path======" + strRecordFile.path)
            // The callback only logs download errors and, on success, toasts the final file path
            // on the UI thread.
            player!!.setStreamDownloadCallback(object : EZOpenSDKListener.EZStreamDownloadCallback {
                override fun onError(code: EZOpenSDKListener.EZStreamDownloadError) {
                    Log.e(logTag, "onRecordBtnClick: onError() code.name======" + code.name)

                }

                override fun onSuccess(filepath: String) {
                    Log.v(logTag, "onRecordBtnClick: onSuccess() filepath======$filepath")
                    runOnUiThread { showToast("录制的视频文件存至:$filepath", Toast.LENGTH_LONG) }
                }
            })
            val isStartRecord = player!!.startLocalRecordWithFile(strRecordFile.path)
            Log.e(logTag, "onRecordBtnClick: isStartRecord======$isStartRecord")
            if (isStartRecord) {
                isRecording = true
                txt_player_control_video_record.text = "00:00"
                recordSecond = 0
            } else {
                showToast("录像失败, 请重试")
                if (isRecording) {
                    // 只有正在录像才停止
                    stopRecord()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        Log.i(logTag, "onConfigurationChanged: orientation===------===$orientation")

        // Landscape hides the action bar and stretches the video to the screen height minus the
        // status bar. Portrait shows the bar again and puts a fixed-height video view under the
        // toolbar.
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                //横屏
                supportActionBar!!.hide()

                //获取状态栏高度
                val statusHeight = applicationContext.run {
                    // Looks up the platform status bar dimension by name; when the resource is
                    // missing the height counts as 0.
                    val resourceId: Int =
                        this.resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        this.resources.getDimensionPixelSize(resourceId)
                    } else 0
                }
                Log.e(logTag, "onConfigurationChanged: statusHeight======$statusHeight")
                val lp =
                    ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight(this) - statusHeight)
                surface_view_real_player.layoutParams = lp
                img_camera_player_exit_fullscreen.visibility = View.VISIBLE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                //竖屏
                supportActionBar!!.show()

                // getScreenDensity is truncated to Int before multiplying. For example, a density
                // of 2.75 becomes 2, giving a height of 400 px.
                val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenDensity(this).toInt() * 200)
                lp.topToBottom = R.id.toolbar
                surface_view_real_player.layoutParams = lp
                img_camera_player_exit_fullscreen.visibility = View.GONE

            }
            else -> {
            }
        }
    }

    // 处理停止语音对讲事件
    private fun handleVoiceTalkStopped(flag: Boolean) {
        // Clears the talk flag. Only while live play is running (status 3) does it reapply the
        // stored sound setting that startVoiceTalk had muted.
        if (this.isOnTalk) {
            isOnTalk = false
        }
        Log.e(logTag, "handleVoiceTalkStopped: mStatus======$status")
        if (this.status == 3 && player != null) {
            if (localInfo!!.isSoundOpen) {
                player!!.openSound()
            } else {
                player!!.closeSound()
            }

        }

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // A player from an earlier start is rebound to the new holder. Only the very first surface
        // (status 0) starts playback by itself; after a stop, restarting is left to onResume or
        // the play button.
        Log.e(logTag, "surfaceCreated: holder=========$holder")
        Log.e(logTag, "surfaceCreated: mEZPlayer======$player")
        Log.e(logTag, "surfaceCreated: mStatus========$status")
        player?.setSurfaceHold(holder)
        surfaceHolder = holder
        if (status == 0) {
            this.startRealPlay()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.e(logTag, "surfaceChanged: holder===$holder, format===$format, height===$height")
        player?.setSurfaceHold(holder)
        surfaceHolder = holder
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.e(logTag, "surfaceDestroyed: holder------$holder")
        // Unbinds the player and forgets the holder; the next surfaceCreated supplies a new one.
        player?.setSurfaceHold(null)
        surfaceHolder = null
    }

    // 方向控制
    private fun sendPtzCommand(command: EZConstants.EZPTZCommand, action: EZConstants.EZPTZAction) {
        // Each press and each release starts its own thread, so the START and STOP for one press
        // run independently of each other.
        Log.e(logTag, "ptzOption: action======$action")
        Thread(Runnable { runPtzCommand(this, command, action) }).start()
    }

    companion object {
        /**
         * Sets the ring's minimum radius to half the talk button's height and its distance to 22
         * dp in pixels. Example: a 120 px button gives a radius of 60.
         */
        private fun updateTalkbackRing(deviceCameraYsActivity: DeviceCameraYsActivity) {
            deviceCameraYsActivity.run {
                talkback_rv?.run {
                    val h = talkback_control_btn!!.height / 2f
                    this.setMinRadiusAndDistance(h, dp2px(deviceCameraYsActivity, 22))
                }
            }
        }

        private fun runPtzCommand(
            deviceCameraYsActivity: DeviceCameraYsActivity,
            command: EZConstants.EZPTZCommand,
            action: EZConstants.EZPTZAction
        ) {
            // Runs on a worker thread and calls controlPTZ with the device's serial number and
            // channel. After a STOP it posts MSG_PTZ_STOP to cameraHandler. A BaseException is
            // logged, and error code 160000 shows the unsupported-PTZ toast on the UI thread.
            // ptzResult stays false when the call throws.
            var ptzResult = false
            try {
                ptzResult = EZOpenSDK.getInstance().controlPTZ(
                    deviceCameraYsActivity.deviceBean?.serialNumber,
                    deviceCameraYsActivity.cameraChannel,
                    command,
                    action,
                    1
                )
                if (action == EZConstants.EZPTZAction.EZPTZActionSTOP) {
                    val handleMsg = Message.obtain()
                    handleMsg.what = deviceCameraYsActivity.MSG_PTZ_STOP
                    deviceCameraYsActivity.cameraHandler!!.sendMessage(handleMsg)
                }
            } catch (e: BaseException) {
                e.printStackTrace()
                if (e.errorCode == 160000) {
                    deviceCameraYsActivity.runOnUiThread {
                        showPtzUnsupported(
                            deviceCameraYsActivity
                        )
                    }
                }
            }
            Log.e(deviceCameraYsActivity.logTag, "ptzOption: controlPTZ ptzResult======$ptzResult")

        }

        private fun onPtzTouch(
            deviceCameraYsActivity: DeviceCameraYsActivity,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            // Fires click and long-click on every touch event, then acts only on DOWN and UP. DOWN
            // shows the background for that direction and starts moving; UP restores the neutral
            // background and stops the same direction. Returning false leaves the event
            // unconsumed, so the view still handles it.
            view.performClick()
            view.performLongClick()
            val action: Int = motionEvent.action
            Log.e(deviceCameraYsActivity.logTag, "mOnTouchListener: action======$action")
            when (action) {
                MotionEvent.ACTION_UP -> {
                    deviceCameraYsActivity.ll_camera_ptz_control!!.setBackgroundResource(R.mipmap.bg_camera_ptz_control)
                    when (view.id) {
                        R.id.btn_ptz_move_bottom ->
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandDown, EZPTZActionSTOP)
                        R.id.btn_ptz_move_left ->
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandLeft, EZPTZActionSTOP)
                        R.id.btn_ptz_move_right ->
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandRight, EZPTZActionSTOP)
                        R.id.btn_ptz_move_top ->
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandUp, EZPTZActionSTOP)
                        else -> {
                        }
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    when (view.id) {
                        R.id.btn_ptz_move_bottom -> {
                            deviceCameraYsActivity.ll_camera_ptz_control!!.setBackgroundResource(R.mipmap.bg_camera_ptz_control_down)
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandDown, EZPTZActionSTART)
                        }
                        R.id.btn_ptz_move_left -> {
                            deviceCameraYsActivity.ll_camera_ptz_control!!.setBackgroundResource(R.mipmap.bg_camera_ptz_control_left)
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandLeft, EZPTZActionSTART)
                        }
                        R.id.btn_ptz_move_right -> {
                            deviceCameraYsActivity.ll_camera_ptz_control!!.setBackgroundResource(R.mipmap.bg_camera_ptz_control_right)
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandRight, EZPTZActionSTART)
                        }
                        R.id.btn_ptz_move_top -> {
                            deviceCameraYsActivity.ll_camera_ptz_control!!.setBackgroundResource(R.mipmap.bg_camera_ptz_control_up)
                            deviceCameraYsActivity.sendPtzCommand(EZPTZCommandUp, EZPTZActionSTART)

                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
            return false
        }

        private fun showPtzUnsupported(deviceCameraYsActivity: DeviceCameraYsActivity) {
            deviceCameraYsActivity.showToast("当前设备不支持云台控制")
        }
    }
}
