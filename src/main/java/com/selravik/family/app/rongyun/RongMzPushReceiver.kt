/*
 * Meizu push receiver that keeps the base MeiZuReceiver handling and adds a log line for each
 * notification arrival or click. Each log line holds the message serialized to JSON by a new Gson
 * instance.
 */
package com.selravik.family.app.rongyun

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.meizu.cloud.pushsdk.handler.MzPushMessage

import io.rong.push.platform.meizu.MeiZuReceiver

@Deprecated("")
class RongMzPushReceiver : MeiZuReceiver() {
    private val logTag = RongMzPushReceiver::class.java.simpleName

    override fun onNotificationArrived(context: Context?, mzPushMessage: MzPushMessage?) {
        // super runs first, so the base behaviour happens before the log call.
        super.onNotificationArrived(context, mzPushMessage)
        Log.e(logTag, "onNotificationArrived: mzPushMessage ~~~~~~ ${Gson().toJson(mzPushMessage)}")
    }

    override fun onNotificationClicked(context: Context?, mzPushMessage: MzPushMessage?) {
        super.onNotificationClicked(context, mzPushMessage)
        Log.e(logTag, "onNotificationClicked: mzPushMessage ====== ${Gson().toJson(mzPushMessage)}")
    }
}
