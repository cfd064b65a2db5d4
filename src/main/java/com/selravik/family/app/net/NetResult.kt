/*
 * A generic response envelope that Gson fills, where the other and data fields share the type T.
 */
package com.selravik.family.app.net

import com.google.gson.annotations.SerializedName

/**
 * Gson fills data from any of the listed keys, so {"elderList":[...]} also ends up in data.
 */
data class NetResult<T>(
    val code: Int,
    val msg: String,
    @SerializedName("other", alternate = ["STS"])
    val other: T,
    val bzCode: String,
    @SerializedName("data", alternate = ["elderList", "DeviceRobotInfos", "page", "elderInfo", "elderRecent", "msgList", "deviceRobotInfo", "msgContent", "dutyDisposalInfos", "STSInfo", "sysOrganization"])
    val data: T
)
