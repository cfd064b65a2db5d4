package com.selravik.family.app.warn.bean

/**
 * Plain data holder for one alarm definition; warnCode carries its numeric code.
 */
data class WarnMenuBean (val deviceTypeCode: Int,//1 语音设备 2 键盘式呼吸仪 3 判断率
                         val id: String,//告警定义id
                         val warn: String,//告警定义名称
                         val warnCode: Int) {//告警定义编码
}
