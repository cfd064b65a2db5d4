/*
 * Shows the selected elder's warnings as a paged list, filtered by tabs whose tag holds
 * "warnType_deviceType". onRefresh resets paging and bumps a request sequence, then loadWarns
 * posts the current page, filter and lastDate cursor. Each response appends its items, moves the
 * cursor to the last item's createTime, and is dropped if the sequence moved on meanwhile.
 * Selecting a tab, swiping down and scrolling to the bottom all feed this path. The right menu
 * opens the elder chooser; on return the tabs are rebuilt from the built-in string arrays
 * (warnFrom 0) or from server menus, and the elder avatar is reloaded.
 */
package com.selravik.family.app.warn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.main.ElderChooseActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.elderIconPath
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.saveElderIconPath
import com.selravik.family.app.utils.saveWarnFrom
import com.selravik.family.app.utils.sdf_All
import com.selravik.family.app.utils.warnFrom as prefsWarnFrom
import com.selravik.family.app.warn.bean.WarnBasicBean
import com.selravik.family.app.warn.bean.WarnMenuBean
import com.selravik.family.app.warn.bean.WarnTypeDictBean
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper

import app.network.api.UploadApi
import app.network.api.WarnApi

import kotlinx.android.synthetic.main.activity_warns_list.*

import java.util.Date

class WarnsActivity : BaseTopImageActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val logTag: String = WarnsActivity::class.java.simpleName
    /**
     * Local copy of the stored warn source, compared with the stored value after the chooser
     * returns to detect a change; 0 selects the built-in tabs, any other value selects server
     * menus.
     */
    private var warnFrom = 0
    private var lastVisiblePosition = 0
    /**
     * Zero-based page sent as pageNo; only onRefresh resets it, and each bottom-of-list scroll
     * increments it before loading.
     */
    private var pageIndex = 0
    /**
     * Paired by index with warnTypeTags, so the tags array must be at least as long as this one or
     * building the tabs throws.
     */
    private val warnTypeNames by lazy {
        resources.getStringArray(R.array.robot_warn_types)
    }
    private lateinit var warnMenus: List<WarnMenuBean>
    private val warnTypeTags by lazy {
        resources.getStringArray(R.array.robot_warn_tags)
    }
    /**
     * Pages accumulate here; onRefresh swaps in a new empty list, and loadWarns hands the current
     * list to the adapter after each page.
     */
    private var warns: MutableList<WarnBasicBean> = mutableListOf()
    var adapter = WarnsAdapter(warns as ArrayList<WarnBasicBean>)
    private var pageSize = 20
    /**
     * These defaults are the filter used before any tab selection and are restored when the
     * built-in tabs are rebuilt.
     */
    private var deviceType = "13306"
    private var warnType = "8107"
    /**
     * Paging cursor: set to the current time on refresh, then to the createTime of the last item
     * of each page received.
     */
    private var lastDate: String = ""
    /**
     * Incremented on every refresh; loadWarns captures it so a response from before the latest
     * refresh is ignored.
     */
    private var warnsRequestSeq = 0
    var warnTypeDict: ArrayList<WarnTypeDictBean> = ArrayList()

    private fun initTabLayout() {
        // Tabs are added before the listener is registered, so selecting the first tab here does
        // not trigger a load; onCreate calls onRefresh itself.
        warnTypeNames.forEachIndexed { index, tab ->
            tab_layout_warn_types.addTab(
                tab_layout_warn_types.newTab().setText(tab).setTag(warnTypeTags[index])
            )
        }
        tab_layout_warn_types.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(
                tab: TabLayout.Tab?
            ) {
                Log.e(logTag, "onTabSelected: tabName======" + tab?.text!!)
                Log.e(logTag, "onTabSelected: tabTag======" + tab?.tag!!)
                // tag format: warnType_deviceType
                ((tab?.tag!! as String).split("_")).let {
                    warnType = it[0]
                    deviceType = it[1]
                }
                // A tab change restarts paging from page 0 with the new filter.
                onRefresh()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log.e(logTag, "onTabReselected: tabName~~~~~~" + tab?.text!!)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Log.e(logTag, "onTabUnselected: tabName------" + tab!!.text)
            }
        })
        recycler_view_warns.adapter = adapter
        layout_swipe_refresh.setOnRefreshListener(this)
        layout_swipe_refresh.setColorSchemeColors(getColor(R.color.red_300), getColor(R.color.green_400))
        recycler_view_warns.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        lastVisiblePosition =
                            layoutManager.findLastVisibleItemPosition()//最后可见item的位置
                    }
                    Log.e(logTag, "onScrollStateChanged: newState======$newState")
                    Log.e(logTag, "onScrollStateChanged: mLastVisibleItemPosition======$lastVisiblePosition")
                    Log.e(logTag, "onScrollStateChanged: warnsAdapter.itemCount======~~" + adapter.itemCount)
                    // Loads the next page only once scrolling stops on the last row and the list
                    // holds at least a full page. For example, with pageSize 20 and 20 rows, the
                    // last visible index 19 gives 19 + 1 == 20, so pageIndex becomes 1. A first
                    // page shorter than 20 never pages further.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.itemCount >= pageSize && lastVisiblePosition + 1 == adapter.itemCount
                    ) {
                        pageIndex++
                        loadWarns()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    Log.e(logTag, "onScrolled: dy======$dy")
                }
            })
        // Opens the detail screen for the tapped warning, passing its id as "warnIdValue".
        adapter.setOnItemClick { position, item ->
            ResultHelper.with(this)
                .startForResult(
                    Intent().apply {
                        setClass(this@WarnsActivity, WarnDetailActivity::class.java)
                    }, choiceIntent = Intent().apply {
                        putExtra("warnIdValue", item.id)
                    }
                ) { resultCode, data ->
                    Log.e(logTag, "startForResult: resultCode======$resultCode")
                    Log.e(logTag, "startForResult: data======$data")
                    // On RESULT_OK the returned "state" extra (0 if absent) is written into the
                    // item and only that row is redrawn; with null data the row is redrawn
                    // unchanged.
                    if (resultCode == Activity.RESULT_OK) {
                        data?.let {
                            item.state = it.getIntExtra("state", 0)
                        }
                        adapter.notifyItemChanged(position)
                    }
                }
        }
    }

    private fun refreshElder() {
        txt_robot_name.text = getStringValue("elderName")
        Log.d(logTag, "refreshElder: ElderIconPath======$elderIconPath")
        // The default head picture serves both as placeholder and as error image, so a cleared or
        // failing icon path still shows it.
        Glide.with(this).load(elderIconPath)
            .placeholder(R.mipmap.ic_default_head_pic).error(R.mipmap.ic_default_head_pic)
            .into(img_robot_icon)
    }

    private fun resetTabs() {
        // Once the listener from initTabLayout is registered, adding the first tab to the emptied
        // layout selects it and runs onTabSelected, which triggers a refresh with that tab's tag.
        tab_layout_warn_types.removeAllTabs()
        tab_layout_warn_types.visibility = View.VISIBLE
        if (warnFrom == 0) {
            layout_swipe_refresh.isEnabled = true
            warnTypeNames.asIterable().forEachIndexed { index, tab ->
                tab_layout_warn_types.addTab(
                    tab_layout_warn_types.newTab().setText(tab).setTag(warnTypeTags[index])
                )
            }
            // Reset after the tabs are added, so the selection callback fired by the first tab
            // does not leave its own values in place.
            warnType = "8107"
            deviceType = "13306"
        } else {
            // Server menus arrive asynchronously; until then the tab layout stays empty.
            loadOuterWarnMenus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.warn_center))
        // Clears the stored warn source so it matches the field's initial 0, and the first chooser
        // return compares against a known value.
        saveWarnFrom(0)
        loadWarnTypeDict()
        setRightMenuClick(R.drawable.ic_menu) {
            ResultHelper.with(this)
                .startForResult(Intent(this, ElderChooseActivity::class.java).apply {
                    putExtra("isWarn", true)
                }) { code, _ ->
                    var change = false
                    if (warnFrom != prefsWarnFrom) {
                        change = true
                        warnFrom = prefsWarnFrom
                        resetTabs()
                    }
                    if (code == Activity.RESULT_OK) {
                        // Reports OK to this activity's own caller and reloads the avatar for the
                        // chosen elder.
                        setResult(Activity.RESULT_OK)
                        loadElderAvatar()
                        if (!change) {
                            resetTabs()
                        }
                    }
                }
        }
        refreshElder()
        lastDate = sdf_All.format(Date())
        initTabLayout()
        onRefresh()
    }

    override fun onRefresh() {
        // Paging state is reset before the sequence bump and new list, so loadWarns sends page 0
        // with a fresh cursor.
        pageIndex = 0
        warnsRequestSeq++
        warns = ArrayList()
        lastDate = sdf_All.format(Date())
        Log.e(logTag, "onRefresh: pageIndex======$pageIndex")
        loadWarns()
    }

    /**
     * Looks up the files attached to the current elder and turns the first one into the stored
     * icon path.
     */
    fun loadElderAvatar() {
        RetrofitUtil.netUtil.create(UploadApi::class.java).listFiles(JsonObject().apply {
            addProperty("objectId", elderId)
            addProperty("objectCode", "4601")
        })
            .enqueue(
                NetCallback(this, true, {
                    Log.d(logTag, "getElderAvatar: elderAvatarImgFiles======$it")
                    // A response without data clears the avatar.
                    it?.data.let { avatars ->
                        if (!avatars.isNullOrEmpty()) {
                            avatars[0].apply {
                                // For example, path "a/", id "7" and suffix "png" give
                                // "$aliyunFileBaseUrl/a/7.png".
                                saveElderIconPath("$aliyunFileBaseUrl/${this.path}${this.id}.${this.suffix}")
                            }
                        } else {
                            saveElderIconPath("")
                            img_robot_icon.setImageResource(R.mipmap.ic_default_head_pic)
                        }
                        // Runs in both branches, so the header always reflects the saved path and
                        // name.
                        refreshElder()
                    }
                })
            )
    }

    private fun loadOuterWarnMenus() {
        RetrofitUtil.netUtil.create(WarnApi::class.java).getWarnMenus(JsonObject().apply {
            addProperty("elderId", elderId)
        }).enqueue(NetCallback(this, true, {
            it?.data.run {
                // With no menus the screen shows only the no-data text, and swipe refresh is
                // disabled so no warnings can be requested.
                if (isNullOrEmpty()) {
                    Log.d(logTag, "暂无外设报警提醒菜单数据")
                    tab_layout_warn_types.visibility = View.GONE
                    layout_swipe_refresh.isEnabled = false
                    warns.clear()
                    adapter.notifyDataSetChanged()
                    txt_warns_no_data.visibility = View.VISIBLE
                    recycler_view_warns.visibility = View.GONE
                    // Leaves only the run block; the rest of the callback is then skipped.
                    return@run
                }
                this.let { list ->
                    txt_warns_no_data.visibility = View.GONE
                    recycler_view_warns.visibility = View.VISIBLE
                    tab_layout_warn_types.visibility = View.VISIBLE
                    layout_swipe_refresh.isEnabled = true
                    warnMenus = list
                    // Tags use the same "warnCode_deviceTypeCode" format that onTabSelected
                    // splits. Adding the first tab selects it and starts a load.
                    list.forEach { bean ->
                        tab_layout_warn_types.addTab(tab_layout_warn_types.newTab()
                            .setText(bean.warn)
                            .setTag("${bean.warnCode}_${bean.deviceTypeCode}")
                        )
                    }
                    // Sets the filter to the first menu, matching the tab that adding it selected.
                    warnType = list[0].warnCode.toString()
                    deviceType = list[0].deviceTypeCode.toString()
                }
            }

        }))
    }

    /**
     * Returns the list object currently in use; onRefresh replaces it, so a reference held across
     * a refresh stops tracking later pages.
     */
    fun getWarnList(): MutableList<WarnBasicBean> {
        return warns
    }

    private fun loadWarns() {
        // Captured at send time and compared in the callback with the field's value then.
        val requestSeq = warnsRequestSeq
        RetrofitUtil.netUtil.create(WarnApi::class.java).getWarns(JsonObject().apply {
            addProperty("pageNo", pageIndex)
            addProperty("pageSize", pageSize)
            addProperty("elderId", elderId)
            addProperty("lastDate", lastDate)
            addProperty("warnType", warnType)
            addProperty("deviceType", deviceType)
        })
            .enqueue(NetCallback(this, true, cb@{
                // A newer refresh happened after this request was sent, so its result is discarded
                // and the spinner is left alone.
                if (requestSeq != warnsRequestSeq) return@cb
                layout_swipe_refresh.isRefreshing = false
                it?.data.run {
                    if (isNullOrEmpty()) {
                        // An empty first page clears the list and shows the no-data text; an empty
                        // later page only shows a toast, keeping the rows already loaded.
                        if (pageIndex == 0) {
                            adapter.setData(arrayListOf())
                            adapter.notifyDataSetChanged()
                            txt_warns_no_data.visibility = View.VISIBLE
                            recycler_view_warns.visibility = View.GONE
                        } else {
                            showToast(R.string.no_more_data)
                        }
                        return@run
                    }
                    txt_warns_no_data.visibility = View.GONE
                    recycler_view_warns.visibility = View.VISIBLE
                    forEach { b ->
                        b.warnTypeInfo = (when (b.warnType) {
                            8123 -> getString(R.string.warn_detail_position_miss)
                            8101 -> getString(R.string.warn_detail_fall)
                            8105 -> {
                                getString(R.string.warn_detail_home_no_person)
                            }

                            8108 -> getString(R.string.warn_detail_sos)

                            8109 -> {
                                getString(R.string.warn_detail_smoke_alarm)
                            }

                            8111 -> {
                                getString(R.string.warn_detail_gas)
                            }

                            8114 -> {
                                getString(R.string.warn_detail_long_dwell)
                            }

                            8119 -> {
                                getString(R.string.warn_detail_gate_keeper)
                            }

                            8126 -> {
                                getString(R.string.warn_detail_emotion_error)
                            }

                            8121 -> when (b.bedBeltAlarm) {
                                //呼吸暂停
                                17009 -> getString(R.string.warn_detail_breath_pause)
                                //坐起
                                17010 -> getString(R.string.warn_detail_sit_up)
                                //心率快
                                17002 -> getString(R.string.warn_detail_heart_rate_fast)
                                //心率慢
                                17003 -> getString(R.string.warn_detail_heart_rate_slow)
                                //呼吸快
                                17004 -> getString(R.string.warn_detail_breath_fast)
                                //呼吸慢
                                17005 -> getString(R.string.warn_detail_breath_slow)
                                //夜间下床
                                17006 -> getString(R.string.out_of_bed_warning)
                                //请求帮助
                                17007 -> getString(R.string.warn_detail_btn_alarm)
                                //离线
                                17008 -> getString(R.string.warn_detail_offline)
                                //其他
                                else -> getString(R.string.warn_detail_sleep_error)
                            }

                            8107 -> {
                                getString(R.string.warn_detail_elderly_call)
                            }

                            8106 -> {
                                getString(R.string.warn_detail_private_area)
                            }

                            8116 -> {
                                getString(R.string.warn_detail_elder_fall)
                            }

                            8113 -> {
                                getString(R.string.warn_detail_machine_long_unclosed)
                            }

                            8125 -> getString(R.string.warn_detail_low_battery)
                            8127 -> getString(R.string.warn_detail_elder_out_of_area)
                            8110 -> getString(R.string.warn_detail_flooding_alarm)
                            8112 -> getString(R.string.warn_detail_doors_windows_long_unclosed)
                            8115 -> getString(R.string.warn_detail_people_break_in)

                            8124 -> {
                                getString(R.string.warn_detail_wet_urine)
                            }


                            else -> getString(R.string.warn_detail_unknown)
                        })
                    }

                    // The last item's createTime becomes the cursor sent with the next page
                    // request.
                    lastDate = this[this.size - 1].createTime
                    warns.addAll(this)
                    // The adapter is given the current list each time, which keeps it on the list
                    // that onRefresh created.
                    adapter.setData(warns)
                    adapter.notifyDataSetChanged()
                }
            }))
    }

    /**
     * Fetches the warning type dictionary once from onCreate and replaces warnTypeDict with it;
     * the `!!` throws if the response carries no data.
     */
    private fun loadWarnTypeDict() {
        RetrofitUtil.netUtil.create(WarnApi::class.java).getWarnTypes()
            .enqueue(NetCallback(this, true, {
                Log.e(logTag, "getWarnTypeDict: ======" + it?.data!!)
                warnTypeDict = it?.data!!
            }))
    }

    override fun setLayout(): Int {
        return R.layout.activity_warns_list
    }
}
