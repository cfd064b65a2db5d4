/*
 * Timer task that calls finish on the activity when it fires.
 */
package com.selravik.family.app.rongyun

import java.util.TimerTask

class FinishTask(private val activity: VideoRemoteActivity) : TimerTask() {

    override fun run() {
        activity.finish()
    }
}
