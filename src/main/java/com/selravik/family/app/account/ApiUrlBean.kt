/*
 * Immutable value pairing a URL name with its content string.
 */
package com.selravik.family.app.account

data class ApiUrlBean(
        val urlName: String,
        val urlContent: String
)
