/*
 * Timer job that posts a RelocationRevertTask to the UI thread when it fires.
 */
package com.selravik.family.app.rongyun

import java.util.TimerTask

class RelocationTimerTask(
    private val activity: VideoRemoteActivity
) : TimerTask()
{
    override fun run()
    {
        activity.runOnUiThread(RelocationRevertTask(activity))
    }
}
