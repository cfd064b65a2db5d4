// Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation): the served 2.2.0 is built on
// the old support library, and the AndroidX line is not served. The app calls the colour getters
// by their shrunk names b() and d().
package com.aurelhubert.ahbottomnavigation.notification;

/** A tab's badge colours; 0 means not set. */
public class AHNotification {
    private final int backgroundColor;
    private final int textColor;

    public AHNotification(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    /** The badge colour. */
    public int b() {
        return backgroundColor;
    }

    /** The text colour. */
    public int d() {
        return textColor;
    }
}
