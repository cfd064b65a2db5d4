/*
 * A Runnable that asks ResultHelper for RECORD_AUDIO on the given activity and passes the answer
 * to AudioPermissionListener; the camera activity runs it through runOnUiThread.
 */
package com.selravik.family.app.device

import android.Manifest
import com.leo.result.helper.ResultHelper

class AudioPermissionRequest(private val activity: DeviceCameraYsActivity):Runnable{
    override fun run() {
        ResultHelper.with(activity)
                .requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), AudioPermissionListener(activity))
    }
}
