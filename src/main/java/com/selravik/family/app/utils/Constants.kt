package com.selravik.family.app.utils

import com.selravik.family.app.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Matches exactly 11 digits starting with 13 to 19, for example 13812345678.
 */
val regexPhoneNum = "^(13|14|15|16|17|18|19)\\d{9}$"

/**
 * 时间戳格式化字符串
 */
val sdfAll = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
/**
 * SimpleDateFormat is not thread-safe, so these shared instances must not be used from several
 * threads at once.
 */
val sdf_All = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
val sdf_ymdhm = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
val sdfAllDateTime = SimpleDateFormat("yyyyMMdd_HHmmss_SSSS", Locale.CHINA)
val sdfOnlyDate = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
val sdfOnlyDateLine = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
val sdfOnlyTime = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
val sdfTimeHM = SimpleDateFormat("HH:mm", Locale.CHINA)
@JvmName("sdfTimeHMValue") fun getSdfTimeHM(): SimpleDateFormat = sdfTimeHM


/**
 * EventBus 事件类型
 * 6001         支付
 * 6002         其他
 *
 */
var EVENT_BUS_PAY = "6001"
var EVENT_BUS_OTHER = "6002"

/**
 * 支付方式与支付结果
 */
var PAY_TYPE_WECHAT = 6601
var PAY_TYPE_ALIPAY = 6602
var PAY_RESULT_OK = 1
var PAY_RESULT_ERROR = -1
var PAY_RESULT_CANCEL = 0


/**
 * These are read once when first accessed and need App.app to be set by then; the external ones
 * are null when external storage is unavailable.
 */
val rootFileMediaPath: File? = App.app.getExternalFilesDir("Media")
@JvmName("rootFileMediaPathValue") fun getRootFileMediaPath(): File? = rootFileMediaPath
val rootFilesPath: File? = App.app.getExternalFilesDir("")
@JvmName("rootFilesPathValue") fun getRootFilesPath(): String? = rootFilesPath?.path
val rootCachePath: File? = App.app.externalCacheDir
val appCachePath: String = App.app.cacheDir.absolutePath


/**
 * 机器人指令
 */
val CMD_START = "start"
val CMD_STOP = "stop"

/**
 * 机器人位移
 */
val CMD_FORWARD = "forward"
val CMD_TURN_LEFT = "turn_left"
val CMD_BACK = "back"
val CMD_TURN_RIGHT = "turn_right"

/**
 * 机器人头部
 */
val CMD_HEAD_UP = "head_up"
val CMD_HEAD_DOWN = "head_down"


/**
 * 阿里云OSS
 */
val bucketName = "sample-bucket"
val endPointName = "oss-cn-shanghai.aliyuncs.com"

/**
 * A saved OssBaseUrl is a domain bound to the bucket (an OSS cname): the SDK puts the objects at its
 * root, where the file URLs read them. Else Aliyun's endpoint and the bucket's domain on it.
 */
val ossEndpoint: String get() = ossBaseUrl ?: "https://$endPointName"

val aliyunFileBaseUrl get() = ossBaseUrl ?: "https://${bucketName}.${endPointName}"
@JvmName("aliyunFileBaseUrlValue") fun getAliyunFileBaseUrl(): String = aliyunFileBaseUrl

val ringBaseUrl get() = "$aliyunFileBaseUrl/ringtone/mp3/"
@JvmName("ringBaseUrlValue") fun getRingBaseUrl(): String = ringBaseUrl

/**
 * 通知栏报警通道ID
 */
val warnNotificationChannelId = "1101"


val wechatAppId = "YOUR_WECHAT_APP_ID"
