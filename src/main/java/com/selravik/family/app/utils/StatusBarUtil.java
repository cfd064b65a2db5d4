/*
 * Styles the activity window's status bar in one of two ways. setColor paints the bar a solid
 * colour. The setTranslucent… methods let the window's content draw beneath a transparent or
 * black-tinted bar, and push one chosen view down by the bar's height so the bar does not cover
 * it. Each method first clears FLAG_TRANSLUCENT_STATUS and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
 * since the window paints its own status bar colour only in that state. The push is recorded in a
 * tag on the view itself, not in this class.
 */
package com.selravik.family.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: colour it, or let the content (a top image) run under it with a view pushed below it.
 */
public class StatusBarUtil {

    /** View tag key (not a resource id) that marks a view already pushed below the status bar. */
    private static final int TAG_KEY_OFFSET = -123;

    /** Colours the status bar with color darkened by alpha (0 keeps the colour, 255 is black). */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Each channel is scaled by keep; e.g. colour (200, 100, 50) with alpha 51 gives keep 0.8
        // and a bar of (160, 80, 40).
        float keep = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /** Content under a fully transparent status bar, nothing offset. */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar; LAYOUT_STABLE keeps the
        // insets the same as the system bars show and hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, 0, needOffsetView);
    }

    /**
     * Content under a status bar of black at alpha; needOffsetView (e.g. the title bar) is moved
     * down by the status bar's height, once however often this is called.
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        setTransparentForWindow(activity);
        activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        if (needOffsetView == null || needOffsetView.getTag(TAG_KEY_OFFSET) != null) {
            return;
        }
        // Only views whose params carry margins are moved. The tag is set either way, so a view
        // with another params type is never tried again.
        ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
        needOffsetView.setTag(TAG_KEY_OFFSET, true);
    }

    /** The same for a fragment's view: the window is its activity's. */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        setTranslucentForImageView(activity, alpha, needOffsetView);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The result is 0 when the platform has no such dimension, and the view is then not moved
        // at all.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
