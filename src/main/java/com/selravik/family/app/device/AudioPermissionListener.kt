/*
 * Handles the result of the microphone permission request: it logs the outcome and, if permission
 * is refused, shows a toast asking the user to grant it in the app's permission settings.
 */
package com.selravik.family.app.device

import android.util.Log
import com.leo.result.helper.OnPermissionResultListener

class AudioPermissionListener(private val activity: DeviceCameraYsActivity):
        OnPermissionResultListener {
    override fun onResult(isGranted: Boolean) {
        Log.e(activity.logTag, "onClick: isGrant======$isGranted")
        if (!isGranted) {
            activity.showToast("无录音使用权限，请去应用权限管理界面开启")
        }
    }
}
