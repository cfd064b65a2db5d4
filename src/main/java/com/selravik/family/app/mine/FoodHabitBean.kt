package com.selravik.family.app.mine

/**
 *  @Description : 家庭饮食习惯
 */
data class FoodHabitBean(
    val id: String,
    val dictId: String,
    val itemText: String,
    val itemValue: Int,
    val description: String,
    val state: Int,
    var selected: Boolean
)
