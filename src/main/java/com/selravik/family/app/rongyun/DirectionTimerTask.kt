/*
 * Timer job that, each time it fires, moves the rocker in its stored direction through the
 * activity.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.view.RockerView
import java.util.TimerTask

class DirectionTimerTask(
    private val activity: VideoRemoteActivity,
    private val direction: RockerView.Direction
) : TimerTask()
{
    override fun run()
    {
        // The timer runs this on a background thread, so the move is posted to the UI thread.
        activity.runOnUiThread { VideoRemoteActivity.moveRockerDirection(activity, direction) }
    }
}
