// Stand-in for RongCloud IMKit's RongIM (not served by any registry): hands the calls on to RongCoreClient.
package io.rong.imkit;

import android.app.Application;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM instance = new RongIM();

    public static RongIM getInstance() {
        return instance;
    }

    /** Nothing to set up: the stand-in keeps its state in RongCoreClient. */
    public static void init(Application application, String appKey, boolean enablePush) {
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongCoreClient.getInstance().connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongCoreClient.getInstance().setConnectionStatusListener(listener);
    }

    public void logout() {
        RongCoreClient.getInstance().logout();
    }
}
