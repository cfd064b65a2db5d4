/*
 * Runs a remote-control session with one robot. onCreate connects MQTT and the call client and
 * checks the elder's robots, then asks the robot over MQTT whether it is patrolling and starts a
 * video call only on a no. Commands go out through publish(), which stamps each message with its
 * reply topic, and onRobotMessage() routes the answers by topic. The callStatus setter starts the
 * heartbeat, and the rockers drive motion through one shared repeat timer. Map loading chains the
 * map record, its bitmap and its points, and onDestroy stops the timers, hangs up and closes MQTT.
 */
package com.selravik.family.app.rongyun

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.RobotApi
import app.video.VideoFrameForwarder
import com.apachat.loadingbutton.core.customViews.CircularProgressButton
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.rongyun.bean.RobotMapImgBean
import com.selravik.family.app.rongyun.bean.RobotMotionStatusBean
import com.selravik.family.app.rongyun.bean.RobotPointBean
import com.selravik.family.app.utils.CMD_BACK
import com.selravik.family.app.utils.CMD_FORWARD
import com.selravik.family.app.utils.CMD_HEAD_DOWN
import com.selravik.family.app.utils.CMD_HEAD_UP
import com.selravik.family.app.utils.CMD_STOP
import com.selravik.family.app.utils.CMD_TURN_LEFT
import com.selravik.family.app.utils.CMD_TURN_RIGHT
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.baseUrl
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.sdfAllDateTime
import com.selravik.family.app.view.RobotMapView
import com.selravik.family.app.view.RockerView
import io.rong.calllib.CallVideoFrame
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import io.rong.imlib.model.Conversation
import org.json.JSONObject
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Remote "avatar" control of a robot (extras robotBean, elderId): a video call that shows the
 * robot's camera, with rockers for its head and wheels, its map with the patrol points to send it
 * to, and relocation. The robot is driven over MQTT, as in VideoCallActivity; while the call is on,
 * a heartbeat tells the robot that someone is still at the controls, and once the map shows, the
 * robot reports its position on it.
 */
class VideoRemoteActivity : BaseActivity() {
    val logTag: String = VideoRemoteActivity::class.java.simpleName
    /** Set by CallListener; the heartbeat runs while the call is on (CallListener stops it). */
    var callStatus = RongCallStatus.Idle
        set(value) {
            field = value
            if (value == RongCallStatus.OnCall) requestHeartbeatStart()
        }
    var loadingDialog: AlertDialog? = null
    var deviceCode = ""
    var robotSn = ""
    /**
     * Both flags are set from the robot's status answers on the control back topic and are read by
     * refreshRobotStatus().
     */
    var urgentButtonPressed = false
    var aiFallEnabled = false

    private lateinit var robotInfoBean: RobotInfoBean
    private var elderId = ""
    private var speakerOn = true
    private var micOn = true
    /**
     * Cleared by requestLocationStop(); it is set only from outside the class, through
     * setLocationSubscribed().
     */
    private var locationSubscribed = false
    /** Set while the call waits for the robot's answer to the patrol-status question. */
    private var pendingFlag = false
    /**
     * Holds the result of the last patrol-status answer; true keeps the call from starting.
     */
    private var onPatrol = false
    private var fullscreen = false
    /**
     * Cleared when a relocation is sent and set when the robot answers, whatever the result; read
     * through isRelocationDone().
     */
    private var relocationDone = false
    private var remoteView: SurfaceView? = null
    private lateinit var remoteOperationsLayout: View
    /**
     * One timer is shared by all four rockers, so a new direction from any rocker replaces the
     * previous repeat.
     */
    private var controlTimer: Timer? = null
    private var heartbeatTimer: Timer? = null
    /**
     * Its imgScaling sets the metres-to-pixels ratio used by toPixel.
     */
    private var mapImg: RobotMapImgBean? = null
    /**
     * The pixel size of the loaded map bitmap; it stays 0 until the bitmap loads, and until then
     * showRobotLocation drops reports.
     */
    private var mapWidth = 0f
    private var mapHeight = 0f
    private val mapPoints = arrayListOf<RobotPointBean>()
    /**
     * The adapter shares the mapPoints list itself, so clearing and refilling the list and then
     * calling notifyDataSetChanged updates the adapter.
     */
    private val mapPointsAdapter = MapPointsAdapter(mapPoints)
    /**
     * These values go with each motion: head moves and head stops use 15, turns use 10, and
     * forward, back and wheel stops use 60.
     */
    private val headSpeed = 15
    private val turnSpeed = 10
    private val moveSpeed = 60

    /**
     * These are getters, so the topics are built from deviceCode and robotSn after onCreate sets
     * them, not from their initial values; all three share the same device and phone suffix.
     */
    private val controlTopic get() = "device/control/${deviceCode}_$robotSn/${phone}_10602/1"
    private val robotTopic get() = "device/robot/control/${deviceCode}_$robotSn/${phone}_10602/1"
    private val statusTopic get() = "device/robot/functionsStatus/${deviceCode}_$robotSn/${phone}_10602/1"

    override fun setLayout(): Int = R.layout.activity_video_remote

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("远程分身")
        // The robotBean extra must be present, because a null fails this cast.
        robotInfoBean = intent.getSerializableExtra("robotBean") as RobotInfoBean
        elderId = intent.getStringExtra("elderId") ?: ""
        deviceCode = robotInfoBean.deviceCode
        robotSn = robotInfoBean.sn
        findViewById<TextView>(R.id.txt_remote_robot_name).text =
            "${robotInfoBean.deviceName}(${intent.getStringExtra("relationName") ?: robotInfoBean.elderInfoName})"
        loadingDialog = initLoadingDialog(this, getString(R.string.calling))
        remoteOperationsLayout = layoutInflater.inflate(R.layout.layout_video_remote_operations, null)

        // phone must already be set. Connecting here lets requestCall() either find the connection
        // up or poll until it is.
        MQTTUtils.INSTANCE.initAndConnect(this, phone!!)
        MQTTUtils.INSTANCE.setOnMessageReceiveListener(object : MQTTUtils.OnMessageReceiveListener {
            override fun onMessageReceive(topic: String, message: String) = onRobotMessage(topic, message)
        })
        // The listener is registered before any call starts, so the events of this screen's call
        // reach CallListener.
        RongCallClient.getInstance().setVoIPCallListener(CallListener(this))
        RongCallClient.getInstance().registerVideoFrameListener(VideoFrameForwarder.instance)

        bindClickListeners()
        // The portrait and landscape rockers share the send functions, but each rocker gets its
        // own repeat task.
        bindRocker(R.id.portrait_rocker_view_head, RockerView.DirectionMode.DIRECTION_2_VERTICAL, ::headRockerDirection) { DirectionTask(this, it) }
        bindRocker(R.id.landscape_rocker_view_head, RockerView.DirectionMode.DIRECTION_2_VERTICAL, ::headRockerDirection) { RepeatDirectionTask(this, it) }
        bindRocker(R.id.portrait_rocker_view_move, RockerView.DirectionMode.DIRECTION_4_ROTATE_45, ::moveRockerDirection) { AltDirectionTask(this, it) }
        bindRocker(R.id.landscape_rocker_view_move, RockerView.DirectionMode.DIRECTION_4_ROTATE_45, ::moveRockerDirection) { DirectionTimerTask(this, it) }
        findViewById<RecyclerView>(R.id.recycle_map_points).let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = mapPointsAdapter
        }
        mapPointsAdapter.setOnItemClick(RobotPointItemClick(this))
        // A point tapped on the map goes through the same handler as a list item, with position 0.
        findViewById<RobotMapView>(R.id.mapview_video_remote).setOnPointClickListener { RobotPointItemClick(this)(0, it) }
        // Applies the Idle layout before any call: the call button is shown, while the hang-up
        // button, the rockers and the map panel are hidden.
        refreshFullscreen()

        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // When both permissions are already granted, the robot check starts at once.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            fetchRobots()
        } else {
            // The request follows the toast after two seconds, so the toast can be read first.
            showToast(R.string.request_camera_and_record_permission)
            handler.postDelayed(RequestPermissionsTask(this, permissions), 2000)
        }
    }

    /**
     * These give code outside the class read-only views of private state.
     */
    fun isSpeakerOn() = speakerOn
    fun isMicOn() = micOn
    fun isLocationSubscribed() = locationSubscribed
    fun isPendingFlag() = pendingFlag
    fun isCallConnected() = callStatus == RongCallStatus.OnCall
    fun isOnPatrol() = onPatrol
    fun getRemoteView(): SurfaceView? = remoteView
    fun getRemoteOperationsLayout(): View = remoteOperationsLayout

    fun setLocationSubscribed(subscribed: Boolean) {
        locationSubscribed = subscribed
    }

    fun setRemoteView(view: SurfaceView?) {
        remoteView = view
    }

    /** Checks the elder still has robots, reads the robot's emergency and AI-fall state, then calls it. */
    private fun fetchRobots() {
        val api = RetrofitUtil.netUtil.create(RobotApi::class.java)
        // A null result or an empty list shows a toast and closes the screen after two seconds;
        // nothing else is requested.
        api.getElderRobots(elderId).enqueue(NetCallback(this, true) {
            if (it?.data.isNullOrEmpty()) {
                showToast(R.string.main_tips_not_bind_robot)
                Timer().schedule(FinishTask(this), 2000)
                return@NetCallback
            }
            // The robot-info request and the patrol question go out together; the call does not
            // wait for the info reply.
            api.getRobotInfo(robotInfoBean.id).enqueue(NetCallback(this, false, RobotInfoResultHandler(this)))
            requestCall()
        })
    }

    /** Asks the robot whether it is patrolling; the call starts only on a "no" (see onRobotMessage). */
    private fun requestCall() {
        if (!MQTTUtils.INSTANCE.isMQTTConnected()) {
            // The connection may still be opening; the question is sent once it is up.
            Timer().schedule(object : TimerTask() {
                override fun run() = runOnUiThread { if (!isFinishing) requestCall() }
            }, 500)
            return
        }
        // pendingFlag marks the one answer this question expects; onRobotMessage and the timeout
        // each clear it, and whichever comes first wins.
        pendingFlag = true
        loadingDialog?.show()
        val params = JsonObject()
        params.addProperty("commandCode", 1001)
        params.addProperty("commandName", "机器人当前是否正在巡逻中")
        // QoS 2 is MQTT's exactly-once delivery level.
        publish(statusTopic, params, 2)
        // Removing the pending timeout first means repeated taps keep a single 10-second timeout,
        // counted from the latest question.
        handler.removeCallbacks(patrolStatusTimeout)
        handler.postDelayed(patrolStatusTimeout, 10000)
    }

    /**
     * Fires 10 s after the question; if no answer has cleared pendingFlag by then, the error task
     * runs and any late answer is ignored.
     */
    private val patrolStatusTimeout = Runnable {
        if (pendingFlag) {
            pendingFlag = false
            PatrolStatusErrorTask(this).run()
        }
    }

    /**
     * The robot's call id is deviceCode_sn, the same pair the MQTT topics use; it is both the
     * call's target and its only invitee.
     */
    private fun startCall() {
        val targetId = "${deviceCode}_$robotSn"
        RongCallClient.getInstance().startCall(
            Conversation.ConversationType.PRIVATE, targetId, arrayListOf(targetId), null,
            RongCallCommon.CallMediaType.VIDEO, ""
        )
    }

    private fun hangUp() {
        // Does nothing when there is no session, so it can be called in any state, as onDestroy
        // does.
        val session = RongCallClient.getInstance()?.callSession ?: return
        RongCallClient.getInstance().hangUpCall(session.callId)
    }

    /** The reply topic carries "test/" when the app is not on the production server, as in VideoCallActivity. */
    private fun backTopic(topic: String) =
        if (baseUrl!! == RetrofitUtil.netUtil.baseApiUrl) "back/$topic" else "test/back/$topic"

    /** Publishes the message with the topic the robot answers on, and listens there. */
    private fun publish(topic: String, params: JsonObject, qos: Int = 0) {
        // This mutates the caller's JsonObject; the robot reads topicContent to know where to
        // reply.
        params.addProperty("topicContent", backTopic(topic))
        MQTTUtils.INSTANCE.subscribe("back/$topic")
        MQTTUtils.INSTANCE.publishData(topic, params.toString(), qos)
    }

    private fun onRobotMessage(topic: String, message: String) {
        Log.d(logTag, "onRobotMessage: topic======$topic, message======$message")
        when {
            // contains() matches the reply topic whether or not it carries the test/ prefix that
            // backTopic adds.
            topic.contains("back/$statusTopic") -> {
                // Answers that arrive after the timeout, and any second answer, are dropped.
                if (!pendingFlag) return
                pendingFlag = false
                // A result of 1 means the robot is patrolling; any other value, or none, starts
                // the call.
                onPatrol = JSONObject(message).optInt("result") == 1
                if (onPatrol) {
                    loadingDialog?.dismiss()
                    showToast(R.string.toast_robot_is_patroling_cannot_call)
                } else {
                    startCall()
                }
            }
            topic.contains("back/$controlTopic") -> {
                val status = Gson().fromJson(message, RobotMotionStatusBean::class.java)
                // Only the value 3801 turns each flag on; any other value turns it off.
                urgentButtonPressed = status.emergencyButtonStatus == 3801
                aiFallEnabled = status.aiAntiFallSwitchStatus == 3801
                refreshRobotStatus()
            }
            topic.contains("back/$robotTopic") -> {
                val reply = JSONObject(message)
                when (reply.optInt("commandCode")) {
                    // Location reports arrive on the same reply topic as command answers and are
                    // told apart by commandCode; other codes, heartbeat answers included, are
                    // ignored.
                    COMMAND_LOCATION -> showRobotLocation(reply)
                    COMMAND_RELOCATION -> {
                        relocationDone = true
                        showToast(if (reply.optInt("result") == 1) R.string.operate_success else R.string.toast_set_fail)
                        // relocationDone is set before the toast and before the one-second task,
                        // whatever result the robot gave.
                        Timer().schedule(RelocationTimerTask(this), 1000)
                    }
                }
            }
        }
    }

    /** Sends a remote-control command on the robot's control topic; the robot answers on its back topic. */
    private fun sendRobotCommand(code: Int, name: String, fill: JsonObject.() -> Unit = {}) {
        // The disconnected toast shows on every attempt, which is why the heartbeat checks the
        // connection itself before sending.
        if (!MQTTUtils.INSTANCE.isMQTTConnected()) {
            showToast(R.string.toast_connection_with_robot_is_disconnected)
            return
        }
        val params = JsonObject()
        params.addProperty("commandCode", code)
        params.addProperty("commandName", name)
        // fill runs after the code and name are set, so callers such as goToPoint add their fields
        // to the same object.
        params.fill()
        publish(robotTopic, params)
    }

    private fun sendMotion(motion: String, value: Int) {
        if (!MQTTUtils.INSTANCE.isMQTTConnected()) {
            showToast(R.string.toast_connection_with_robot_is_disconnected)
            return
        }
        val params = JsonObject()
        params.addProperty("motion", motion)
        params.addProperty("value", value)
        // The timestamp is taken at send time, so each repeated send carries a fresh one.
        params.addProperty("timestamp", sdfAllDateTime.format(Date()))
        publish(controlTopic, params)
    }

    private fun stopControlTimer() {
        controlTimer?.cancel()
        // Set to null so later cancels do nothing; a cancelled Timer cannot be scheduled again, so
        // bindRocker always makes a new one.
        controlTimer = null
    }

    fun headRockerDirection(direction: RockerView.Direction) {
        when (direction) {
            RockerView.Direction.DIRECTION_UP -> sendMotion(CMD_HEAD_UP, headSpeed)
            RockerView.Direction.DIRECTION_DOWN -> sendMotion(CMD_HEAD_DOWN, headSpeed)
            else -> {
                // Centre, or any direction the head rocker has no command for, stops the head and
                // ends the repeat.
                sendMotion(CMD_STOP, headSpeed)
                stopControlTimer()
            }
        }
    }

    fun moveRockerDirection(direction: RockerView.Direction) {
        when (direction) {
            RockerView.Direction.DIRECTION_UP -> sendMotion(CMD_FORWARD, moveSpeed)
            RockerView.Direction.DIRECTION_DOWN -> sendMotion(CMD_BACK, moveSpeed)
            RockerView.Direction.DIRECTION_LEFT -> sendMotion(CMD_TURN_LEFT, turnSpeed)
            RockerView.Direction.DIRECTION_RIGHT -> sendMotion(CMD_TURN_RIGHT, turnSpeed)
            else -> {
                // Centre and any other direction stop the wheels and end the repeat.
                sendMotion(CMD_STOP, moveSpeed)
                stopControlTimer()
            }
        }
    }

    /** A held rocker sends its direction at once and then every second, through the given task. */
    private fun bindRocker(
        id: Int, mode: RockerView.DirectionMode, send: (RockerView.Direction) -> Unit,
        repeat: (RockerView.Direction) -> TimerTask
    ) {
        val rocker = findViewById<RockerView>(id)
        rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        rocker.setOnShakeListener(mode, object : RockerView.OnShakeListener {
            override fun onStart() {}

            override fun direction(direction: RockerView.Direction) {
                send(direction)
                // Centre returns before a timer is made; the send above has already cancelled the
                // repeat through stopControlTimer().
                if (direction == RockerView.Direction.DIRECTION_CENTER) return
                controlTimer?.cancel()
                // The first repeat comes after 1 s and then every second, replacing whatever any
                // rocker was repeating.
                controlTimer = Timer().apply { scheduleAtFixedRate(repeat(direction), 1000, 1000) }
            }

            // Releasing the rocker sends centre, which stops the motion and its repeat.
            override fun onFinish() = send(RockerView.Direction.DIRECTION_CENTER)
        })
    }

    fun requestHeartbeatStart() {
        heartbeatTimer?.cancel()
        heartbeatTimer = Timer().apply {
            // The first beat goes out at once and then every 5 s, on the UI thread. The connection
            // check below keeps sendRobotCommand from showing a toast every 5 s while MQTT is
            // down, so those beats are simply skipped.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() = runOnUiThread {
                    if (MQTTUtils.INSTANCE.isMQTTConnected()) sendRobotCommand(COMMAND_HEARTBEAT, "远程分身心跳")
                }
            }, 0, 5000)
        }
    }

    fun requestHeartbeatStop() {
        heartbeatTimer?.cancel()
        heartbeatTimer = null
    }

    private fun requestLocationStart() {
        // Sent only once the map bitmap has loaded, so each position can be placed; the reports
        // arrive as COMMAND_LOCATION answers on the robot back topic.
        sendRobotCommand(COMMAND_LOCATION, "开始上报机器人位置")
    }

    fun requestLocationStop() {
        locationSubscribed = false
        sendRobotCommand(COMMAND_LOCATION_STOP, "停止上报机器人位置")
    }

    /** Loads the robot's map and its points, then asks the robot to report its position on it. */
    fun loadMapInfo() {
        val api = RetrofitUtil.netUtil.create(RobotApi::class.java)
        // Each step starts the next one: the map record, then its bitmap, then the points, because
        // toPixel needs the bitmap's size before any point can be placed.
        api.getRobotMap(robotInfoBean.id).enqueue(NetCallback(this, false) { result ->
            val img = result?.data ?: return@NetCallback showToast(R.string.toast_robot_map_preview_is_empty)
            mapImg = img
            // SIZE_ORIGINAL keeps the bitmap at the image's own pixels, which are the units
            // toPixel and the map points assume.
            Glide.with(this).asBitmap().load(img.path).into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onLoadCleared(placeholder: Drawable?) = Unit
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mapWidth = resource.width.toFloat()
                    mapHeight = resource.height.toFloat()
                    findViewById<RobotMapView>(R.id.mapview_video_remote).setBitmapRobotMap(resource)
                    api.getRobotPoints(robotInfoBean.id).enqueue(NetCallback(this@VideoRemoteActivity, false) {
                        mapPoints.clear()
                        // Each point gets its pixel position here, once, from the current map
                        // size.
                        it?.data?.forEach { point -> mapPoints.add(point.apply { pixelPointF = toPixel(placeX, placeY) }) }
                        if (mapPoints.isEmpty()) showToast(R.string.toast_robot_point_empty)
                        mapPointsAdapter.notifyDataSetChanged()
                        findViewById<RobotMapView>(R.id.mapview_video_remote).setPatrolPoints(mapPoints)
                    })
                    // Requested right after the bitmap loads, without waiting for the points.
                    requestLocationStart()
                }
            })
        })
    }

    /** Map coordinates (metres, y up, origin at the image centre) to the image's pixels, as in WarnDetailActivity. */
    private fun toPixel(x: Float, y: Float): PointF {
        // The scale is metres per pixel, 0.05 when there is no map record or no scaling. For
        // example, a 400×300 image with x = 1 and y = 2 gives (1/0.05 + 200, 150 − 2/0.05) = (220,
        // 110).
        val scale = mapImg?.imgScaling ?: 0.05f
        return PointF(x / scale + mapWidth / 2f, mapHeight / 2f - y / scale)
    }

    private fun showRobotLocation(reply: JSONObject) {
        // Reports that arrive before the bitmap has loaded are dropped.
        if (mapWidth == 0f) return
        val x = reply.optDouble("placeX").toFloat()
        val y = reply.optDouble("placeY").toFloat()
        // The angle defaults to 0 when the report has none; the id and name stay blank for the
        // robot marker.
        val point = RobotPointBean(0, "", x, y, reply.optDouble("angle", 0.0).toFloat(), toPixel(x, y))
        findViewById<RobotMapView>(R.id.mapview_video_remote).setRobotLocationPoint(point)
    }

    /** Shows the call's controls for its state; fullscreen (video only, with the overlay rockers) needs a call on. */
    fun refreshFullscreen() {
        // Leaving the call forces fullscreen off, so the next call opens in the normal layout.
        val onCall = callStatus == RongCallStatus.OnCall
        if (!onCall) fullscreen = false
        findViewById<View>(R.id.toolbar).visibility = if (fullscreen) View.GONE else View.VISIBLE
        findViewById<View>(R.id.layout_remote_portrait_operations).visibility = if (fullscreen) View.GONE else View.VISIBLE
        findViewById<View>(R.id.layout_landscape_robot_controls).visibility = if (fullscreen) View.VISIBLE else View.GONE
        // During a call outside fullscreen, the two panels keep whatever state togglePanel gave
        // them.
        if (fullscreen || !onCall) {
            findViewById<View>(R.id.layout_portrait_robot_controls).visibility = View.GONE
            findViewById<View>(R.id.layout_map_points).visibility = View.GONE
        }
        // Every state other than Idle shows the hang-up button instead of the call button.
        findViewById<View>(R.id.txt_video_remote_call).visibility = if (callStatus == RongCallStatus.Idle) View.VISIBLE else View.GONE
        findViewById<View>(R.id.txt_video_remote_hangup).visibility = if (callStatus == RongCallStatus.Idle) View.GONE else View.VISIBLE
        refreshRobotStatus()
    }

    private fun refreshRobotStatus() {
        // The status line lives in remoteOperationsLayout, which onCreate inflates without a
        // parent and getRemoteOperationsLayout() hands out.
        val status = remoteOperationsLayout.findViewById<TextView>(R.id.txt_remote_robot_status)
        status.visibility = View.VISIBLE
        when {
            // The emergency button takes precedence; the AI-fall text shows only when the button
            // is not pressed.
            urgentButtonPressed -> status.setText(R.string.robot_emergency_btn_pressed)
            aiFallEnabled -> status.setText(R.string.robot_ai_fall_opened)
            else -> status.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.txt_video_remote_call).setOnClickListener { requestCall() }
        findViewById<View>(R.id.txt_video_remote_hangup).setOnClickListener { hangUp() }
        findViewById<ImageView>(R.id.img_video_remote_move).setOnClickListener {
            togglePanel(R.id.layout_portrait_robot_controls, R.id.layout_map_points)
        }
        findViewById<ImageView>(R.id.img_video_remote_map).setOnClickListener {
            togglePanel(R.id.layout_map_points, R.id.layout_portrait_robot_controls)
        }
        findViewById<CircularProgressButton>(R.id.btn_cp_robot_relocation).setOnClickListener {
            if (!isCallConnected()) return@setOnClickListener showToast(R.string.toast_please_connect_video_call_before_proceeding)
            // Cleared before sending, so only an answer to this request can set it again.
            relocationDone = false
            findViewById<CircularProgressButton>(R.id.btn_cp_robot_relocation).startAnimation()
            sendRobotCommand(COMMAND_RELOCATION, "机器人重定位")
            // The 30-second task goes through handler, so removeCallbacksAndMessages in onDestroy
            // drops it.
            handler.postDelayed(RelocationTimeoutTask(this), 30000)
        }
        remoteOperationsLayout.findViewById<TextView>(R.id.txt_remote_hands_free).setOnClickListener {
            speakerOn = !speakerOn
            RongCallClient.getInstance().setEnableSpeakerphone(speakerOn)
            // Half transparency marks the speaker or microphone as off.
            it.alpha = if (speakerOn) 1f else 0.5f
        }
        remoteOperationsLayout.findViewById<TextView>(R.id.txt_remote_mute).setOnClickListener {
            micOn = !micOn
            RongCallClient.getInstance().setEnableLocalAudio(micOn)
            it.alpha = if (micOn) 1f else 0.5f
        }
        remoteOperationsLayout.findViewById<TextView>(R.id.txt_remote_fullscreen).setOnClickListener {
            // refreshFullscreen turns this back off when no call is on.
            fullscreen = !fullscreen
            refreshFullscreen()
        }
    }

    /** Rockers and map take turns below the video, and only while the call is on. */
    private fun togglePanel(show: Int, hide: Int) {
        if (!isCallConnected()) return showToast(R.string.toast_please_connect_video_call_before_proceeding)
        val panel = findViewById<View>(show)
        // Tapping the button of the open panel closes it, and the other panel always closes.
        panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        findViewById<View>(hide).visibility = View.GONE
    }

    override fun onBackPressed() {
        // hangUp() also runs in onDestroy; this runs it before the screen starts closing.
        if (callStatus != RongCallStatus.Idle) hangUp()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy: framesPassed======$framesPassed")
        // Clears the patrol timeout, the relocation timeout and the delayed permission request.
        // The Timer-based tasks are not covered here, so the requestCall retry checks isFinishing
        // itself.
        handler.removeCallbacksAndMessages(null)
        stopControlTimer()
        // The timers stop before MQTT closes, so no beat or repeat publishes on a closed
        // connection.
        requestHeartbeatStop()
        hangUp()
        // Cleared so call events no longer reach this activity's listener.
        RongCallClient.getInstance().setVoIPCallListener(null)
        MQTTUtils.INSTANCE.closeMQTT()
    }

    companion object {
        /**
         * Command codes for robotTopic messages; each answer carries the same commandCode, which
         * onRobotMessage matches.
         */
        private const val COMMAND_HEARTBEAT = 2041
        private const val COMMAND_LOCATION = 2042
        private const val COMMAND_LOCATION_STOP = 2043
        private const val COMMAND_RELOCATION = 2044
        private const val COMMAND_GO_TO_POINT = 2045

        /** Frames the call has passed through VideoFrameForwarder; they go on unchanged. */
        @Volatile
        private var framesPassed = 0L

        /**
         * These helpers can be called from Java as static methods; they take the activity
         * explicitly and reach its private members and state.
         */
        @JvmStatic
        fun passFrame(frame: CallVideoFrame) {
            // onDestroy logs the count; it lives in the companion, so all instances share it.
            framesPassed++
        }

        @JvmStatic
        fun getLoadingDialog(activity: VideoRemoteActivity): AlertDialog? = activity.loadingDialog

        @JvmStatic
        fun isRelocationDone(activity: VideoRemoteActivity) = activity.relocationDone

        @JvmStatic
        fun goToPoint(activity: VideoRemoteActivity, item: RobotPointBean) =
            activity.sendRobotCommand(COMMAND_GO_TO_POINT, "前往点位") {
                // Sends the point's map coordinates in metres, not its pixel position.
                addProperty("placeId", item.placeId)
                addProperty("placeName", item.placeName)
                addProperty("placeX", item.placeX)
                addProperty("placeY", item.placeY)
            }

        @JvmStatic
        fun moveRockerDirection(activity: VideoRemoteActivity, direction: RockerView.Direction) =
            activity.moveRockerDirection(direction)

        @JvmStatic
        fun fetchRobots(activity: VideoRemoteActivity) = activity.fetchRobots()
    }
}
