/*
 * Holds a country code, country name and area code as immutable strings.
 */
package com.selravik.family.app.bean

data class CountryCodeBean(
        val countryCode: String,//国家码
        val countryName: String, //国家名称
        val phoneCode: String //区号
)
