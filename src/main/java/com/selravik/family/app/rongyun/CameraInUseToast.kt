/*
 * Posted to the UI thread by CameraDisabledTask: it stops location requests, shows the
 * camera-in-use toast, then stops the heartbeat.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.R

class CameraInUseToast(private val activity: VideoRemoteActivity) : Runnable {

    override fun run() {
        activity.requestLocationStop()
        val str: String = activity.getString(R.string.toast_robot_camera_is_in_use)
        activity.showToast(str)
        activity.requestHeartbeatStop()
    }
}
