/*
 * Runnable that requests the given permissions through ResultHelper and hands the answer to a
 * PermissionResultCallback for the same activity.
 */
package com.selravik.family.app.rongyun

import com.leo.result.helper.ResultHelper

class RequestPermissionsTask(
    private val activity: VideoRemoteActivity,
    private val permissions: Array<String>
) : Runnable
{
    override fun run()
    {
        ResultHelper
            .with(activity)
            .requestPermissions(permissions, PermissionResultCallback(activity))
    }
}
