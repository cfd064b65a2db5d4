// Stand-in for RongCloud CallKit's RongCallModule (not served by any registry): sets up the call client.
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.RongCallClient;

public class RongCallModule {
    public void onInit(Context context, String appKey) {
        RongCallClient.init(context);
    }
}
