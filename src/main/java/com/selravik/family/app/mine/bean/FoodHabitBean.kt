/*
 * Record whose only mutable field, selected, can be toggled in place.
 */
package com.selravik.family.app.mine.bean

data class FoodHabitBean(
    val id: String,
    val dictId: String,
    val itemText: String,
    val itemValue: Int,
    val description: String,
    val state: Int,
    var selected: Boolean
)
