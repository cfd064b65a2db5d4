/*
 * Immutable login result: user id, nickname, integer expire value and token.
 */
package com.selravik.family.app.account

data class LoginBean(
        val userId: String,
        val nickname: String,
        val expire: Int,
        val token: String
)
