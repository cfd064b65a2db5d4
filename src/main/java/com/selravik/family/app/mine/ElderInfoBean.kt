/*
 * Holds one profile record as read-only values: name, identity and contact numbers, birthday, sex,
 * a province, city and area given as both ids and names, string coordinates and organization ids.
 */
package com.selravik.family.app.mine

data class ElderInfoBean(
    val address: String,
    val areaId: Int,
    val areaName: String,
    val birthday: String,
    val cityId: Int,
    val cityName: String,
    val emergencyTelephone: String,
    val id: String,
    val idCard: String,
    val latitude: String,
    val longitude: String,
    val name: String,
    val provinceId: Int,
    val provinceName: String,
    val sex: Int,
    val telephone: String,
    val emergencyContact: String,
    val sysOrganizationId: String,
    val sysOrganizationDutyId: String,
    val sysOrganizationPlatformId: String
)
