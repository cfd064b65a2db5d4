/*
 * Lists the bound devices of one device category for the host activity's elders, with a popup on
 * each row to edit or unbind. Once the view exists, it loads the connection-type dictionary and
 * only on a non-empty result queries the devices, so matchRobotPoints can turn connection codes
 * and map point IDs into names. Item taps open a camera or bed belt screen depending on the
 * category code. Edits and unbinds set RESULT_OK on the host activity.
 */
package com.selravik.family.app.device

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network.api.DeviceApi
import app.network.api.FamilyApi
import app.resource.ids.ViewIds
import com.selravik.family.app.App
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBoundTypeBean
import com.selravik.family.app.bean.DictionaryBean
import com.selravik.family.app.bean.RoomTypeDeviceBean
import com.selravik.family.app.device.adapter.RoomTypeDevicesNewAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.dp2px
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.getScreenHeight
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.showToast
import com.selravik.family.app.view.dialog.MsgDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import com.videogo.openapi.EZOpenSDK

/**
 * The host must be DevicesRoomTypeNewActivity, because the device query and matchRobotPoints cast
 * the activity to it to read selected elders and robot points.
 */
class FragmentRoomDeviceData : Fragment() {

    var rootView: View? = null
    /**
     * Set only in onCreate from the arguments, so the fragment must be built through newInstance;
     * reading it before that throws because it is lateinit.
     */
    lateinit var deviceTypeBean: DeviceBoundTypeBean

    /**
     * Both are filled by measurePopup when the popup is first built and are reused for every later
     * placement.
     */
    private var popupHeight = 0
    private var screenHeight = 0
    private var popupWindow: PopupWindow? = null
    /**
     * The row whose popup opened last; the shared popup's edit and unbind actions use whatever
     * this holds at click time.
     */
    private lateinit var selectBean: RoomTypeDeviceBean

    /**
     * Sent unchanged in the device query; it is 0 when the argument is absent.
     */
    private var queryType = 0
    private val tag = FragmentRoomDeviceData::class.java.simpleName
    /**
     * Replaced on each successful query and then assigned as the adapter's data; unbindDevice
     * removes from it before notifying the adapter.
     */
    private var devices = arrayListOf<RoomTypeDeviceBean>()
    private var adapter: RoomTypeDevicesNewAdapter = RoomTypeDevicesNewAdapter(devices)
    /**
     * If this is empty, the device query is blocked both on first load and in refresh.
     */
    private var deviceConnTypes = arrayListOf<DictionaryBean>()

    companion object {
        // Keeps type and bean in the arguments so that onCreate can read them back.
        fun newInstance(type: Int, deviceTypeBean: DeviceBoundTypeBean): FragmentRoomDeviceData {
            val fragment = FragmentRoomDeviceData()
            val bundle = Bundle().apply {
                putInt("type", type)
                putSerializable("deviceTypeBean", deviceTypeBean)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(tag, "onCreate: =============")
        Log.e(tag, "onCreate: arguments======$arguments")
        arguments?.let {
            queryType = it.getInt("type", 0)
            deviceTypeBean = it.getSerializable("deviceTypeBean") as DeviceBoundTypeBean
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_smart_bed_belt_data, container, false)
        Log.e(tag, "onCreateView: arguments======$arguments")
        val recyclerView = rootView?.findViewById<RecyclerView>(ViewIds.recycler_view_smart_bed_belt)
        recyclerView?.adapter = adapter

            // These three category codes are told not to offer alarm; every other code may.
            when (deviceTypeBean.deviceTypeCode) {
                13313, 13314, 13315-> adapter.setCanAlarm(false)
                else ->adapter.setCanAlarm(true)
            }

        // Only two category codes react to a tap: 13309 fetches camera credentials first, and
        // 13311 opens the bed belt screen by IMEI.
        adapter.setOnItemClick { _, item ->
            if (deviceTypeBean.deviceTypeCode == 13309) {
                getYSCameraToken(item)
            } else if (deviceTypeBean.deviceTypeCode == 13311) {
                val intent = Intent(requireActivity(), DeviceBedBeltDataActivity::class.java)
                intent.putExtra("deviceImei", item.imei)
                startActivity(intent)
            }
        }
        // Example: with screenHeight 2000, popupHeight 300 and the anchor at y 1800, 1800 + 300 >=
        // 2000, so the popup is drawn above at y 1500; with the anchor at y 1000 it drops down
        // below.
        adapter.setClickListener { view, item ->
            selectBean = item

            // Must run before the comparison, because on the first click it is what sets
            // popupHeight and screenHeight.
            initPopupView()
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val y = location[1]

            Log.e(tag, "height = $y")
            Log.e(tag, "popupHeight = $popupHeight")
            if (y + popupHeight >= screenHeight) {
                popupWindow?.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    location[0],
                    location[1] - popupHeight
                )
            } else {
                popupWindow?.showAsDropDown(view)
            }

        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(tag, "onDestroyView: =============")
        // The fragment instance and its adapter survive this; onViewCreated reloads dictionary and
        // devices for the next view.
        devices.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDeviceConnTypeData()
    }

    private fun getDeviceConnTypeData() {
        val call = RetrofitUtil.netUtil.create(FamilyApi::class.java).getDictionary("ConnectDeviceType")
        // The device query starts only on code 200 with a non-empty list. Otherwise a toast shows
        // the server message or a fallback text, and nothing more loads.
        call.enqueue(NetCallback(requireActivity(), true) {

            if (it?.code == 200) {
                deviceConnTypes = it.data!!
                if (deviceConnTypes.isNotEmpty()) {
                    Log.d(tag, "getDeviceConnTypeData: deviceConnTypes======$deviceConnTypes")
                    getRoomTypeDevices()
                } else {
                    showToast(getString(R.string.toast_device_conn_data_empty))
                }
            } else {
                if (it?.msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_get_device_conn_type_data_failed))
                } else {
                    showToast(it?.msg!!)
                }
            }
        })
    }

    /**
     * Unspecified specs give the content's natural wrap-content height; the 120 dp fallback
     * applies only when there is no content view.
     */
    private fun measurePopup() {
        val contentView = popupWindow?.contentView
        contentView?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        popupHeight = contentView?.measuredHeight ?: requireContext().dp2px(120)
        screenHeight = requireActivity().getScreenHeight()
        Log.e(tag, "screenHeight: $screenHeight")
    }


    /**
     * A bindMapPointId like "a,b" is matched against the activity's robot points: "a" against a
     * top-level value sets that label, and "b" against its children reformats the name from both
     * labels. The connect type name is copied from the dictionary entry with the same code. When
     * nothing matches, the fields are left as they were.
     */
    fun matchRobotPoints() {
        val args = activity as DevicesRoomTypeNewActivity
        val points = args.robotPoints

        devices.forEach { bean ->
            bean.bindMapPointId?.let {
                // Because the ID contains a comma, split yields at least two parts, so idString[1]
                // exists even for "a,".
                if (it.isNotEmpty() && it.contains(",")) {
                    val idString = it.split(",")
                    points.forEach {point->
                        if (point.value==idString[0]) {
                            bean.bindMapPointName=point.label!!
                            point.children?.forEach {subPoint->
                                if (subPoint.value==idString[1]) {
                                    Log.e(tag, "matchRobotPoint")
                                    bean.bindMapPointName=getString(R.string.format_robot_point,bean.bindMapPointName,subPoint.label!!)
                                }
                            }

                        }
                    }
                }
            }
            deviceConnTypes.forEach { deviceType ->
                if (bean.connectTypeCode==deviceType.code){
                    bean.connectTypeName=deviceType.name
                }
            }
        }

    }

    /**
     * elderIds falls back to the single current elderId when the host activity has no selected
     * elders.
     */
    private fun getRoomTypeDevices() {

        val jsonObject = JsonObject()
        val argActivity = requireActivity() as DevicesRoomTypeNewActivity
        if (argActivity.selectedElders.isEmpty()) {
            jsonObject.add("elderIds", Gson().toJsonTree(listOf(elderId)))
        } else {
            jsonObject.add("elderIds", Gson().toJsonTree(argActivity.selectedElders.map { it.id }))
        }
        jsonObject.addProperty("deviceType", deviceTypeBean.deviceTypeCode)
        jsonObject.addProperty("installPositionCode", deviceTypeBean.installPositionCode)
        jsonObject.addProperty("queryType", queryType)

        val call =
            RetrofitUtil.netUtil.create(DeviceApi::class.java).getThirdPartyDateByElders(jsonObject)
        call.enqueue(NetCallback<ArrayList<RoomTypeDeviceBean>>(requireActivity(), false) {

            // The refresh indicator stops before the code is checked, so it also stops on failure;
            // a failed query keeps the old list on screen.
            argActivity.stopRefreshing()
            if (it?.code == 200) {
                devices = it.data!!
                if (devices.isEmpty()) {
                    // The empty label is shown here. A later non-empty load hides it again.
                    view?.findViewById<TextView>(ViewIds.tv_empty)?.visibility=View.VISIBLE
                }else{
                    view?.findViewById<TextView>(ViewIds.tv_empty)?.visibility=View.GONE
                    // Runs only for non-empty results after devices was replaced, so names are
                    // filled before the adapter redraws.
                    matchRobotPoints()
                }
                adapter.data = devices
                adapter.notifyDataSetChanged()
            } else {
                if (it?.msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_device_query_failed))
                } else {
                    showToast(it?.msg!!)
                }
            }
        })
    }

    /**
     * On code 200 with data, the SDK is set up with the returned appKey and subToken before the
     * camera screen starts.
     */
    private fun getYSCameraToken(bean: RoomTypeDeviceBean) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("elderId", bean.elderId)
        jsonObject.addProperty("deviceId", bean.id)
        val call = RetrofitUtil.netUtil.create(DeviceApi::class.java).getYingToken(jsonObject)
        call.enqueue(NetCallback(requireActivity(), true) {
            Log.i(tag, "getYSCameraToken: code======${it?.code}")
            if (it?.code == 200) {
                if (it.data != null) {
                    EZOpenSDK.initLib(App.getContext(), it.data!!.appKey)
                    EZOpenSDK.getInstance().setAccessToken(it.data!!.subToken)
                    val intent = Intent(requireActivity(), DeviceCameraYsActivity::class.java)
                    intent.putExtra("elderId", bean.elderId)
                    intent.putExtra("deviceBean", bean)
                    startActivity(intent)
                } else {
                    showToast(getString(R.string.toast_ys_account_is_empty))
                }
            } else {
                if (it?.msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_ys_code_query_failed))
                } else {
                    showToast(it?.msg!!)
                }
            }
        })
    }

    /**
     * Returns early after the first build, so the listeners below are attached once and read
     * selectBean at click time.
     */
    private fun initPopupView() {
        if (popupWindow != null) {
            return
        }
        val view = View.inflate(requireActivity(), R.layout.popup_smart_bed_belt_setting, null)
        view.findViewById<View>(R.id.tv_edit).setOnClickListener {
            onClick {

                var resultHelper = ResultHelper.with(requireActivity())
                val intent = Intent(requireActivity(), BindEditDeviceActivity::class.java)
                intent.putExtra("isBind", false)
                intent.putExtra("deviceBean", selectBean)
                resultHelper.startForResult(intent) { resultCode, data ->
                    Log.i(tag, "onCreate: code======$resultCode")
                    if (resultCode == RESULT_OK) {
                        // Passes success on to the host activity and reloads the list so the edit
                        // shows.
                        requireActivity().setResult(RESULT_OK)
                        getRoomTypeDevices()
                    }
                }

                popupWindow?.dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_unbind).setOnClickListener {
            onClick {
                val builder = MsgDialog.Builder(requireActivity()).setContent(getString(R.string.sure_to_unbind_device))
                builder.setOkListener {
                    unbindDevice(selectBean)
                }.build().show()
                popupWindow?.dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_set_params).visibility = View.GONE
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With focusable and outside-touchable both set, a tap outside closes the popup.
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true

        // Must come after the assignment above, because measurePopup reads popupWindow's content
        // view.
        measurePopup()

    }

    /**
     * Identifies the binding by elder id, device id and serial number. On success it removes the
     * bean locally, and if the adapter's data is then empty it finishes the host activity.
     */
    private fun unbindDevice(bean: RoomTypeDeviceBean) {
            val jsonObject = JsonObject().apply {
                addProperty("elderId", bean.elderId)
                addProperty("deviceId", bean.id)
                addProperty("serialNumber", bean.serialNumber)
            }
            val call = RetrofitUtil.netUtil.create(DeviceApi::class.java)
                .unbindElderDevice(jsonObject)
            call.enqueue(NetCallback(requireActivity(), true) {
                if (it?.code == 200) {
                    showToast(getString(R.string.toast_device_unbind_success))
                    requireActivity().setResult(RESULT_OK)
                    devices.remove(bean)
                    adapter.notifyDataSetChanged()
                    if (adapter.data.isNullOrEmpty()){
                        requireActivity().finish()
                    }
                } else {
                    if (it?.msg.isNullOrEmpty()) {
                        showToast(getString(R.string.toast_device_unbind_failed))
                    } else {
                        showToast(it?.msg!!)
                    }
                }
            })

    }

    /**
     * Does not fetch the dictionary again, so after an empty or failed first load it only shows a
     * toast.
     */
    fun refresh(){
        if (deviceConnTypes.isNotEmpty()) {
            Log.d(tag, "refresh")
            getRoomTypeDevices()
        } else {
            showToast(getString(R.string.toast_device_conn_data_empty))
        }

    }

}
