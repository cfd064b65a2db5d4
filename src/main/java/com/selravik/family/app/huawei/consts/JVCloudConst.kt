/*
 * Shared recording limit for the camera screens; 3000 ms is three seconds.
 */
package com.selravik.family.app.huawei.consts

object JVCloudConst {
    /** 最短录像时长 (ms) */
    const val RECORD_VIDEO_MIN_LENGTH = 3000
}
