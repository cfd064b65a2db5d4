/*
 * Closes the given video call activity when a Timer fires this task.
 */
package com.selravik.family.app.rongyun

import java.util.TimerTask

class FinishActivityTask(private val activity: VideoCallActivity) : TimerTask() {

    override fun run() {
        activity.finish()
    }
}
