package com.selravik.family.app.bean

/**
 * 功能介绍：升级信息
 */
data class AppVersionBean(
    val appDownloadPath: String,
    val appFileSize: String,
    val appLabel: String,
    val appName: String,
    val appPlatform: Int,
    val appRemark: String,
    val appVersionCode: Int,
    val appVersionName: String,
    val createTime: String
)
