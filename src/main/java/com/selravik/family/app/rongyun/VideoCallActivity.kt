/*
 * Places and receives one-to-one audio or video calls with a robot through the RongCloud call
 * client, and while a video call is up lets the user steer the robot's head and body over MQTT.
 * onCreate reads the robot bean and any incoming-call state from the intent, connects MQTT,
 * installs the call listener and loads the elder's bound robots. Once that list is non-empty, the
 * robot's code and serial are stored and a patrol-status query is published. The call listener,
 * the buttons and the lifecycle methods all change callStatus and then call updateViewsStatus to
 * redraw the buttons. A call record is opened on the server when dialing and closed on disconnect,
 * and the reply to the close finishes the screen.
 */
package com.selravik.family.app.rongyun

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig
import cn.rongcloud.rtc.base.RCRTCParamsType
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.phonemonitor.DeviceKeyMonitor
import com.selravik.family.app.phonemonitor.ScreenStatusController
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.rongyun.bean.RobotMotionStatusBean
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.baseUrl
import com.selravik.family.app.utils.ringBaseUrl
import com.selravik.family.app.utils.sdf_All
import com.selravik.family.app.utils.sdfAllDateTime
import com.selravik.family.app.utils.CMD_STOP
import com.selravik.family.app.utils.CMD_HEAD_UP
import com.selravik.family.app.utils.CMD_HEAD_DOWN
import com.selravik.family.app.utils.CMD_FORWARD
import com.selravik.family.app.utils.CMD_BACK
import com.selravik.family.app.utils.CMD_TURN_LEFT
import com.selravik.family.app.utils.CMD_TURN_RIGHT
import com.selravik.family.app.view.RockerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import de.hdodenhof.circleimageview.CircleImageView
import app.network.api.HomeApi
import app.network.api.RobotApi
import io.rong.calllib.IRongCallListener
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import io.rong.calllib.RongCallSession
import io.rong.imlib.model.Conversation
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

/**
 * Supplies its layout to BaseTopImageActivity through setLayout. Almost all behaviour is driven by
 * callbacks: the RongCloud listener, the MQTT message listener, the joysticks, the screen and key
 * monitors, and the click handlers.
 */
class VideoCallActivity : BaseTopImageActivity() {
    private var screenStatusController: ScreenStatusController? = null
    private var deviceKeyMonitor: DeviceKeyMonitor? = null
    /**
     * Set by sendRobotControlCmd. The MQTT listener treats any message whose topic contains
     * "back/" plus this value as a motion-status reply, so it holds no useful value until the
     * first move command has been sent.
     */
    var controlTopic: String? = null
    /**
     * Built by sendPatrolStatusCommand. Replies on topics containing "back/" plus this value
     * decide onPatrol.
     */
    var statusTopic: String? = null
    /**
     * True when the last patrol reply carried result 1. While it is set, onAudioCallClick and
     * onVideoCallClick refuse to dial.
     */
    private var onPatrol = false
    /**
     * Inflated in onCreate with no parent. Only its child views are looked up: the hands-free,
     * robot-status and video-to-audio texts.
     */
    lateinit var layoutCallOperations: RelativeLayout
    private lateinit var txtRemoteHandsFree: TextView
    /**
     * Shows the emergency-button text in preference to the AI-fall text, and is hidden when
     * neither flag is set.
     */
    lateinit var txtRemoteRobotStatus: TextView
    private lateinit var txtRemoteVideoToAudio: TextView

    private var selectedRobotIndex = 0
    /**
     * Taken from the "robotBean" intent extra by an unchecked cast, so the screen cannot start
     * without it. Its isOnline value gates dialing in startCall2.
     */
    private lateinit var robotInfoBean: RobotInfoBean
    /**
     * Set from the bean in setSelectedRobotInfo and overwritten by every motion-status reply.
     * Either way it is true only when the source value equals 3801.
     */
    private var aiFallEnabled = false
    /**
     * Same source and rule as aiFallEnabled. When both are true, the emergency message wins.
     */
    private var emergencyEnabled = false
    /**
     * Cleared when dialing and set in onCallConnected. updateCallRecord sends it as
     * isCallConnected, so a call that never connected is recorded as false.
     */
    private var callConnected = false
    /**
     * Shown by startCall2 and dismissed on connect, on remote join and on disconnect, whichever
     * comes first. Each dismissal checks isShowing first.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Set by onRemoteUserRinging. On REMOTE_NO_RESPONSE it chooses between the no-response toast
     * (the robot rang) and the offline toast (it never rang).
     */
    var remoteRinging = false
    /**
     * Flipped by each hands-free tap and passed straight to setEnableSpeakerphone. It starts off.
     */
    private var speakerphoneEnabled = false

    // 通话相关变量
    private var inCall = false
    private var headLayoutVisible = false        //机器人头部控制界面是否可见
    private var moveLayoutVisible = false        //机器人移动控制界面是否可见

    /**
     * Set once in onCreate. onBackPressed ignores back presses within 1000 ms of it. For example,
     * if the screen was created at t=5000, a back press at 5600 is dropped and one at 6100 goes
     * ahead.
     */
    private var lastActionTime: Long = 0
    /**
     * One timer shared by both joysticks. A new direction on either pad cancels the running timer
     * before a new one is made, so at most one repeat task is scheduled at a time.
     */
    private var controlTimer: Timer? = null
    private val logTag = VideoCallActivity::class.java.simpleName
    /**
     * Replaced by each successful getElderRobots reply. Only its emptiness is checked.
     */
    private var robotList: ArrayList<RobotInfoBean> = ArrayList()
    private var elderId = ""//从页面参数获取
    /**
     * deviceCode and serialNumber are joined as deviceCode_serialNumber. That form is the call
     * target id and part of every MQTT topic, so both must be non-empty before startCall2 will
     * dial.
     */
    private var deviceCode = ""
    private var deviceName = ""
    private var serialNumber = ""
    /**
     * Server id of the open call record, filled by the saveCallInfo reply. While it is empty, a
     * disconnect does not update the record or finish the screen.
     */
    private var recordId = ""
    /**
     * Drives updateViewsStatus. It changes to Calling on outgoing, OnCall on connect, Idle on
     * disconnect, error or remote leave, and BeCall only through the intent extra.
     */
    private var callStatus = RongCallStatus.Idle
    /**
     * Speeds sent as the "value" field: headSpeed with head commands, turnSpeed with commands
     * whose name starts with "turn_", and moveSpeed with every other move command.
     */
    private var headSpeed = 15
    private var turnSpeed = 10
    private var moveSpeed = 60

    // 定义音视频通话发起类型
    private var mediaType = RongCallCommon.CallMediaType.VIDEO

    /**
     * Remote ringtone played both while dialing and when the screen opens for an incoming call.
     */
    private val ringtoneUrl = ringBaseUrl + "Ring_Synth_02.mp3"

    // 创建铃声播放对象
    private val ringtonePlayer = MediaPlayer()

    /**
     * 通话相关监听回调
     */
    private val callListener: IRongCallListener = object : IRongCallListener {
        // The surface is forced non-null, so a null local view would throw. It is raised above
        // other surfaces so the preview draws over the remote video. The frame is emptied first,
        // so only one preview is ever attached.
        private fun addLocalView(view: SurfaceView?) {
            Log.e(logTag, "addLocalView：view~~~~~~~~~~~~$view")
            view!!.setZOrderMediaOverlay(true)
            view.setZOrderOnTop(true)
            findViewById<FrameLayout>(R.id.frame_layout_call_local).removeAllViews()
            findViewById<FrameLayout>(R.id.frame_layout_call_local).addView(view)
        }

        // Empties both video frames. It runs after disconnect, error and remote leave so that no
        // stale surface remains.
        private fun clearCallViews() {
            findViewById<FrameLayout>(R.id.frame_layout_call_local).removeAllViews()

            findViewById<FrameLayout>(R.id.frame_layout_call_remote).removeAllViews()
        }

        // Audio level callbacks are only logged.
        override fun onAudioLevelReceive(levels: HashMap<String, String>?) {
            Log.e(logTag, "onAudioLevelReceive: levels======$levels")
        }

        override fun onAudioLevelSend(level: String?) {
            Log.e(logTag, "onAudioLevelSend: level======$level")
        }

        //-----------------------视频通话相关回调----------------------
        override fun onCallConnected(session: RongCallSession?, local: SurfaceView?) {
            // The status must be OnCall before updateViewsStatus runs, or the in-call buttons and
            // the video-to-audio toggle would not appear. The local preview is attached only for
            // video calls.
            Log.e(logTag, "onCallConnected：local------------$local")
            callStatus = RongCallStatus.OnCall
            callConnected = true
            updateViewsStatus()
            if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
                addLocalView(local)
            }
            stopRingtone()
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }

        override fun onCallDisconnected(
            session: RongCallSession?,
            reason: RongCallCommon.CallDisconnectedReason?
        ) {
            // Teardown order: reset the status, silence the ringtone, drop the dialing dialog,
            // tell the user why, then redraw and clear the video frames.
            Log.e(logTag, "onCallDisconnected: reason~~~~~~$reason")
            callStatus = RongCallStatus.Idle
            stopRingtone()
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            // Remote-side reasons each show a specific toast. Local actions (CANCEL, HANGUP,
            // REJECT, NO_RESPONSE) stay silent because the user caused them. Any other reason
            // shows its enum name.
            when (reason) {
                RongCallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE -> showToast(
                    getString(R.string.call_busy), Toast.LENGTH_LONG
                )
                RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL -> showToast(
                    getString(R.string.call_cancelled), Toast.LENGTH_LONG
                )
                RongCallCommon.CallDisconnectedReason.REMOTE_REJECT -> showToast(
                    getString(R.string.call_refused)
                )
                RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP -> showToast(
                    getString(R.string.call_hung_up)
                )
                RongCallCommon.CallDisconnectedReason.REMOTE_NO_RESPONSE -> {
                    // Example: if the robot rang and nobody answered, the no-response text is
                    // shown; if no ringing callback ever arrived, the robot is reported offline.
                    if (remoteRinging) {
                        showToast(getString(R.string.call_no_response), Toast.LENGTH_LONG)
                    } else {
                        showToast(getString(R.string.call_offline), Toast.LENGTH_LONG)
                    }
                }
                RongCallCommon.CallDisconnectedReason.REMOTE_NETWORK_ERROR -> showToast(
                    getString(R.string.robot_network_is_bad),
                    Toast.LENGTH_LONG
                )
                RongCallCommon.CallDisconnectedReason.NETWORK_ERROR -> showToast(
                    getString(R.string.your_network_is_bad), Toast.LENGTH_LONG
                )
                RongCallCommon.CallDisconnectedReason.SERVICE_NOT_OPENED -> showToast(
                    getString(R.string.video_service_not_activated),
                    Toast.LENGTH_LONG
                )
                RongCallCommon.CallDisconnectedReason.CANCEL -> {}
                RongCallCommon.CallDisconnectedReason.HANGUP -> {}
                RongCallCommon.CallDisconnectedReason.REJECT -> {}
                RongCallCommon.CallDisconnectedReason.NO_RESPONSE -> {}
                else -> showToast(reason!!.name)
            }
            // Once a record id exists, updateCallRecord runs, and its reply finishes the screen. A
            // call whose record was never created leaves the user on this screen.
            updateViewsStatus()
            clearCallViews()
            if (!TextUtils.isEmpty(recordId)) {
                updateCallRecord()
            }
        }

        // Only logged. An incoming call reaches this screen through the callStatus and session
        // intent extras read in onCreate instead.
        override fun onCallIncoming(callSession: RongCallSession?, localVideo: SurfaceView?) {
            Log.e(logTag, "onCallIncoming: localVideo======$localVideo")
        }

        override fun onCallOutgoing(session: RongCallSession?, local: SurfaceView?) {
            Log.e(logTag, "onCallOutgoing: ==========onCallOutgoing==========")
            // Switching to Calling hides the dial buttons and leaves only hang-up visible.
            callStatus = RongCallStatus.Calling
            updateViewsStatus()
        }

        // Resets to Idle like a disconnect, but shows no toast, does not stop the ringtone and
        // does not update the call record.
        override fun onError(code: RongCallCommon.CallErrorCode?) {
            Log.e(logTag, "onError: code======$code")
            callStatus = RongCallStatus.Idle
            updateViewsStatus()
            clearCallViews()
        }

        override fun onFirstRemoteAudioFrame(userId: String?) {
            Log.e(logTag, "onFirstRemoteAudioFrame: userId======$userId")
        }

        override fun onFirstRemoteVideoFrame(uid: String?, height: Int, width: Int) {
            Log.e(
                logTag,
                "onFirstRemoteVideoFrame: uid======$uid, height======$height, width=================$width"
            )
        }

        // Reached after either side switches media, including the user's own video-to-audio tap.
        override fun onMediaTypeChanged(
            uid: String?,
            type: RongCallCommon.CallMediaType?,
            video: SurfaceView?
        ) {
            Log.e(
                logTag,
                "onMediaTypeChanged: uid======$uid, type======$type, currentStatus======$callStatus"
            )
            // 更新本地媒体类型
            if (type != null) {
                // A null type keeps the previous mediaType, so the views are redrawn for the old
                // type.
                mediaType = type
            }
            updateViewsStatus()
        }

        override fun onNetworkReceiveLost(uid: String?, lossRate: Int) {
            Log.e(logTag, "onNetworkReceiveLost: uid======$uid, lossRate======$lossRate")
        }

        override fun onNetworkSendLost(lossRate: Int, delay: Int) {
            Log.e(logTag, "onNetworkSendLost: lossRate======$lossRate, delay======$delay")
        }

        override fun onRemoteCameraDisabled(uid: String?, disabled: Boolean) {
            Log.e(logTag, "onRemoteCameraDisabled: uid======$uid, disabled======$disabled")
        }

        override fun onRemoteMicrophoneDisabled(uid: String?, disabled: Boolean) {
            Log.e(logTag, "onRemoteMicrophoneDisabled: uid======$uid, disabled======$disabled")
        }

        override fun onRemoteUserAccept(userId: String?, mediaType: RongCallCommon.CallMediaType?) {
            Log.e(logTag, "onRemoteUserAccept: userId======$userId")
        }

        override fun onRemoteUserInvited(uid: String?, type: RongCallCommon.CallMediaType?) {
            Log.e(logTag, "onRemoteUserInvited: uid======$uid")
        }

        override fun onRemoteUserJoined(
            uid: String?,
            t: RongCallCommon.CallMediaType?,
            ut: Int,
            view: SurfaceView?
        ) {

            // The remote side joining also ends the dialing state from the user's point of view,
            // so the dialog is dropped here as well as in onCallConnected.
            Log.e(logTag, "onRemoteUserJoined: uid======$uid，type======$t，view~~~~~~$view")
            loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            // Only video joins attach a remote view. The task receives the activity and the
            // surface and runs once, 2000 ms later, on a new timer thread.
            if (t == RongCallCommon.CallMediaType.VIDEO) {
                // 延迟2秒将远端视频view添加到界面上
                Timer().schedule(RemoteViewAttachTask(this@VideoCallActivity, view), 2000)
            }
        }

        override fun onRemoteUserLeft(
            uid: String?, reason: RongCallCommon.CallDisconnectedReason?
        ) {
            // Resets and clears like onCallDisconnected, but without a toast, ringtone stop or
            // call-record update.
            Log.e(logTag, "onRemoteUserLeft: uid======$uid, reason======$reason")
            callStatus = RongCallStatus.Idle
            updateViewsStatus()
            clearCallViews()
        }

        override fun onRemoteUserPublishVideoStream(
            uid: String?, sid: String?, tag: String?, sfView: SurfaceView?
        ) {
            Log.e(
                logTag,
                "onRemoteUserPublishVideoStream: uid======$uid, sid======$sid, tag======$tag"
            )
        }

        // An empty or null uid does not count as ringing.
        override fun onRemoteUserRinging(uid: String?) {
            Log.d(logTag, "onRemoteUserRinging: uid======$uid")
            if (!TextUtils.isEmpty(uid)) {
                remoteRinging = true
            }
        }

        override fun onRemoteUserUnpublishVideoStream(uid: String?, sid: String?, tag: String?) {
            Log.e(
                logTag,
                "onRemoteUserUnpublishVideoStream: uid======$uid, sid======$sid, tag======$tag"
            )
        }
    }

    /**
     * Layout resource that the base class inflates for this screen.
     */
    override fun setLayout(): Int {
        return R.layout.activity_video_call
    }

    /**
     * Also reached from screen-off and the home key through the monitors set up in
     * initScreenMonitors, so all three exits share the 1-second guard and the hang-up.
     */
    override fun onBackPressed() {
        Log.d(logTag, "onBackPressed: -------------------------------")
        //限制执行间隔
        if (Date().time - lastActionTime < 1000) {
            return
        }

        //挂断电话
        if (callStatus != RongCallStatus.Idle) {
            // Any call that is not Idle is hung up before the screen closes, so the call does not
            // outlive it.
            hangUpCall2()
        }

        super.onBackPressed()
    }

    /**
     * Order matters: views and the loading dialog must exist before updateViewsStatus, and the
     * call listener is installed after the video config is set and before getElderRobots can lead
     * to the patrol query.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.audio_and_video_call))

        //初始化显示在线状态
        findViewById<TextView>(R.id.txt_robot_offline).visibility = View.VISIBLE

        // Starts the 1-second window in which back presses are ignored.
        lastActionTime = Date().time
        // 初始化MQTT连接
        MQTTUtils.INSTANCE.initAndConnect(this, phone!!)
        // Runs for every MQTT message. Topics are matched with contains, so replies on a topic
        // prefixed with "test/" match the same checks.
        MQTTUtils.INSTANCE.setOnMessageReceiveListener(object : MQTTUtils.OnMessageReceiveListener {
            override fun onMessageReceive(topic: String, message: String) {
                Log.d(logTag, "onMessageReceive: topic========$topic")
                Log.d(logTag, "onMessageReceive: message======$message")
                // Patrol reply: result 1 means patrolling. Any other value, or a missing field
                // (optInt returns 0), means not patrolling.
                if (topic.contains("back/$statusTopic")) {
                    val jRes = JSONObject(message)
                    onPatrol = jRes.optInt("result") == 1
                    Log.e(logTag, "onMessageReceive: isOnPatrol======$onPatrol")
                    if (onPatrol) {
                        findViewById<RelativeLayout>(R.id.layout_video_call).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.layout_video_call_operations).visibility = View.GONE

                        // During a call the robot is hung up on and the user stays on the screen.
                        // With no call, the screen closes at once.
                        if (callStatus != RongCallStatus.Idle) {
                            showToast(
                                getString(R.string.toast_robot_will_patrol_cannot_connect),
                                Toast.LENGTH_LONG
                            )
                            hangUpCall2()
                        } else {
                            showToast(
                                getString(R.string.toast_robot_in_patrol_cannot_connect),
                                Toast.LENGTH_LONG
                            )
                            finish()
                        }
                    } else {
                        // A patrol reply other than 1 restores both call panels, in case an
                        // earlier reply hid them.
                        findViewById<RelativeLayout>(R.id.layout_video_call).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_video_call_operations).visibility =
                            View.VISIBLE
                    }
                }
                if (topic.contains("back/$controlTopic")) {
                    // Motion-status reply, parsed with Gson into RobotMotionStatusBean. Both flags
                    // are recomputed from each reply, so a later reply can clear them.
                    val jRes = Gson().fromJson(message,
                        RobotMotionStatusBean::class.java)
                    //急停按钮是否启动
                    emergencyEnabled = jRes.emergencyButtonStatus == 3801
                    //AI防跌倒功能是否开启
                    aiFallEnabled = jRes.aiAntiFallSwitchStatus == 3801
                    // The emergency button takes priority over AI fall. With neither flag set, the
                    // status text is hidden.
                    if (emergencyEnabled) {
                        txtRemoteRobotStatus.setText(R.string.robot_emergency_btn_pressed)
                        txtRemoteRobotStatus.visibility = View.VISIBLE
                    } else if (aiFallEnabled) {
                        txtRemoteRobotStatus.setText(R.string.robot_ai_fall_opened)
                        txtRemoteRobotStatus.visibility = View.VISIBLE
                    } else {
                        txtRemoteRobotStatus.visibility = View.GONE
                    }
                }
            }
        })

        //初始化通话提示框
        loadingDialog = initLoadingDialog(this, getString(R.string.calling))
        // Tapping outside hides only the dialog. The call being dialed goes on.
        loadingDialog?.setCanceledOnTouchOutside(true)
        // The unchecked cast throws if the extra is missing or of another type.
        robotInfoBean = intent.getSerializableExtra("robotBean") as RobotInfoBean
        // Only 3801 gets the coloured online style. Every other value gets the greyscale offline
        // style.
        if (robotInfoBean.isOnline == 3801) {
            // 在线状态的处理
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = null
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(
                this.getColor(
                    R.color.red_200
                )
            )
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.online)
        } else {
        // 离线状态的处理
            val matrix = ColorMatrix()
            // Saturation 0 removes all colour, so the robot icon is drawn in grey.
            matrix.setSaturation(0f) // 设置饱和度为0，灰度
            val filter = ColorMatrixColorFilter(matrix)
            findViewById<CircleImageView>(R.id.img_robot_icon).colorFilter = filter
            findViewById<CircleImageView>(R.id.img_robot_icon).setCircleBackgroundColor(Color.LTGRAY)
            findViewById<TextView>(R.id.txt_robot_offline).text = getString(R.string.offline)
        }
        // Shown as "deviceName(elderInfoName)". getElderRobots may later replace this text with
        // the unbound label.
        findViewById<TextView>(R.id.txt_robot_name).text =
            "${robotInfoBean.deviceName}(${robotInfoBean.elderInfoName})"

        //获取页面数据
        elderId = intent.getStringExtra("elderId") ?: ""
        // Incoming calls pass callStatus and session in the extras. Outgoing use passes neither,
        // so callStatus stays Idle.
        if (intent.extras != null) {
            if (intent.hasExtra("callStatus")) {
                // Both extras are forced non-null. Passing callStatus without a session throws.
                callStatus = intent.extras?.getSerializable("callStatus")!! as RongCallStatus
                Log.d(logTag, "onCreate: currentStatus======$callStatus")
                //麦克风样式判断
                val session = intent.extras?.getParcelable<RongCallSession>("session")!!
                // The media type is taken from the session so the buttons and audio placeholder
                // match the incoming call.
                mediaType = session.mediaType
                // Only BeCall plays the ringtone here. Outgoing calls start it in startCall2.
                if (callStatus == RongCallStatus.BeCall) {
                    playRingtone(ringtoneUrl)
                }
            }
            intent.hasExtra("callRecordBean")
        }

        // 检查并请求相机和录音权限。
        val permissions = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        // Collects only the permissions still missing. When all are already granted, nothing is
        // requested.
        val permissionList = ArrayList<String>()
        for (perm in permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                permissionList.add(perm)
            }
        }

        // The user first sees a toast. After 2000 ms the request task runs on the UI thread with
        // both permissions, not only the missing ones.
        if (permissionList.isNotEmpty()) {
            showToast(getString(R.string.request_camera_and_record_permission))
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread(
                        PermissionRequestTask(
                            this@VideoCallActivity, permissions
                        )
                    )
                }
            }, 2000)
        }

        // 初始化远端视频操作界面
        layoutCallOperations = layoutInflater.inflate(
            R.layout.layout_video_call_operations,
            null
        ) as RelativeLayout
        // These views come from the inflated operations layout, not the activity's own layout, so
        // findViewById on the activity would not find them.
        txtRemoteHandsFree = layoutCallOperations.findViewById(R.id.txt_remote_hands_free)
        txtRemoteRobotStatus = layoutCallOperations.findViewById(R.id.txt_remote_robot_status)
        txtRemoteVideoToAudio = layoutCallOperations.findViewById(R.id.txt_remote_video_to_audio)

        // 注册监听
        initScreenMonitors()
        // 初始化视频界面状态信息
        updateViewsStatus()

        // 初始化摇杆
        initRockerViews()

        // 按钮点击事件通用监听器
        bindClickListeners()

        // 设置视频分辨率和帧率
        val config = RCRTCVideoStreamConfig.Builder.create()
        // 480x640 video at 15 fps is set on the shared client before any call is started from this
        // screen.
        config.setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640)
        config.setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15)
        Log.e(logTag, "onCreate: RongCallClient.getInstance() ===~~~~~~===${RongCallClient.getInstance()}")
        RongCallClient.getInstance().setVideoConfig(config)
        // Cleared again in onDestroy so that the client keeps no reference to this screen.
        RongCallClient.getInstance().setVoIPCallListener(callListener)

        // Runs last, so a robot-list reply always finds the views and listeners ready.
        getElderRobots()
    }

    // 获取老人已绑定的机器人列表
    fun getElderRobots() {
        // NetCallback is built with this screen and true. The lambda receives the reply or null.
        RetrofitUtil.netUtil.create(RobotApi::class.java).getElderRobots(
            elderId
        ).enqueue(NetCallback(this, true) {
            // A reply without data changes nothing. Robot fields are taken from the bean passed
            // in the intent, not from the list just loaded; the list only decides whether any
            // robot is bound.
            robotList = it?.data ?: return@NetCallback

            // Non-empty list: the code and serial are taken from the intent bean and the patrol
            // status is queried. Empty list: the unbound label and a toast are shown, and the
            // screen closes 2000 ms later.
            if (robotList.isNotEmpty()) {
                selectedRobotIndex = 0
                setSelectedRobotInfo(robotInfoBean)
                //查询是否是巡逻中
                checkMqttConnection()
            } else {
                findViewById<TextView>(R.id.txt_robot_name).text =
                    getString(R.string.state_unbind)
                showToast(R.string.main_tips_not_bind_robot)
                Timer().schedule(FinishActivityTask(this), 2000)
            }
        })
    }

    /**
     * onStop also runs when another screen covers this one, such as CallHistoryActivity from
     * onHistoryClick, so opening the history ends any active call.
     */
    override fun onStop() {
        super.onStop()
        if (callStatus != RongCallStatus.Idle) {
            hangUpCall2()
        }
    }

    /**
     * Releases in turn the MQTT connection, the ringtone, both monitors and the call listener.
     * Each holds callbacks into this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy: ============")
        MQTTUtils.INSTANCE.closeMQTT()

        Log.e(logTag, "onDestroy: currentStatus============$callStatus")
        stopRingtone()
        screenStatusController?.stopListen()
        deviceKeyMonitor?.unregister()

        // Detaches the listener so that later call events reach no destroyed screen.
        RongCallClient.getInstance().setVoIPCallListener(null)
    }

    /**
     * playRingtone
     * 提示音设置
     * @param ringtonePath 获取到铃声路径
     */
    private fun playRingtone(ringtonePath: String) {
        // reset returns the player to its idle state, the only state in which MediaPlayer accepts
        // a new data source. This is why repeated calls, such as redialing, work.
        Log.e(logTag, "playRingtone: ringtonePath======$ringtonePath")
        ringtonePlayer.reset()
        // 设置铃声路径
        ringtonePlayer.setDataSource(ringtonePath)
        // 设置铃声播放错误监听器
        ringtonePlayer.setOnErrorListener { mp: MediaPlayer?, what: Int, _: Int ->
            // 当铃声播放错误时，显示错误提示
            showToast(R.string.play_failed)
            // Returning true marks the error as handled, so the player does not go on to its
            // completion callback.
            Log.e(logTag, "onError: what======$what")
            // Looping keeps the ringback playing until stopRingtone runs on connect, disconnect or
            // destroy.
            true
        }

        // 循环播放
        ringtonePlayer.isLooping = true
        try {
            // 准备播放铃声
            ringtonePlayer.prepareAsync()
            // 设置铃声准备完成监听器
            ringtonePlayer.setOnPreparedListener { ringtonePlayer.start() }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * stopPlayRingtone
     * 停止提示
     */
    private fun stopRingtone() {
        // stop is only valid while playing, so it is guarded. reset always runs, leaving the
        // player ready for the next playRingtone.
        Log.e(logTag, "stopPlayRingtone: ======~~~stopPlayRingtone~~~======")
        // 判断是否有铃声正在播放，如果有则停止
        if (ringtonePlayer.isPlaying) {
            ringtonePlayer.stop()
        }
        ringtonePlayer.reset()
    }

    /**
     * 音频通话记录保存接口
     *   isCallConnected : 是否接通 (Boolean类型值)  true：成功接通
     */
    private fun updateCallRecord() {
        // Closes the record opened by updateCallRecordStart: ids identifies it, isCallConnected
        // says whether the call connected, and endTime is the current time formatted by sdf_All.
        val map = JsonObject()
        map.addProperty("ids", recordId)
        map.addProperty("isCallConnected", callConnected)
        map.addProperty("endTime", sdf_All.format(Date()))
        RetrofitUtil.netUtil.create(HomeApi::class.java).updateCallInfo(map).enqueue(
            NetCallback(
                this, false
            ) { it: NetResult<String>? ->
                if (it == null || it.code != 200) {
                    // A null reply or any code other than 200 shows the server message when there
                    // is one. Either way the screen finishes next.
                    it?.msg?.let { m -> showToast(m) }
                }
                //关闭页面
                finish()
            }
        )
    }


    private fun updateViewsStatus() {
        // inCall is true only in OnCall. The OnCall branch clears it again for audio calls, so the
        // head and move pads open only during a video call.
        Log.e(logTag, "updateViewsStatus: currentStatus======$callStatus")
        inCall = RongCallStatus.OnCall == callStatus
        // The audio placeholder image is hidden for video and shown for audio, whatever the
        // status.
        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            // 视频通话时的背景图片设置
            findViewById<ImageView>(R.id.img_remote_view_audio).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.img_remote_view_audio).visibility = View.VISIBLE
        }
        // Idle shows both dial buttons. Calling shows only hang-up. BeCall shows accept and
        // hang-up. OnCall shows only hang-up.
        when (callStatus) {
            RongCallStatus.Idle -> {
                findViewById<ImageView>(R.id.img_video_call_audio).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_video_call_video).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_video_call_accept).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_hangup).visibility = View.GONE
            }
            RongCallStatus.Calling -> {
                findViewById<ImageView>(R.id.img_video_call_audio).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_video).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_accept).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_hangup).visibility = View.VISIBLE
            }
            RongCallStatus.BeCall -> {
                findViewById<ImageView>(R.id.img_video_call_audio).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_video).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_accept).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_video_call_hangup).visibility = View.VISIBLE
            }
            RongCallStatus.OnCall -> {
                findViewById<ImageView>(R.id.img_video_call_audio).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_video).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_accept).visibility = View.GONE
                findViewById<ImageView>(R.id.img_video_call_hangup).visibility = View.VISIBLE
                // A video call offers the switch to audio. An audio call hides that switch and the
                // move pad.
                if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
                    txtRemoteVideoToAudio.visibility = View.VISIBLE
                } else {
                    txtRemoteVideoToAudio.visibility = View.GONE
                    inCall = false
                    findViewById<RelativeLayout>(R.id.layout_robot_move).visibility = View.GONE
                }
            }
        }
    }


    /**
     * Opens a call record with the caller id (phone plus a fixed suffix), the callee target id and
     * the start time. The reply is asynchronous, so recordId may still be empty if the call ends
     * quickly.
     */
    private fun updateCallRecordStart(callee: String) {
        val map = JsonObject()
        map.addProperty("rcloudInfoId", phone + "_10602")
        map.addProperty("oppositeRcloudInfoId", callee)
        map.addProperty("startTime", sdf_All.format(Date()))

        RetrofitUtil.netUtil.create(HomeApi::class.java).saveCallInfo(map).enqueue(
            NetCallback(
                this, false
            ) {
                Log.d(logTag, "uploadCallRecord: it======$it")
                // Only a non-empty id replaces recordId. A null reply or empty data keeps the old
                // value.
                it?.data?.let { w ->
                    if (!TextUtils.isEmpty(w)) {
                        recordId = w
                    }
                }
            }
        )
    }

    /**
     * Connected: query at once. Otherwise a timer polls first after 400 ms and then every 500 ms.
     * For example, if MQTT connects at 1200 ms, the checks at 400 and 900 fail and the query goes
     * out at 1400 ms. There is no limit on attempts.
     */
    private fun checkMqttConnection() {
        Log.e(logTag, "checkMQTTTimerTask: isMQTTConnected()======${MQTTUtils.INSTANCE.isMQTTConnected()}")
        if (MQTTUtils.INSTANCE.isMQTTConnected()) {
            sendPatrolStatusCommand()
        } else {
            val b = Timer()
            b.schedule(object : TimerTask() {
                override fun run() {
                    Log.e(logTag, "checkMQTTTimerTask: isMQTTConnected()~~~~~~${MQTTUtils.INSTANCE.isMQTTConnected()}")
                    if (MQTTUtils.INSTANCE.isMQTTConnected()) {
                        sendPatrolStatusCommand()
                        // The timer cancels itself after one successful query, so the status is
                        // asked once per robot load.
                        b.cancel()
                    }
                }
            }, 400, 500)
        }
    }

    // 判断机器人当前是否巡逻中
    private fun sendPatrolStatusCommand() {
        // Topic layout: device code and serial, then the caller id, then a trailing /1. The same
        // parts make up the control topic in the two send methods.
        statusTopic = "device/robot/functionsStatus/$deviceCode" + "_" + serialNumber + "/" + phone + "_10602/1"
        val params = JsonObject()
        // Command 1001 asks whether the robot is patrolling. The robot replies on the topic given
        // in topicContent.
        params.addProperty("commandCode", 1001)//操作指令编码
        params.addProperty("commandName", "机器人当前是否正在巡逻中")//操作指令名称
        // The reply topic gets a "test/" prefix whenever baseUrl differs from the client's API
        // url. The listener matches with contains, so either form is recognised.
        if (baseUrl!! == RetrofitUtil.netUtil.baseApiUrl) {
            params.addProperty("topicContent", "back/$statusTopic")   //主题
        } else {
            params.addProperty("topicContent", "test/back/$statusTopic")   //主题
        }
        Log.v(logTag, "getRobotPatrolStatusCmd: params======$params")
        Log.v(logTag, "getRobotPatrolStatusCmd: isMQTTConnected()======${MQTTUtils.INSTANCE.isMQTTConnected()}")
        if (MQTTUtils.INSTANCE.isMQTTConnected()) {//判断mqtt服务是否连接
            MQTTUtils.INSTANCE.subscribe("back/$statusTopic")
            // Subscribes before publishing so the reply is not missed.
            MQTTUtils.INSTANCE.publishData(statusTopic!!, params.toString(), 2)
        } else {
            // This method can run on the polling timer thread, so the toast is posted to the UI
            // thread.
            runOnUiThread { showRobotDisconnectedToast() }
        }
    }

    //与机器人连接断开，请重新连接
    private fun showRobotDisconnectedToast() {
        // 连接与机器人断开的提示
        showToast(R.string.toast_connection_with_robot_is_disconnected)
    }

    /**
     * Maps the vertical pad's directions: up and down move the head. Any other value, including
     * the null from release, sends stop and drops the repeat timer.
     */
    private fun handleHeadMoveData(direction: RockerView.Direction?) {
        Log.d(logTag, "handleHeadMoveData: direction======$direction")
        when (direction) {
            RockerView.Direction.DIRECTION_UP -> {
                //控制指令操作——云台向上
                sendHeadControlCmd(CMD_HEAD_UP)
            }

            RockerView.Direction.DIRECTION_DOWN -> {
                //控制指令操作——云台向下
                sendHeadControlCmd(CMD_HEAD_DOWN)
            }

            else -> {
                //松开时发送停止指令并取消定时任务
                sendHeadControlCmd(CMD_STOP)
                // Cancelling here stops the repeat task from sending the last direction again
                // after release.
                if (controlTimer != null) {
                    controlTimer!!.cancel()
                    controlTimer = null
                }
            }
        }
    }

    /**
     * Up and down drive forward and back, left and right turn. Anything else, including null on
     * release, sends stop and drops the repeat timer.
     */
    private fun handleRobotMoveData(direction: RockerView.Direction?) {
        Log.d(logTag, "handleRobotMoveData: direction======$direction")
        when (direction) {
            RockerView.Direction.DIRECTION_UP -> {
                //控制指令操作——控制机器人向前移动
                sendRobotControlCmd(CMD_FORWARD)
            }

            RockerView.Direction.DIRECTION_DOWN -> {
                //控制指令操作——机器人向后移动
                sendRobotControlCmd(CMD_BACK)
            }

            RockerView.Direction.DIRECTION_LEFT -> {
                //控制指令操作——机器人控制向左移动
                sendRobotControlCmd(CMD_TURN_LEFT)
            }

            RockerView.Direction.DIRECTION_RIGHT -> {
                //控制指令操作——机器人控制向右移动
                sendRobotControlCmd(CMD_TURN_RIGHT)
            }

            else -> {
                //松开时发送停止指令并取消定时任务
                sendRobotControlCmd(CMD_STOP)
                if (controlTimer != null) {
                    controlTimer!!.cancel()
                    controlTimer = null
                }
            }
        }
    }

    /*****************************************************************************************
     * 视频通话部分
     ***************************************************************************************/
    /**
     * RTC 通话挂断
     */
    private fun hangUpCall2() {
        Log.e(logTag, "hangUpCall: ======挂断======")
        // Hangs up only when the client has a current session. Otherwise only the toggle is
        // hidden.
        if (RongCallClient.getInstance() != null && RongCallClient.getInstance().callSession != null) {
            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().callSession.callId)
        }
        // Hides the video-to-audio switch at once, without waiting for the disconnect callback.
        txtRemoteVideoToAudio.visibility = View.GONE
    }

    private fun initRockerViews() {
        // Callbacks arrive only when the pad's state changes, so a held direction produces one
        // callback. The repeat timer below covers the time it is held.
        findViewById<RockerView>(R.id.rocker_view_head).setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        findViewById<RockerView>(R.id.rocker_view_head).setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_2_VERTICAL, object : RockerView.OnShakeListener {
                override fun direction(direction: RockerView.Direction) {
                    Log.e(logTag, "HeadUpDown: direction() called with: direction ====== $direction")
                    handleHeadMoveData(direction)
                    // 按住不放时每秒重复发送当前方向指令
                    if (controlTimer != null) {
                        controlTimer!!.cancel()
                    }
                    controlTimer = Timer()
                    // The first repeat comes 1000 ms after the direction, then once every 1000 ms.
                    // For example, holding up for 3.5 s sends one command at once and the task
                    // runs at 1, 2 and 3 s.
                    controlTimer!!.scheduleAtFixedRate(FirstDirectionTask(
                        this@VideoCallActivity, direction), 1000, 1000)
                }

                override fun onFinish() {
                    // Release passes null, which reaches the stop branch of handleHeadMoveData.
                    handleHeadMoveData(null)
                    Log.v(logTag, "HeadUpDown: onFinish() called")
                }

                override fun onStart() {
                    Log.v(logTag, "HeadUpDown: ======onStart()====== called")
                }
            })

        findViewById<RockerView>(R.id.rocker_view_move).setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        // Four directions with the zones rotated by 45 degrees, each mapped in
        // handleRobotMoveData.
        findViewById<RockerView>(R.id.rocker_view_move).setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
            object : RockerView.OnShakeListener {
                override fun direction(direction: RockerView.Direction) {
                    Log.e(logTag, "RobotMove: direction() called with: direction ====== $direction")
                    handleRobotMoveData(direction)

                    // 按住不放时每秒重复发送当前方向指令
                    if (controlTimer != null) {
                        controlTimer!!.cancel()
                    }
                    controlTimer = Timer()
                    // The same 1000 ms delay and period as the head pad. Because the timer is
                    // shared, moving one pad ends the other pad's repeats.
                    controlTimer!!.scheduleAtFixedRate(SecondDirectionTask(this@VideoCallActivity, direction),
                        1000, 1000)
                }

                override fun onFinish() {
                    // Release sends stop for the body and cancels the shared timer.
                    handleRobotMoveData(null)
                    Log.v(logTag, "RobotMove:  onFinish() called")
                }

                override fun onStart() {
                    Log.v(logTag, "RobotMove: onStart() called")
                }
            })
    }

    /**
     * RTC 通话接通
     */
    private fun acceptCall2() {
        // Accepts the client's current session. With no session the tap does nothing, and the
        // buttons change only when the listener reports a connection.
        if (RongCallClient.getInstance() != null && RongCallClient.getInstance().callSession != null) {
            RongCallClient.getInstance().acceptCall(RongCallClient.getInstance().callSession.callId)
        }
    }

    /*****************************************************************************************
     * UI部分
     ***************************************************************************************/
    private fun initScreenMonitors() {
        // 初始化屏幕状态监听
        screenStatusController = ScreenStatusController(this)
        // Screen off is treated as a back press, which hangs up any call and leaves the screen,
        // subject to the 1-second guard.
        screenStatusController?.setScreenStatusListener(object :
            ScreenStatusController.ScreenStatusListener {
            override fun onScreenOff() {
                Log.e(logTag, "onScreenOff: ------ScreenOff------")
                onBackPressed()
            }

            override fun onScreenOn() {
                Log.e(logTag, "onScreenOn: ======ScreenOn======")
            }

            override fun userPresent() {
                Log.e(logTag, "userPresent: ~~~~~~---------~~~~~~")
            }
        })
        // Listening continues until stopListen in onDestroy.
        screenStatusController?.startListen()

        // 初始化键盘按键监听
        deviceKeyMonitor =
            DeviceKeyMonitor(this, object : DeviceKeyMonitor.OnKeyListener {
                // The home key also hangs up and leaves through onBackPressed. The recent-apps key
                // is ignored.
                override fun onHomeClick() {
                    onBackPressed()
                }

                override fun onRecentClick() {
                    // do nothing
                }
            })
    }

    /**
     * 发送机器人头部控制指令
     *
     * @param cmdMotion 头部控制指令
     * CMD_STOP      停止
     * CMD_HEAD_UP   头部向上
     * CMD_HEAD_DOWN 头部向下
     */
    private fun sendHeadControlCmd(cmdMotion: String) {
        // Publishes the motion, headSpeed and a timestamp. Unlike the move command, it neither
        // subscribes to a reply topic nor sets the controlTopic field.
        Log.i(logTag, "sendHeadControlCmd: cmdMotion======$cmdMotion")
        val jsonTemp = JsonObject()
        jsonTemp.addProperty("motion", cmdMotion)
        jsonTemp.addProperty("value", headSpeed)
        jsonTemp.addProperty("timestamp", sdfAllDateTime.format(Date()))
        Log.e(logTag, "sendHeadControlCmd: params======$jsonTemp")
        // This local val shadows the field, so head commands leave controlTopic unchanged.
        val controlTopic = "device/control/" + deviceCode + "_" + serialNumber + "/" + phone + "_10602/1"
        // Without an MQTT connection, the command is dropped and a toast is shown. Each
        // repeat-timer tick retries.
        if (MQTTUtils.INSTANCE.isMQTTConnected()) {//判断mqtt服务是否连接
            MQTTUtils.INSTANCE.publishData(controlTopic, jsonTemp.toString())
        } else {
            showToast(R.string.toast_connection_with_robot_is_disconnected)
        }
    }

    /**
     * 发送机器人移动控制指令
     *
     * @param cmdMotion 移动控制指令
     * CMD_STOP        移动暂停
     * CMD_FORWARD     向前移动
     * CMD_BACK        向后移动
     * CMD_TURN_LEFT   向左转
     * CMD_TURN_RIGHT  向右转
     */
    private fun sendRobotControlCmd(cmdMotion: String) {
        Log.i(logTag, "sendRobotControlCmd: cmdMotion======$cmdMotion")
        // Stores the topic in the field so the MQTT listener can recognise motion-status replies.
        controlTopic =
            "device/control/" + deviceCode + "_" + serialNumber + "/" + phone + "_10602/1"
        // For example, CMD_TURN_LEFT sends turnSpeed (10) if its name starts with "turn_", while
        // CMD_FORWARD sends moveSpeed (60).
        val commandMotionSpeed = if (cmdMotion.startsWith("turn_")) {//说明转向速度
            turnSpeed
        } else {
            moveSpeed
        }
        val params = JsonObject()
        params.addProperty("motion", cmdMotion)
        params.addProperty("value", commandMotionSpeed)
        // Same test/production switch as the patrol query: the reply topic becomes "test/back/"
        // plus the control topic when baseUrl differs from the API url.
        if (baseUrl!! == RetrofitUtil.netUtil.baseApiUrl) {
            params.addProperty("topicContent", "back/$controlTopic")//指令回传主题
        } else {
            // 测试环境
            params.addProperty("topicContent", "test/back/$controlTopic")//指令回传主题(测试环境)
        }
        params.addProperty("timestamp", sdfAllDateTime.format(Date()))

        if (MQTTUtils.INSTANCE.isMQTTConnected()) {//判断mqtt服务是否连接
            // The reply topic is subscribed on every command, including each repeat.
            MQTTUtils.INSTANCE.subscribe("back/$controlTopic")
            MQTTUtils.INSTANCE.publishData(controlTopic!!, params.toString())
        } else {
            showToast(R.string.toast_connection_with_robot_is_disconnected)
        }
    }

    /**
     * setSelectedRobotInfo
     * 设置当前选中的机器人信息
     */
    private fun setSelectedRobotInfo(robotBean: RobotInfoBean) {
        // Copies the robot's code, name and serial into the fields used by dialing, topics and
        // history, and reports the emergency or AI-fall state once as a toast.
        Log.i(logTag, "setSelectedRobotInfo: robotBean===========${Gson().toJson(robotBean)}")
        deviceCode = robotBean.deviceCode
        deviceName = robotBean.deviceName
        serialNumber = robotBean.sn
        // Only 3801 enables a flag. Any other value leaves it false until a motion-status reply
        // arrives.
        aiFallEnabled = robotBean.aiFallEnable == 3801
        //急停按钮是否进行启动
        emergencyEnabled = robotBean.urgentButtonEnable == 3801
        if (emergencyEnabled) {
            showToast(R.string.robot_emergency_btn_pressed)
        } else if (aiFallEnabled) {
            showToast(R.string.robot_ai_fall_opened)
        }
    }

    private fun bindClickListeners() {
        // The first two targets live in the inflated operations layout. The rest are found in the
        // activity layout.
        txtRemoteHandsFree.setOnClickListener { onSpeakerphoneClick() }
        txtRemoteVideoToAudio.setOnClickListener { onVideoToAudioClick() }
        findViewById<ImageView>(R.id.img_video_call_history).setOnClickListener { onHistoryClick() }
        findViewById<ImageView>(R.id.img_video_call_audio).setOnClickListener { onAudioCallClick() }
        findViewById<ImageView>(R.id.img_video_call_video).setOnClickListener { onVideoCallClick() }
        findViewById<ImageView>(R.id.img_video_call_accept).setOnClickListener { onAcceptClick() }
        findViewById<ImageView>(R.id.img_video_call_hangup).setOnClickListener { onHangupClick() }
        findViewById<ImageView>(R.id.img_robot_head_control).setOnClickListener { onHeadControlClick() }
        findViewById<ImageView>(R.id.img_robot_move_control).setOnClickListener { onMoveControlClick() }
    }

    private fun onHeadControlClick() {
        // The head pad toggles only while inCall, which updateViewsStatus sets only for a
        // connected video call.
        if (inCall) {
            headLayoutVisible = !headLayoutVisible
            if (headLayoutVisible) {
                findViewById<RelativeLayout>(R.id.layout_robot_head).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.layout_robot_head).visibility = View.GONE
            }
        } else {
            //提示进行连接之前进行对讲
            showToast(getString(R.string.toast_please_connect_video_call_before_proceeding))
            findViewById<RelativeLayout>(R.id.layout_robot_move).visibility = View.GONE
        }
    }

    private fun onMoveControlClick() {
        // Toggles the move pad during a video call. Otherwise it shows a toast and keeps the pad
        // hidden.
        if (inCall) {
            moveLayoutVisible = !moveLayoutVisible
            if (moveLayoutVisible) {
                findViewById<RelativeLayout>(R.id.layout_robot_move).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.layout_robot_move).visibility = View.GONE
            }
        } else {
            //提示进行连接之前进行对讲
            showToast(getString(R.string.toast_please_connect_video_call_before_proceeding))
            findViewById<RelativeLayout>(R.id.layout_robot_move).visibility = View.GONE
        }
    }

    private fun onSpeakerphoneClick() {
        // The icon follows the new state: the speaker icon when on, the earpiece icon when off.
        speakerphoneEnabled = !speakerphoneEnabled
        RongCallClient.getInstance().setEnableSpeakerphone(speakerphoneEnabled)
        if (speakerphoneEnabled) {
            txtRemoteHandsFree.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_remote_audio_out, 0, 0)
        } else {
            txtRemoteHandsFree.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_remote_audio_earphone, 0, 0)
        }
    }

    private fun onVideoToAudioClick() {
        // Asks the client to switch to audio and clears both video frames at once.
        // onMediaTypeChanged later updates mediaType and redraws the buttons.
        RongCallClient.getInstance().changeCallMediaType(RongCallCommon.CallMediaType.AUDIO)
        txtRemoteVideoToAudio.visibility = View.GONE
        findViewById<FrameLayout>(R.id.frame_layout_call_remote).removeAllViews()
        findViewById<FrameLayout>(R.id.frame_layout_call_local).removeAllViews()
    }

    private fun onHistoryClick() {
        // Opens the history for the current robot. Because onStop hangs up, any active call ends
        // when this screen is covered.
        val intent = Intent(this, CallHistoryActivity::class.java)
        intent.putExtra("deviceCode", deviceCode)
        intent.putExtra("deviceName", deviceName)
        intent.putExtra("sn", serialNumber)
        startActivity(intent)
    }

    private fun onAudioCallClick() {
        // The media type is set before the patrol check, so it changes even when dialing is
        // refused.
        mediaType = RongCallCommon.CallMediaType.AUDIO
        if (onPatrol) {
            showToast(getString(R.string.toast_robot_is_patroling_cannot_call), Toast.LENGTH_LONG)
        } else {
            startCall2()
        }
    }

    private fun onVideoCallClick() {
        // Same as the audio path, but dials video, which gives a local preview on connect.
        mediaType = RongCallCommon.CallMediaType.VIDEO
        if (onPatrol) {
            showToast(getString(R.string.toast_robot_is_patroling_cannot_call), Toast.LENGTH_LONG)
        } else {
            startCall2()
        }
    }

    private fun onAcceptClick() {
        // Accepting has no local effect. The view change comes from onCallConnected.
        acceptCall2()
    }

    private fun onHangupClick() {
        // The screen stays open until onCallDisconnected closes the call record.
        hangUpCall2()
    }

    /**
     * RTC 通话拔号
     */
    private fun startCall2() {
        // Only 3802 blocks dialing here. Any other isOnline value proceeds.
        if (robotInfoBean.isOnline == 3802) {
            showToast(R.string.toast_selected_robot_is_offline_retry_later)
            return
        }

        // The dialing dialog appears before the device info check, and stays up if the check
        // fails.
        loadingDialog?.show()
        findViewById<TextView>(R.id.txt_video_call_tips).visibility = View.GONE
        val conversationType = Conversation.ConversationType.PRIVATE
        Log.e(logTag, "startCall: robotCodeSN======$deviceCode" + "_" + serialNumber)
        // For example, deviceCode "A1" and serial "S9" give target id "A1_S9". It names both the
        // call's target and its only invited user.
        if (!TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(serialNumber)) {
            // 这里是要拨打电话的手机对用用户的id
            val targetId = "$deviceCode" + "_" + serialNumber
            // Reset so a new call is recorded as unconnected unless onCallConnected runs.
            callConnected = false
            // The record request goes out before the call starts. Its id arrives asynchronously.
            updateCallRecordStart(targetId)
            val userIds: MutableList<String> = ArrayList()
            userIds.add(targetId)

            // A private one-to-one call with the chosen mediaType. The RongCloud listener then
            // reports outgoing, connected or disconnected.
            RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, mediaType, "")
            // Starts the looping ringback at once. The listener stops it on connect or disconnect.
            playRingtone(ringtoneUrl)
        } else {
            showToast(getString(R.string.toast_robot_info_error_please_call_admin))
        }
    }

    /**
     * Gives code that holds only a VideoCallActivity reference access to its private log tag and
     * direction handlers.
     */
    companion object {
        // Accessors over this screen's own members for the helpers split out of it.
        @JvmStatic
        fun getLogTag(activity: VideoCallActivity): String = activity.logTag

        /**
         * Forwards to the private head handler, which sends the head command for the direction.
         */
        @JvmStatic
        fun handleHeadMoveAction(activity: VideoCallActivity, direction: RockerView.Direction) =
            activity.handleHeadMoveData(direction)

        /**
         * Forwards to the private move handler, which sends the body command for the direction.
         */
        @JvmStatic
        fun handleRobotMoveAction(activity: VideoCallActivity, direction: RockerView.Direction) =
            activity.handleRobotMoveData(direction)
    }
}
