/*
 * Immutable user record; address, openid and workUnit are typed Any, so callers must cast them
 * before use.
 */
package com.selravik.family.app.account

data class UserBean(
        val address: Any,
        val createId: String,
        val createTime: String,
        val id: String,
        val isDefault: Int,
        val name: String,
        val openid: Any,
        val telephone: String,
        val username: String,
        val workUnit: Any
)
