/*
 * Runs the home screen: a header for the selected elder, a notice banner, family counters, a menu
 * and a list of warning tips. initView must run first: it stores rootView, handles any push extras
 * in the host activity's intent, and creates the banner and tip adapters and all click listeners.
 * Each onResume with a non-empty login token then refreshes the data through asynchronous Retrofit
 * calls. Those calls cover the elder list (or the stored selection), the push alias, the chat
 * token, family counters, banner notices and warning tips. Each callback writes into views found
 * under rootView, into shared fields such as elderList, robotType and warnList, into stored
 * preferences, and into MainTabActivity's currentElder and currentDevice. onStop stops the
 * banner's auto-turning, and loadBannerNotices starts it again on the next refresh.
 */
package com.selravik.family.app.main.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.jpush.android.api.JPushInterface
import com.selravik.family.app.App
import com.selravik.family.app.BaseFragment
import com.selravik.family.app.R
import com.selravik.family.app.SensorResultBroadcastReceiver
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.bean.FamilyDeviceBean
import com.selravik.family.app.bean.NoticeBean
import com.selravik.family.app.device.DeviceBedBeltDataActivity
import com.selravik.family.app.device.DevicesManagerActivity
import com.selravik.family.app.main.ElderChooseActivity
import com.selravik.family.app.main.ElderListActivity
import com.selravik.family.app.mine.ElderBasicInfoActivity
import com.selravik.family.app.main.MainBannerAdapter
import com.selravik.family.app.main.MainTabActivity
import com.selravik.family.app.main.MainTipsAdapter
import com.selravik.family.app.mine.ElderDailyReportActivity
import com.selravik.family.app.mine.WorkOrderItemsActivity
import com.selravik.family.app.notice.NoticeDetailActivity
import com.selravik.family.app.notice.NoticeListActivity
import com.selravik.family.app.reminder.ReminderHistoryDataActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.RobotInfoActivity
import com.selravik.family.app.robot.RobotListActivity
import com.selravik.family.app.robot.RobotManagerActivity
import com.selravik.family.app.utils.StatusBarUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.isAgreePrivacy
import com.selravik.family.app.utils.isCanRefresh
import com.selravik.family.app.utils.isHandleNotification
import com.selravik.family.app.utils.isJPushAliasSuccess
import com.selravik.family.app.utils.loginActivityClass
import com.selravik.family.app.utils.getScreenHeight
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.saveCanRefresh
import com.selravik.family.app.utils.saveElderIconPath
import com.selravik.family.app.utils.saveElderId
import com.selravik.family.app.utils.saveHandleNotification
import com.selravik.family.app.utils.saveRelationName
import com.selravik.family.app.utils.setStringValue
import com.selravik.family.app.utils.token
import com.selravik.family.app.warn.WarnDetailActivity
import com.selravik.family.app.warn.WarnsActivity
import com.selravik.family.app.warn.bean.WarnBasicBean
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView
import de.hdodenhof.circleimageview.CircleImageView
import app.network.api.FamilyApi
import app.network.api.HomeApi
import app.network.api.UploadApi
import app.network.api.WarnApi
import io.rong.callkit.RongCallModule
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import java.util.Timer
import java.util.TimerTask

/**
 * The View.OnClickListener override below serves the menu entries, counter icons and counter texts
 * that initListeners registers with this fragment.
 */
class MainFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in initView; every view lookup goes through it with safe calls, so a lookup made while
     * it is still null does nothing instead of throwing.
     */
    var rootView: View? = null
    private val TAG = MainFragment::class.java.simpleName
    /**
     * Holds the family's device count from loadFamilyInfo. Navigation only changes when it equals
     * 1, which is also the only case in which robotBean gets assigned.
     */
    var robotType = 0
    /**
     * Index in elderList of the elder shown in the header; loadElders sets it to 0 and
     * restoreSelectedElder sets it to the index of the stored elder id.
     */
    var elderIndex = 0
    var elderBean: ElderBean? = null
    /**
     * Assigned only in loadFamilyInfo when robotType is 1; both readers (the elder icon click and
     * the robot menu click) check robotType == 1 first, so the lateinit is initialised whenever
     * they read it.
     */
    private lateinit var robotBean: FamilyDeviceBean
    lateinit var bannerAdapter: MainBannerAdapter
    private lateinit var tipsAdapter: MainTipsAdapter
    /**
     * Replaced as a whole by each loadElders response and never cleared before one;
     * findRelationName, restoreSelectedElder and the menu checks read whatever it holds at that
     * moment.
     */
    var elderList: ArrayList<ElderBean> = ArrayList()
    /**
     * True until the first onResume that has a login token and passes the canRefresh check; the
     * notification-permission check runs only on that call.
     */
    private var firstResume = true
    /**
     * The same list object is handed to MainTipsAdapter in initWarnTips; loadWarnTips clears and
     * refills it in place and then notifies the adapter.
     */
    var warnList: MutableList<WarnBasicBean> = ArrayList()
    /**
     * When true, restoreSelectedElder overwrites the matched elder's name with the stored
     * "elderName" value and then clears the flag, so each request is applied once.
     */
    private var needUpdateName = false
    private val sensorResultReceiver = SensorResultBroadcastReceiver()
    /**
     * A single Timer per fragment instance; registerJPushAlias schedules delayed alias tasks on it
     * and onDestroy cancels it.
     */
    private val refreshTimer = Timer()

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Only raises or lowers the flag; the name is actually replaced later, on the next
     * restoreSelectedElder call.
     */
    fun setNeedUpdateName(needUpdate: Boolean) {
        needUpdateName = needUpdate
    }

    /**
     * Opens the chat connection with the token fetched by loadRongToken. The call module is
     * initialised both on success and when the connection already exists. Any other error code is
     * shown to the user in a toast.
     */
    private fun connectRongIMServer(token: String?) {
        Log.v(TAG, "connectRongIMServer: token======~~~~~~======$token")
        // 建立与服务器的连接
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                Log.e(TAG, "connectRongIMServer onError 融云IM服务连接失败，code======$errorCode")
                when (errorCode) {
                    // A rejected token is reported with its own message, and the call module is
                    // not initialised in this case.
                    RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT -> {
                        val toastMessage = getString(R.string.toast_rongclound_token_invalid)
                        showToast(toastMessage)
                    }
                    // An existing connection counts as usable, so the call module is initialised
                    // here exactly as in onSuccess.
                    RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST -> {
                        Log.v(TAG, "connectRongIMServer: onError 融云IM已经连接，无需再次连接")
                        RongCallModule().onInit(requireActivity().applicationContext, App.instance.APP_KEY)
                    }
                    else -> {
                        val toastMessage = getString(R.string.toast_connect_rongimserver_failed, errorCode)
                        showToast(toastMessage)
                    }
                }
            }

            /**
             * 连接融云成功
             */
            override fun onSuccess(userRongId: String?) {
                Log.v(TAG, "connectRongIMServer: onSuccess ---融云IM服务连接成功---userRongId===" + userRongId)
                RongCallModule().onInit(requireActivity().applicationContext, App.instance.APP_KEY)
            }

            override fun onDatabaseOpened(code: RongIMClient.DatabaseOpenStatus?) {
                Log.e(TAG, "connectRongIMServer: onDatabaseOpened() status======$code")
            }
        })
        // The status listener is set again on every connect call and only logs the status message.
        RongIM.setConnectionStatusListener {
            Log.e(TAG, "connectRongIMServer: status======" + it.message)
        }
    }

    /**
     * Reloads the elder list and selects its first entry. The stored elder id, the icon path and
     * the header label are cleared before the request, so the header reads "unbound" until the
     * response arrives, and stays that way if the list comes back empty.
     */
    fun loadElders() {
        saveElderId("")
        saveElderIconPath("")
        rootView?.findViewById<TextView>(R.id.txt_elder_relation)?.text = getString(R.string.state_unbind)
        elderBean = null
        val httpApi = RetrofitUtil.netUtil.create(HomeApi::class.java)
        val returnCall = httpApi.getElders(JsonObject())
        returnCall.enqueue(NetCallback(requireActivity(), true) {
            // A null response or null data becomes an empty list, which takes the else branch and
            // clears every selection.
            elderList = it?.data ?: ArrayList()
            if (elderList.isNotEmpty()) {
                elderIndex = 0
                elderBean = elderList[elderIndex]
                (requireActivity() as MainTabActivity).currentElder = elderBean
                // The id is saved before loadElderAvatar is called, because that method builds its
                // request from elderId.
                saveElderId(elderBean!!.id)
                Log.d(TAG, "elderSelected.ID:" + elderBean?.id)
                saveRelationName(elderBean!!.relationName)
                // Stored under "elderName" so that restoreSelectedElder can read the name back
                // when needUpdateName is set.
                setStringValue("elderName", elderBean!!.name)
                // Header text takes the form relation(name), for example relation R and name E
                // give "R(E)".
                rootView?.findViewById<TextView>(R.id.txt_elder_relation)?.text =
                    elderBean!!.relationName + "(" + elderBean!!.name + ")"
                loadElderAvatar()
            } else {
                elderBean = null
                (requireActivity() as MainTabActivity).currentElder = null
                saveElderId("")
                rootView?.findViewById<TextView>(R.id.txt_elder_relation)?.text = getString(R.string.state_unbind)
                saveElderIconPath("")
                Glide.with(this).load("")
                    .placeholder(R.mipmap.ic_default_head_pic)
                    .error(R.mipmap.ic_default_head_pic)
                    .into(rootView?.findViewById<CircleImageView>(R.id.img_elder_icon)!!)
            }
        })
    }

    /**
     * Restarts banner auto-turning, which onStop stops, and then replaces the adapter's data with
     * the latest rotation notices.
     */
    fun loadBannerNotices() {
        rootView?.findViewById<Banner>(R.id.banner_main)?.startTurning()
        val httpApi = RetrofitUtil.netUtil.create(HomeApi::class.java)
        val returnCall = httpApi.getRotationNotices()
        returnCall.enqueue(NetCallback(requireActivity(), true) {
            Log.d(TAG, "getBannerNoticesData: it======$it")
            val dataList = it?.data!!
            if (dataList.isNotEmpty()) {
                for (noticeBean in dataList) {
                    // Each image path is made absolute by prefixing the file base URL and a slash,
                    // for example "img/a.jpg" becomes base + "/img/a.jpg".
                    noticeBean.swiperPath = aliyunFileBaseUrl + "/" + noticeBean.swiperPath
                }
            }
            // Called even for an empty list, so old notices are removed when the server returns
            // none.
            bannerAdapter.setData(dataList)
            bannerAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Resets the stored icon path and the header image to the default, then asks the upload API
     * for files attached to the current elder. Only the first returned file is used, and a null or
     * empty result leaves the default image in place.
     */
    private fun loadElderAvatar() {
        saveElderIconPath("")
        rootView?.findViewById<CircleImageView>(R.id.img_elder_icon)?.setImageResource(R.mipmap.ic_default_head_pic)
        val params = JsonObject()
        // The request key is the elderId in effect when this runs, paired with a fixed object
        // code.
        params.addProperty("objectId", elderId)
        params.addProperty("objectCode", "4601")
        val returnCall = RetrofitUtil.netUtil.create(UploadApi::class.java).listFiles(params)
        returnCall.enqueue(NetCallback(requireActivity(), true) {
            Log.d(TAG, "getElderAvatar: elderAvatarImgFiles======$it")
            val dataList = it?.data ?: return@NetCallback
            if (dataList.isNotEmpty()) {
                val fileInfo = dataList[0]
                // Builds the URL as base + "/" + path + id + "." + suffix; for example path "p/",
                // id "9" and suffix "png" give base + "/p/9.png".
                val realPath = aliyunFileBaseUrl + "/" + fileInfo.path + fileInfo.id + "." + fileInfo.suffix
                saveElderIconPath(realPath)
                val imgView = rootView?.findViewById<CircleImageView>(R.id.img_elder_icon)
                Glide.with(this)
                    .load(realPath)
                    .placeholder(R.mipmap.ic_default_head_pic)
                    .error(R.mipmap.ic_default_head_pic)
                    .into(imgView!!)
            }

        })
    }

    /**
     * Fetches the elder's details by id and shows a non-cancelable dialog naming them as the
     * caller. If the detail request does not return code 200, a failure toast is shown instead.
     */
    fun showElderCallTips(currentElderId: String) {
        Log.i(TAG, "getElderNameAndShowTips: elderId======$currentElderId")
        val retrofitApi = RetrofitUtil.netUtil.create(FamilyApi::class.java)
        val returnCall = retrofitApi.getElderDetail(currentElderId)
        returnCall.enqueue(NetCallback(requireActivity(), true) {
            Log.i(TAG, "getElderBean: it.data======${it?.data}")
            if (it != null && it.code == 200) {
                val elderBean = it.data
                // A missing detail object still shows the dialog, with an empty name in the
                // message.
                val eName = if (elderBean != null) elderBean.name else ""
                AlertDialog.Builder(requireContext()).setCancelable(false)
                    .setTitle(R.string.tips)
                    .setMessage(getString(R.string.tip_someone_call_you, eName))
                    .setPositiveButton(getString(R.string.i_see)) { di: DialogInterface?, _: Int -> di?.dismiss() }
                    .show()
            } else {
                val toastMessage = getString(R.string.toast_get_elder_info_failed)
                showToast(toastMessage)
            }
        })
    }

    /**
     * Fills the four family counters. On any response other than code 200, each counter is shown
     * as 0 instead.
     */
    fun loadFamilyInfo() {
        val httpApi = RetrofitUtil.netUtil.create(HomeApi::class.java)
        val returnCall = httpApi.getFamilyData()
        returnCall.enqueue(NetCallback(requireActivity(), false) {
            if (it != null && it.code == 200) {
                val familyData = it.data
                // A null data object gives robotType 0, so no single robot is selected.
                robotType = familyData?.deviceNum ?: 0
                rootView?.findViewById<TextView>(R.id.tv_elder_num)?.text =
                    String.format(getString(R.string.format_family_elder_num), familyData?.elderNum)
                rootView?.findViewById<TextView>(R.id.tv_robot_num)?.text =
                    String.format(getString(R.string.format_family_robot_num), familyData?.deviceNum)
                rootView?.findViewById<TextView>(R.id.tv_outer_device_num)?.text =
                    String.format(getString(R.string.format_family_outer_device_num), familyData?.fnDeviceNum)
                rootView?.findViewById<TextView>(R.id.tv_alarm_num)?.text =
                    String.format(getString(R.string.format_family_alarm_num), familyData?.alarmTypeNum)
                // With exactly one device, that first device becomes robotBean and the activity's
                // currentDevice; any other count clears currentDevice.
                if (robotType == 1) {
                    val devices = it.data!!.deviceList!!
                    robotBean = devices[0]
                    (requireActivity() as MainTabActivity).currentDevice = robotBean
                } else
                    (requireActivity() as MainTabActivity).currentDevice = null
            } else {
                rootView?.findViewById<TextView>(R.id.tv_elder_num)?.text =
                    String.format(getString(R.string.format_family_elder_num), 0)
                rootView?.findViewById<TextView>(R.id.tv_robot_num)?.text =
                    String.format(getString(R.string.format_family_robot_num), 0)
                rootView?.findViewById<TextView>(R.id.tv_outer_device_num)?.text =
                    String.format(getString(R.string.format_family_outer_device_num), 0)
                rootView?.findViewById<TextView>(R.id.tv_alarm_num)?.text =
                    String.format(getString(R.string.format_family_alarm_num), 0)
            }
        })
    }

    /**
     * Fetches the user's chat token and connects with it; a null or empty token shows a long toast
     * instead of connecting.
     */
    fun loadRongToken() {
        val httpApi = RetrofitUtil.netUtil.create(FamilyApi::class.java)
        val returnCall = httpApi.getRongYunToken()
        returnCall.enqueue(NetCallback(requireActivity(), false) {
            Log.d(TAG, "getUserRYToken: it======$it")
            val rongToken = it?.data
            Log.i(TAG, "getUserRYToken: rongToken======$rongToken")
            if (!TextUtils.isEmpty(rongToken)) {
                connectRongIMServer(rongToken)
            } else {
                val toastMessage = getString(R.string.toast_get_video_account_failed)
                showToastWithDuration(toastMessage, Toast.LENGTH_LONG)
            }
        })
    }

    /**
     * Rebuilds the warning tips. Each warning gets a short time string, a title prefixed with
     * relation, elder or device names, and a msgType that controls sort order. The list view or
     * the no-data text is then shown, depending on the result.
     */
    fun loadWarnTips() {
        val httpApi = RetrofitUtil.netUtil.create(WarnApi::class.java)
        val returnCall = httpApi.getIndexWarns()
        returnCall.enqueue(NetCallback(requireActivity(), false) {
            Log.d(TAG, "getWarmTips: it======$it")
            // The list is cleared before the null check, so a response without data still empties
            // the shown tips.
            warnList.clear()
            // On null data the method toasts and notifies the adapter, but leaves the
            // list-or-no-data visibility exactly as it was.
            if (it?.data == null) {
                val toastMessage = getString(R.string.toast_kind_reminder_data_is_empty)
                showToast(toastMessage)
                tipsAdapter.notifyDataSetChanged()
                return@NetCallback
            }
            val warningList: List<WarnBasicBean> = it.data!!
            for (warning in warningList) {
                if (!TextUtils.isEmpty(warning.createTime)) {
                    val dateArray = warning.createTime.split("-")
                    // Keeps only the second and third dash-separated parts of createTime; a value
                    // shaped year-month-day becomes month-day.
                    warning.tipsTime = dateArray[1] + "-" + dateArray[2]
                }
                // Looks the relation up in elderList as it stands when this response arrives,
                // which depends on whether loadElders has already returned.
                val relationName = findRelationName(warning.elderInfoId)
                // Each known warn type gets a titled string resource and msgType 1 or 2; the sort
                // below puts all type-1 warnings ahead of type-2 ones.
                when (warning.warnType) {
                    8101 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_fall)
                        warning.msgType = 1
                    }
                    8102 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_go_out)
                        warning.msgType = 2
                    }
                    8103 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_no_response)
                        warning.msgType = 2
                    }
                    8104 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_sos)
                        warning.msgType = 1
                    }
                    8105 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_no_people)
                        warning.msgType = 2
                    }
                    8106 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_privacy_zone_error)
                        warning.msgType = 2
                    }
                    8107 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_help)
                        warning.msgType = 1
                    }
                    8108 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_emergency_button)
                        warning.msgType = 1
                    }
                    8109 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_smoke)
                        warning.msgType = 1
                    }
                    8110 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_flooding)
                        warning.msgType = 1
                    }
                    8111 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_gas)
                        warning.msgType = 1
                    }
                    8112 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_doors_and_windows_not_closed)
                        warning.msgType = 2
                    }
                    8113 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_refrigerator_door_not_closed)
                        warning.msgType = 2
                    }
                    8114 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_long_time_pause)
                        warning.msgType = 2
                    }
                    8115 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_someone_broke_in)
                        warning.msgType = 2
                    }
                    8116 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_device_fall)
                        warning.msgType = 1
                    }
                    8117 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_low_battery)
                        warning.msgType = 2
                    }
                    8118 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_long_time_door_not_closed)
                        warning.msgType = 2
                    }
                    8119 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_gate_keeper)
                        warning.msgType = 2
                    }
                    8120 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_find_people)
                        warning.msgType = 2
                    }
                    8121 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_sleep_error)
                        warning.msgType = 2
                    }
                    8123 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_position_miss)
                        warning.msgType = 2
                    }
                    8124 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_wet_urine)
                        warning.msgType = 1
                    }
                    8125 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_diaper_low_battery)
                        warning.msgType = 2
                    }
                    8126 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_emotion_error)
                        warning.msgType = 1
                    }
                    8127 -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_out_of_fence)
                        warning.msgType = 1
                    }
                    else -> {
                        warning.tipsTitle = getString(R.string.home_warn_type_unknown)
                        warning.msgType = 2
                    }
                }
                // With relation R, elder name E, device D and title T the result is R(E)T, R(D)T,
                // ET or E(D)T, depending on whether R is non-empty and whether D is set.
                val isNotDevice = warning.deviceName.isNullOrEmpty()
                if (!TextUtils.isEmpty(relationName)) {
                    if (isNotDevice) {
                        warning.tipsTitle = relationName + "(" + warning.elderName + ")" + warning.tipsTitle
                    } else {
                        warning.tipsTitle = relationName + "(" + warning.deviceName + ")" + warning.tipsTitle
                    }
                } else {
                    if (isNotDevice) {
                        warning.tipsTitle = warning.elderName + warning.tipsTitle
                    } else {
                        warning.tipsTitle = warning.elderName + "(" + warning.deviceName + ")" + warning.tipsTitle
                    }
                }
            }
            // Kotlin's sortedBy is stable, so warnings with the same msgType keep the order the
            // server returned them in.
            val sortedList = warningList.sortedBy { warning -> warning.msgType }
            warnList.addAll(sortedList)
            if (warnList.isEmpty()) {
                rootView?.findViewById<RecyclerView>(R.id.recycler_view_main_tips)?.visibility = View.GONE
                rootView?.findViewById<TextView>(R.id.txt_main_tips_no_data)?.visibility = View.VISIBLE
            } else {
                rootView?.findViewById<RecyclerView>(R.id.recycler_view_main_tips)?.visibility = View.VISIBLE
                rootView?.findViewById<TextView>(R.id.txt_main_tips_no_data)?.visibility = View.GONE
            }
            tipsAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Returns the relation name of the first elder whose id equals elderInfoId, or "" when none
     * matches, including when elderList is still empty.
     */
    private fun findRelationName(elderInfoId: String?): String {
        for (elderBean in elderList) {
            if (elderBean.id == elderInfoId)
                return elderBean.relationName
        }

        return ""
    }


    /**
     * Creates bannerAdapter and wires it into the banner with an indicator, a 4.5 s auto-turn
     * interval and a page listener that mirrors the current notice title. It must run before
     * loadBannerNotices, which uses the adapter.
     */
    fun initBanner() {
        val indicatorView = IndicatorView(requireContext())
            .setIndicatorColor(Color.DKGRAY)
            .setIndicatorSelectorColor(requireActivity().getColor(R.color.red_300))

        bannerAdapter = MainBannerAdapter(ArrayList())
        // A tapped notice opens its detail screen with the notice id and main title as extras.
        bannerAdapter.setOnItemClick { _, item: NoticeBean ->
            Log.i(TAG, "onCreate: item======" + item.mainTitle)
            val intent = Intent(requireActivity(), NoticeDetailActivity::class.java)
            intent.putExtra("noticeId", item.id)
            intent.putExtra("noticeTitle", item.mainTitle)
            startActivity(intent)
        }
        //设置banner指示器
        rootView?.findViewById<Banner>(R.id.banner_main)?.setIndicator(indicatorView)?.setAdapter(bannerAdapter)
        //设置自动轮播的间隔
        rootView?.findViewById<Banner>(R.id.banner_main)?.setAutoTurningTime(4500L)
        //设置ViewPager2的滚动监听
        rootView?.findViewById<Banner>(R.id.banner_main)?.setOuterPageChangeListener(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Runs on every scroll callback, so the title text follows the current page; an
                // empty adapter shows the fixed placeholder text.
                rootView?.findViewById<TextView>(R.id.txt_main_banner_title)?.text =
                    if (bannerAdapter.data.isNotEmpty() && position <= bannerAdapter.data.size)
                        bannerAdapter.data[position].mainTitle
                    else
                        "暂无新闻信息"
            }
        })
    }

    /**
     * Does nothing until the privacy agreement is stored. Otherwise it resumes push and, while the
     * alias is not yet recorded as set, schedules one alias attempt 10 000 ms later.
     */
    fun registerJPushAlias() {
        if (isAgreePrivacy) {
            val registrationID = JPushInterface.getRegistrationID(requireContext())
            Log.i(TAG, "onResume: registrationId======$registrationID")
            JPushInterface.resumePush(requireContext())
            Log.d(TAG, "onResume: isJPushAliasSuccess======$isJPushAliasSuccess")
            if (!isJPushAliasSuccess) {
                // Each call while the alias is unset adds another one-shot task, and each task
                // runs on the Timer's own thread.
                refreshTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // The alias is the stored phone value, and no attempt is made if it is
                        // empty.
                        if (!TextUtils.isEmpty(phone)) {
                            JPushInterface.setAlias(requireContext(), 2222, phone)
                        }
                    }
                }, 10000L)
            }
        }
    }

    /**
     * Attaches the click handlers. The header, title icon and banner title use lambdas, and every
     * menu entry and counter is routed to this fragment's onClick(View).
     */
    fun initListeners() {
        //切换老年人
        rootView?.findViewById<ImageView>(R.id.img_elder_icon)?.setOnClickListener {
            // With exactly one robot, the elder icon opens the elder info screen for that robot's
            // device and elder ids; otherwise it opens the elder chooser.
            onClick {
                if (robotType == 1) {
                    val intent = Intent(requireActivity(), ElderBasicInfoActivity::class.java)
                    intent.putExtra("robotId", robotBean.deviceId)
                    intent.putExtra("elderId", robotBean.elderInfoId)
                    toIntent(intent)
                } else
                    toActivity(ElderChooseActivity::class.java)
            }
        }

        // Opens the elder chooser only when elderList holds at least one elder; otherwise it shows
        // the unbound toast.
        rootView?.findViewById<ImageView>(R.id.img_main_title_mine)?.setOnClickListener {
            if (elderList.size == 0) {
                showToastRes(R.string.main_tips_not_bind_elder)
            } else {
                toActivity(ElderChooseActivity::class.java)
            }
        }

        rootView?.findViewById<TextView>(R.id.txt_main_banner_title)?.setOnClickListener {
            // The notice list opens only once the banner adapter holds at least one notice.
            onClick {
                if (bannerAdapter.data.size <= 0)
                    return@onClick
                toActivity(NoticeListActivity::class.java)
            }
        }

        rootView?.findViewById<RelativeLayout>(R.id.menu_robot)?.setOnClickListener(this)
        rootView?.findViewById<RelativeLayout>(R.id.menu_devices)?.setOnClickListener(this)
        rootView?.findViewById<RelativeLayout>(R.id.menu_status)?.setOnClickListener(this)
        rootView?.findViewById<RelativeLayout>(R.id.menu_more)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.tv_warn_center)?.setOnClickListener(this)

        rootView?.findViewById<ImageView>(R.id.iv_elder_num)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.iv_robot_num)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.iv_outer_device)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.iv_alarm_num)?.setOnClickListener(this)

        rootView?.findViewById<TextView>(R.id.tv_elder_num)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.tv_robot_num)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.tv_outer_device_num)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.tv_alarm_num)?.setOnClickListener(this)


    }

    /**
     * Creates tipsAdapter over warnList and attaches it to the tips RecyclerView. It must run
     * before loadWarnTips, which notifies this adapter.
     */
    fun initWarnTips() {
        tipsAdapter = MainTipsAdapter(warnList)
        // Warn type 8117, the code titled as low battery in loadWarnTips, opens the robot info
        // screen using deviceRobotInfoId. Every other type opens the warning detail screen by
        // warning id.
        tipsAdapter.setOnItemClick { _, item: WarnBasicBean ->
            if (item.warnType == 8117) {
                val intent = Intent(requireActivity(), RobotInfoActivity::class.java)
                intent.putExtra("robotUUID", item.deviceRobotInfoId)
                startActivity(intent)
            } else {
                val intent = Intent(requireActivity(), WarnDetailActivity::class.java)
                intent.putExtra("warnIdValue", item.id)
                startActivity(intent)
            }
        }
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_main_tips)?.adapter = tipsAdapter
    }

    override fun onDestroyView() {
        // The stored refresh flag is set back to true, the same value initView writes, when the
        // view is torn down.
        super.onDestroyView()
        Log.w(TAG, "onDestroy: ======")
        //重置是否可以刷新
        saveCanRefresh(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the shared timer stops any pending alias task from running after the
        // fragment is gone. A recreated view still schedules on it, so it lives until then.
        refreshTimer.cancel()
    }

    /**
     * The warning list needs a stored elder id; without one, the unbound toast is shown.
     */
    fun onWarnCenterClick() {
        if (TextUtils.isEmpty(elderId)) {
            showToastRes(R.string.main_tips_not_bind_elder)
        } else {
            toActivity(WarnsActivity::class.java)
        }
    }

    /**
     * Dispatches by view id, so each icon and its matching text share one branch. The lambda form
     * onClick { } used in some branches is the imported utility, not this method.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.menu_robot -> {
                // Uses the same robotType == 1 rule as the elder icon. The single robot is opened
                // in the manager screen with "onlyOne" set, and otherwise the robot list is shown.
                if (robotType == 1) {
                    val intent = Intent(requireActivity(), RobotManagerActivity::class.java)
                    intent.putExtra("robotId", robotBean.deviceId)
                    intent.putExtra("elderId", robotBean.elderInfoId)
                    intent.putExtra("onlyOne", true)
                    toIntent(intent)
                } else
                    toActivity(RobotListActivity::class.java)
            }
            R.id.menu_devices -> {
                // The devices and status menus check elderList size, while the outer-device and
                // alarm counters below check the stored elderId instead.
                if (elderList.size == 0) {
                    showToastRes(R.string.main_tips_not_bind_elder)
                } else {
                    toActivity(DevicesManagerActivity::class.java)
                }
            }
            R.id.menu_status -> {
                if (elderList.size == 0) {
                    showToastRes(R.string.main_tips_not_bind_elder)
                } else {
                    toActivity(ElderDailyReportActivity::class.java)
                }
            }
            // Switches the host activity to tab index 1.
            R.id.menu_more -> (requireActivity() as MainTabActivity).setCurrentTab(1)
            R.id.tv_warn_center -> {
                onWarnCenterClick()
            }
            R.id.iv_elder_num, R.id.tv_elder_num -> {
                onClick {
                    // Opens the elder list for a result; only RESULT_OK makes the host activity
                    // refresh its home fragment.
                    ResultHelper.with(requireActivity())
                        .startForResult(ElderListActivity::class.java) { resultCode, data ->
                            Log.e(TAG, "startForResult: resultCode======$resultCode；data===$data")
                            if (resultCode == Activity.RESULT_OK) {
                                (requireActivity() as MainTabActivity).refreshHomeFragment()
                            }
                        }
                }
            }
            R.id.iv_robot_num, R.id.tv_robot_num -> {
                onClick { toActivity(RobotListActivity::class.java) }
            }
            R.id.iv_outer_device, R.id.tv_outer_device_num -> {
                onClick {
                    if (TextUtils.isEmpty(elderId)) {
                        showToastRes(R.string.main_tips_not_bind_elder)
                    } else {
                        toActivity(DevicesManagerActivity::class.java)
                    }
                }
            }
            R.id.iv_alarm_num, R.id.tv_alarm_num -> {
                onClick {
                    if (TextUtils.isEmpty(elderId))
                        showToastRes(R.string.main_tips_not_bind_elder)
                    else
                        toActivity(WarnsActivity::class.java)
                }
            }
        }
    }

    /**
     * Asks the user to open notification settings when JPush reports notifications as not enabled.
     * Both dialog buttons store that the prompt was handled.
     */
    fun checkNotificationSettings() {
        val notificationManagerCompat = NotificationManagerCompat.from(this.requireContext())
        // This system-level value is only logged; the dialog depends solely on the JPush check
        // below.
        val notificationEnable = notificationManagerCompat.areNotificationsEnabled()
        Log.i(TAG, "isNotificationEnable: notificationEnable======$notificationEnable")
        val isOpenNotification = JPushInterface.isNotificationEnabled(requireContext())
        //1已经打开；0没打开
        if (isOpenNotification != 1) {
            // Whichever button is pressed, saveHandleNotification(true) runs first, so the stored
            // handled flag is set either way; only the positive button also opens the app's
            // notification settings.
            AlertDialog.Builder(requireActivity()).setCancelable(false)
                .setTitle(R.string.tips)
                .setMessage(getString(R.string.tip_go_to_open_notification))
                .setPositiveButton(getString(R.string.to_open)) { _, _ ->
                    saveHandleNotification(true)
                    JPushInterface.goToAppNotificationSettings(requireContext())
                }
                .setNegativeButton(getString(R.string.cancel)) { di, _ ->
                    saveHandleNotification(true)
                    di.dismiss()
                }
                .show()
        }
    }

    fun handleLaunchMessage() {
        // Reads the push extras from the host activity's intent rather than from fragment
        // arguments.
        val msgId = requireActivity().intent.getStringExtra("msgIdValue")
        val noticeElderId = requireActivity().intent.getStringExtra("elderIdValue")
        val msgType = requireActivity().intent.getStringExtra("msgTypeValue")
        // Nothing is opened unless both the message type and the message id are non-empty.
        Log.i(TAG, "onCreate: elderId======$noticeElderId")
        // 根据推送消息类型打开对应页面
        if (!msgType.isNullOrEmpty() && !msgId.isNullOrEmpty()) {
            Log.i(TAG, "onCreate: msgId======$msgId")
            // Each known type opens a screen keyed by msgId under a different extra name; a type
            // not listed here is ignored.
            when (msgType) {
                "13101", "13106", "13109" -> {
                    val intent = Intent(requireActivity(), WarnDetailActivity::class.java)
                    intent.putExtra("warnIdValue", msgId)
                    startActivity(intent)
                }
                "13102" -> {
                    val intent = Intent(requireActivity(), WorkOrderItemsActivity::class.java)
                    intent.putExtra("elderId", noticeElderId)
                    intent.putExtra("elderName", "")
                    intent.putExtra("orderItemId", msgId)
                    startActivity(intent)
                }
                "13103" -> {
                    // For this type msgId is passed on as the elder id whose details the call
                    // dialog shows.
                    showElderCallTips(msgId)
                }
                "13104", "13108" -> {
                    val intent = Intent(requireActivity(), RobotInfoActivity::class.java)
                    intent.putExtra("robotUUID", msgId)
                    startActivity(intent)
                }
                "13105" -> {
                    val intent = Intent(requireActivity(), ReminderHistoryDataActivity::class.java)
                    intent.putExtra("robotUUID", msgId)
                    startActivity(intent)
                }
                "13110" -> {
                    val intent = Intent(requireActivity(), DeviceBedBeltDataActivity::class.java)
                    intent.putExtra("deviceImei", msgId)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Runs the one-time setup in order: status bar padding for the top layout, rootView,
     * launch-message routing, the refresh flag, then the banner, listeners and tips adapter.
     */
    override fun initView(view: View) {

        StatusBarUtil.setTranslucentForImageViewInFragment(
            requireActivity(),
            0,
            view.findViewById(R.id.layout_main_top)
        )
        // Assigned before the init calls below because they find their views through rootView.
        rootView = view

        handleLaunchMessage()

        // Stored refresh flag set to true whenever a view is created, matching what onDestroyView
        // writes.
        saveCanRefresh(true)

        initBanner()
        initListeners()
        initWarnTips()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 让提醒区域至少填满子菜单下方的剩余屏幕高度
        view.onFocusChangeListener =
            View.OnFocusChangeListener { _, _ ->
                val location = IntArray(2)
                rootView?.findViewById<LinearLayout>(R.id.layout_main_submenus)?.getLocationOnScreen(location)
                // Starts from the utility's screen height, and on API 30 or later replaces it with
                // the height of the current window bounds.
                var realScreenHeight = getScreenHeight(requireActivity())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //API30以上
                    val wm: WindowManager =
                        requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val windowMetrics: WindowMetrics = wm.currentWindowMetrics
                    realScreenHeight = windowMetrics.bounds.height()
                }
                Log.i(
                    TAG,
                    "onWindowFocusChanged: realScreenHeight===========$realScreenHeight"
                )
                val remindLayout = rootView?.findViewById<RelativeLayout>(R.id.layout_warm_reminder)
                // Minimum height equals screen height minus the submenu's top minus its height,
                // for example 2400 − 900 − 300 = 1200 px.
                remindLayout?.minimumHeight =
                    realScreenHeight - location[1] - rootView?.findViewById<LinearLayout>(R.id.layout_main_submenus)!!.height

            }
    }

    /**
     * Finds the stored elder id in elderList and makes that elder current, updating the header and
     * avatar. Only the first match is used, and if nothing matches every field is left unchanged.
     */
    fun restoreSelectedElder() {
        for ((index, tempElder) in elderList.withIndex()) {
            if (tempElder.id == elderId) {
                elderIndex = index
                elderBean = tempElder
                (requireActivity() as MainTabActivity).currentElder = elderBean
                if (needUpdateName) {
                    val newElderName = getStringValue("elderName")
                    // The new name is written into the bean inside elderList, so later
                    // findRelationName and header updates see it as well.
                    elderBean!!.name = newElderName
                    needUpdateName = false
                }
                rootView?.findViewById<TextView>(R.id.txt_elder_relation)?.text =
                    elderBean!!.relationName + "(" + elderBean!!.name + ")"
                loadElderAvatar()

                break
            }
        }
    }

    /**
     * Without a login token, shows "not logged in" and opens the login screen. With a token, it
     * may skip one refresh when the activity's canRefresh is false, then reloads the elders or
     * restores the selection and starts every other loader.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(token)) {
            // The activity is cast to MainTabActivity here, so the fragment must be hosted by that
            // activity.
            val canRefreshView = if (requireActivity() != null) {
                (requireActivity() as MainTabActivity).canRefresh
            } else
                true
            // A false canRefresh skips exactly one refresh, because it is set back to true before
            // returning.
            if (!canRefreshView) {
                (requireActivity() as MainTabActivity).canRefresh = true
                return
            }
            Log.d(TAG, "onResume: isCanRefresh======$isCanRefresh")
            Log.d(TAG, "onResume: isHandleNotification======$isHandleNotification")
            //首次进入时，且未处理点击跳转通知时，检查权限
            if (firstResume) {
                // Cleared before the check, so the notification prompt is considered at most once
                // per fragment instance.
                firstResume = false

                if (!isHandleNotification) {
                    checkNotificationSettings()
                }
                val isOpenNotification = JPushInterface.isNotificationEnabled(requireContext())
                Log.d(
                    TAG,
                    "onResume: isNotificationEnabled(this)======$isOpenNotification"
                )
            }

            // Picks between a full elder reload and re-selecting the stored elder from the current
            // elderList.
            if (isCanRefresh) {
                loadElders()
            } else {
                restoreSelectedElder()
            }
            //注册JPush别名
            registerJPushAlias()
            // The loaders below are independent async calls whose callbacks may arrive in any
            // order; loadWarnTips reads elderList for relation names, which loadElders may still
            // be replacing.
            loadRongToken()
            loadFamilyInfo()
            loadBannerNotices()
            loadWarnTips()
        } else {
            rootView?.findViewById<TextView>(R.id.txt_elder_relation)?.text = getString(R.string.not_logged_in)
            // Posted to the main looper, so the login launch runs after onResume returns rather
            // than inside it.
            Handler(Looper.getMainLooper()).post {
                ResultHelper.with(requireActivity()).startForResult(loginActivityClass) { resultCode, data ->
                    Log.i(TAG, "onResume: resultCode======$resultCode")
                    // Any result other than RESULT_OK from login finishes the host activity.
                    if (resultCode != Activity.RESULT_OK) {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    /**
     * Stops banner auto-turning while not visible; loadBannerNotices restarts it on the next
     * refreshing onResume.
     */
    override fun onStop() {
        super.onStop()
        rootView?.findViewById<Banner>(R.id.banner_main)?.stopTurning()
        Log.d(TAG, "onStop: ~~~~~~")
    }
}
