/*
 * Runnable that closes the activity's loading dialog if one exists, then shows a toast that the
 * robot's patrol status could not be obtained.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.R

class PatrolStatusErrorTask(
    private val activity: VideoRemoteActivity
) : Runnable
{
    override fun run()
    {
        if (VideoRemoteActivity.getLoadingDialog(activity) != null) VideoRemoteActivity.getLoadingDialog(activity)?.dismiss()
        activity.showToast(activity.getString(R.string.toast_cannot_get_robot_patrol_status))
    }
}
