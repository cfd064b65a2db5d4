package com.selravik.family.app.bean

import java.io.Serializable

/**
 * 老人列表
 * @param familyInfoId 家属id
 * @param elderInfoId 老人id
 * @param elderName 老人姓名
 * @param relation 与老人关系
 */
data class FamilyElderBean(
    val familyInfoId: String,
    val elderInfoId: String,
    val elderName: String,
    val relation: String
) : Serializable
