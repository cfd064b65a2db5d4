/*
 * Shows the devices bound to the currently selected elders, grouped into one section per install
 * position, and lets the user open a device, change the elder selection, or scan a code to add a
 * device. On create, the stored elder is put into selectedElders and a chain of requests starts:
 * loadRooms, then loadDeviceTypesData, then getAllBindDevices. Each step runs only if the one
 * before returned code 200 with a non-empty list. getAllBindDevices joins the bound-device summary
 * with the two dictionaries and rebuilds the sections list that sectionAdapter displays. Child
 * screens receive selectedElders and, on RESULT_OK, trigger a device reload; a new elder selection
 * reruns the whole chain.
 */
package com.selravik.family.app.device

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AliyunFileInfoBean
import com.selravik.family.app.bean.DeviceBoundSection
import com.selravik.family.app.bean.DeviceBoundTypeBean
import com.selravik.family.app.bean.DictionaryBean
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.device.adapter.DeviceBoundSectionAdapter
import com.selravik.family.app.main.ElderMultiChooseActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.elderIconPath
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.StatusBarUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper

import kotlinx.android.synthetic.main.activity_devices_manager.*

import app.network.api.DeviceApi
import app.network.api.FamilyApi
import app.network.api.UploadApi

class DevicesManagerActivity : BaseActivity() {

    private val tag = DevicesManagerActivity::class.java.simpleName

    /**
     * Filled by loadRooms from the "InstallPosition" dictionary; getAllBindDevices matches
     * positions against it by code, so a position with no matching room keeps no name or colour.
     */
    private var rooms: ArrayList<DictionaryBean> = arrayListOf()
    /**
     * Filled from the "FnDeviceType" dictionary and matched by code against each bound device to
     * set its type name and icon.
     */
    private var deviceTypes: ArrayList<DictionaryBean> = arrayListOf()

    /**
     * A flat list of header and detail rows; sectionAdapter holds this same instance, so click
     * positions index directly into it.
     */
    private val sections = arrayListOf<DeviceBoundSection>()

    /**
     * Assigned in onCreate before loadRooms starts, so the network callbacks that call
     * notifyDataSetChanged always find it set.
     */
    lateinit var sectionAdapter: DeviceBoundSectionAdapter
    /**
     * Elders whose devices are queried; passed as "selected_elders" to every child screen and
     * starts with the single stored elder.
     */
    private val selectedElders: ArrayList<ElderBean> = arrayListOf()


    override fun setLayout(): Int {
        return R.layout.activity_devices_manager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, ll_title)
        iv_back.setOnClickListener { view: View -> onBackClick(view) }
        iv_action_menu.setOnClickListener { view: View -> onMenuClick(view) }

        // Must run before loadRooms because it seeds selectedElders, which getAllBindDevices turns
        // into the id list.
        refreshElderView()

        sectionAdapter = DeviceBoundSectionAdapter(
            R.layout.item_device_manager_header,
            R.layout.item_device_manager_detail,
            sections
        )
        recycler_view_all_devices.adapter = sectionAdapter
        sectionAdapter.setOnItemClickListener { adapter, view, position ->
            onDeviceItemClick(adapter, view, position)
        }

        // 加载房间
        loadRooms()

        iv_action_add.setOnClickListener { view: View -> onAddDeviceClick(view) }

    }

    private fun onDeviceItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Header rows have no device, so clicks on them do nothing.
        val section = sections[position]
        if (!section.isHeader) {
            val bean = section.obj as DeviceBoundTypeBean
            // Type code 13311 opens the dedicated smart-bed screen; every other type opens the
            // generic room-type list.
            if (bean.deviceTypeCode == 13311) {
                // 智能床垫
                ResultHelper.with(this)
                    .startForResult(
                        Intent(this, DevicesSmartBedActivity::class.java).apply {
                            putExtra("deviceTypeBean", bean)
                            putExtra("selected_elders", selectedElders)
                        },
                        ::onSmartBedResult
                    )
            } else {
                // 新的列表页
                ResultHelper.with(this)
                    .startForResult(
                        Intent(this, DevicesRoomTypeNewActivity::class.java).apply {
                            putExtra("deviceTypeBean", bean)
                            putExtra("selected_elders", selectedElders)
                        },
                        ::onRoomTypeResult
                    )
            }
        }
    }

    /**
     * Only RESULT_OK reloads the devices; any other code leaves the list as it is.
     */
    private fun onSmartBedResult(code: Int, intent: Intent?) {
        Log.i(tag, "onCreate: code======$code")
        if (code == RESULT_OK) {
            getAllBindDevices()
        }
    }

    private fun onRoomTypeResult(code: Int, intent: Intent?) {
        Log.i(tag, "onCreate: code======$code")
        if (code == RESULT_OK) {
            getAllBindDevices()
        }
    }

    /**
     * When camera permission is missing, the request path ends in onCameraPermissionResult, which
     * opens the same scanner once permission is granted.
     */
    private fun onAddDeviceClick(view: View) = onClick {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraPermissionAsync()
        } else {
            // 跳转到扫一扫
            ResultHelper.with(this@DevicesManagerActivity)
                .startForResult(
                    Intent(this@DevicesManagerActivity, ScanDeviceCodeHwActivity::class.java).apply {
                        putExtra("selected_elders", selectedElders)
                    }
                ) { resultCode: Int, _: Intent? ->
                    Log.i(tag, "onCreate: code======$resultCode")
                    if (resultCode == RESULT_OK) {
                        getAllBindDevices()
                    }
                }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The chooser receives the current selection so it can show it as preselected.
     */
    private fun onMenuClick(view: View) {
        val intent = Intent()
        intent.putExtra("selected_elders", selectedElders)
        ResultHelper.with(this)
            .startForResult(
                ElderMultiChooseActivity::class.java,
                intent,
                ::onElderSelectResult
            )

    }

    private fun onElderSelectResult(
        retCode: Int,
        intent: Intent?
    ) {
        if (retCode == RESULT_OK) {
            // The safe cast yields null for a missing extra or any other type, which the empty
            // check below treats as no change.
            val resultSelectElders: ArrayList<ElderBean>? =
                intent?.getSerializableExtra("selected_elders") as? ArrayList<ElderBean>
            // Logs the selection as it stood before this result is applied.
            Log.i(tag, Gson().toJson(selectedElders))
            if (resultSelectElders.isNullOrEmpty()) {
                return
            }
            selectedElders.clear()
            selectedElders.addAll(resultSelectElders)
            // Reruns the full chain, dictionaries included, rather than only reloading the
            // devices.
            loadRooms()

            updateSelectedElderView()
        }
    }

    private fun requestCameraPermission() {
        // Shown while the system dialog is pending and hidden again in the callback whether or not
        // permission was granted.
        layout_permission.visibility = View.VISIBLE
        ResultHelper.with(this@DevicesManagerActivity)
            .requestPermissions(arrayOf(Manifest.permission.CAMERA), ::onCameraPermissionResult)
    }

    private fun onCameraPermissionResult(success: Boolean) {
        layout_permission.visibility = View.GONE
        if (!success) {
            showToast(getString(R.string.toast_no_camera_permission))
        } else {
            ResultHelper.with(this)
                .startForResult(
                    Intent(this, ScanDeviceCodeHwActivity::class.java).apply {
                        putExtra("selected_elders", selectedElders)
                    },
                    ::onScanDeviceResult
                )
        }
    }

    private fun onScanDeviceResult(code: Int, intent: Intent?) {
        Log.i(tag, "onCreate: code======$code")
        if (code == RESULT_OK) {
            getAllBindDevices()
        }
    }

    /**
     * Exactly one elder shows that elder's name and a fetched avatar; zero or several, for example
     * two, show the default picture and the generic label.
     */
    fun updateSelectedElderView() {
        if (selectedElders.size != 1) {
            img_robot_icon.setImageResource(R.mipmap.ic_default_head_pic)
            txt_robot_name.text = getString(R.string.selected_elders)
        } else {
            loadElderAvatar(selectedElders[0])
            txt_robot_name.text = selectedElders[0].name
        }
    }

    /**
     * Reads the stored elder name and icon path, shows them, and appends a matching ElderBean to
     * selectedElders without clearing it first.
     */
    fun refreshElderView() {
        txt_robot_name.text = getStringValue("elderName")
        Log.d(tag, "refreshElder: ElderIconPath======$elderIconPath")
        Glide.with(this)
            .load(elderIconPath)
            .placeholder(R.mipmap.ic_default_head_pic)
            .error(R.mipmap.ic_default_head_pic)
            .into(img_robot_icon)

        val bean = ElderBean(
            elderId ?: "",
            getStringValue("elderName"),
            "", "", "", "", "", "",
            true,
            elderIconPath ?: ""
        )
        selectedElders.add(bean)
    }

    /**
     * runOnUiThread runs the request at once when already on the UI thread, otherwise posts it
     * there.
     */
    private fun requestCameraPermissionAsync() {
        runOnUiThread { requestCameraPermission() }
    }

    private fun getAllBindDevices() {
        val bgColors =
            arrayOf("#ff8eab", "#ffac40", "#ff9e8e", "#c9906b", "#a2ca69", "#69b7ca", "#a993c8", "#8fa1a5")
        // The adapter was built on this same list, so it is cleared and refilled in place and then
        // announced with notifyDataSetChanged; assigning a new list would leave the adapter
        // showing the old one.
        // When no elder is selected, the single stored elderId is queried instead, and an empty
        // string is sent when that is null too.
        val defaultIds = listOf(elderId ?: "")
        val ids = if (selectedElders.isEmpty()) {
            listOf(elderId ?: "")
        } else {
            // Each selected elder contributes its id, so the summary covers all of them in one
            // request.
            selectedElders.map { it.id }
        }
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java)
            .getDeviceBoundSummary(ids)
            .enqueue(NetCallback(this, true,  {
                Log.i(tag, "getAllBindDevices: it======$it")
                if (it != null && it.code == 200) {
                    val resultData: ArrayList<DeviceBoundBean> = it.data!!
                    // 每个位置按其序号取背景色
                    resultData.forEachIndexed { index, itemBean ->
                        for (room in rooms) {
                            if (itemBean.installPositionCode == room.code) {
                                itemBean.installPosName = room.name
                                itemBean.installPosBgColor = bgColors[index % bgColors.size]
                            }
                        }
                    }
                    // This must run after the loop above, because each device copies its
                    // position's installPosName, which is only set there.
                    for (itemBean in resultData) {
                        for (deviceBound in itemBean.positionDataList) {
                            for (dictionaryBean in deviceTypes) {
                                if (deviceBound.deviceTypeCode == dictionaryBean.code) {
                                    deviceBound.deviceTypeName = dictionaryBean.name
                                    Log.i(tag, "getAllBindDevices: itemBean.installPosName======${itemBean.installPosName}")
                                    deviceBound.installPosName = itemBean.installPosName
                                    // The icon URL is the file base URL, a slash, then the
                                    // dictionary imgPath.
                                    deviceBound.deviceTypeIcon =
                                        "$aliyunFileBaseUrl/${dictionaryBean.imgPath}"
                                }
                            }
                        }
                    }
                    // Each position becomes a header row carrying its colour and name, followed by
                    // one white detail row per device it holds.
                    sections.clear()
                    for (itemBean in resultData) {
                        val sectionHeader = DeviceBoundSection(
                            true, itemBean.installPosBgColor,
                            itemBean.installPosName
                        )
                        sections.add(sectionHeader)
                        for (detailDevice in itemBean.positionDataList) {
                            val sectionContent =
                                DeviceBoundSection(
                                    false,
                                    "#FFFFFF",
                                    detailDevice
                                )
                            sections.add(sectionContent)
                        }
                    }
                    sectionAdapter.notifyDataSetChanged()
                    // A position with no devices still adds a header, so the empty hint appears
                    // only when the response has no positions at all.
                    if (sections.size == 0) {
                        txt_device_no_data.text = getString(R.string.no_device_please_add)
                        txt_device_no_data.visibility = View.VISIBLE
                    } else {
                        txt_device_no_data.visibility = View.GONE
                    }
                } else {
                    // The server's message is preferred; the generic failure text is used only
                    // when that message is null or empty.
                    if (it?.msg.isNullOrEmpty()) {
                        showToast(getString(R.string.toast_device_get_failed))
                    } else {
                        showToast(it?.msg!!)
                    }
                }
            }))
    }


    /**
     * First step of the loading chain; it does not itself reload devices if the dictionary comes
     * back empty.
     */
    fun loadRooms() {
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java)
            .getDictionary("InstallPosition")
            .enqueue(NetCallback(this, false, {
                if (it != null && it.code == 200) {
                    // The field is replaced rather than filled in place; getAllBindDevices reads
                    // the field, so it sees the new list.
                    rooms = it.data!!
                    if (rooms.isNotEmpty()) {
                        loadDeviceTypesData()
                    } else {
                        showToast(getString(R.string.toast_room_data_empty))
                    }
                } else if (it?.msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_room_data_get_fail))
                } else {
                    showToast(it?.msg!!)
                }
            }))
    }

    private fun loadDeviceTypesData() {
        // 获取设备类型数据
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java)
            .getDictionary("FnDeviceType")
            .enqueue(NetCallback(this, false, {
                if (it != null && it.code == 200) {
                    // An empty type list stops the chain here, so the device list is not
                    // refreshed.
                    deviceTypes = it.data!!
                    if (deviceTypes.isNotEmpty()) {
                        getAllBindDevices()
                    } else {
                        showToast(getString(R.string.toast_device_type_data_empty))
                    }
                } else if (it?.msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_device_type_data_get_failed))
                } else {
                    showToast(it?.msg!!)
                }
            }))
    }

    /**
     * Asks for the files stored under this elder's id with object code "4601" and uses only the
     * first one returned.
     */
    fun loadElderAvatar(elderBean: ElderBean) {
        val argsObject = JsonObject().apply {
            addProperty("objectId", elderBean.id)
            addProperty("objectCode", "4601")
        }
        RetrofitUtil.getNetUtil().create(UploadApi::class.java)
            .listFiles(argsObject)
            .enqueue(NetCallback(
                this, false, {
                    Log.d(tag, "elderAvatarImgFiles======$it")
                    val elderAvatarImgFiles = it?.data.orEmpty()
                    if (elderAvatarImgFiles.isNotEmpty()) {
                        val elderAvatarFile: AliyunFileInfoBean = elderAvatarImgFiles[0]
                        // The URL joins base, a slash, path, id, a dot and suffix: path "a/", id
                        // "x" and suffix "png" give base/a/x.png.
                        val avatarUrl = "$aliyunFileBaseUrl/${elderAvatarFile.path}" +
                                "${elderAvatarFile.id}.${elderAvatarFile.suffix}"
                        // elderBean is the instance held in selectedElders, so later child screens
                        // receive this resolved avatar URL.
                        elderBean.imgPath = avatarUrl
                        Glide.with(this)
                            .load(avatarUrl)
                            .placeholder(R.mipmap.ic_default_head_pic)
                            .error(R.mipmap.ic_default_head_pic)
                            .into(img_robot_icon)
                    } else {
                        // An empty or missing file list falls back to the default head picture.
                        img_robot_icon.setImageResource(R.mipmap.ic_default_head_pic)
                    }
                }))
    }

}
