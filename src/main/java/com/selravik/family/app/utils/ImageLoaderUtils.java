/*
 * Decides whether a context can still be used for a load. An Activity, or a ContextWrapper whose
 * base context is an Activity, passes only while that Activity is neither finishing nor destroyed;
 * any other context always passes.
 */
package com.selravik.family.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * @Description: 图片加载
 */
@Deprecated
public class ImageLoaderUtils {

    /**
     * 判断是否能加载
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                return !isDestroy(activity);
            }
        }
        // Application contexts, and wrappers whose base is not an Activity, reach this line.
        return true;
    }

    /**
     * 判断Activity是否 Destroy
     */
    private static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

}
