/*
 * Immutable data holder for one elder's profile: identity, contact and emergency details,
 * birthday, sex, province, city and area as both ids and names, coordinates as strings,
 * organization ids and binding time.
 */
package com.selravik.family.app.mine.bean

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
    val sysOrganizationPlatformId: String,
    val bindingTime: String,
    val username: String
)
