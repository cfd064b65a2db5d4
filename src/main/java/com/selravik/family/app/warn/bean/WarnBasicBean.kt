/*
 * Carries one warning record with its device, elder, prompt text and track position, and
 * implements Serializable so the record can pass through Java serialization as one object;
 * pixelPointF defaults to null until a screen point is set.
 */
package com.selravik.family.app.warn.bean

import android.graphics.PointF
import java.io.Serializable

/**
 * As a data class, its equals, hashCode and copy cover every constructor field, including the var
 * fields, so changing one alters the hash of a stored record.
 */
data class WarnBasicBean (val id: String,//微信告警数据的id
                    val deviceRobotInfoId: String,//设备绑定id
                    val deviceName: String,//设备名称
                    val warnType: Int,//本条告警类型 0(7=正常） 1(8=触底），2(9=压床），3(2=摔倒），4(1=拔床带）
                    var deviceCode: String,//设备编码
                    var state: Int,//语音设备状态（1=开机，0=关机）
                    val createTime: String,//告警时间
                    val elderInfoId: String,//老人信息id
                    val elderName: String,//老人信息名称
                    var picPath: String,//语音设备二维码url
                    var warnTypeInfo: String,//告警对应的文字描述
                    var tipsTitle: String,//告警对应的语音提示（摔倒、触底等）
                    var tipsTime: String,//告警对应的语音提示（具体时间）
                    var msgType: Int,//固定0
                    val bedBeltAlarm: Int,//床带状态
                    val placeX: Float,//轨迹X坐标
                    val placeY: Float,//轨迹Y座标
                    var pixelPointF: PointF? = null,//存储转到屏幕当前比例的点（告警条状态下的那个点）
) : Serializable {
}
