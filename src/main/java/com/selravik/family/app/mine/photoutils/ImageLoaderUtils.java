/*
 * Decides whether work tied to a context should go ahead: false only when the context is, or
 * directly wraps, an Activity that is finishing or destroyed, and true for any other context.
 */
package com.selravik.family.app.mine.photoutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

@Deprecated
public class ImageLoaderUtils {
  public static boolean assertValidRequest(Context context) {
    if (context instanceof Activity) {
      return !isDestroy((Activity) context);
    } else if (context instanceof ContextWrapper) {
      ContextWrapper contextWrapper = (ContextWrapper) context;
      // Only one wrapper level is unwrapped; deeper nesting falls through to true.
      if (contextWrapper.getBaseContext() instanceof Activity) {
        Activity activity = (Activity) contextWrapper.getBaseContext();
        return !isDestroy(activity);
      }
    }
    return true;
  }

  private static boolean isDestroy(Activity mActivity) {
    if (mActivity == null) {
      return true;
    } else {
      return mActivity.isFinishing() || mActivity.isDestroyed();
    }
  }
}
