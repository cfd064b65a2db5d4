package com.selravik.family.app.mine

/**
 *  @Description :支付结果
 */
data class PayResultBean(val payType: Int, val payResultCode: Int, val payResultContent: String)
