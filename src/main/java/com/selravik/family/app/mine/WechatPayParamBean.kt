package com.selravik.family.app.mine

/**
 *  @Description : 微信支付参数详情
 */
data class WechatPayParamBean(val appid: String, val nonceStr: String, val partnerid: String, val prepayid: String, val sign: String, val signType: String, val timeStamp: String)
