/*
 * Serializable menu entry pairing an integer id, icon id and name.
 */
package com.selravik.family.app.main.bean

import java.io.Serializable

@Deprecated("弃用")
data class MainMenuBean(
    val id: Int,
    val iconId: Int,
    val name: String
) : Serializable
