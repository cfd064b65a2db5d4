// Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation): the served 2.2.0 is built on
// the old support library, and the AndroidX line is not served.
package com.aurelhubert.ahbottomnavigation;

/** A tab: its title and icon. Its colour serves only a coloured bar, which the stand-in doesn't draw. */
public class AHBottomNavigationItem {
    private final int titleRes;
    private final int drawableRes;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
