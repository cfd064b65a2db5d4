/*
 * Runs 8000 ms after onRemoteCameraDisabled schedules it. If the camera was reported disabled and
 * no robot video frame has arrived, it posts CameraInUseToast to the UI thread and finishes the
 * activity.
 */
package com.selravik.family.app.rongyun

import android.util.Log

import java.util.TimerTask

class CameraDisabledTask(private val activity: VideoRemoteActivity, private val listener: CallListener,
                         private val disabled: Boolean) : TimerTask() {

    override fun run() {
        Log.d(activity.logTag, "onRemoteCameraDisabled: isReceive===${listener.isRemoteVideoReady()}")
        if (disabled && !listener.isRemoteVideoReady()) {
            activity.runOnUiThread(CameraInUseToast(activity))
            activity.finish()
        }
    }
}
