// Stand-in for the EZVIZ open SDK's EZPlayer (not served by any registry). It shows no video and plays no sound:
// live play, playback and talk report success to the app's Handler with the SDK's message ids, a capture is a
// blank picture, and a local recording is an empty file at the given path, kept as one of the camera's recordings.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class EZPlayer {
    static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    static final int MSG_REALPLAY_VOICETALK_SUCCESS = 113;
    static final int MSG_REMOTEPLAYBACK_PLAY_SUCCESS = 205;
    private static final int CAPTURE_WIDTH = 640;
    private static final int CAPTURE_HEIGHT = 360;

    private final String camera;
    private Handler handler;
    private boolean playing;
    private boolean soundOpen;
    private String recordFile;
    private Calendar recordStart;
    private EZOpenSDKListener.EZStreamDownloadCallback streamDownloadCallback;

    EZPlayer(String camera) {
        this.camera = camera;
    }

    public void setPlayVerifyCode(String verifyCode) {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public boolean startRealPlay() {
        playing = true;
        sendMessage(MSG_REALPLAY_PLAY_SUCCESS);
        return true;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public boolean startPlayback(Calendar startTime, Calendar stopTime) {
        playing = true;
        sendMessage(MSG_REMOTEPLAYBACK_PLAY_SUCCESS);
        return true;
    }

    public boolean stopPlayback() {
        playing = false;
        return true;
    }

    public void release() {
        stopRealPlay();
    }

    public boolean openSound() {
        soundOpen = true;
        return true;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    /** The sound, when open, plays through the speaker. */
    public boolean isSpeakerphoneOn() {
        return soundOpen;
    }

    public boolean startVoiceTalk(boolean isDeviceTalkBack) {
        sendMessage(MSG_REALPLAY_VOICETALK_SUCCESS);
        return true;
    }

    public boolean stopVoiceTalk() {
        return true;
    }

    /** Bytes received so far: none, as no stream is carried. */
    public long getStreamFlow() {
        return 0;
    }

    /** A blank picture while playing, null otherwise. */
    public Bitmap capturePicture() {
        return playing ? Bitmap.createBitmap(CAPTURE_WIDTH, CAPTURE_HEIGHT, Bitmap.Config.ARGB_8888) : null;
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        streamDownloadCallback = callback;
    }

    public boolean startLocalRecordWithFile(String path) {
        if (!playing) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return false;
        }
        recordFile = path;
        recordStart = Calendar.getInstance();
        return true;
    }

    /** Ends the recording, keeps it as the camera's and reports its file to the download callback. */
    public boolean stopLocalRecord() {
        if (recordFile != null) {
            EZOpenSDK.getInstance().addRecordFile(camera, new EZDeviceRecordFile(recordStart, Calendar.getInstance()));
        }
        if (recordFile != null && streamDownloadCallback != null) {
            streamDownloadCallback.onSuccess(recordFile);
        }
        recordFile = null;
        return true;
    }

    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
