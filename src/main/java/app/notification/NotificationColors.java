/*
 * Returns the int read from an AHNotification, or the caller's fallback when that int is 0.
 */
package app.notification;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

public final class NotificationColors {
    public static int badgeColorOr(@NonNull AHNotification notification, @ColorInt int valueToUse) {
        int itemColor = notification.b();
        // Zero stands for unset, so a stored color of 0x00000000 also yields valueToUse.
        return itemColor != 0 ? itemColor : valueToUse;
    }

    public static int textColorOr(@NonNull AHNotification notification, @ColorInt int valueToUse) {
        int textColor = notification.d();
        return textColor != 0 ? textColor : valueToUse;
    }
}
