/*
 * Provides a started service that, on each start command, registers two listeners with the
 * RongCallClient SDK: one for incoming calls and one for call events. Both listeners are property
 * initializers, so they already exist when onStartCommand hands them over. Every callback logs its
 * arguments, with sessions serialized to JSON through Gson. onCallDisconnected is the only one
 * that does more: it shows a toast when the remote side cancels. onBind returns null, so the
 * service is used only through starting it.
 */
package com.selravik.family.app

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.view.SurfaceView

import com.selravik.family.app.utils.showToast
import com.google.gson.Gson

import io.rong.calllib.IRongCallListener
import io.rong.calllib.IRongReceivedCallListener
import io.rong.calllib.RongCallClient
import io.rong.calllib.RongCallCommon.CallDisconnectedReason
import io.rong.calllib.RongCallCommon.CallErrorCode
import io.rong.calllib.RongCallCommon.CallMediaType
import io.rong.calllib.RongCallSession

import java.util.HashMap

/**
 * Deprecated with an empty message, so callers get a warning but no suggested replacement.
 */
@Deprecated("")
class RongYunCallService : Service() {

    private val logTag = RongYunCallService::class.java.simpleName

    /**
     * Returning null gives bind requests no interface to talk to.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Log.e(logTag, "onBind: ============")
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.e(logTag, "onCreate: ======------======")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.e(logTag, "onStartCommand: flags======$flags")
        // Set on every start. The received-call listener goes through a static setter, and the
        // VoIP listener through the client instance.
        RongCallClient.setReceivedCallListener(receivedCallListener)
        RongCallClient.getInstance().setVoIPCallListener(voIPCallListener)

        // If the process is killed, the system does not recreate the service, so the listeners are
        // set again only when something starts it later.
        return Service.START_NOT_STICKY
    }

    /**
     * Initialized when the service object is constructed, which is before any onStartCommand, even
     * though it is declared below it.
     */
    private val receivedCallListener = object : IRongReceivedCallListener {
        override fun onCheckPermission(session: RongCallSession) {
            // A new Gson is built on each call to write the whole session into the log.
            Log.e(logTag, "onCheckPermission: session======${Gson().toJson(session)}")

        }

        override fun onReceivedCall(session: RongCallSession) {
            Log.e(logTag, "onReceivedCall: session======${Gson().toJson(session)}")
        }

    }

    /**
     * Answers every callback that the SDK reports during a call, so call progress shows up in the
     * log.
     */
    private val voIPCallListener = object : IRongCallListener {

        override fun onCallIncoming(callSession: RongCallSession?, localVideo: SurfaceView?) {
            Log.e(logTag, "onCallIncoming() called with: localVideo ====== $localVideo")
        }

        override fun onRemoteUserRinging(uid: String?) {
            Log.d(logTag, "onRemoteUserRinging uid =======$uid")
        }

        override fun onRemoteUserInvited(uid: String?, type: CallMediaType?) {
            Log.e(logTag, "onRemoteUserInvited uid ======$uid")
        }

        override fun onRemoteUserJoined(uid: String?, type: CallMediaType?, ut: Int, view: SurfaceView?) {
            Log.e(logTag, "onRemoteUserJoined uid======$uid type======$type view======$view")
        }

        override fun onAudioLevelSend(level: String?) {
            Log.e(logTag, "onAudioLevelSend level = $level")
        }

        override fun onError(code: CallErrorCode?) {
            Log.e(logTag, "onError code ======$code")
        }

        override fun onCallConnected(session: RongCallSession?, local: SurfaceView?) {
            Log.e(logTag, "----------------------onCallConnected-------------------------------")
        }

        override fun onCallDisconnected(session: RongCallSession?, reason: CallDisconnectedReason?) {
            Log.e(logTag, "onCallDisconnected reason ~~~~~~$reason")
            // Only REMOTE_CANCEL shows a toast; any other reason, null included, is only logged.
            if (reason == CallDisconnectedReason.REMOTE_CANCEL) {
                showToast("对方挂断")

            }
        }

        override fun onRemoteUserLeft(uid: String?, reason: CallDisconnectedReason?) {
            Log.e(logTag, "onRemoteUserLeft uid ==============$uid")
        }

        override fun onMediaTypeChanged(uid: String?, type: CallMediaType?, video: SurfaceView?) {
            Log.e(logTag, "onMediaTypeChanged uid = $uid, type = $type")
        }

        override fun onCallOutgoing(session: RongCallSession?, local: SurfaceView?) {
            Log.e(logTag, "onCallOutgoing")
        }

        override fun onRemoteCameraDisabled(uid: String?, disabled: Boolean) {
            Log.e(logTag, "onRemoteCameraDisabled uid = $uid, disabled = $disabled")
        }

        override fun onRemoteUserAccept(userId: String?, mediaType: CallMediaType?) {
            Log.e(logTag, "onRemoteUserAccept: userId======$userId")
        }

        override fun onNetworkReceiveLost(uid: String?, lossRate: Int) {
            Log.e(logTag, "onNetworkReceiveLost uid = $uid, lossRate = $lossRate")
        }

        override fun onFirstRemoteVideoFrame(uid: String?, height: Int, width: Int) {
            Log.e(logTag, "onFirstRemoteVideoFrame uid = $uid, height = $height, width = $width")
        }

        override fun onNetworkSendLost(lossRate: Int, delay: Int) {
            Log.e(logTag, "onNetworkSendLost lossRate = $lossRate, delay = $delay")
        }

        override fun onRemoteMicrophoneDisabled(uid: String?, disabled: Boolean) {
            Log.e(logTag, "onRemoteMicrophoneDisabled uid = $uid, disabled = $disabled")
        }

        override fun onRemoteUserUnpublishVideoStream(uid: String?, sid: String?, tag: String?) {
            Log.e(logTag, "onRemoteUserUnpublishVideoStream uid = $uid, sid = $sid, tag = $tag")
        }

        override fun onRemoteUserPublishVideoStream(uid: String?, sid: String?, tag: String?, surfaceView: SurfaceView?) {
            Log.e(logTag, "onRemoteUserPublishVideoStream uid = ${uid}, sid = $sid, tag = $tag")
        }

        override fun onFirstRemoteAudioFrame(userId: String?) {
            Log.e(logTag, "onFirstRemoteAudioFrame userId ====== $userId")
        }

        // Here levels is non-nullable, unlike the nullable parameters of the other callbacks.
        override fun onAudioLevelReceive(levels: HashMap<String, String>) {
            Log.e(logTag, "onAudioLevelReceive levels = $levels")
        }


    }
}
