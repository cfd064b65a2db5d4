/*
 * Notice record holding titles, two path strings and creation time.
 */
package com.selravik.family.app.main.bean

data class NoticeBean(
    val id: String,
    val mainTitle: String,
    var swiperPath: String,
    var subTitle: String,
    var createTime: String,
    var diagramPath: String
)
