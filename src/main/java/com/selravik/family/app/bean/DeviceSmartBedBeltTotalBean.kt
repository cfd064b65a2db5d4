/*
 * Holds the smart bed belt totals: in-bed, out-of-bed, processed and unprocessed alarm, and
 * offline counts.
 */
package com.selravik.family.app.bean

data class DeviceSmartBedBeltTotalBean(val inBedNum: Int,
                                       val outBedNum: Int,
                                       val alarmProcessedNum: Int,
                                       val alarmNotProcessedNum: Int,
                                       val offlineNum: Int)
