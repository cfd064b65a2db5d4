/*
 * Holds one file record as plain values; being a data class, equality, hashing and copy use all
 * twelve properties.
 */
package com.selravik.family.app.bean

/**
 * fileSort and uploadState are typed Any, so readers must check or cast them before use.
 */
data class AliyunFileInfoBean(
    val createId: String,
    val createTime: String,
    val fileSort: Any,
    val id: String,
    val modifyId: String,
    val modifyTime: String,
    val name: String,
    val objectCode: String,
    val objectId: String,
    val path: String,
    val suffix: String,
    val uploadState: Any
)
