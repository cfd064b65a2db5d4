/*
 * Opens the dialer with the service centre number from the detail activity, or shows a toast when
 * there is none.
 */
package com.selravik.family.app.warn

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.selravik.family.app.R

/**
 * 联系客服
 */
class WarnServiceCenterCallAction(val activity: WarnDetailActivity):()->Unit {

    override fun invoke() {
        val serviceCenterTel = activity.getServiceCenterPhone()
        // TextUtils.isEmpty counts both null and an empty string as missing.
        if (!TextUtils.isEmpty(serviceCenterTel)) {
            // ACTION_DIAL only fills in the number; the user still places the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$serviceCenterTel"))
            activity.startActivity(intent)
        } else {
            activity.showToast(activity.getString(R.string.toast_service_center_tel_is_empty))
        }
    }
}
