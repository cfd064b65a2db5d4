/*
 * Runs the home screen of a signed-in family member: onCreate wires up the elder switcher, the
 * notice banner and the warning tips list, and onResume then loads their data from the network.
 * When a token exists, onResume checks notification permission, reloads the bound elders only
 * while isCanRefresh is true, starts push and the RongIM connection, and fetches banner notices
 * and warning tips. Without a token it opens login for a result. The chosen elder lives in
 * eldersList, lastPickerPos and elderSelected, and is also saved through saveElderId and related
 * helpers that other screens read. The picker calls saveCanRefresh(false), so coming back here
 * keeps a manual choice.
 */
package com.selravik.family.app.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager2.widget.ViewPager2

import cn.jpush.android.api.JPushInterface

import com.selravik.family.app.App
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.SensorResultBroadcastReceiver
import com.selravik.family.app.account.LoginActivity
import com.selravik.family.app.device.DevicesManagerActivity
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.bean.NoticeBean
import com.selravik.family.app.mine.ContractDetailActivity
import com.selravik.family.app.mine.ElderBasicInfoActivity
import com.selravik.family.app.mine.MineActivity
import app.network.api.FamilyApi
import app.network.api.HomeApi
import app.network.api.UploadApi
import app.network.api.WarnApi
import com.selravik.family.app.notice.NoticeDetailActivity
import com.selravik.family.app.notice.NoticeListActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.RobotManagerActivity
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.getScreenHeight
import com.selravik.family.app.utils.isAgreePrivacy
import com.selravik.family.app.utils.isCanRefresh
import com.selravik.family.app.utils.isJPushAliasSuccess
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.token
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.saveCanRefresh
import com.selravik.family.app.utils.saveElderId
import com.selravik.family.app.utils.saveElderIconPath
import com.selravik.family.app.utils.saveRelationName
import com.selravik.family.app.utils.setStringValue
import com.selravik.family.app.warn.WarnDetailActivity
import com.selravik.family.app.warn.WarnsActivity
import com.selravik.family.app.warn.bean.WarnBasicBean
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import com.to.aboomy.pager2banner.IndicatorView

import io.rong.callkit.RongCallModule
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

import kotlinx.android.synthetic.main.activity_main.*

import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

/**
 * 主页
 */
class MainActivity : BaseActivity() {
    private val TAG = MainActivity::class.java.simpleName

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * Assigned to this at the start of onCreate; listeners, JPush calls and the alias timer use
     * it, so reading it before onCreate throws.
     */
    lateinit var context: Context
    lateinit var bannerAdapter: MainBannerAdapter
    lateinit var tipsAdapter: MainTipsAdapter

    /**
     * Replaced as a whole by getAllElders. The picker labels and getWarnElderRelationName both
     * read it, so positions and relation lookups always match the last elder response.
     */
    private var eldersList = ArrayList<ElderBean>()
    /**
     * Index into eldersList of the current elder. It is reset to 0 on every elder reload and used
     * as the picker's starting row.
     */
    private var lastPickerPos = 0
    /**
     * Null while no elder is bound or while a reload is in flight. dutyService hands it on as a
     * Serializable even when it is null.
     */
    private var elderSelected: ElderBean? = null
    /**
     * This same list instance is handed to MainTipsAdapter, so getWarmTips changes it in place
     * with clear and addAll instead of assigning a new list.
     */
    private val tipsList = mutableListOf<WarnBasicBean>()
    var sensorResultBroadcastReceiver = SensorResultBroadcastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this

        // When started with a warnIdValue extra, the warning detail opens on top straight away,
        // while this screen still finishes its own setup underneath.
        val warnIdValue = intent.getStringExtra("warnIdValue")
        if (!warnIdValue.isNullOrEmpty()) {
            Log.e(TAG, "onCreate: ======~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
            var intent = Intent(context, WarnDetailActivity::class.java)
            intent.putExtra("warnIdValue", warnIdValue)
            startActivity(intent)
        }

        // Setting the flag here makes the first onResume after creation load the elder list.
        saveCanRefresh(true)
        // The entries calling this page's handlers; MainFragment shares the layout and keeps them hidden.
        layout_main_services.visibility = View.VISIBLE

        // The avatar opens basic info only once an elder id has been saved, which happens in
        // getAllElders or the picker.
        img_elder_icon.setOnClickListener {
            onClick {
                if (TextUtils.isEmpty(elderId)) {
                    showToast(R.string.main_tips_not_bind_elder)
                } else {
                    toActivity(ElderBasicInfoActivity::class.java)
                }
            }
        }

        // The relation label also works as the elder switcher. It needs a token because the list
        // it offers comes from the network.
        txt_elder_relation.setOnClickListener {
            if (TextUtils.isEmpty(token)) {
                showToast("还未登录")
            } else {
                showSelectElderPicker()
            }
        }
        img_main_title_mine.setOnClickListener {
            toActivity(MineActivity::class.java)
        }

        val indicatorView = IndicatorView(context)
            .setIndicatorColor(Color.DKGRAY)
            .setIndicatorSelectorColor(getColor(R.color.red_300))

        // The banner starts with no items and shows the placeholder title until
        // getBannerNoticesData fills it.
        bannerAdapter = MainBannerAdapter(ArrayList<NoticeBean>())
        bannerAdapter.setOnItemClick { _, item: NoticeBean ->
            Log.e(TAG, "onCreate: item======${item.mainTitle}")
            var intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra("noticeId", item.id)
            intent.putExtra("noticeTitle", item.mainTitle)
            startActivity(intent)
        }
        banner_main
            .setIndicator(indicatorView)
            .setAdapter(bannerAdapter)
        banner_main.setAutoTurningTime(4500)//自动轮播时间
        // The caption follows the scroll position, so it can change while a swipe is still under
        // way. With no data, or a position past the end, it shows the placeholder text.
        banner_main.setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                Log.v(TAG, "onPageScrolled: position======${position}")
                if (bannerAdapter.data.isNotEmpty() && position < bannerAdapter.data.size) {
                    txt_main_banner_title.setText(bannerAdapter.data[position].mainTitle)
                } else {
                    txt_main_banner_title.setText("暂无新闻信息")
                }
            }
        })
        txt_main_banner_title.setOnClickListener {
            onClick {
                toActivity(NoticeListActivity::class.java)
            }
        }

        // Tapping a tip opens its warning detail by id, in the same way as the launch extra
        // handled above.
        tipsAdapter = MainTipsAdapter(tipsList)
        tipsAdapter.setOnItemClick { _, item: WarnBasicBean ->
            var intent = Intent(context, WarnDetailActivity::class.java)
            intent.putExtra("warnIdValue", item.id)
            startActivity(intent)
        }
        recycler_view_main_tips.adapter = tipsAdapter
    }

    override fun onResume() {
        super.onResume()
        // Every resume with a token reloads banner, tips and the RongIM connection; the elder list
        // is reloaded only when the refresh flag allows it.
        if (!TextUtils.isEmpty(token)) {
            Log.d(TAG, "onResume: isCanRefresh======${isCanRefresh}")
            isNotificationEnable()
            // After a manual pick sets the flag to false, this skip keeps getAllElders from
            // snapping the choice back to the first elder.
            if (isCanRefresh) {
                getAllElders()
            }

            initJPush()

            getUserRYToken()
            getBannerNoticesData()
            getWarmTips()
        } else {
            txt_elder_relation.setText("未登录")
            // Any login result other than RESULT_OK finishes this activity. After a successful
            // login onResume runs again and, once a token is stored, takes the branch above.
            ResultHelper.with(this).startForResult(LoginActivity::class.java) { resultCode: Int, data: Intent? ->
                Log.e(TAG, "onResume: resultCode======${resultCode}")
                if (resultCode != Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    /**
     * Stretches the warning area down to the bottom of the screen: minimum height = screen height
     * minus the top of the submenus minus their height. For example 2000 - 600 - 300 gives 1100.
     * It is recomputed on every focus change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //设置预警消息区域高度
        val locationInScreen = IntArray(2)
        layout_main_submenus.getLocationOnScreen(locationInScreen)
        layout_warm_reminder.setMinimumHeight(getScreenHeight(this!!) - locationInScreen!![1] - layout_main_submenus.getHeight())
    }

    /**
     * Auto-turning stops whenever the screen is hidden; getBannerNoticesData starts it again on
     * the next resume.
     */
    override fun onStop() {
        super.onStop()
        banner_main.stopTurning()
        Log.d(TAG, "onStop: ~~~~~~")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.w(TAG, "onDestroy: ======")
        // Leaving the flag true means the next instance of this screen reloads the elders.
        saveCanRefresh(true)
    }

    private fun initJPush() {
        // Push is resumed only after the privacy agreement has been accepted.
        if (isAgreePrivacy) {
            val registrationId: String? = JPushInterface.getRegistrationID(context)
            Log.e(TAG, "onResume: registrationId======${registrationId}")
            JPushInterface.resumePush(context) //恢复push服务
            Log.d(TAG, "onResume: isJPushAliasSuccess======${isJPushAliasSuccess}")
            // While no alias has succeeded, each resume schedules a one-shot Timer that sets the
            // alias to the stored phone 10 seconds later, on the timer's own thread. Nothing is
            // sent if the phone is empty by then.
            if (!isJPushAliasSuccess) {//极光推送别名设置
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        if (!TextUtils.isEmpty(phone)) {
                            JPushInterface.setAlias(context, 2222, phone) //别名设置
                        }
                    }
                }, 10000)
            }
        }
    }

    private val MSG_SET_ALIAS = 1001
    /**
     * Runs on every resume with a token. While notifications are off it shows a dialog that cannot
     * be dismissed by tapping outside, and its positive button opens this app's notification
     * settings page.
     */
    private fun isNotificationEnable() {
        val compat: NotificationManagerCompat = NotificationManagerCompat.from(this)
        val notificationEnable = compat.areNotificationsEnabled()
        Log.e(TAG, "isNotificationEnable: notificationEnable======${notificationEnable}")
        if (!notificationEnable) {
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("温馨提醒")
                .setMessage("应用通知未开启，将无法收到预警通知消息，是否去开启通知？")
                .setPositiveButton("去开启", { dialog: DialogInterface, which: Int ->
                    var intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName())
                    startActivity(intent)
                })
                .setNegativeButton("取消", { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                })
                .show()
        }
    }

    /**
     * With no elders loaded it only shows the not-bound toast. Otherwise the labels are built in
     * eldersList order, so the picked position indexes straight back into eldersList: with [A, B],
     * picking 1 selects B.
     */
    private fun showSelectElderPicker() {
        if (eldersList.size == 0) {
            showToast(R.string.main_tips_not_bind_elder)
            return
        }
        val data: MutableList<String> = ArrayList()
        eldersList.forEach {
            data.add(it.relationName + "(" + it.name + ")")
        }
        val singlePicker = OptionPicker(this)
        singlePicker.setData(data)
        singlePicker.setTitle(R.string.please_select_item)
        singlePicker.setDefaultPosition(lastPickerPos)
        singlePicker.setOnOptionPickedListener(object : OnOptionPickedListener {
            override fun onOptionPicked(position: Int, item: Any?) {
                Log.e(TAG, "onCreate: singlePicker item======${item}")
                lastPickerPos = position
                // Cleared before the new choice is saved, so returning to this screen skips the
                // reload that would reset it.
                saveCanRefresh(false)
                elderSelected = eldersList[lastPickerPos]
                saveElderId(elderSelected!!.id)
                saveRelationName(elderSelected!!.relationName)
                setStringValue("elderName", elderSelected!!.name)
                txt_elder_relation.setText(elderSelected!!.relationName + "(" + elderSelected!!.name + ")")
                // Called after saveElderId because getElderAvatar builds its request from the
                // saved elderId.
                getElderAvatar()
            }
        })
        singlePicker.show()
    }

    /**
     * The public methods taking a View act as layout click handlers for the service entries. This
     * one and robotsManager both open RobotManagerActivity.
     */
    fun devicesManager(view: View) {
        toActivity(RobotManagerActivity::class.java)
    }

    /**
     * The mall entries differ only in the menuId extra passed to MallActivity.
     */
    fun homeCare(view: View) {
        var intent = Intent(this, MallActivity::class.java)
        intent.putExtra("menuId", "986a5edc-bca9-4944-a996-b85858c7102a")
        startActivity(intent)
    }

    fun companionshipEscort(view: View) {
        var intent = Intent(this, MallActivity::class.java)
        intent.putExtra("menuId", "03ad635e-fef3-48e1-9c33-2dd5c04e3990")
        startActivity(intent)
    }

    fun rehabilitationCare(view: View) {
        var intent = Intent(this, MallActivity::class.java)
        intent.putExtra("menuId", "2aa8df8b-5542-436c-a3f9-685eab9ce60f")
        startActivity(intent)
    }

    fun housekeepingService(view: View) {
        var intent = Intent(this, MallActivity::class.java)
        intent.putExtra("menuId", "c8bf6c9a-ab40-434e-a04f-8b3e2cb13298")
        startActivity(intent)
    }

    fun convenienceService(view: View) {
        var intent = Intent(this, MallActivity::class.java)
        intent.putExtra("menuId", "2c8a0c70-be68-468c-94cf-ff61ebb36247")
        startActivity(intent)
    }

    fun robotsManager(view: View) {
        toActivity(RobotManagerActivity::class.java)
    }

    fun smartDevices(view: View) {
        toActivity(DevicesManagerActivity::class.java)
    }

    /**
     * The guard checks the saved elderId, not elderSelected, and the selected elder travels to the
     * contract screen as a Serializable extra.
     */
    fun dutyService(view: View) {
        if (TextUtils.isEmpty(elderId)) {
            showToast(R.string.main_tips_not_bind_elder)
        } else {
            var intent = Intent(this, ContractDetailActivity::class.java)
            intent.putExtra("elderSelected", elderSelected as Serializable?)
            startActivity(intent)
        }
    }

    /**
     * warnCenter and messageCenter both open WarnsActivity once an elder id is saved.
     */
    fun warnCenter(view: View) {
        if (TextUtils.isEmpty(elderId)) {
            showToast(R.string.main_tips_not_bind_elder)
        } else {
            toActivity(WarnsActivity::class.java)
        }
    }

    fun messageCenter(view: View) {
        if (TextUtils.isEmpty(elderId)) {
            showToast(R.string.main_tips_not_bind_elder)
        } else {
            toActivity(WarnsActivity::class.java)
        }
    }

    /**
     * Stored elder state is wiped before the request, so while it is pending the label shows the
     * not-bound text with the dropdown arrow.
     */
    private fun getAllElders() {
        saveElderId("")
        saveElderIconPath("")
        elderSelected = null
        txt_elder_relation.setText("未绑定")
        txt_elder_relation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down_white, 0)
        RetrofitUtil.netUtil.create(HomeApi::class.java)
            .getElders(JsonObject())
            .enqueue(NetCallback(this, true) {
                // A response with no data list takes the empty branch.
                eldersList = it?.data ?: ArrayList()
                if (eldersList.isNotEmpty()) {
                    // The arrow is hidden when there is exactly one elder, since there is nothing
                    // to switch to, and shown when there are two or more.
                    if (eldersList.size == 1) {
                        txt_elder_relation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        txt_elder_relation.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.mipmap.ic_arrow_down_white,
                            0
                        )
                    }
                    // After a reload the first elder becomes the selection and is saved the same
                    // way the picker saves a manual choice.
                    lastPickerPos = 0
                    elderSelected = eldersList[lastPickerPos]
                    saveElderId(elderSelected!!.id)
                    saveRelationName(elderSelected!!.relationName)
                    setStringValue("elderName", elderSelected!!.name)
                    txt_elder_relation.setText(elderSelected!!.relationName + "(" + elderSelected!!.name + ")")
                    getElderAvatar()
                } else {
                    elderSelected = null
                    txt_elder_relation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    saveElderId("")
                    txt_elder_relation.setText("未绑定")
                    saveElderIconPath("")
                    // Loading an empty path makes Glide show the default elder image through its
                    // placeholder and error settings.
                    Glide.with(this).load("").placeholder(R.mipmap.ic_elder_default)
                        .error(R.mipmap.ic_elder_default).into(img_elder_icon)
                }
            })
    }

    /**
     * Resets the icon to the default, then lists the files stored for the current elderId under
     * objectCode 4601 and shows the first one. A response without data returns early and leaves
     * the default image in place.
     */
    private fun getElderAvatar() {
        saveElderIconPath("")
        img_elder_icon.setImageResource(R.mipmap.ic_elder_default)
        var json = JsonObject()
        json.addProperty("objectId", elderId)
        json.addProperty("objectCode", "4601")
        RetrofitUtil.netUtil.create(UploadApi::class.java)
            .listFiles(json)
            .enqueue(NetCallback(this, true) {
                Log.d(TAG, "getElderAvatar: elderAvatarImgFiles======${it}")
                val files = it?.data ?: return@NetCallback
                if (files.isNotEmpty()) {
                    var firstImage = files[0]
                    // The URL is built as base + "/" + path + id + "." + suffix. For example path
                    // "a/", id "x" and suffix "png" give base/a/x.png.
                    var elderIconPath =
                        aliyunFileBaseUrl + "/" + firstImage.path + firstImage.id + "." + firstImage.suffix
                    saveElderIconPath(elderIconPath)
                    Glide.with(this).load(elderIconPath).placeholder(R.mipmap.ic_elder_default)
                        .error(R.mipmap.ic_elder_default).into(img_elder_icon)
                }
            })
    }

    /**
     * Auto-turning restarts here because onStop stopped it.
     */
    private fun getBannerNoticesData() {
        banner_main.startTurning()
        RetrofitUtil.netUtil.create(HomeApi::class.java)
            .getRotationNotices()
            .enqueue(NetCallback(this, true) {
                Log.d(TAG, "getBannerNoticesData: it======${it}")
                val bannerNotices: ArrayList<NoticeBean> = it?.data!!
                // An empty list shows a toast but is still passed to the adapter, so the banner
                // clears and the caption falls back to its placeholder.
                if (bannerNotices.size == 0) {
                    showToast("轮播数据为空")
                }
                for (element in bannerNotices) {
                    // swiperPath holds a path relative to the file base URL and is rewritten in
                    // place to a full URL before the adapter receives it.
                    element.swiperPath = aliyunFileBaseUrl + "/" + element.swiperPath
                }
                bannerAdapter.setData(bannerNotices)
                bannerAdapter.notifyDataSetChanged()
            })
    }

    /**
     * Linear search over eldersList by id. It returns an empty string when nothing matches,
     * including a null id, and callers then fall back to the bare elder name.
     */
    private fun getWarnElderRelationName(elderId: String?): String {
        eldersList.forEach {
            if (it.id == elderId) {
                return it.relationName
            }
        }
        return ""
    }

    private fun getWarmTips() {
        Log.e(TAG, "getWarmTips: getElderId()======${elderId}")
        RetrofitUtil.netUtil.create(WarnApi::class.java)
            .getIndexWarns()
            .enqueue(NetCallback(this, false) {
                Log.d(TAG, "getWarmTips: it======${it}")
                Log.d(TAG, "getWarmTips: banner_main.height======${banner_main.height}")
                Log.d(TAG, "getWarmTips: banner_main.width======${banner_main.width}")
                // The list is cleared before the null check, so an empty response also wipes
                // previously shown tips. The adapter is notified on that path too.
                tipsList.clear()
                if (it?.data == null) {
                    showToast("温馨提醒数据为空")
                    tipsAdapter.notifyDataSetChanged()
                    return@NetCallback
                }
                for (element in it?.data) {
                    if (!TextUtils.isEmpty(element.createTime)) {
                        // tipsTime keeps the second space-separated part of createTime, so "day
                        // 08:30:00" gives "08:30:00".
                        element.tipsTime = element.createTime.split(" ")[1]
                    }
                    var elderRelationName = getWarnElderRelationName(element.elderInfoId)
                    // Each known warnType sets a title suffix and a group: msgType 1 for the alarm
                    // kinds, 2 for the reminder kinds. An unlisted code keeps whatever tipsTitle
                    // and msgType the bean already had.
                    when (element.warnType) {
                        8101 -> {
//                        跌倒预警
                            element.tipsTitle = "跌倒，请及时处理"
                            element.msgType = 1
                        }
                        8102 -> {
//                        外出提醒
                            element.tipsTitle = "长者外出 提醒"
                            element.msgType = 2
                        }
                        8103 -> {
//                        未应答提醒
                            element.tipsTitle = "隐私空间未回复 提醒"
                            element.msgType = 2
                        }
                        8104 -> {
//                        紧急呼叫事件
                            element.tipsTitle = "紧急呼叫 预警"
                            element.msgType = 1
                        }
                        8105 -> {
//                        无人提醒
                            element.tipsTitle = "室内无人 提醒"
                            element.msgType = 2
                        }
                        8106 -> {
//                        隐私区域异常
                            element.tipsTitle = "隐私区域异常 提醒"
                            element.msgType = 2
                        }
                        8107 -> {
//                        SOS呼救事件  ---- SOS紧急呼救
                            element.tipsTitle = "呼救 预警"
                            element.msgType = 1
                        }
                        8108 -> {
//                        紧急按钮报警
                            element.tipsTitle = "紧急按钮 报警"
                            element.msgType = 1
                        }
                        8109 -> {
//                        烟雾报警
                            element.tipsTitle = "烟雾 报警"
                            element.msgType = 1
                        }
                        8110 -> {
//                        水浸报警
                            element.tipsTitle = "水浸 报警"
                            element.msgType = 1
                        }
                        8111 -> {
//                        气感报警
                            element.tipsTitle = "气感 报警"
                            element.msgType = 1
                        }
                        8112 -> {
//                        门窗长时间未关报警
                            element.tipsTitle = "门窗长时间未关 提醒"
                            element.msgType = 2
                        }
                        8113 -> {
//                        冰箱门长时间未关报警
                            element.tipsTitle = "冰箱门长时间未关 提醒"
                            element.msgType = 2
                        }
                    }

                    // The elder prefix is added after the type title. With a relation name found
                    // in eldersList, a title reads relation(elderName) followed by the suffix;
                    // without one it is the elder name followed by the suffix.
                    if (TextUtils.isEmpty(elderRelationName)) {
                        element.tipsTitle = element.elderName + element.tipsTitle
                    } else {
                        element.tipsTitle = elderRelationName + "(" + element.elderName + ")" + element.tipsTitle
                    }
                }

                // sortedBy is stable, so all msgType 1 alarms come before msgType 2 reminders, and
                // the server order is kept within each group.
                val newList: List<WarnBasicBean> = it?.data.sortedBy { order ->
                    order.msgType
                }
                tipsList.addAll(newList)
                // Only one of the list and the no-data text is visible, depending on whether any
                // tips came back.
                if (tipsList.isEmpty()) {
                    recycler_view_main_tips.visibility = View.GONE
                    txt_main_tips_no_data.visibility = View.VISIBLE
                } else {
                    recycler_view_main_tips.visibility = View.VISIBLE
                    txt_main_tips_no_data.visibility = View.GONE
                }
                tipsAdapter.notifyDataSetChanged()
            })
    }

    /**
     * Asks the server for a RongIM token on every resume with a login token. A non-empty token is
     * used to connect; an empty or missing one shows a long toast.
     */
    private fun getUserRYToken() {
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getRongYunToken()
            .enqueue(NetCallback(this, true) {
                Log.d(TAG, "getUserRYToken: received")
                var rongToken = it?.data ?: ""
                Log.e(TAG, "getUserRYToken: rongToken empty======${TextUtils.isEmpty(rongToken)}")
                if (!TextUtils.isEmpty(rongToken)) {
                    connectRongIMServer(rongToken)
                } else {
                    showToast("视频通话账号获取失败,请联系管理员", 1)
                }
            })
    }

    /**
     * The call module is initialised with the app key both after a new connection and when RongIM
     * reports it is already connected, so a repeated resume still sets it up. A rejected token and
     * all other error codes only show a toast.
     */
    private fun connectRongIMServer(token: String) {
        Log.e(TAG, "connectRongIMServer: ======~~~~~~======")
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(s: String) {
                Log.v(TAG, "connectRongIMServer onSuccess: ------融云IM服务连接成功------")
                var module = RongCallModule()
                module.onInit(applicationContext, App.app.APP_KEY)
            }

            override fun onError(code: RongIMClient.ConnectionErrorCode?) {
                Log.e(TAG, "connectRongIMServer onError: 融云IM服务连接失败，code======${code}")
                when (code) {
                    RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT -> {
                        showToast("融云通话 Token 无效，请联系管理员")
                    }
                    RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST -> {
                        Log.v(TAG, "connectRongIMServer onError：融云IM已经连接，无需再次连接")
                        var module = RongCallModule()
                        module.onInit(applicationContext, App.app.APP_KEY)
                    }
                    else -> {
                        showToast("融云IM服务连接失败，code = ${code}")
                    }
                }
            }

            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
                // 数据库打开回调
                Log.e(TAG, "onDatabaseOpened: status======${status}")
            }
        })
    }
}
