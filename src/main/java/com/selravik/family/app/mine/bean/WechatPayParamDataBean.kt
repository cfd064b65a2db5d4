/*
 * Wraps a prepay_id and type string around a nested WechatPayParamBean.
 */
package com.selravik.family.app.mine.bean

data class WechatPayParamDataBean(
    val prepay_id: String,
    val signMap: WechatPayParamBean,
    val type: String
)
