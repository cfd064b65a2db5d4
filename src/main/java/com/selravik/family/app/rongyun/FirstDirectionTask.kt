/*
 * Sends a rocker direction to the video call activity's head-move handler when a Timer fires this
 * task.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.view.RockerView
import java.util.TimerTask

class FirstDirectionTask(
    private val activity: VideoCallActivity,
    private val direction: RockerView.Direction
) : TimerTask() {

    override fun run() {
        // Timer threads are not the UI thread, so the dispatch is posted there.
        activity.runOnUiThread { dispatchFirstDirection(activity, direction) }
    }

    companion object {
        fun dispatchFirstDirection(
            activity: VideoCallActivity, direction: RockerView.Direction
        ) {
            VideoCallActivity.handleHeadMoveAction(activity, direction)
        }
    }
}
