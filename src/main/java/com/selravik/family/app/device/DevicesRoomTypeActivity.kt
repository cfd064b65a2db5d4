/*
 * Shows the devices bound to one device type and install position for the current elder, and lets
 * the user edit, unbind, configure or open each device. On creation it starts two independent
 * requests, for robot map points and for connection-type dictionary entries. The device list is
 * loaded only after the connection types arrive, and again on pull-to-refresh or after a
 * successful edit. Each loaded device gets two display names filled in before the adapter is
 * refreshed: a map-point name built from the robot points, and a connection-type name from the
 * dictionary. Edits and unbinds set RESULT_OK so the calling screen can tell that something
 * changed.
 */
package com.selravik.family.app.device

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selravik.family.app.App
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBoundTypeBean
import com.selravik.family.app.bean.DictionaryBean
import com.selravik.family.app.bean.ElderRobotPointBean
import com.selravik.family.app.bean.RoomTypeDeviceBean
import com.selravik.family.app.device.adapter.RoomTypeDevicesAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import com.videogo.openapi.EZOpenSDK
import app.network.api.DeviceApi
import app.network.api.FamilyApi

/*
* 指定设备类型下属的设备列表界面，可以进行编辑设备、解绑设备、数据查看、智能配置等操作
*
* 此界面已经弃用
* */
@Deprecated("已弃用")
class DevicesRoomTypeActivity : BaseActivity() {
    private lateinit var deviceTypeBean: DeviceBoundTypeBean /*设备类型信息对象，有：deviceTypeCode（设备类型编码，用来控制列表的显示和点击动作），deviceTypeName（标题显示），installPositionCode（安装位置编码）*/
    lateinit var typeDevicesAdapter: RoomTypeDevicesAdapter //对应type显示的设备列表适配器
    /**
     * Map entries whose children are the points on that map. They are read only when naming
     * devices, so the list stays empty if its request fails or has not yet answered.
     */
    private var robotMapPoints: ArrayList<ElderRobotPointBean> = ArrayList()
    private var connectTypes: ArrayList<DictionaryBean> = ArrayList()  /*连接类型列表，用于设备数据绑定连接名称显示*/
    /**
     * The whole reference is replaced on each successful load. An unbind removes entries from it
     * in place.
     */
    private var devices: ArrayList<RoomTypeDeviceBean> = ArrayList()  /*type下属的具体设备列表（未经筛选的原始网络数据），来源于具体的请求结果*/
    private val tag = DevicesRoomTypeActivity::class.java.simpleName

    override fun setLayout(): Int {
        return R.layout.activity_devices_room_type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must pass a DeviceBoundTypeBean under "deviceTypeBean", because the non-null
        // cast throws on a missing extra.
        deviceTypeBean = intent.getSerializableExtra("deviceTypeBean") as DeviceBoundTypeBean
        setToolbarTitle(deviceTypeBean.deviceTypeName)
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setOnRefreshListener { onRefreshRequested() }
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setColorSchemeColors(getColor(R.color.red_300), getColor(R.color.green_400))

        // Both requests are enqueued together and their callbacks may arrive in either order. Only
        // the connection-type callback goes on to load the devices.
        getRobotMapPoints()
        getDeviceConnTypeData()

        // The adapter starts on the empty list. Its mode is taken from the type code, and rows are
        // filled in later through setData.
        typeDevicesAdapter = RoomTypeDevicesAdapter(devices)
        typeDevicesAdapter.setMode(deviceTypeBean.deviceTypeCode)
        findViewById<RecyclerView>(R.id.recycler_view_room_type_devices).adapter = typeDevicesAdapter
        findViewById<RecyclerView>(R.id.recycler_view_room_type_devices).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        typeDevicesAdapter.setEditListener {
            // Opens BindEditDeviceActivity in edit mode, with isBind set to false, for the clicked
            // device.
            onClick {
                val builder = ResultHelper.with(this)
                val intent = Intent(this, BindEditDeviceActivity::class.java)
                intent.putExtra("isBind", false)
                intent.putExtra("deviceBean", it)
                builder.startForResult(intent) { resultCode, data ->
                    Log.i(tag, "onCreate: code======${resultCode}")
                    if (resultCode == Activity.RESULT_OK) {
                        // Reports the change to this screen's caller, then reloads so the edited
                        // values show.
                        setResult(Activity.RESULT_OK)
                        getRoomTypeDevices()
                    }
                }
            }
        }
        typeDevicesAdapter.setConfigListener {
            // Routing depends on the device's bedbeltType. 17101 passes the bean id to the
            // bed-belt config screen, 17102 passes the serial number to the sleepy-belt config
            // screen, and any other value only shows a toast.
            if (it.bedbeltType == 17101) {
                val intent = Intent(this, DeviceBedBeltConfigActivity::class.java)
                intent.putExtra("deviceBeanId", it.id)
                startActivity(intent)
            } else if (it.bedbeltType == 17102) {
                val intent = Intent(this, DeviceSleepyBeltConfigActivity::class.java)
                intent.putExtra("deviceCode", it.serialNumber)
                startActivity(intent)
            } else {
                showToast("未知类型的智能设备，请联系管理员")
            }
        }
        typeDevicesAdapter.setUnbindListener {
            onClick {
                // The unbind request is sent only after the user confirms in this dialog.
                AlertDialog.Builder(this)
                    .setTitle("温馨提醒")
                    .setMessage("您确认与当前设备解绑吗？")
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton("确认") { _, _ ->
                        unbindDevice(it)
                    }.show()
            }
        }
        // The action is chosen by the screen's deviceTypeCode, not by the clicked item. 13309
        // first fetches a camera token, 13311 opens the data screen with the item's IMEI, and any
        // other code does nothing.
        typeDevicesAdapter.setOnItemClick { _, bean ->
            if (deviceTypeBean.deviceTypeCode == 13309) {
                getYSCameraToken(bean)
            } else if (deviceTypeBean.deviceTypeCode == 13311) {
                val intent = Intent(this, DeviceBedBeltDataActivity::class.java)
                intent.putExtra("deviceImei", bean.imei)
                startActivity(intent)
            }
        }
    }

    /*下拉刷新时，连接类型数据已加载才重新查询设备列表*/
    private fun onRefreshRequested() {
        // Refresh is refused while no connection types are loaded, because they are needed to name
        // each device.
        if (connectTypes.isNotEmpty()) {
            getRoomTypeDevices()
        } else {
            showToast("设备连接类型数据为空")
        }
    }

    /*加载设备连接类型数据*/
    private fun getDeviceConnTypeData() {
        val call = RetrofitUtil.getNetUtil().create(FamilyApi::class.java).getDictionary("ConnectDeviceType")
        call.enqueue(NetCallback(this, true) {
            if (it != null && it.code == 200) {
                // A 200 response with an empty dictionary shows a toast and never loads devices,
                // so the list stays empty.
                connectTypes = it.data!!
                if (connectTypes.isNotEmpty()) {
                    getRoomTypeDevices()
                } else {
                    showToast("设备连接类型数据为空")
                }
            } else {
                val msg = it?.msg
                if (msg.isNullOrEmpty()) {
                    showToast("设备连接类型数据获取失败，请重试")
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /*加载机器人地图点位数据*/
    private fun getRobotMapPoints() {
        val api = RetrofitUtil.getNetUtil().create(DeviceApi::class.java)
        val param = JsonObject()
        param.addProperty("elderInfoId", getElderId())
        val call = api.getRobotPointsCascade(param)
        call.enqueue(NetCallback(this, false) {
            if (it != null && it.code == 200) {
                // Null entries are dropped into a fresh list, which replaces the old one.
                robotMapPoints = it.data!!.filterNotNullTo(ArrayList())
            } else {
                // A failed request with no message falls back to a fixed message, like the other
                // requests.
                val msg = it?.msg
                if (msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_data_get_failed))
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /*加载设备列表数据*/
    private fun getRoomTypeDevices() {
        val params = JsonObject()
        params.addProperty("elderId", getElderId())
        params.addProperty("deviceTypeCode", deviceTypeBean.deviceTypeCode)
        params.addProperty("installPositionCode", deviceTypeBean.installPositionCode)
        val call = RetrofitUtil.getNetUtil().create(DeviceApi::class.java).getElderDeviceList(params)
        call.enqueue(NetCallback(this, true) {
            // The refresh spinner is stopped on both the success path and the failure path.
            findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false //通知结束刷新动画
            if (it != null && it.code == 200) {
                // On failure, the previous devices and adapter contents are kept.
                devices = it.data!!
                devices.forEach { timeBean -> //根据绑定的地图点位编码（"地图,点位"）拼接点位名称
                    val enu = timeBean.bindMapPointId
                    // bindMapPointId holds a map value and a point value separated by a comma. For
                    // "A,B", the entry whose value is A sets the name to its label, for example
                    // "一楼". A child whose value is B then appends " 的 客厅 点位", giving "一楼 的 客厅 点位".
                    // Only the first two parts are used. If no entry matches, the name is left
                    // unchanged.
                    if (!enu.isNullOrEmpty() && enu.contains(",")) {
                        val codesStr = enu.split(",")
                        for (item in robotMapPoints) {
                            if (item.value == codesStr[0]) {
                                timeBean.bindMapPointName = item.label!!
                                if (item.children != null) {
                                    for (next in item.children!!) {
                                        if (next.value == codesStr[1]) { //不加这个判断会出现多重叠加的文字
                                            timeBean.bindMapPointName += " 的 ${next.label!!} 点位"
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If several entries share the code, the last one wins. If none match,
                    // connectTypeName is left unchanged.
                    for (mItem in connectTypes) { //设置连接类型名称
                        if (timeBean.connectTypeCode == mItem.code) {
                            timeBean.connectTypeName = mItem.name
                        }
                    }
                }
                // The adapter is given the newly built list, and the full dataset is then redrawn.
                typeDevicesAdapter.setData(devices)
                typeDevicesAdapter.notifyDataSetChanged()
            } else {
                val msg = it?.msg
                if (msg.isNullOrEmpty()) {
                    showToast("设备查询失败，请重试")
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /*萤石摄像机设备点击时，查询当前设备的授权码*/
    private fun getYSCameraToken(item: RoomTypeDeviceBean) {
        val param = JsonObject()
        param.addProperty("elderId", getElderId())
        param.addProperty("deviceId", item.id)
        val call = RetrofitUtil.getNetUtil().create(DeviceApi::class.java).getYingToken(param)
        call.enqueue(NetCallback(this, true) {
            // The SDK is initialised with the returned app key before the sub-token is set on its
            // instance. Only after both steps does the camera screen open, receiving the elder id
            // and the device.
            Log.i(tag, "getYSCameraToken: code======${it?.code}")
            if (it != null && it.code == 200) {
                if (it.data != null) {
                    EZOpenSDK.initLib(App.getInstance(), it.data!!.appKey)
                    EZOpenSDK.getInstance().setAccessToken(it.data!!.subToken)
                    val intent = Intent(this, DeviceCameraYsActivity::class.java)
                    intent.putExtra("elderId", getElderId())
                    intent.putExtra("deviceBean", item)
                    startActivity(intent)
                } else {
                    // A 200 response with no data means no camera account is set up, so no screen
                    // opens.
                    showToast("萤石账号配置为空，无法查看，请联系管理员")
                }
            } else {
                val msg = it?.msg
                if (msg.isNullOrEmpty()) {
                    showToast("萤石摄像机设备授权码查询失败，请重试")
                } else {
                    showToast(msg)
                }
            }
        })
    }

    /*解绑设备*/
    private fun unbindDevice(deviceBean: RoomTypeDeviceBean) {
        val params = JsonObject()
        params.addProperty("elderId", getElderId())
        params.addProperty("deviceId", deviceBean.id)
        val call = RetrofitUtil.getNetUtil().create(DeviceApi::class.java).unbindElderDevice(params)
        call.enqueue(NetCallback(this, true) {
            if (it != null && it.code == 200) {
                showToast("设备解绑成功")
                setResult(Activity.RESULT_OK)
                // The bean is removed from the list by equality, and the list is redrawn.
                devices.remove(deviceBean)
                typeDevicesAdapter.notifyDataSetChanged()
                // The screen closes itself once the adapter holds no more devices, which leaves
                // RESULT_OK set for the caller.
                if (typeDevicesAdapter.data.isNullOrEmpty()) finish()
            } else {
                val msg = it?.msg
                if (msg.isNullOrEmpty()) {
                    showToast("设备解绑失败，请重试")
                } else {
                    showToast(msg)
                }
            }
        })
    }


}
