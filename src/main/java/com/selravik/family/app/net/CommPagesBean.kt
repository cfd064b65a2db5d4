/*
 * One page of a paged server list, with untyped items and the paging counts.
 */
package com.selravik.family.app.net

data class CommPagesBean(
    val currPage: Int,
    val list: List<Any>,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
