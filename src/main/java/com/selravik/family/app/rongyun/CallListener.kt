/*
 * Receives RongCloud call callbacks and mirrors them onto VideoRemoteActivity. callStatus moves
 * from Calling on an outgoing call, to OnCall once connected, and back to Idle on disconnect,
 * error or a remote user leaving, with refreshFullscreen after each change. The remote view
 * reaches the activity in onRemoteUserJoined, is attached to the layout on the first remote video
 * frame, and is removed whenever the call returns to Idle. Two flags carry state between
 * callbacks: remoteVideoReady, which CameraDisabledTask reads after a delay, and networkLost,
 * which pairs full packet loss with recovery to stop and restart the heartbeat. The remaining
 * callbacks only log.
 */
package com.selravik.family.app.rongyun

import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import cn.rongcloud.rtc.api.stream.RCRTCVideoView

import com.selravik.family.app.R
import com.selravik.family.app.utils.MQTTUtils

import app.resource.ids.ViewIds

import io.rong.calllib.IRongCallListener
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon
import io.rong.calllib.RongCallSession

import java.util.HashMap
import java.util.Timer

class CallListener(private val activity: VideoRemoteActivity) : IRongCallListener {

    /**
     * Becomes true only when the first video frame from the robot's user id arrives, and nothing
     * here resets it; CameraDisabledTask reads it eight seconds after a camera-disabled report to
     * decide whether to close the screen.
     */
    private var remoteVideoReady = false
    /**
     * Records that send loss reached 100, so the next report of 0 restarts the heartbeat once;
     * rates in between leave it unchanged.
     */
    private var networkLost = false

    /**
     * Add remote view on ui.
     *
     * @param view The view to show on ui.
     */
    fun addRemoteView(view: SurfaceView) {
        Log.d(activity.logTag, "addRemoteView: view@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@======$view")
        // Clearing the container first keeps at most one remote view in it, even when first-frame
        // callbacks repeat.
        activity.findViewById<FrameLayout>(ViewIds.frame_layout_remote).removeAllViews()
        activity.findViewById<FrameLayout>(ViewIds.frame_layout_remote).addView(view)
        // The loading dialog closes once remote video is on screen.
        if (activity.loadingDialog != null && activity.loadingDialog?.isShowing!!) {
            activity.loadingDialog?.dismiss()
        }
    }

    /**
     * Remove remote view on ui.
     */
    fun removeRemoteView() {
        activity.findViewById<FrameLayout>(ViewIds.frame_layout_remote).removeAllViews()
    }

    fun isRemoteVideoReady(): Boolean {
        return remoteVideoReady
    }

    override fun onAudioLevelReceive(levels: HashMap<String, String>?) {
        Log.d(activity.logTag, "onAudioLevelReceive：levels======$levels")
    }

    override fun onAudioLevelSend(level: String?) {
        Log.d(activity.logTag, "onAudioLevelSend：level======$level")
    }

    override fun onCallConnected(session: RongCallSession?, local: SurfaceView?) {
        Log.d(activity.logTag, "onCallConnected: ----------------------")
        // Status moves to OnCall before refreshFullscreen, so the refresh sees the connected
        // state.
        activity.callStatus = RongCallStatus.OnCall
        // Speaker and microphone follow the activity's current toggles, while local video is
        // always switched off, so no camera image is sent.
        RongCallClient.getInstance().setEnableSpeakerphone(activity.isSpeakerOn())
        RongCallClient.getInstance().setEnableLocalAudio(activity.isMicOn())
        RongCallClient.getInstance().setEnableLocalVideo(false)
        activity.refreshFullscreen()
    }

    override fun onCallDisconnected(session: RongCallSession?, reason: RongCallCommon.CallDisconnectedReason?) {
        Log.d(activity.logTag, "onCallDisconnected: reason===================$reason")
        Log.d(activity.logTag, "onCallDisconnected: manualSelectedRobot======${activity.isPendingFlag()}")
        // Status becomes Idle before refreshFullscreen runs at the end, so the refresh sees the
        // call as ended.
        activity.callStatus = RongCallStatus.Idle
        if (activity.loadingDialog != null && activity.loadingDialog?.isShowing!!) {
            activity.loadingDialog?.dismiss()
        }
        // A normal hangup shows no toast; every other reason maps to a message, and reasons not
        // listed fall back to the enum name.
        if (reason != RongCallCommon.CallDisconnectedReason.HANGUP) {
            when (reason) {
                RongCallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE -> {
                    val str: String = activity.getString(R.string.busy_or_on_call)
                    activity.showToast(str, Toast.LENGTH_LONG)
                }
                RongCallCommon.CallDisconnectedReason.REMOTE_NO_RESPONSE -> {
                    // onRemoteUserRinging sets this flag when a non-empty uid rings. An unanswered
                    // call that did ring reads as no response, and one that never rang reads as
                    // offline.
                    if (activity.isLocationSubscribed()) {
                        val str: String = activity.getString(R.string.call_robot_no_response)
                        activity.showToast(str, Toast.LENGTH_LONG)
                    } else {
                        val str: String = activity.getString(R.string.call_robot_offline)
                        activity.showToast(str, Toast.LENGTH_LONG)
                    }
                }
                RongCallCommon.CallDisconnectedReason.REMOTE_NETWORK_ERROR -> {
                    val str: String = activity.getString(R.string.robot_network_is_bad)
                    activity.showToast(str, Toast.LENGTH_LONG)
                }
                RongCallCommon.CallDisconnectedReason.NETWORK_ERROR -> {
                    val str: String = activity.getString(R.string.your_network_is_bad)
                    activity.showToast(str, Toast.LENGTH_LONG)
                }
                RongCallCommon.CallDisconnectedReason.SERVICE_NOT_OPENED -> {
                    val str: String = activity.getString(R.string.video_service_not_activated)
                    activity.showToast(str, Toast.LENGTH_LONG)
                }
                // Cancel uses showToast's default duration instead of the long one.
                RongCallCommon.CallDisconnectedReason.CANCEL -> {
                    val str: String = activity.getString(R.string.toast_disconnect_connection_proactively)
                    activity.showToast(str)
                }
                else -> {
                    activity.showToast(reason?.name!!)
                }
            }
        }
        Log.e(activity.logTag, "onCallDisconnected: isMQTTConnected()======${MQTTUtils.INSTANCE.isMQTTConnected()}")
        // The location stop is sent only while MQTT is connected. The heartbeat stop, UI refresh
        // and view removal run in every case.
        if (MQTTUtils.INSTANCE.isMQTTConnected()) {
            activity.requestLocationStop()
        }
        activity.requestHeartbeatStop()
        activity.refreshFullscreen()
        removeRemoteView()
    }

    override fun onCallIncoming(callSession: RongCallSession?, localVideo: SurfaceView?) {
        Log.d(activity.logTag, "onCallIncoming: localVideo======$localVideo")
    }

    override fun onCallOutgoing(session: RongCallSession?, local: SurfaceView?) {
        Log.d(activity.logTag, "onCallOutgoing: session======$session, local======$local")
        activity.callStatus = RongCallStatus.Calling
        Log.d(activity.logTag, "onCallOutgoing: currentStatus======${activity.callStatus}")
        activity.refreshFullscreen()
    }

    override fun onError(code: RongCallCommon.CallErrorCode?) {
        Log.e(activity.logTag, "onError: code======$code")
        activity.callStatus = RongCallStatus.Idle
        activity.refreshFullscreen()
        removeRemoteView()
    }

    override fun onFirstRemoteAudioFrame(userId: String?) {
        Log.d(activity.logTag, "onFirstRemoteAudioFrame: userId======$userId")
    }

    override fun onFirstRemoteVideoFrame(uid: String?, height: Int, width: Int) {
        Log.e(activity.logTag, "onFirstRemoteVideoFrame: uid===$uid, height===$height, width===$width")
        // Attaches the view from getRemoteView. onRemoteUserJoined is where setRemoteView receives
        // each joined user's view.
        addRemoteView(activity.getRemoteView()!!)
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Pins the operations bar at full width to the bottom edge of the remote video frame.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.frame_layout_remote)
        activity.getRemoteOperationsLayout().layoutParams = layoutParams
        val viewGroup: ViewGroup = activity.findViewById(ViewIds.layout_video_remote)
        // Adds the operations layout only when it is not yet a child of layout_video_remote, so a
        // second first-frame callback does not add it again.
        if (viewGroup.indexOfChild(activity.getRemoteOperationsLayout()) == -1) {
            activity.findViewById<RelativeLayout>(ViewIds.layout_video_remote)
                .addView(activity.getRemoteOperationsLayout())
        }
        // The robot's user id is built as deviceCode, an underscore, then robotSn; for example,
        // "D1" and "S9" give "D1_S9". Only frames from that id mark video as ready and switch the
        // controls and map icon; other users' frames are only attached.
        if (uid == "${activity.deviceCode}_${activity.robotSn}") {
            remoteVideoReady = true
            activity.findViewById<ImageView>(ViewIds.img_video_remote_move)
                .setImageResource(R.mipmap.ic_robot_move_control_gray)
            activity.findViewById<ImageView>(ViewIds.img_video_remote_move)
                .setTag(R.id.img_video_remote_move, R.mipmap.ic_robot_move_control_gray)
            activity.findViewById<RelativeLayout>(ViewIds.layout_portrait_robot_controls).visibility =
                View.GONE
            activity.findViewById<ImageView>(ViewIds.img_video_remote_map)
                .setImageResource(R.mipmap.ic_robot_map_icon)
            activity.loadMapInfo()
        }
    }

    override fun onMediaTypeChanged(uid: String?, type: RongCallCommon.CallMediaType?, video: SurfaceView?) {
        Log.d(activity.logTag, "onMediaTypeChanged: uid======$uid, type======$type")
    }

    override fun onNetworkReceiveLost(uid: String?, lossRate: Int) {
        Log.d(activity.logTag, "onNetworkReceiveLost：uid======$uid, lossRate======$lossRate")
    }

    override fun onNetworkSendLost(lossRate: Int, delay: Int) {
        // A loss rate of 100 or more marks the network as lost and stops the heartbeat unless the
        // robot is on patrol.
        when (lossRate) {
            in 100..Int.MAX_VALUE -> {
                networkLost = true
                if (!activity.isOnPatrol()) {
                    activity.requestHeartbeatStop()
                }
            }
        }
        // Only an exact 0 after a loss counts as recovery. With rates 100, then 40, then 0, the
        // heartbeat stops at 100, nothing happens at 40, and it restarts at 0 if not on patrol and
        // the call is connected. The flag clears at 0 even when no restart happens.
        when (lossRate) {
            0 -> {
                if (networkLost) {
                    if (!activity.isOnPatrol() && activity.isCallConnected()) {
                        activity.requestHeartbeatStart()
                    }
                    networkLost = false
                }
            }
        }
    }

    override fun onRemoteCameraDisabled(uid: String?, disabled: Boolean) {
        Log.d(activity.logTag, "onRemoteCameraDisabled: uid======$uid, disabled~~~~~~$disabled")
        // Each report starts a new Timer whose task runs 8000 ms later. The disabled value is
        // captured now, so each task acts on its own report.
        val timer = Timer()
        timer.schedule(CameraDisabledTask(activity, this, disabled), 8000)
    }

    override fun onRemoteMicrophoneDisabled(uid: String?, disabled: Boolean) {
        Log.d(activity.logTag, "onRemoteMicrophoneDisabled: uid======$uid, disabled======$disabled")
    }

    override fun onRemoteUserAccept(userId: String?, mediaType: RongCallCommon.CallMediaType?) {
        Log.d(activity.logTag, "onRemoteUserAccept: userId======$userId")
    }

    override fun onRemoteUserInvited(uid: String?, type: RongCallCommon.CallMediaType?) {
        Log.d(activity.logTag, "onRemoteUserInvited: uid======$uid")
    }

    override fun onRemoteUserJoined(uid: String?, t: RongCallCommon.CallMediaType?, ut: Int, view: SurfaceView?) {
        Log.e(activity.logTag, "onRemoteUserJoined: uid------$uid,view======6666666666666$view")
        // Hands the joined user's view to the activity; it is attached only once the first remote
        // video frame arrives.
        activity.setRemoteView(view as RCRTCVideoView)
    }

    override fun onRemoteUserLeft(uid: String?, reason: RongCallCommon.CallDisconnectedReason?) {
        Log.e(activity.logTag, "onRemoteUserLeft: uid======$uid, reason======$reason")
        // Any remote user leaving resets the call to Idle and clears the remote view, the same
        // steps onError takes.
        activity.callStatus = RongCallStatus.Idle
        activity.refreshFullscreen()
        removeRemoteView()
    }

    override fun onRemoteUserPublishVideoStream(uid: String?, sid: String?, tag: String?, sView: SurfaceView?) {
        Log.d(activity.logTag, "onRemoteUserPublishVideoStream: uid===$uid, sid===$sid, tag===$tag")
    }

    override fun onRemoteUserRinging(uid: String?) {
        Log.d(activity.logTag, "onRemoteUserRinging: uid=======$uid")
        // A non-empty ringing uid sets the flag that onCallDisconnected reads to tell no response
        // from offline.
        if (!TextUtils.isEmpty(uid)) {
            activity.setLocationSubscribed(true)
        }
    }

    override fun onRemoteUserUnpublishVideoStream(uid: String?, sid: String?, tag: String?) {
        Log.d(activity.logTag, "onRemoteUserUnpublishVideoStream: uid===$uid, sid===$sid, tag===$tag")
    }
}
