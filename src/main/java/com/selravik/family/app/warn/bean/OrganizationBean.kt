package com.selravik.family.app.warn.bean

/**

 * @Description:組織架構bean
 */
@Deprecated("废弃")
data class OrganizationBean(
    val areaId: Int,
    val areaName: String,
    val auditState: Int,
    val cityId: Int,
    val cityName: String,
    val createId: String,
    val createTime: String,
    val id: String,
    val latitude: String,
    val longitude: String,
    val manager: String,
    val managerTel: String,
    val modifyId: String,
    val modifyTime: String,
    val orgAddress: String,
    val orgCode: String,
    val orgLevel: Int,
    val orgName: String,
    val orgTel: String,
    val orgType: Int,
    val parentId: String,
    val parentName: String,
    val provinceId: Int,
    val provinceName: String,
    val regionArea: String,
    val serviceArea: Int,
    val state: Int
)
