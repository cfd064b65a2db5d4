package com.selravik.family.app.bean

import java.io.Serializable

/**
 * 主页 底部菜单
 */
@Deprecated("弃用")
data class MainMenuBean(
    val id: Int,
    val iconId: Int,
    val name: String
) : Serializable
