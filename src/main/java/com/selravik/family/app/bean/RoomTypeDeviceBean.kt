package com.selravik.family.app.bean

import java.io.Serializable

//房间类型列表
data class RoomTypeDeviceBean(
        val connectTypeCode: Int,//连接类型码值
        val deviceName: String,//设备名称
        val id: String,//设备id
        val imei: String,//imei
        val installPositionCode: Int,//安装位置码值
        val serialNumber: String,//序列号
        val bindMapPointId: String,//绑定平面图关联点
        val isOnline: Int,//在线状态
        var connectTypeName: String,//连接类型名称
        var bindMapPointName: String,//绑定平面图点名称
        var bedbeltType: Int,//床带类型
        var alarmNum: Int,//报警数量
        var alarmProcessedNum: Int,//已处理报警数量
        var elderName: String,//老人姓名
        var elderId: String//老人id
) : Serializable {

}
