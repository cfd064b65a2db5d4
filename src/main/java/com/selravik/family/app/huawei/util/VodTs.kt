/*
 * Converts the player's full timestamps into the rows LocalVideoRecordsAdapter shows, using
 * DateUtil.
 */
package com.selravik.family.app.huawei.util

import com.selravik.family.app.huawei.bean.HwRecordResult
import com.selravik.family.app.huawei.bean.RemoteRecord

/**
 * Turns the camera player's recordings into the list rows.
 */
object VodTs {

    private const val TIME = "yyyy-MM-dd HH:mm:ss"

    /** The records that start on date (yyyy-MM-dd), with times as HH:mm and length in minutes. */
    fun transmitHwLocalRecord(records: List<HwRecordResult.Record>, date: String): ArrayList<RemoteRecord> {
        val remoteRecords = ArrayList<RemoteRecord>()
        for (record in records) {
            // Records from other days are skipped, so the result can be shorter than the input.
            if (!record.start_time.startsWith(date)) continue
            val remoteRecord = RemoteRecord()
            remoteRecord.startTime = DateUtil.string2String(record.start_time, TIME, "HH:mm")
            remoteRecord.endTime = DateUtil.string2String(record.end_time, TIME, "HH:mm")
            // Length is end minus start in milliseconds, cut to whole minutes: 10:00:00 to
            // 10:29:50 is 1790000 ms, which gives 29.
            val millis = DateUtil.string2Millis(record.end_time, TIME) - DateUtil.string2Millis(record.start_time, TIME)
            remoteRecord.setFileDuration((millis / 60000).toInt())
            remoteRecords.add(remoteRecord)
        }
        return remoteRecords
    }
}
