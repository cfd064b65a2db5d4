package com.selravik.family.app.health.bean

//Body Fat
data class BodyFatBean(
    val bodyFat: Double,
    val collectTime: String,
    val createId: String,
    val createTime: String,
    val elderInfoId: String,
    val id: String,
    val muscleRate: Double,
    val sn: String,
    val state: Int,
    val weight: Double,
    val wet: Double,
    var stateName:String
)
