/*
 * Sends a rocker direction to the video call activity's robot-move handler when a Timer fires this
 * task.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.view.RockerView
import java.util.TimerTask

class SecondDirectionTask(
    private val activity: VideoCallActivity,
    private val direction: RockerView.Direction
) : TimerTask() {

    override fun run() {
        // Timer threads are not the UI thread, so the dispatch is posted there.
        activity.runOnUiThread { dispatchSecondDirection(activity, direction) }
    }

    companion object {
        fun dispatchSecondDirection(
            activity: VideoCallActivity, direction: RockerView.Direction
        ) {
            VideoCallActivity.handleRobotMoveAction(activity, direction)
        }
    }
}
