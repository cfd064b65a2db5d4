/*
 * Groups one detail record: two averaged readings, integer durations, two time strings, per-entry
 * lists, and nested count, score and efficiency objects.
 */
package com.selravik.family.app.bean

/**
 * Only the hx, hxstop, move, rh and sleep lists are MutableList; dt_arr, outbed_arr and
 * snoring_arr are read-only Lists.
 */
data class BedBeltDetailBean(
    val avg_hx: BedBeltAvgData,
    val avg_rh: BedBeltAvgData,
    val awake_duration: Int,
    val deep_duration: Int,
    val dt_arr: List<String>,
    val gobed_time: String,
    val hx_arr: MutableList<Int>,
    val hxstop_arr: MutableList<Int>,
    val in_duration: Int,
    val inbed_duration: Int,
    val light_duration: Int,
    val move_arr: MutableList<Int>,
    val move_count: BedBeltMoveCount,
    val outbed_arr: List<Int>,
    val outbed_count: BedBeltOutBedCount,
    val outbed_time: String,
    val rh_arr: MutableList<Int>,
    val rs_duration: Int,
    val score: BedBeltScore,
    val sleep_arr: MutableList<Int>,
    val sleep_eff: BedBeltSleepEff,
    val snoring_arr: List<Int>,
    val snoring_count: BedBeltSnoringCount,
    val total_duration: Int
)
