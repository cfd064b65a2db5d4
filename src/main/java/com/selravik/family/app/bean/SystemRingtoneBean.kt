package com.selravik.family.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

// 系统铃声集合
data class SystemRingtoneBean(
        var checked: Boolean,    // 是否选中
        val dictId: String,     // 字典id
        val itemText: String,    // 文本内容
        val itemValue: String,    // 值
        val state: Int,    // 状态
        @SerializedName(value = "ringName", alternate = ["description", "ringtone"])
        val ringName: String,     // 铃声名称
        var ringPath: String,     // 铃声路径
        var ringtoneType: String  // 铃声类型
) : Serializable
