/*
 * Shows, for one device type at one install position, a pie chart of online/offline/unknown device
 * counts and one of processed/unprocessed alarms, plus a pager of FragmentRoomDeviceData pages.
 * onCreate reads the type bean and the optional selected elders from the intent, then initView
 * fills the header, decides whether a second page exists, enqueues two requests and builds both
 * chart data sets. The totals response rewrites the lateinit data sets, which the setup calls
 * create later in the same initView run. The robot-points response builds the pages and the
 * adapter. Pull-to-refresh re-queries the totals and refreshes only the page at currentTabIndex.
 */
package com.selravik.family.app.device

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import androidx.viewpager.widget.ViewPager
import app.linkage.ChineseUnitFormatter
import app.network.api.DeviceApi
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBoundTypeBean
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.bean.ElderRobotPointBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderIconPath
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getStringValue
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 展示设备的状态和异常
 * 以及某一种设备类型下的所有设备
 */
class DevicesRoomTypeNewActivity : BaseTopImageActivity(), OnRefreshListener {

    private val tag = DevicesRoomTypeNewActivity::class.java.simpleName

    /**
     * Required: the cast in onCreate throws if the intent carries no "deviceTypeBean" extra.
     */
    private lateinit var deviceTypeBean: DeviceBoundTypeBean

    /**
     * getPageTitle indexes this array by page position, so it needs at least as many entries as
     * fragmentList, which holds one or two pages.
     */
    private val fragmentTitles: Array<String> by lazy {
        resources.getStringArray(R.array.device_common_tabs)
    }

    /**
     * Set by the tab listener and read by onRefresh to pick the page to refresh; stays 0 when tabs
     * are hidden.
     */
    var currentTabIndex = 0


    /**
     * Appended to by setupFragments; the adapter reads it live for items and count.
     */
    val fragmentList: ArrayList<FragmentRoomDeviceData> = arrayListOf()
    /**
     * Empty means the stored elder (getElderId / getStringValue) is used instead of a selection.
     */
    val selectedElders: ArrayList<ElderBean> = arrayListOf()


    /**
     * Created once in the setup*Chart methods and reused on every totals response, which swaps
     * their values and colors.
     */
    private lateinit var alertDataSet: PieDataSet
    private lateinit var statusDataSet: PieDataSet

    /**
     * Replaced wholesale by loadRobotMapPoints; readable from outside, writable only here.
     */
    var robotPoints: ArrayList<ElderRobotPointBean> = arrayListOf()
        private set

    /**
     * Rebuilt on each response and passed back into the matching data set.
     */
    private val alertEntries: MutableList<PieEntry> = arrayListOf()
    private val statusEntries: MutableList<PieEntry> = arrayListOf()


    private var showTabs = true//是否有多个Tab

    override fun setLayout(): Int {
        return R.layout.activity_devices_room_type_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceTypeBean = intent.getSerializableExtra("deviceTypeBean") as DeviceBoundTypeBean
        // The safe cast yields null when the extra is absent or not a list, so selectedElders then
        // stays empty.
        val elders = intent?.getSerializableExtra("selected_elders") as? ArrayList<ElderBean>
        if (elders != null && elders.isNotEmpty()) {
            selectedElders.addAll(elders)
        }
        setToolbarTitle(deviceTypeBean.deviceTypeName)
        initView()
    }

    private fun initView() {
        // Header rule: no selection shows the stored elder's name and icon, one elder shows that
        // elder, two or more show a generic label with the default head picture.
        if (selectedElders.isNullOrEmpty()) {
            findViewById<TextView>(R.id.txt_robot_name).text = getStringValue("elderName")
            Glide.with(this).load(getElderIconPath()).placeholder(R.mipmap.ic_default_head_pic)
                .error(R.mipmap.ic_default_head_pic).into(findViewById<CircleImageView>(R.id.img_robot_icon))
        } else if (selectedElders.size == 1) {
            findViewById<TextView>(R.id.txt_robot_name).text = selectedElders[0].name
            Glide.with(this).load(selectedElders[0].imgPath).placeholder(R.mipmap.ic_default_head_pic)
                .error(R.mipmap.ic_default_head_pic).into(findViewById<CircleImageView>(R.id.img_robot_icon))
        } else {
            findViewById<TextView>(R.id.txt_robot_name).text = getString(R.string.selected_elders)
            findViewById<CircleImageView>(R.id.img_robot_icon).setImageResource(R.mipmap.ic_default_head_pic)
        }
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setColorSchemeColors(
            getColor(
                R.color.red_300
            ), getColor(R.color.green_400)
        )

        // These three type codes get only the type-0 page, with no tab bar.
        showTabs = when (deviceTypeBean.deviceTypeCode) {
            13313, 13314, 13315 -> {
                false//，隐藏TabLayout和设备全部列表
            }
            else -> {
                true
            }
        }

        Log.d(tag, deviceTypeBean.toString())
        Log.d(tag, "deviceTypeBean.deviceTypeCode = ${deviceTypeBean.deviceTypeCode}")

        // Both requests are only enqueued here; the data sets they fill are created just below.
        loadDeviceTotalData()
        loadRobotMapPoints()
        setupStatusChart()
        setupAlertChart()

    }

    /**
     * Request body: elderIds (the selected ids, or a one-item list of getElderId() when nothing is
     * selected), plus deviceType and installPositionCode from the bean.
     */
    private fun loadDeviceTotalData() {
        val params = JsonObject()
        if (selectedElders.isNullOrEmpty()) {
            params.add("elderIds", Gson().toJsonTree(listOf(getElderId())))
        } else {
            params.add("elderIds", Gson().toJsonTree(selectedElders.map { it.id }))
        }
        params.addProperty("deviceType", deviceTypeBean.deviceTypeCode)
        params.addProperty("installPositionCode", deviceTypeBean.installPositionCode)

        RetrofitUtil.netUtil.create(DeviceApi::class.java).queryThirdPartyByElders(params)
            .enqueue(NetCallback(this, true) { result ->
                if (result != null && result.code == 200) {
                    // Throws if a 200 response carries no data.
                    val data = result.data!!
                    // A chart with all counts zero is hidden rather than drawn empty.
                    if (data.onlineNum == 0 && data.unknownStateNum == 0 && data.offlineNum == 0) {
                        findViewById<PieChart>(R.id.pie_chart_status_data).visibility = View.GONE
                    } else {
                        // Colors are cleared and then added in the same order as the entries, so
                        // each slice keeps its color. Only positive counts get a slice: online 3,
                        // offline 0, unknown 2 gives two slices colored with the first and third
                        // colors.
                        statusDataSet.resetColors()
                        findViewById<PieChart>(R.id.pie_chart_status_data).visibility = View.VISIBLE
                        statusEntries.clear()
                        if (data.onlineNum > 0) {
                            statusEntries.add(PieEntry(data.onlineNum.toFloat(), getString(R.string.online)))
                            statusDataSet.addColor(Color.parseColor("#5C7BD9"))
                        }
                        if (data.offlineNum > 0) {
                            statusEntries.add(PieEntry(data.offlineNum.toFloat(), getString(R.string.offline)))
                            statusDataSet.addColor(Color.parseColor("#91CC75"))
                        }
                        if (data.unknownStateNum > 0) {
                            statusEntries.add(PieEntry(data.unknownStateNum.toFloat(), getString(R.string.unknown)))
                            statusDataSet.addColor(Color.parseColor("#FAC858"))
                        }
                        statusDataSet.setValues(statusEntries)
                        // Overrides the OUTSIDE_SLICE positions set in setupStatusChart.
                        statusDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                        statusDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                        // This local name shadows the response only inside this else block, so the
                        // alarm check below still reads the response fields.
                        val data = PieData(statusDataSet)
                        data.setValueTextSize(12f)
                        data.setValueFormatter(ChineseUnitFormatter())
                        data.setValueTextColor(Color.WHITE)
                        findViewById<PieChart>(R.id.pie_chart_status_data).data = data
                        findViewById<PieChart>(R.id.pie_chart_status_data).invalidate()
                    }


                    // Same pattern for alarms: hidden when both counts are zero, otherwise only
                    // the positive counts become slices.
                    if (data.alarmProcessedNum == 0 && data.alarmNotProcessedNum == 0) {
                        findViewById<PieChart>(R.id.pie_chart_alert_data).visibility = View.GONE
                    } else {
                        alertDataSet.resetColors()
                        findViewById<PieChart>(R.id.pie_chart_alert_data).visibility = View.VISIBLE
                        alertEntries.clear()
                        if (data.alarmProcessedNum > 0) {
                            alertEntries.add(PieEntry(data.alarmProcessedNum.toFloat(), getString(R.string.processed)))
                            alertDataSet.addColor(Color.parseColor("#5C7BD9"))
                        }
                        if (data.alarmNotProcessedNum > 0) {
                            alertEntries.add(PieEntry(data.alarmNotProcessedNum.toFloat(), getString(R.string.unprocessed)))
                            alertDataSet.addColor(Color.parseColor("#91CC75"))
                        }
                        alertDataSet.setValues(alertEntries)
                        alertDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                        alertDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                        val data = PieData(alertDataSet)
                        data.setValueTextSize(12f)
                        data.setValueFormatter(ChineseUnitFormatter())
                        data.setValueTextColor(Color.WHITE)
                        findViewById<PieChart>(R.id.pie_chart_alert_data).data = data
                        findViewById<PieChart>(R.id.pie_chart_alert_data).invalidate()
                    }
                } else {
                    // Falls back to a generic failure toast when the server message is null or
                    // empty.
                    val message = result?.msg
                    if (message.isNullOrEmpty()) {
                        showToast(getString(R.string.toast_data_query_failed))
                    } else {
                        showToast(message)
                    }
                }

            })
    }

    /**
     * The totals are reloaded on every pull. If the adapter is not yet set because robot points
     * have not loaded, the spinner is stopped at once. Otherwise only the current page's refresh()
     * is called and the spinner is left running here.
     */
    override fun onRefresh() {
        loadDeviceTotalData()
        val adapter = findViewById<ViewPager>(R.id.vp_room_devices).adapter as? RoomDevicesPageAdapter
        if (adapter == null) {
            stopRefreshing()
            return
        }
        adapter.getItem(
            currentTabIndex
        ).refresh()
    }

    /**
     * Styles the status chart and binds its data set to statusEntries; this must run before the
     * first totals response touches statusDataSet.
     */
    private fun setupStatusChart() {
        styleChart(findViewById(R.id.pie_chart_status_data), getString(R.string.status))
        statusDataSet = PieDataSet(statusEntries, "")
        statusDataSet.setDrawIcons(true)
        statusDataSet.setDrawValues(true)
        statusDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        statusDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
    }

    /**
     * Draws a transparent hole holding the center label, turns off rotation and the description,
     * puts the legend at the bottom center, and hides slice labels so only values appear.
     */
    private fun styleChart(pieChart: PieChart, centerText: String) {
        pieChart.setDrawCenterText(true)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.TRANSPARENT)
        pieChart.centerText = centerText
        pieChart.isRotationEnabled = false

        pieChart.description.isEnabled = false
        pieChart.legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        pieChart.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        pieChart.setNoDataText(getString(R.string.no_data))
        pieChart.setDrawEntryLabels(false)
    }

    /**
     * Counterpart of setupStatusChart for alarms; must run before the first totals response.
     */
    private fun setupAlertChart() {
        styleChart(findViewById(R.id.pie_chart_alert_data), getString(R.string.alarm_status))
        alertDataSet = PieDataSet(alertEntries, "")
        alertDataSet.setDrawIcons(true)
        alertDataSet.setDrawValues(true)
        alertDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        alertDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
    }

    private fun loadRobotMapPoints() {
        val api = RetrofitUtil.netUtil.create(DeviceApi::class.java)
        val param = JsonObject()
        // Unlike loadDeviceTotalData, there is no getElderId() fallback here: an empty selection
        // sends an empty list.
        param.add("elderIds", Gson().toJsonTree(selectedElders.map { it.id }))
        api.getRobotPointsCascadeElders(param).enqueue(NetCallback(this, false) { data ->
            if (data != null && data.code == 200) {
                // Null items are dropped; a 200 response with null data throws.
                robotPoints = data.data!!.filterNotNullTo(ArrayList())
                // The pager is built only after a successful response; on failure no pages exist,
                // and onRefresh takes its no-adapter path.
                setupFragments()
            } else {
                showToast(data?.msg ?: getString(R.string.toast_data_query_failed))
            }
        })

    }

    /**
     * Appends without clearing fragmentList. Page 0 is always type 0; page 1 (type 1) is added
     * only when showTabs is true.
     */
    private fun setupFragments() {
        fragmentList.add(FragmentRoomDeviceData.newInstance(type = 0, deviceTypeBean))

        if (showTabs)
            fragmentList.add(FragmentRoomDeviceData.newInstance(1, deviceTypeBean))

        val viewPager = findViewById<ViewPager>(R.id.vp_room_devices)

        // The adapter reads fragmentList directly, so pages added above are visible to it.
        viewPager.adapter = RoomDevicesPageAdapter(supportFragmentManager)
        if (showTabs) {
            // setupWithViewPager creates the tabs and takes their labels from the adapter's
            // getPageTitle.
            findViewById<TabLayout>(R.id.tab_layout_room_devices).setupWithViewPager(findViewById(R.id.vp_room_devices))
            findViewById<TabLayout>(R.id.tab_layout_room_devices).addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    Log.e(tag, "onTabReselected: tabName------" + tab!!.text)
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab resets the index to 0.
                    currentTabIndex = tab?.position ?: 0
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    Log.e(tag, "onTabUnselected: tabName------" + tab!!.text)
                }

            })
        } else {
            // With a single page the tab bar is hidden and currentTabIndex stays 0.
            findViewById<TabLayout>(R.id.tab_layout_room_devices).visibility = View.GONE
        }


    }

    /**
     * Public, so code outside this class can end the pull-to-refresh spinner.
     */
    fun stopRefreshing() {
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false
    }

    /**
     * An inner class, so it can read the activity's fragmentList and fragmentTitles.
     */
    inner class RoomDevicesPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): FragmentRoomDeviceData {
            return fragmentList[position]
        }

        override fun getCount(): Int = fragmentList.size

        override fun getPageTitle(position: Int): CharSequence? {
            return fragmentTitles[position]
        }
    }
}
