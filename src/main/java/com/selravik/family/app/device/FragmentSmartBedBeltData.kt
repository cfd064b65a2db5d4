/*
 * Builds its arguments in newInstance and reads them back in onCreate, then on view creation loads
 * belts from getSmartBedBeltList into the list the adapter draws. refresh takes the elders from
 * the host DevicesSmartBedActivity and, after loading, names each belt's bound robot point from
 * the host's robotPoints. The row menu is one PopupWindow built on first use, and its actions read
 * selectBean, which is set just before it shows. Editing or unbinding sets RESULT_OK on the host
 * and reloads the list.
 */
package com.selravik.family.app.device

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.network.api.DeviceApi
import app.resource.ids.ViewIds
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBoundTypeBean
import com.selravik.family.app.bean.DeviceSmartBedBeltBean
import com.selravik.family.app.bean.toRoomTypeDeviceBean
import com.selravik.family.app.device.adapter.SmartBedBeltAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.showToast
import com.selravik.family.app.view.dialog.MsgDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper

/**
 * One tab of DevicesSmartBedActivity: the smart bed belts of the host's elders (or the current
 * elder), filtered by the tab's query type. A row opens the belt's live data; its menu edits,
 * configures or unbinds the belt.
 */
class FragmentSmartBedBeltData : Fragment() {

    private lateinit var deviceTypeBean: DeviceBoundTypeBean
    /**
     * Taken from the "type" argument (0 when absent) and sent unchanged as queryType in every
     * refresh.
     */
    private var queryType = 0
    private val belts = arrayListOf<DeviceSmartBedBeltBean>()
    /**
     * The adapter holds belts itself, so refresh refills this list in place and then notifies.
     */
    private val adapter = SmartBedBeltAdapter(belts)
    private var rootView: View? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Set on each menu tap before the popup shows; as it is lateinit, reading it before any menu
     * tap throws.
     */
    private lateinit var selectBean: DeviceSmartBedBeltBean

    companion object {
        /**
         * Creating the fragment without this leaves arguments null, and requireArguments in
         * onCreate then throws IllegalStateException.
         */
        fun newInstance(type: Int, deviceTypeBean: DeviceBoundTypeBean): FragmentSmartBedBeltData {
            val fragment = FragmentSmartBedBeltData()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putSerializable("deviceTypeBean", deviceTypeBean)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queryType = requireArguments().getInt("type", 0)
        // The bean travels as Serializable; the cast fails if another type is stored under this
        // key.
        deviceTypeBean = requireArguments().getSerializable("deviceTypeBean") as DeviceBoundTypeBean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_smart_bed_belt_data, container, false)
        rootView?.findViewById<RecyclerView>(ViewIds.recycler_view_smart_bed_belt)?.adapter = adapter
        adapter.setOnItemClick { _, item ->
            val intent = Intent(requireActivity(), DeviceBedBeltDataActivity::class.java)
            // The belt's serialNumber is passed under the key deviceImei.
            intent.putExtra("deviceImei", item.serialNumber)
            startActivity(intent)
        }
        adapter.setOnMenuClickListener { view, item ->
            selectBean = item
            initPopupView()
            popupWindow?.showAsDropDown(view)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    fun refresh() {
        // The cast holds only inside DevicesSmartBedActivity; any other host throws
        // ClassCastException here.
        val host = requireActivity() as DevicesSmartBedActivity
        val params = JsonObject().apply {
            // With no elders selected on the host, only the current elderId is queried, as a
            // one-element array; two selected elders send both their ids instead.
            if (host.selectedElders.isEmpty()) {
                add("elderIds", Gson().toJsonTree(listOf(elderId)))
            } else {
                add("elderIds", Gson().toJsonTree(host.selectedElders.map { it.id }))
            }
            addProperty("installPositionCode", deviceTypeBean.installPositionCode)
            addProperty("queryType", queryType)
        }
        // Rows are replaced only on code 200; any other code or a null body keeps the old rows and
        // toasts the server message, or the default text when that is empty.
        RetrofitUtil.netUtil.create(DeviceApi::class.java).getSmartBedBeltList(params)
            .enqueue(NetCallback(requireActivity(), false) {
                if (it?.code == 200) {
                    belts.clear()
                    belts.addAll(it.data ?: arrayListOf())
                    // Point names are filled before the notify, so the first draw already shows
                    // them.
                    belts.forEach { bean -> matchRobotPoint(host, bean) }
                    rootView?.findViewById<TextView>(ViewIds.tv_empty)?.visibility =
                        if (belts.isEmpty()) View.VISIBLE else View.GONE
                    adapter.notifyDataSetChanged()
                } else {
                    showToast(if (it?.msg.isNullOrEmpty()) getString(R.string.toast_device_query_failed) else it?.msg!!)
                }
            })
    }

    /** bindMapPointId is "mapId,pointId"; the name becomes "map label" joined with the point's label. */
    private fun matchRobotPoint(host: DevicesSmartBedActivity, bean: DeviceSmartBedBeltBean) {
        // A null bindMapPointId or one without a comma leaves the name as it was; "m1,p3" looks up
        // the map whose value is m1, then its child p3.
        val ids = bean.bindMapPointId?.split(",") ?: return
        if (ids.size < 2) return
        // If the map or the point is not found the name stays unchanged; the return inside let
        // leaves the whole method.
        host.robotPoints.firstOrNull { it.value == ids[0] }?.let { map ->
            val point = map.children?.firstOrNull { it.value == ids[1] } ?: return
            bean.bindMapPointName = getString(R.string.format_robot_point, map.label, point.label)
        }
    }

    private fun initPopupView() {
        // The popup is built once and reused, so every action reads selectBean at click time
        // rather than capturing a row.
        if (popupWindow != null) return
        val view = View.inflate(requireActivity(), R.layout.popup_smart_bed_belt_setting, null)
        view.findViewById<View>(R.id.tv_edit).setOnClickListener {
            onClick {
                val intent = Intent(requireActivity(), BindEditDeviceActivity::class.java)
                intent.putExtra("isBind", false)
                intent.putExtra("deviceBean", selectBean.toRoomTypeDeviceBean(imei = selectBean.serialNumber))
                // On RESULT_OK from the edit screen the host's own result is set to OK and the
                // list reloads; any other result changes nothing.
                ResultHelper.with(requireActivity()).startForResult(intent) { resultCode, _ ->
                    if (resultCode == RESULT_OK) {
                        requireActivity().setResult(RESULT_OK)
                        refresh()
                    }
                }
                popupWindow?.dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_set_params).setOnClickListener {
            onClick {
                // bedbeltType picks the config screen, as on the belt list of DevicesRoomTypeActivity.
                when (selectBean.bedbeltType) {
                    17101 -> startActivity(Intent(requireActivity(), DeviceBedBeltConfigActivity::class.java)
                        .putExtra("deviceBeanId", selectBean.id))
                    17102 -> startActivity(Intent(requireActivity(), DeviceSleepyBeltConfigActivity::class.java)
                        .putExtra("deviceCode", selectBean.serialNumber))
                    else -> showToast(getString(R.string.toast_unkown_belt_type))
                }
                popupWindow?.dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_unbind).setOnClickListener {
            onClick {
                // Copied before the dialog, so a later menu tap on another row cannot change which
                // belt the confirmation unbinds.
                val bean = selectBean
                MsgDialog.Builder(requireActivity()).setContent(getString(R.string.sure_to_unbind_device))
                    .setOkListener { unbindDevice(bean) }.build().show()
                // The popup closes at once; the unbind itself waits for the dialog's OK.
                popupWindow?.dismiss()
            }
        }
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Being focusable and outside-touchable, the popup closes on a tap outside it or on
            // the back key.
            isFocusable = true
            isOutsideTouchable = true
        }
    }

    private fun unbindDevice(bean: DeviceSmartBedBeltBean) {
        // The belt is identified by its own elderId, id and serialNumber, not by the elders
        // selected on the host.
        val params = JsonObject().apply {
            addProperty("elderId", bean.elderId)
            addProperty("deviceId", bean.id)
            addProperty("serialNumber", bean.serialNumber)
        }
        RetrofitUtil.netUtil.create(DeviceApi::class.java).unbindElderDevice(params)
            .enqueue(NetCallback(requireActivity(), true) {
                if (it?.code == 200) {
                    showToast(getString(R.string.toast_device_unbind_success))
                    // Success reloads the list so the unbound belt drops out; failure keeps the
                    // list and toasts the server message, or the default text when that is empty.
                    requireActivity().setResult(RESULT_OK)
                    refresh()
                } else {
                    showToast(if (it?.msg.isNullOrEmpty()) getString(R.string.toast_device_unbind_failed) else it?.msg!!)
                }
            })
    }
}
