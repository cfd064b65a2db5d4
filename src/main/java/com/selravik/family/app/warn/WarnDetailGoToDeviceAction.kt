/*
 * Opens the bed belt data screen for the warning's device, passing its device code under the
 * "deviceImei" extra.
 */
package com.selravik.family.app.warn

import android.content.Intent
import com.selravik.family.app.device.DeviceBedBeltDataActivity

class WarnDetailGoToDeviceAction(val activity: WarnDetailActivity):()->Unit {
    override fun invoke() {
        val intent = Intent(activity, DeviceBedBeltDataActivity::class.java)
        intent.putExtra("deviceImei", activity.warnBean.deviceCode)
        activity.startActivity(intent)
    }
}
