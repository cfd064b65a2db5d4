/*
 * Pairs a name with a mutable selection flag that starts unselected; toggling it changes equality.
 */
package com.selravik.family.app.bean

data class CheckBean(
        val name: String,
        var isSelected: Boolean = false
)
