/*
 * Holds the server's common response envelope; Gson fills data from any of the listed keys and
 * other from "other" or "STS".
 */
package com.selravik.family.app.retorfit

import com.google.gson.annotations.SerializedName

/**
 * out T lets a NetResult of a subtype stand where one of its supertype is expected.
 */
data class NetResult<out T>
constructor(
    val code: Int,
    val msg: String,
    @SerializedName(
        value = "other",
        alternate = ["STS"]
    )
    val other: T?,
    val bzCode:String,
    @SerializedName(
        value = "data",
        alternate = [
            "elderList",
            "DeviceRobotInfos",
            "page",
            "elderInfo",
            "elderRecent",
            "msgList",
            "deviceRobotInfo",
            "msgContent",
            "dutyDisposalInfos",
            "STSInfo",
            "sysOrganization"
        ]
    )
    val data: T?, // 具体数据

)
