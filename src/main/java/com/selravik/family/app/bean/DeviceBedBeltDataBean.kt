package com.selravik.family.app.bean

/**
 * aywcStatus holds the handling state as an Int, with 0, 1, 2 and 3 as listed beside it; other
 * values have no meaning here.
 */
data class DeviceBedBeltDataBean(
    val userId: Int,//用户id
    val csq: Int,//信号强度
    val deviceId: Int,//设备id
    val hr: Int,//心率
    val mac: String,//设备mac地址
    val rr: Int,//呼吸
    val status: Int,//运行状态
    val time: String,//获取哲数据时间
    val type: Int,//睡觉状态
    val aywcStatus: Int, //未处理0  待处理1 已处理2 已恢复3
    val bedbeltType: Int//床带类型
)
