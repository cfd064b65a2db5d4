package com.selravik.family.app.bean

/**
 * Describe：公告bean
 */
data class NoticeBean(val id: String,
                      val mainTitle: String,
                      var swiperPath: String,
                      var subTitle: String, //公告内容
                      var createTime: String,
                      var diagramPath: String //图片地址
)
