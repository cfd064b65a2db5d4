/*
 * Immutable record of one warning entry; AIReportBean holds a list of them.
 */
package com.selravik.family.app.bean

data class AIWarringBean(
    val createTime : String,
    val eventName : String,
    val mood : String,
    val holdTime : Int,
    val warringType : String,
    val warningRuleType : String,
    val warningRuleName : String,
    val isValid : Int
)
