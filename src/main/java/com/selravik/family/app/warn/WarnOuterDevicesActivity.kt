/*
 * Shows a paged list of peripheral-device alarm records for the current elder, split into tabs
 * built from a menu fetched from the server. onCreate fills the header and requests the menu. The
 * menu callback adds one tab per entry, sets hasGetMenu and loads page 0. After that, tab
 * switches, pull-to-refresh and onResume reset pageIndex, warnList and lastDate and reload page 0,
 * while scrolling to the bottom loads the next page. All loads share warnType, deviceType, the
 * lastDate cursor and a request sequence number that drops responses made stale by a newer page-0
 * load. With no menu data, the screen closes itself after a delay.
 */
package com.selravik.family.app.warn

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import app.network.api.WarnApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderIconPath
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.sdf_All
import com.selravik.family.app.warn.bean.WarnBasicBean
import com.selravik.family.app.warn.bean.WarnMenuBean
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date
import java.util.Timer

/**
 * Implements OnRefreshListener itself, so the swipe layout below calls onRefresh on this instance.
 */
@Deprecated(message = "Deprecated")
class WarnOuterDevicesActivity : BaseActivity(), OnRefreshListener {
    private val TAG = WarnOuterDevicesActivity::class.java.simpleName
    /**
     * Gates every load except the menu callback's own, so nothing is fetched before warnType and
     * deviceType come from the menu.
     */
    var hasGetMenu = false
    /**
     * Collects the pages loaded since the last reset. Resets swap in a new list, and the adapter
     * only sees it on the next successful setData call.
     */
    var warnList: MutableList<WarnBasicBean> = arrayListOf()
    /**
     * The cast holds because arrayListOf returns an ArrayList.
     */
    val adapter: WarnsAdapter = WarnsAdapter(warnList as ArrayList<WarnBasicBean>)

    var lastVisibleItemPosition = 0 //记录屏幕上最后一个item的位置，用于判断列表是否不可滚动了，没有更多数据
    var pageIndex = 0 //页码
    val pageSize = 20 //每页大小

    /**
     * These defaults are overwritten from the first menu entry before the first load.
     */
    var warnType: String = "8108" //菜单提醒类型
    var deviceType: String = "13302"
    /**
     * Paging cursor sent with every request. It starts at the current time and then becomes the
     * createTime of the last item received.
     */
    var lastDate: String = ""
    /**
     * Raised by each page-0 request; later pages reuse the current value, so a response checks it
     * against the value when it was sent.
     */
    private var warnsRequestSeq = 0

    /**
     * Its size decides whether a tab selection triggers a load.
     */
    var menuList: List<WarnMenuBean> = arrayListOf()

    override fun setLayout() = R.layout.activity_warns_outer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("外设报警提醒")
        lastDate = sdf_All.format(Date())
        findViewById<TextView>(R.id.txt_warns_elder_name).text = getStringValue("elderName")
        Glide.with(this).load(getElderIconPath())
            .placeholder(R.mipmap.ic_elder_default)
            .error(R.mipmap.ic_elder_default)
            .into(findViewById<CircleImageView>(R.id.img_elder_icon))

        getOuterWarnMenusData()

        findViewById<TabLayout>(R.id.tab_layout_warn_types).addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                Log.e(TAG, "onTabSelected: tabName======${tab.text!!}")
                // Tags have the form warnCode_deviceTypeCode, so "8108_13302" gives warnType
                // "8108" and deviceType "13302".
                val tag = tab.tag!! as String
                val split = tag.split("_")
                warnType = split[0]
                deviceType = split[1]
                // A tab switch starts a fresh listing: page 0, an empty accumulator and a cursor
                // at the current time.
                pageIndex = 0
                warnList = arrayListOf()
                lastDate = sdf_All.format(Date())
                Log.e(TAG, "onTabSelected: hasGetMenu======$hasGetMenu")
                // Adding the first tab to the empty TabLayout selects it and fires this callback
                // before hasGetMenu is set; the menu handler requests that tab's data itself.
                if (hasGetMenu && menuList.size > 1) {
                    getWarnData()
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                Log.e(TAG, "onTabUnselected: tabName------${tab!!.text}")
            }

            override fun onTabReselected(tab: Tab?) {
                Log.e(TAG, "onTabReselected: tabName~~~~~~${tab?.text!!}")
            }
        })

        findViewById<RecyclerView>(R.id.recycler_view_warns).adapter = adapter
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setColorSchemeColors(
            getColor(R.color.red_300),
            getColor(R.color.green_400)
        )

        findViewById<RecyclerView>(R.id.recycler_view_warns).addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.e(TAG, "onScrolled: dy======$dy")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    // Only a LinearLayoutManager can report the last visible position; with
                    // another layout manager the previous value is kept.
                    lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }
                Log.e(TAG, "onScrollStateChanged: newState======$newState")
                Log.e(TAG, "onScrollStateChanged: mLastVisibleItemPosition======$lastVisibleItemPosition")
                Log.e(TAG, "onScrollStateChanged: warnsAdapter.itemCount======~~${adapter.itemCount}")
                // With pageSize 20 and 20 items, stopping with position 19 visible gives 19 + 1 ==
                // 20 and requests page 1. With only 15 items, no further page is ever requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.itemCount >= pageSize && lastVisibleItemPosition + 1 == adapter.itemCount) {
                    //列表由滚动态变成相对静止态 && 当前适配器item的个数>=请求的每页的个数（暂且认为请求回来的数据刚好是pageSize个） && 最后展示的item的位置等于列表个数（列表可能还有更多的item，只是暂时没有滚动到底部而已）
                    pageIndex++
                    getWarnData()
                }
            }
        })
        adapter.setOnItemClick { position, item ->
            val intent = Intent()
            // The detail screen receives the alarm id under "warnIdValue".
            intent.putExtra("warnIdValue", item.id)
            ResultHelper.with(this).startForResult(WarnDetailActivity::class.java, intent) { resultCode, data ->
                Log.e(TAG, "startForResult: resultCode======$resultCode")
                Log.e(TAG, "startForResult: data======$data")
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The detail screen's "state" extra replaces the item's state (0 if the
                        // extra is absent). The row is redrawn at the position captured when it
                        // was clicked.
                        item.state = data.getIntExtra("state", 0)
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * 监听下拉刷新
     */
    override fun onRefresh() {
        // Same reset as a tab switch. Without a menu no request is sent.
        pageIndex = 0
        warnList = arrayListOf()
        lastDate = sdf_All.format(Date())
        Log.e(TAG, "onRefresh: pageIndex======$pageIndex")
        if (hasGetMenu) {
            getWarnData()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: ======, hasGetMenu======$hasGetMenu")
        // Runs after onCreate too, but hasGetMenu is still false then, so the first page comes
        // from the menu callback. Later resumes reload page 0 with a fresh cursor.
        pageIndex = 0
        warnList = arrayListOf()
        lastDate = sdf_All.format(Date())
        if (hasGetMenu) {
            getWarnData()
        }
    }

    /**
     * 获取外设的报警提醒菜单，无数据时延时关闭页面
     */
    private fun getOuterWarnMenusData() {
        val params = JsonObject()
        params.addProperty("elderId", getElderId())
        RetrofitUtil.getNetUtil().create(WarnApi::class.java)
            .getWarnMenus(params)
            .enqueue(NetCallback(this, true) { result: NetResult<List<WarnMenuBean>>? ->
                if (result?.data == null || result.data.isEmpty()) {
                    hasGetMenu = false
                    showToast("暂无外设报警提醒菜单数据")
                    Timer().schedule(FinishActivityTask(this), 2500)
                } else {
                    menuList = result.data
                    for (item: WarnMenuBean in result.data) {
                        // Each tab stores both codes in its tag so onTabSelected can recover them
                        // by splitting on "_".
                        findViewById<TabLayout>(R.id.tab_layout_warn_types).addTab(
                            findViewById<TabLayout>(R.id.tab_layout_warn_types).newTab()
                                .setText(item.warn).setTag("${item.warnCode}_${item.deviceTypeCode}")
                        )
                    }
                    // Set after the tabs are added: the tab listener fired by adding the first tab
                    // then fetches nothing, and the one first load below uses that tab's codes.
                    hasGetMenu = true
                    // The first load uses the first menu entry's codes, which match the first tab
                    // added.
                    warnType = "${result.data[0].warnCode}"
                    deviceType = "${result.data[0].deviceTypeCode}"
                    getWarnData()
                }
            })
    }

    /**
     * 加载报警提醒列表数据
     */
    fun getWarnData() {
        val params = JsonObject()
        // pageNo and lastDate are both sent; lastDate carries the createTime of the last item
        // already shown.
        params.addProperty("pageNo", pageIndex)
        params.addProperty("pageSize", pageSize)
        params.addProperty("elderId", getElderId())
        params.addProperty("lastDate", lastDate)
        // For deviceType 13308 the request carries no warnType, only deviceType.
        if (deviceType != "13308") {
            params.addProperty("warnType", warnType)
        }
        params.addProperty("deviceType", deviceType)
        Log.d(TAG, "getFallWarnData: ======${Gson().toJson(params)}")
        // Example: a page-0 load sets the sequence to 3, and scrolling then sends page 1 with 3. A
        // refresh then sends page 0 with 4, so page 1's late response sees 3 ≠ 4 and is ignored.
        val requestSeq = if (pageIndex == 0) ++warnsRequestSeq else warnsRequestSeq
        RetrofitUtil.getNetUtil().create(WarnApi::class.java)
            .getWarns(params)
            .enqueue(NetCallback(this, true) { result: NetResult<ArrayList<WarnBasicBean>>? ->
                if (requestSeq != warnsRequestSeq) return@NetCallback
                findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false
                // A null result or null data leaves the list as it is. An empty list on page 0
                // shows the empty view; on later pages it only shows a toast.
                val data = result?.data ?: return@NetCallback
                if (data.isEmpty()) {
                    // Uses pageIndex as it stands when the response arrives.
                    if (pageIndex == 0) {
                        adapter.setData(arrayListOf())
                        adapter.notifyDataSetChanged()
                        findViewById<TextView>(R.id.txt_warns_no_data).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recycler_view_warns).visibility = View.GONE
                    } else {
                        showToast("暂无更多数据")
                    }
                } else {
                    findViewById<TextView>(R.id.txt_warns_no_data).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_view_warns).visibility = View.VISIBLE
                    for (warnBean: WarnBasicBean in data) {
                        // For warnType 8121 the label comes from bedBeltAlarm, and codes outside
                        // 17002–17010 get a generic sleep label. Every other type maps one code to
                        // one label, and unlisted codes get an unknown-type label.
                        when (warnBean.warnType) {
                            8121 -> {
                                when (warnBean.bedBeltAlarm) {
                                    17002 -> warnBean.warnTypeInfo = "心率过速报警"
                                    17003 -> warnBean.warnTypeInfo = "心率过缓报警"
                                    17004 -> warnBean.warnTypeInfo = "呼吸过速报警"
                                    17005 -> warnBean.warnTypeInfo = "呼吸过缓报警"
                                    17006 -> warnBean.warnTypeInfo = "离床报警"
                                    17007 -> warnBean.warnTypeInfo = "按钮一键报警"
                                    17008 -> warnBean.warnTypeInfo = "离线报警"
                                    17009 -> warnBean.warnTypeInfo = "呼吸暂停报警警"
                                    17010 -> warnBean.warnTypeInfo = "疑似坐起预警"
                                    else -> warnBean.warnTypeInfo = "睡眠异常提醒"
                                }
                            }
                            8118 -> warnBean.warnTypeInfo = "门窗长时间未关提醒"
                            8107 -> warnBean.warnTypeInfo = "长者呼救报警"
                            8108 -> warnBean.warnTypeInfo = "紧急按钮报警"
                            8109 -> warnBean.warnTypeInfo = "烟雾报警"
                            8110 -> warnBean.warnTypeInfo = "水浸报警"
                            8111 -> warnBean.warnTypeInfo = "气感报警"
                            8112 -> warnBean.warnTypeInfo = "门窗未关提醒"
                            8113 -> warnBean.warnTypeInfo = "冰箱门未关提醒"
                            8114 -> warnBean.warnTypeInfo = "长时间驻留提醒"
                            8115 -> warnBean.warnTypeInfo = "有人闯入提醒"
                            8116 -> warnBean.warnTypeInfo = "外设跌倒报警"
                            else -> warnBean.warnTypeInfo = "未知类型提醒"
                        }
                    }
                    // Moves the cursor to the last item of this page, so the next request
                    // continues after it.
                    lastDate = data[data.size - 1].createTime
                    // Appends to the accumulator and hands that same list to the adapter. After a
                    // reset, this is the moment the old rows disappear.
                    warnList.addAll(data)
                    adapter.setData(warnList)
                    adapter.notifyDataSetChanged()
                }
            })
    }

}
