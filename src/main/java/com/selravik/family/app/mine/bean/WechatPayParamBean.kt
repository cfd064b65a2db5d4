/*
 * Seven immutable string fields, including sign and signType, carried as one value.
 */
package com.selravik.family.app.mine.bean

data class WechatPayParamBean(
    val appid: String,
    val nonceStr: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val signType: String,
    val timeStamp: String
)
