package com.selravik.family.app.bean

import java.io.Serializable

/**
 * @param id 老人id
 * @param name 老人名称
 * @param relationName 关系称呼
 * @param relationType 关系类型
 * @param sysOrganizationId 机构id
 * @param telephone 联系电话
 * @param sysOrganizationDutyId 护工id
 * @param selected 是否选中
 * @param sysOrganizationPlatformId 机构平台id
 * @param imgPath 服务器图片路径
 */
data class ElderBean(val id: String,
                     var name: String,
                     val relationName: String,
                     val relationType: String,
                     val sysOrganizationId: String,
                     val telephone: String,
                     val sysOrganizationDutyId: String,
                     val sysOrganizationPlatformId: String,
                     var selected: Boolean,
                     var imgPath: String) : Serializable
