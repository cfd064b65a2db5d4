/*
 * Timer task that, when fired, posts its fixed direction to the activity's moveRockerDirection on
 * the UI thread.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.view.RockerView

import java.util.TimerTask

class AltDirectionTask(private val activity: VideoRemoteActivity, private val direction: RockerView.Direction) :
    TimerTask() {

    override fun run() {
        activity.runOnUiThread { activity.moveRockerDirection(direction) }
    }
}
