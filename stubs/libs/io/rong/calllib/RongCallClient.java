// Stand-in for RongCloud CallLib's RongCallClient (not served by any registry). It carries no media and uses no
// network: a call it starts is answered at once by the callee (the robot), and every event reaches the listener
// on the main thread, after the caller returns. Views handed to the listener are plain, empty RCRTCVideoViews.
package io.rong.calllib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;

public class RongCallClient {
    private static RongCallClient instance;

    private final Context context;
    private IRongCallListener callListener;
    private RCRTCVideoStreamConfig.Builder videoConfig = RCRTCVideoStreamConfig.Builder.create();
    private RongCallSession callSession;
    private IVideoFrameListener videoFrameListener;

    private RongCallClient(Context context) {
        this.context = context;
    }

    /** Called by RongCallModule.onInit; until then getInstance() is null, as with the real library. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new RongCallClient(context.getApplicationContext());
        }
    }

    public static RongCallClient getInstance() {
        return instance;
    }

    /** No call ever comes in without the service, so this listener is never called. */
    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        callListener = listener;
    }

    /** Kept only: with no media no frame is produced, so the listener is never called. */
    public void registerVideoFrameListener(IVideoFrameListener listener) {
        videoFrameListener = listener;
    }

    public void setVideoConfig(RCRTCVideoStreamConfig.Builder config) {
        videoConfig = config;
    }

    // No audio or video is captured or played, so these switches change nothing.
    public void setEnableSpeakerphone(boolean enabled) {
    }

    public void setEnableLocalAudio(boolean enabled) {
    }

    public void setEnableLocalVideo(boolean enabled) {
    }

    public RongCallSession getCallSession() {
        return callSession;
    }

    public RongCallSession startCall(Conversation.ConversationType conversationType, String targetId,
            List<String> userIds, List<String> observerUserIds, RongCallCommon.CallMediaType mediaType, String extra) {
        RongCallSession session = new RongCallSession(UUID.randomUUID().toString(), targetId, mediaType);
        callSession = session;
        RCRTCVideoView local = new RCRTCVideoView(context);
        report(session, listener -> listener.onCallOutgoing(session, local));
        // The callee rings, accepts and joins.
        report(session, listener -> listener.onRemoteUserRinging(targetId));
        report(session, listener -> listener.onRemoteUserAccept(targetId, mediaType));
        report(session, listener -> listener.onCallConnected(session, local));
        RCRTCVideoView remote = new RCRTCVideoView(context);
        report(session, listener -> listener.onRemoteUserJoined(targetId, mediaType, 1, remote));
        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            RCRTCParamsType.RCRTCVideoResolution resolution = videoConfig.getVideoResolution();
            report(session, listener -> listener.onFirstRemoteVideoFrame(targetId, resolution.height, resolution.width));
        }
        return session;
    }

    public void acceptCall(String callId) {
        RongCallSession session = callSession;
        if (session != null && session.getCallId().equals(callId)) {
            RCRTCVideoView local = new RCRTCVideoView(context);
            report(session, listener -> listener.onCallConnected(session, local));
        }
    }

    public void hangUpCall(String callId) {
        RongCallSession session = callSession;
        if (session != null && session.getCallId().equals(callId)) {
            callSession = null;
            report(null, listener -> listener.onCallDisconnected(session, RongCallCommon.CallDisconnectedReason.HANGUP));
        }
    }

    /** The other side (the robot) hangs up the call; the app never calls this, a test does in the robot's place. */
    public void remoteHangUp() {
        RongCallSession session = callSession;
        if (session != null) {
            callSession = null;
            report(null, listener -> listener.onCallDisconnected(session, RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP));
        }
    }

    public void changeCallMediaType(RongCallCommon.CallMediaType mediaType) {
        RongCallSession session = callSession;
        if (session != null) {
            session.mediaType = mediaType;
            String userId = RongCoreClient.getInstance().getCurrentUserId();
            report(session, listener -> listener.onMediaTypeChanged(userId, mediaType, null));
        }
    }

    /** Posts an event to the listener set when it runs; one of a session is dropped once that call has ended. */
    private void report(RongCallSession session, Consumer<IRongCallListener> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callListener != null && (session == null || session == callSession)) {
                event.accept(callListener);
            }
        });
    }
}
