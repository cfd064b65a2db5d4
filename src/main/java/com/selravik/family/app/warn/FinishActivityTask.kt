/*
 * Closes the alarm-list activity from a Timer thread once its delay elapses.
 */
package com.selravik.family.app.warn

import java.util.TimerTask

class FinishActivityTask(private val activity: WarnOuterDevicesActivity) : TimerTask() {
    override fun run() {
        activity.finish()
    }
}
