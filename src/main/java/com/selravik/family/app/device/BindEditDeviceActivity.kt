/*
 * Drives one screen used both to bind a new device to an elder and to edit an existing binding,
 * chosen by the "isBind" intent extra. onCreate fills the form from intent extras and starts
 * independent asynchronous requests for install positions, robot map points and, when editing, the
 * voice-notice switch state; their callbacks write into the shared fields rooms, robotPoints and
 * selectedRoomIndex. The user picks a room from the list and optionally an elder-level/map-point
 * pair from a two-level picker. The confirm button validates the form, then posts either a bind or
 * an edit request and finishes with RESULT_OK on a 200 reply.
 */
package com.selravik.family.app.device

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.linkage.RobotPointLinkageProvider
import app.network.api.DeviceApi
import app.network.api.FamilyApi
import app.network.api.UploadApi
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.DictionaryBean
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.bean.ElderRobotPointBean
import com.selravik.family.app.bean.RobotMapPointBean
import com.selravik.family.app.bean.RoomTypeDeviceBean
import com.selravik.family.app.device.adapter.BindInstallRoomsAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getAliyunFileBaseUrl
import com.selravik.family.app.utils.getElderIconPath
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.showKeyboard
import com.selravik.family.app.view.dialog.MsgDialog
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_device_bind_edit.*

class BindEditDeviceActivity : BaseTopImageActivity() {

    // Elder shown in the header in bind mode; never null after onCreate because both branches
    // there assign it.
    private var elder: ElderBean? = null
    // Only initialised in edit mode; any read while isBind is true throws
    // UninitializedPropertyAccessException, so every reader is reached only from edit-mode paths.
    private lateinit var deviceBean: RoomTypeDeviceBean
    private var isBind = true
    private val tag = BindEditDeviceActivity::class.java.simpleName
    private val clickCount = 4 // 连续点击次数
    private val clickIntervalMs: Long = 1000 // 间隔毫秒(1秒)
    // Sliding window of the last clickCount tap times, oldest first; starts as zeros so no burst
    // can match until clickCount real taps are stored.
    private var clickTimes = LongArray(clickCount)
    // Replaced wholesale by the dictionary response; the adapter is built with this first empty
    // list and is handed the new one through setData.
    private var rooms: ArrayList<DictionaryBean> = ArrayList()
    private var roomsAdapter = BindInstallRoomsAdapter(rooms)
    // Index into rooms of the selected entry, or -1 while nothing is selected.
    private var selectedRoomIndex = -1
    private var serialNumber = ""
    // Filled by getRobotMapPoints; the map-point picker stays unavailable while it is empty.
    private var robotPoints = ArrayList<ElderRobotPointBean>()
    // Last pair picked in the map-point picker; both must be non-null before bindMapPointId is
    // built from them.
    var elderRobotPoint: ElderRobotPointBean? = null
    var robotMapPoint: RobotMapPointBean? = null
    private var elderId: String? = null

    override fun setLayout() = R.layout.activity_device_bind_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an extra holding exactly one elder is used; an empty or multi-elder extra falls
        // back to an elder built from locally stored id, name and icon path.
        val elders = intent?.getSerializableExtra("selected_elders") as? ArrayList<ElderBean> ?: ArrayList()
        elder = if (elders.isNotEmpty() && elders.size == 1) {
            elders[0]
        } else {
            ElderBean(getElderId() ?: "", getStringValue("elderName"), "", "", "", "", "", "", false, getElderIconPath() ?: "")
        }

        isBind = intent.getBooleanExtra("isBind", true)

        if (isBind) {
            refreshElderView()
            setToolbarTitle(getString(R.string.title_bind_device))
            btn_bind_device_sure.text = getString(R.string.confirm_bind)
            serialNumber = intent.getStringExtra("deviceCodeInfo") ?: ""
            // elderId feeds every later request, so it is set in both branches before
            // getRobotMapPoints runs below.
            elderId = elder!!.id
        } else {
            setToolbarTitle(getString(R.string.edit))
            layout_call_setting.visibility = View.VISIBLE
            switch_params_call.setOnClickListener { onClick { if (switch_params_call.isChecked) getAllCallSetting() else changeCallSetting() } }
            btn_bind_device_sure.text = getString(R.string.confirm_edit)
            deviceBean = intent.getSerializableExtra("deviceBean") as RoomTypeDeviceBean
            Log.e(tag, "onCreate: deviceBean==========$deviceBean")
            // A device without its own elderId falls back to the locally stored elder id.
            elderId = if (TextUtils.isEmpty(deviceBean.elderId)) {
                getElderId()
            } else {
                deviceBean.elderId
            }
            serialNumber = deviceBean.serialNumber
            edit_bind_device_alias.setText(deviceBean.deviceName)
            txt_bind_device_robot_point.text = deviceBean.bindMapPointName
            // Shows the device's elder name, with the avatar loaded from file storage, or falls
            // back to the locally stored elder.
            refreshElderView(isBug = true)
            getFNDeviceInfo()
        }

        edit_bind_device_sn.setText(serialNumber)

        // With no serial number the field is made editable at once; otherwise it only becomes
        // editable through the tap handler below.
        if (TextUtils.isEmpty(serialNumber)) {
            edit_bind_device_sn.inputType = InputType.TYPE_CLASS_TEXT
            edit_bind_device_sn.isFocusable = true
            edit_bind_device_sn.isCursorVisible = true
        } else {
            edit_bind_device_sn.setOnClickListener {
                Log.e(tag, "onCreate: ======~~~~~~======")
                // Only in bind mode, and only after clickCount taps within clickIntervalMs, is a
                // prefilled serial number unlocked for manual editing.
                if (isBind && isContinuousClick()) {
                    edit_bind_device_sn.inputType = InputType.TYPE_CLASS_TEXT
                    edit_bind_device_sn.isFocusable = true
                    edit_bind_device_sn.isCursorVisible = true
                }
            }
        }

        // These requests run concurrently and their replies may arrive in any order; each callback
        // touches only its own fields.
        getRoomsData()

        getRobotMapPoints()

        layout_bind_device_map_point.setOnClickListener { view ->
            onClick {
                // robotPoints stays empty until getRobotMapPoints succeeds, so tapping before that
                // reply shows the empty-points toast.
                if (robotPoints.isNotEmpty()) {
                    val picker = LinkagePicker(this)
                    picker.setData(RobotPointLinkageProvider(robotPoints))
                    // first is the elder level and second is the map point under it. second can be
                    // null when that elder level has no points. In that case elderRobotPoint and
                    // robotMapPoint both keep their old values.
                    picker.setOnLinkagePickedListener { first, second, _ ->
                        Log.e(tag, "getRobotMapPoints: first======$first")
                        Log.e(tag, "getRobotMapPoints: second======$second")
                        if (second == null) {
                            showToast(getString(R.string.toast_point_empty))
                        } else {
                            elderRobotPoint = first as ElderRobotPointBean
                            robotMapPoint = second as RobotMapPointBean
                            txt_bind_device_robot_point.text = getString(
                                R.string.format_robot_point, elderRobotPoint?.label, robotMapPoint?.label
                            )
                        }
                    }
                    picker.show()
                } else {
                    showToast(getString(R.string.toast_robot_point_empty))
                }
            }
        }

        recycler_view_rooms.adapter = roomsAdapter

        roomsAdapter.setOnItemClick { pos, item ->
            Log.e(tag, "onCreate: pos===$pos& item===$item")
            // Single selection: with room 2 selected, tapping room 5 clears rooms[2], marks
            // rooms[5] and stores 5; tapping the selected room again leaves it selected, there is
            // no deselect.
            if (selectedRoomIndex != -1 && selectedRoomIndex != pos) {
                rooms[selectedRoomIndex].isSelected = false
                rooms[pos].isSelected = true
            } else {
                rooms[pos].isSelected = true
            }
            selectedRoomIndex = pos
            // Only the flags inside rooms change here, so a full refresh redraws the old and new
            // selection.
            roomsAdapter.notifyDataSetChanged()
        }

        btn_bind_device_sure.setOnClickListener { view -> onClick { if (isBind) bindDevice() else editDevice() } }
    }

    // Loads the two-level elder-level/map-point list for elderId into robotPoints; a failed reply
    // leaves the previous list in place and only shows a non-null server message.
    private fun getRobotMapPoints() {
        val deviceApi = RetrofitUtil.netUtil.create(DeviceApi::class.java)
        val params = JsonObject()
        params.addProperty("elderInfoId", elderId)
        deviceApi.getRobotPointsCascade(params).enqueue(NetCallback(this, false) {
            Log.e(tag, "getRobotMapPoint: it======$it")
            if (it != null && it.code == 200) {
                // Null entries are dropped into a fresh list, which the picker reads through
                // RobotPointLinkageProvider.
                robotPoints = it.data!!.filterNotNullTo(ArrayList())
            } else {
                it?.msg?.let { msg -> showToast(msg) }
            }
        })
    }

    // Loads the install-position dictionary into rooms; in edit mode it also preselects the entry
    // matching the device's installPositionCode.
    private fun getRoomsData() {
        val commonApi = RetrofitUtil.netUtil.create(FamilyApi::class.java)
        // 获取安装位置
        commonApi.getDictionary("InstallPosition")
            .enqueue(NetCallback(this, true) {
                Log.e(tag, "getDictionaryData: it======$it")
                if (it != null && it.code == 200) {
                    rooms = it.data!!
                    if (rooms.isNotEmpty()) {
                        if (!isBind) {
                            // If several entries share the device's code, each is flagged and
                            // selectedRoomIndex ends on the last one.
                            rooms.forEachIndexed { index, dictionaryBean ->
                                if (dictionaryBean.code == deviceBean.installPositionCode) {
                                    dictionaryBean.isSelected = true
                                    selectedRoomIndex = index
                                }
                            }
                        }
                    } else {
                        showToast(getString(R.string.toast_room_data_empty))
                    }
                    // setData is needed because rooms now refers to the response list, not the
                    // list the adapter was built with.
                    roomsAdapter.setData(rooms)
                    roomsAdapter.notifyDataSetChanged()
                } else {
                    // Server message is preferred; a null or empty one falls back to the generic
                    // failure text.
                    val msg = it?.msg
                    if (msg.isNullOrEmpty()) {
                        showToast(getString(R.string.toast_room_data_get_fail))
                    } else {
                        showToast(msg)
                    }
                }
            })
    }

    // isBug true reads deviceBean and is used only in edit mode; false shows the elder resolved in
    // onCreate.
    private fun refreshElderView(isBug: Boolean = false) {
        if (isBug) {
            if (!TextUtils.isEmpty(deviceBean.elderName)) {
                txt_robot_name.text = deviceBean.elderName
                getSelectElderAvatar()
            } else {
                txt_robot_name.text = getStringValue("elderName")
                Glide.with(this).load(getElderIconPath())
                    .placeholder(R.mipmap.ic_default_head_pic)
                    .error(R.mipmap.ic_default_head_pic)
                    .into(img_robot_icon)
            }
        } else {
            txt_robot_name.text = elder?.name
            Glide.with(this).load(elder?.imgPath)
                .placeholder(R.mipmap.ic_default_head_pic)
                .error(R.mipmap.ic_default_head_pic)
                .into(img_robot_icon)
        }
    }

    // Looks up files stored for the device's elder and shows the first one as the avatar; no files
    // or a null reply resets to the default picture.
    private fun getSelectElderAvatar() {
        // 取老人头像图片
        val paras = JsonObject()
        paras.addProperty("objectId", deviceBean.elderId)
        paras.addProperty("objectCode", "4601")
        RetrofitUtil.netUtil.create(UploadApi::class.java)
            .listFiles(paras)
            .enqueue(NetCallback(this, false) {
                Log.d(tag, "elderAvatarImgFiles======$it")
                val files = it?.data
                if (!files.isNullOrEmpty()) {
                    val aliyunFileInfoBean = files[0]
                    // Example: path "a/", id "x" and suffix "png" give "<base>/a/x.png", since
                    // path is joined directly to id.
                    var imgUrl = "${getAliyunFileBaseUrl()}/${aliyunFileInfoBean.path}${aliyunFileInfoBean.id}.${aliyunFileInfoBean.suffix}"
                    Glide.with(this).load(imgUrl)
                        .placeholder(R.mipmap.ic_default_head_pic)
                        .error(R.mipmap.ic_default_head_pic).into(img_robot_icon)
                } else {
                    img_robot_icon.setImageResource(R.mipmap.ic_default_head_pic)
                }
            })
    }

    // Returns the code of the first room flagged selected, or -1 when none is, which both submit
    // paths treat as "no room chosen".
    private fun getRoomTypeCode(): Int {
        rooms.forEach {
            if (it.isSelected) {
                return it.code
            }
        }
        return -1
    }

    // Shifts the window left by one and appends the current tap time. Example with clickCount 4
    // and interval 1000: taps at 0, 300, 600 and 900 ms leave the oldest at 0, within 1000 ms of
    // now, so it returns true.
    private fun isContinuousClick(): Boolean {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
        clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
        SystemClock.uptimeMillis()
        if (clickTimes[0] >= SystemClock.uptimeMillis() - clickIntervalMs) {
            // Clearing the window after a match means the next unlock needs a fresh burst of
            // clickCount taps.
            clickTimes = LongArray(clickCount)
            Log.e(tag, "continuousClick: ======连续点击了${clickCount}次======")
            return true
        }
        return false
    }

    // Reads the device's current voice-notice setting to set the switch; on failure the whole
    // call-setting section is hidden instead.
    private fun getFNDeviceInfo() {
        val paramsMap = JsonObject()
        paramsMap.addProperty("id", deviceBean.id)

        val deviceApi = RetrofitUtil.netUtil.create(DeviceApi::class.java)

        deviceApi.getThirdPartyById(paramsMap)
            .enqueue(NetCallback(this, true) {
                Log.e(tag, "getFNDeviceInfo: it======$it")
                if (it != null && it.code == 200) {
                    // Checked only when the value equals 3801; any other value or null data leaves
                    // it unchecked.
                    switch_params_call.isChecked = it.data?.enabledVoiceNotice == 3801
                } else {
                    layout_call_setting.visibility = View.GONE
                }
            })
    }

    // Runs when the switch has just been turned on; fetches the overall voice-notice status with
    // an empty body before writing the device setting.
    private fun getAllCallSetting() {
        val paramsMap = JsonObject()

        val deviceApi = RetrofitUtil.netUtil.create(DeviceApi::class.java)

        deviceApi.getVoiceNotice(paramsMap)
            .enqueue(NetCallback(this, false) {
                Log.e(tag, "getAllCallNoticeStatus: it======$it")
                if (it != null && it.code == 200) {
                    // When the status is 3802 the user must confirm; cancelling toggles the switch
                    // back off and sends nothing.
                    if (it.data?.enabledVoiceNotice == 3802) {
                        MsgDialog.Builder(this)
                            .setTitle(getString(R.string.tips))
                            .setContent(getString(R.string.tip_open_warn_call_button))
                            .setOkListener {
                                changeCallSetting()
                            }
                            .setCancelListener {
                                switch_params_call.toggle()
                            }
                            .build().show()
                    } else {
                        changeCallSetting()
                    }
                } else {
                    // A failed status lookup does not block the change; the device setting is
                    // written anyway.
                    changeCallSetting()
                }
            })
    }

    // Sends the switch's current state for this device, 3801 when checked and 3802 otherwise.
    private fun changeCallSetting() {
        val paramsMap = JsonObject()
        paramsMap.addProperty("id", deviceBean.id)
        paramsMap.addProperty("enabledVoiceNotice", if (switch_params_call.isChecked) 3801 else 3802)
        paramsMap.addProperty("isDeviceRobot", 3802)

        val deviceApi = RetrofitUtil.netUtil.create(DeviceApi::class.java)

        deviceApi.updateVoiceNotice(paramsMap)
            .enqueue(NetCallback(this, true) {
                Log.e(tag, "editDevice: it======$it")
                if (it != null && it.code == 200) {
                    showToast(getString(R.string.toast_set_success))
                } else {
                    // Toggling back on failure keeps the switch matching the last accepted state.
                    switch_params_call.toggle()
                    val msg = it?.msg
                    if (msg.isNullOrEmpty()) {
                        showToast(getString(R.string.toast_set_fail))
                    } else {
                        showToast(msg)
                    }
                }
            })
    }

    // Checks serial number, alias and room in that order, stopping at the first missing one, and
    // focuses the keyboard on the empty text field.
    private fun bindDevice() {
        val sn = edit_bind_device_sn.text.toString().trim()
        if (sn.isEmpty()) {
            showToast(getString(R.string.hint_input_device_sn))
            showKeyboard(edit_bind_device_sn)
            return
        }
        val aliases = edit_bind_device_alias.text.toString().trim()
        if (aliases.isEmpty()) {
            showToast(getString(R.string.hint_device_alias))
            showKeyboard(edit_bind_device_alias)
            return
        }

        val roomTypeCode = getRoomTypeCode()

        if (roomTypeCode == -1) {
            showToast(getString(R.string.toast_select_device_bind_room))
            return
        }

        val paramsMap = JsonObject()
        paramsMap.addProperty("elderId", elderId)
        paramsMap.addProperty("serialNumber", sn)
        paramsMap.addProperty("deviceName", aliases)
        paramsMap.addProperty("installPositionCode", roomTypeCode)

        if (elderRobotPoint != null && robotMapPoint != null) {
            // Sent as "elderLevelValue,mapPointValue"; omitted entirely when no pair was picked.
            paramsMap.addProperty("bindMapPointId", "${elderRobotPoint!!.value},${robotMapPoint!!.value}")
        }

        val deviceApi = RetrofitUtil.netUtil.create(DeviceApi::class.java)

        deviceApi.bindElderDevice(paramsMap)
            .enqueue(NetCallback(this, true) {
                Log.e(tag, "bindDevice: it======$it")
                if (it != null && it.code == 200) {
                    if (it.data != null) {
                        // A non-empty fenceInitMsg from the server replaces the default success
                        // toast; either way the screen closes with RESULT_OK.
                        if (TextUtils.isEmpty(it.data!!.fenceInitMsg)) {
                            showToast(getString(R.string.toast_device_bind_success))
                        } else {
                            showToast(it.data!!.fenceInitMsg)
                        }
                    } else {
                        showToast(getString(R.string.toast_device_bind_success))
                    }
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    val msg = it?.msg
                    if (msg.isNullOrEmpty()) {
                        showToast(getString(R.string.toast_device_bind_fail))
                    } else {
                        showToast(msg)
                    }
                }
            })
    }

    // Same validation as bindDevice minus the serial number, which cannot change here; the device
    // is addressed by deviceBean.id.
    private fun editDevice() {
        val aliases = edit_bind_device_alias.text.toString().trim()
        if (aliases.isEmpty()) {
            showToast(getString(R.string.hint_device_alias))
            showKeyboard(edit_bind_device_alias)
            return
        }

        val roomTypeCode = getRoomTypeCode()

        if (roomTypeCode == -1) {
            showToast(getString(R.string.toast_select_device_bind_room))
            return
        }

        val paramsMap = JsonObject()
        paramsMap.addProperty("elderId", elderId)
        paramsMap.addProperty("deviceId", deviceBean.id)
        paramsMap.addProperty("deviceName", aliases)
        paramsMap.addProperty("installPositionCode", roomTypeCode)

        // Keeps the existing map point by default; a new pick from the picker below replaces it,
        // since addProperty overwrites a member of the same name.
        if (!deviceBean.bindMapPointId.isNullOrEmpty()) {
            paramsMap.addProperty("bindMapPointId", deviceBean.bindMapPointId)
        }

        if (elderRobotPoint != null && robotMapPoint != null) {
            paramsMap.addProperty("bindMapPointId", "${elderRobotPoint!!.value},${robotMapPoint!!.value}")
        }

        val deviceApi = RetrofitUtil.netUtil.create(DeviceApi::class.java)

        deviceApi.editElderDevice(paramsMap)
            .enqueue(NetCallback(this, true) {
                Log.e(tag, "editDevice: it======$it")
                if (it != null && it.code == 200) {
                    showToast(getString(R.string.toast_device_update_success))
                    // RESULT_OK is only set on a 200 reply; a failure keeps the screen open and
                    // shows the server message or a generic one.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    val msg = it?.msg
                    if (msg.isNullOrEmpty()) {
                        showToast(getString(R.string.toast_device_update_fail))
                    } else {
                        showToast(msg)
                    }
                }
            })
    }
}
