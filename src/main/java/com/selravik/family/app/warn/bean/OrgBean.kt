/*
 * Holds one immutable record of 36 non-null values, mostly strings with some integer codes, and
 * has no behavior beyond what a data class generates.
 */
package com.selravik.family.app.warn.bean

/**
 * Equality, hashCode, toString and copy cover every property; none is nullable or defaulted, so
 * each instance needs all values.
 */
data class OrgBean(
    val areaId: Int,
    val areaName: String,
    val auditState: Int,
    val auditTime: String,
    val auditorId: String,
    val bankAccount: String,
    val bankName: String,
    val businessNo: String,
    val cityId: Int,
    val cityName: String,
    val dataSource: String,
    val enterpriseType: String,
    val id: String,
    val introduction: String,
    val latitude: String,
    val longitude: String,
    val manager: String,
    val managerIdCard: String,
    val managerTel: String,
    val orgAddress: String,
    val orgCode: String,
    val orgEmail: String,
    val orgFax: String,
    val orgLevel: Int,
    val orgName: String,
    val orgTel: String,
    val orgType: Int,
    val orgWebsite: String,
    val parentId: String,
    val parentName: String,
    val provinceId: Int,
    val provinceName: String,
    val regionArea: String,
    val serviceArea: Int,
    val state: Int,
    val wxOfficialAccount: String
)
