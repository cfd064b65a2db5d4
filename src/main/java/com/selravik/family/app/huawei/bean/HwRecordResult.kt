/*
 * Field names match the JSON keys, because LocalVideoPlaybackActivity maps them with Gson by name.
 */
package com.selravik.family.app.huawei.bean

/**
 * The camera player's answer to a recordings query: times as "yyyy-MM-dd HH:mm:ss".
 */
data class HwRecordResult(
    val result: Result
) {
    data class Result(val records: List<Record>)

    data class Record(val start_time: String, val end_time: String)
}
