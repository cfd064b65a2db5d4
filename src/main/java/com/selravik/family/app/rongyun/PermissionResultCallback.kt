/*
 * Handles the result of the permission request: if granted it fetches the robot list, otherwise it
 * shows a toast about missing camera and recording permission.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.R
import com.leo.result.helper.OnPermissionResultListener

class PermissionResultCallback(
    private val activity: VideoRemoteActivity
) : OnPermissionResultListener
{
    override fun onResult(granted: Boolean)
    {
        if (granted)
        {
            VideoRemoteActivity.fetchRobots(activity)
        } else
        {
            activity.showToast(R.string.no_camera_and_record_permission)
            // On denial the activity is closed, so the screen goes no further without the
            // permissions.
            activity.finish()
        }
    }
}
