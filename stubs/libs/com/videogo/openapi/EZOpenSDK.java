// Stand-in for the EZVIZ open SDK's entry point (not served by any registry). The cameras are devices: the
// stand-in reaches none and makes players that report as a camera does when it plays.
package com.videogo.openapi;

import android.content.Context;

import com.videogo.exception.BaseException;

public class EZOpenSDK {
    private static final EZOpenSDK instance = new EZOpenSDK();

    public static EZOpenSDK getInstance() {
        return instance;
    }

    // No cloud is reached, so there is nothing to set up and no token to keep.
    public static void initLib(Context application, String appKey) {
    }

    public static void enableP2P(boolean enable) {
    }

    public void setAccessToken(String accessToken) {
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer();
    }

    /** The camera takes every pan and tilt command. */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
            EZConstants.EZPTZAction action, int speed) throws BaseException {
        return true;
    }
}
