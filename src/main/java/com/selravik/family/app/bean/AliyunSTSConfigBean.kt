package com.selravik.family.app.bean

/**
 * 功能介绍：阿里云STS鉴权配置
 */
data class AliyunSTSConfigBean(
    val accessKeyId: String,
    val accessKeySecret: String,
    val dir: String,
    val expiration: String,
    val securityToken: String
)
