package com.selravik.family.app.main.bean

import java.io.Serializable

/**
 * 用户老人关联
 */
data class ElderBean(
    val id: String,
    val name: String,
    val relationName: String,
    val relationType: String,
    val sysOrganizationId: String,
    val telephone: String,
    val sysOrganizationDutyId: String,
    val sysOrganizationPlatformId: String,
    var selected: Boolean,
) : Serializable
