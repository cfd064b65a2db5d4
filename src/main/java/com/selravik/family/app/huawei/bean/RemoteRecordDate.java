/*
 * Gson sets date directly on the field; there is no setter.
 */
package com.selravik.family.app.huawei.bean;

/**
 * A day (yyyy-MM-dd) on which the camera holds recordings.
 */
public class RemoteRecordDate {
    private String date;

    public String getDate() {
        return date;
    }
}
