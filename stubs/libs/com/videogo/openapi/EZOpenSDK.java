// Stand-in for the EZVIZ open SDK's entry point (not served by any registry). The cameras are devices: the
// stand-in reaches none and makes players that report as a camera does when it plays. A camera's recordings are
// those its players recorded locally.
package com.videogo.openapi;

import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {
    private static final EZOpenSDK instance = new EZOpenSDK();

    /** Recordings by device serial and camera number. */
    private final Map<String, List<EZDeviceRecordFile>> recordFiles = new HashMap<>();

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
        return new EZPlayer(deviceSerial + "/" + cameraNo);
    }

    synchronized void addRecordFile(String camera, EZDeviceRecordFile file) {
        recordFiles.computeIfAbsent(camera, key -> new ArrayList<>()).add(file);
    }

    /** The camera's recordings that overlap the span. */
    public synchronized List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
            Calendar startTime, Calendar endTime) throws BaseException {
        List<EZDeviceRecordFile> found = new ArrayList<>();
        for (EZDeviceRecordFile file : recordFiles.getOrDefault(deviceSerial + "/" + cameraNo, new ArrayList<>())) {
            if (file.getStopTime().after(startTime) && file.getStartTime().before(endTime)) {
                found.add(file);
            }
        }
        return found;
    }

    /** The camera takes every pan and tilt command. */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
            EZConstants.EZPTZAction action, int speed) throws BaseException {
        return true;
    }
}
