/*
 * Receives push notifications from the Rong SDK. Each arrival is logged, and the method answers
 * true only for Rong's own push type. A click brings MainTabActivity to the front, then returns
 * the base receiver's result.
 */
package com.selravik.family.app.rongyun

import android.content.Context
import android.content.Intent
import android.util.Log

import com.selravik.family.app.main.MainTabActivity
import com.google.gson.Gson

import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class RongPushMessageReceiver : PushMessageReceiver() {
    private val logTag = RongPushMessageReceiver::class.java.simpleName

    override fun onNotificationMessageArrived(
        context: Context,
        pushType: PushType,
        notificationMessage: PushNotificationMessage
    ): Boolean {
        Log.e(logTag, "onNotificationMessageArrived: pushType===$pushType &notificationMessage===${Gson().toJson(notificationMessage)}")
        // Returns true for PushType.RONG and false for every other channel. The invite check only
        // feeds the log and does not change the result.
        val isRongPush = if (pushType == PushType.RONG) {
            val objectName = notificationMessage.objectName
            val isCallIn = objectName.contains("invite", true)
            Log.e(logTag, "onNotificationMessageArrived: isCallIn======$isCallIn")
            true
        } else false

        return isRongPush
    }

    override fun onNotificationMessageClicked(
        context: Context?,
        pushType: PushType?,
        notificationMessage: PushNotificationMessage?
    ): Boolean {
        Log.e(logTag, "onNotificationMessageClicked: pushType======$pushType")
        Log.e(logTag, "onNotificationMessageClicked: notificationMessage======${Gson().toJson(notificationMessage)}")
        val intent = Intent(context, MainTabActivity::class.java)
        // NEW_TASK lets a non-Activity context start the activity. CLEAR_TOP makes an existing
        // MainTabActivity in the task come forward, and the activities above it are closed.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // A null context throws here, before the base method is reached.
        context!!.startActivity(intent)
        // The intent's own text: Gson can't walk an Intent on the JVM (Robolectric), only on a device.
        Log.e(logTag, "onNotificationClicked: intent ====== $intent")
        return super.onNotificationMessageClicked(context, pushType, notificationMessage)
    }
}
