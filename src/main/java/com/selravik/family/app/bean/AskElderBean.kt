/*
 * Pairs an elder's id and name with a selected flag that can be changed; serializable.
 */
package com.selravik.family.app.bean

import java.io.Serializable

data class AskElderBean (
    val elderInfoId : String,
    val elderInfoName: String,
    var selected : Boolean
) : Serializable
