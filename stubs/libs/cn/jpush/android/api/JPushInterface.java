// Stand-in for the JPush Android client's JPushInterface (not served by any registry). No push service is
// reached: init gives the device a registration id, and the notification switch is Android's own.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            // The id is a random UUID made here at once, unlike JPush, whose id comes back from
            // its server some time after init.
            registrationId = UUID.randomUUID().toString();
        }
    }

    /** Empty until init has run, as with the real client. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void resumePush(Context context) {
    }

    /** The alias would be registered with the push service; the app reads no answer back. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    /** 1 when the app's notifications are on, else 0. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
