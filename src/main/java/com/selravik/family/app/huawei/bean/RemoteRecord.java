/*
 * Plain holder that VodTs.transmitHwLocalRecord fills and LocalVideoRecordsAdapter shows; being
 * Serializable, it can go into an Intent or a Bundle.
 */
package com.selravik.family.app.huawei.bean;

import java.io.Serializable;

/**
 * One recording on the camera: start and end time (HH:mm) and its length in minutes.
 */
public class RemoteRecord implements Serializable {
    private String startTime;
    private String endTime;
    /**
     * Whole minutes, truncated by VodTs, so a recording under a minute shows 0.
     */
    private int fileDuration;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }
}
