package com.selravik.family.app.mine

/**
 *  @Description : 微信支付参数
 */
data class WechatPayParamDataBean(val prepay_id: String, val signMap: WechatPayParamBean, val type: String)
