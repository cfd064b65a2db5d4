/*
 * Holds one bed belt record: identifiers, sign, timestamp and nested detail.
 */
package com.selravik.family.app.bean

data class BedBeltInfoBean(
    val date: String,
    val detail: BedBeltDetailBean,
    val did: String,
    val sign: String,
    val sn: String,
    val timestamp: String,
    val uid: String
)
