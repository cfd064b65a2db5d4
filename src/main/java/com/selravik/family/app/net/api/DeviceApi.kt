/*
 * Declares Retrofit calls for the devices bound to an elder: a summary list, lists by room type,
 * single-device detail, binding, unbinding and editing, plus a String token fetched by getYSToken.
 */
package com.selravik.family.app.net.api

import com.selravik.family.app.device.DeviceBoundBean
import com.selravik.family.app.device.RoomTypeDeviceBean
import com.selravik.family.app.net.NetResult
import com.google.gson.JsonObject

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call here posts a JsonObject body, so the caller chooses the request fields.
 * getRoomTypeDevices and getDeviceDetail decode the same RoomTypeDeviceBean, the first as a list
 * and the second as a single item.
 */
interface DeviceApi {
    //获取老人绑定的所有设备
    @POST("family/elder/device/summary")
    fun getAllDevices(@Body json: JsonObject): Call<NetResult<ArrayList<DeviceBoundBean>>>

    //根据房间类型获取对应绑定设备列表
    @POST("family/elder/device/list")
    fun getRoomTypeDevices(@Body json: JsonObject): Call<NetResult<ArrayList<RoomTypeDeviceBean>>>

    //获取设备详细信息
    @POST("family/elder/device/info")
    fun getDeviceDetail(@Body json: JsonObject): Call<NetResult<RoomTypeDeviceBean>>

    //绑定设备
    @POST("family/elder/device/bind")
    fun bindDevice(@Body json: JsonObject): Call<NetResult<String>>

    //解绑设备
    @POST("family/elder/device/unbind")
    fun unbindDevice(@Body json: JsonObject): Call<NetResult<String>>

    //编辑设备
    @POST("family/elder/device/edit")
    fun editDevice(@Body json: JsonObject): Call<NetResult<String>>

    //获取萤石云Token
    @POST("family/elder/device/getYSToken")
    fun getYSToken(@Body json: JsonObject): Call<NetResult<String>>
}
