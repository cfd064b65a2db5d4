// Stand-in for Sofia (com.yanzhenjie.sofia), which no registry serves.
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The system bars of one window. Each call applies at once: a bar's colour, its alpha (0 to 255,
 * replacing the colour's own), and letting the content reach under a bar.
 */
public class Bar {
    private final Window window;
    private int statusBarColor;
    private int statusBarAlpha = -1;
    private int navigationBarColor;
    private int navigationBarAlpha = -1;

    Bar(Activity activity) {
        window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        statusBarColor = window.getStatusBarColor();
        navigationBarColor = window.getNavigationBarColor();
    }

    public Bar invasionStatusBar() {
        return addLayoutFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public Bar invasionNavigationBar() {
        return addLayoutFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public Bar statusBarBackground(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        window.setStatusBarColor(withAlpha(statusBarColor, statusBarAlpha));
        return this;
    }

    public Bar statusBarBackgroundAlpha(int alpha) {
        statusBarAlpha = alpha;
        window.setStatusBarColor(withAlpha(statusBarColor, alpha));
        return this;
    }

    public Bar navigationBarBackground(int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
        window.setNavigationBarColor(withAlpha(navigationBarColor, navigationBarAlpha));
        return this;
    }

    public Bar navigationBarBackgroundAlpha(int alpha) {
        navigationBarAlpha = alpha;
        window.setNavigationBarColor(withAlpha(navigationBarColor, alpha));
        return this;
    }

    private Bar addLayoutFlags(int flags) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        return this;
    }

    /** The colour with the alpha, or as it is while no alpha is set (-1). */
    private static int withAlpha(int color, int alpha) {
        return alpha < 0 ? color : (alpha << 24) | (color & 0x00FFFFFF);
    }
}
