/*
 * Opens the warning's talk URL in whatever app handles it, or shows a toast when the URL is empty.
 */
package com.selravik.family.app.warn

import android.content.Intent
import android.net.Uri
import com.selravik.family.app.R

class WarnTalkAction(private val activity: WarnDetailActivity):()->Unit {
    override fun invoke() {
        if(activity.warnBean.talkUrl.isNotEmpty()) {
            val intent = Intent()
            // This string equals Intent.ACTION_VIEW, so the system picks a handler from the URL's
            // scheme.
            intent.action = "android.intent.action.VIEW"
            val contentUrl = Uri.parse(activity.warnBean.talkUrl)
            intent.data = contentUrl
            activity.startActivity(intent)
        }else{
            activity.showToast(activity.getString(R.string.toast_voice_device_call_error))
        }
    }
}
