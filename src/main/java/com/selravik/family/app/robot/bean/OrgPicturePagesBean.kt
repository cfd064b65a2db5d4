/*
 * Holds one page of patrol pictures plus counters describing the paging.
 */
package com.selravik.family.app.robot.bean

data class OrgPicturePagesBean(
val currPage: Int,
val list: List<OrgPatrolPictureBean>,
val pageSize: Int,
val totalCount: Int,
val totalPage: Int
)
