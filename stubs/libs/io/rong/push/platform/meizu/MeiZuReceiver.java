// Stand-in for RongCloud Push's Meizu receiver (not served by any registry): a BroadcastReceiver for the Meizu
// push broadcast (ACTION_MESSAGE) that hands it to onNotificationArrived or onNotificationClicked, chosen by the
// EXTRA_METHOD string; the MzPushMessage travels under EXTRA_MESSAGE.
package io.rong.push.platform.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public class MeiZuReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        MzPushMessage message = (MzPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        String method = intent.getStringExtra(EXTRA_METHOD);
        if (METHOD_NOTIFICATION_ARRIVED.equals(method)) {
            onNotificationArrived(context, message);
        } else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
            onNotificationClicked(context, message);
        }
    }

    // The stand-in shows no notification and opens nothing by itself.
    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
