/*
 * Asks for the given permissions through ResultHelper on the activity and, if they are refused,
 * shows a toast and closes the call screen.
 */
package com.selravik.family.app.rongyun

import com.selravik.family.app.R
import com.leo.result.helper.OnPermissionResultListener
import com.leo.result.helper.ResultHelper

class PermissionRequestTask(
    private val activity: VideoCallActivity, private val ss: Array<String>
) : Runnable {

    override fun run() {
        ResultHelper.with(activity).requestPermissions(ss, object : OnPermissionResultListener {
            override fun onResult(granted: Boolean) {
                // A granted result does nothing; only a refusal ends the activity.
                if (!granted) {
                    activity.showToast(activity.getString(R.string.no_camera_and_record_permission))
                    activity.finish()
                }
            }
        })
    }
}
