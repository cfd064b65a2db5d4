// Stand-in for the EZVIZ open SDK's LocalInfo (not served by any registry): the player's local settings, kept in
// memory.
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo instance = new LocalInfo();

    private boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return instance;
    }

    // The stand-in draws nothing, so the screen size is not kept.
    public void setScreenWidthHeight(int width, int height) {
    }

    public void setNavigationBarHeight(int height) {
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }
}
