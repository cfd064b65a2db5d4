/*
 * Holds one daily sleep summary for a bed belt as an immutable value.
 */
package com.selravik.family.app.mine.bean

/**
 * Times and durations are kept as Strings and need parsing before any arithmetic, while
 * sleepEfficiency is the only numeric field, an Int.
 */
data class ElderDailyBeltSummaryBean(val asleepTime: String,
                                     val awakeTime: String,
                                     val bedbeltCode: String,
                                     val deepSleepDuration: String,
                                     val elderInfoId: String,
                                     val id: String,
                                     val sleepEfficiency: Int,
                                     val soberDuration: String,
                                     val summaryTime: String){
}
