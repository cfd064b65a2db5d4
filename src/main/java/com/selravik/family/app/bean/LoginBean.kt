package com.selravik.family.app.bean

/**
 * 登录
 */
@Deprecated(message = "废弃")
data class LoginBean(
    val userId: String,// id
    val nickname: String, // 姓名
    val expire: Int, // 有效时间
    val token: String // token
)
