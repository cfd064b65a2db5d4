/*
 * Shows smart-bed belt statistics for one device type, either for the current elder or for the
 * elders passed in the intent. onCreate reads the extras, fills the header, prepares both pie data
 * sets and wires swipe-to-refresh. It then starts two requests: the robot-point request builds the
 * three-page ViewPager when it succeeds, and the summary request fills the in-bed and alarm pie
 * charts. The pie entry lists and data sets are created once and reused on every load, so both
 * chart setups must run before any summary result arrives. A swipe reloads the summary and asks
 * the page at the last selected tab to refresh itself.
 */
package com.selravik.family.app.device

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBoundTypeBean
import com.selravik.family.app.bean.DeviceSmartBedBeltBean
import com.selravik.family.app.bean.ElderBean
import com.selravik.family.app.bean.ElderRobotPointBean
import app.linkage.ChineseUnitFormatter
import com.selravik.family.app.device.adapter.SmartBedBeltAdapter
import app.network.api.DeviceApi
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

class DevicesSmartBedActivity : BaseTopImageActivity() {
    /**
     * Set in onCreate from the "deviceTypeBean" extra. Its name titles the toolbar, its
     * installPositionCode filters the summary, and every page fragment receives it.
     */
    private lateinit var deviceTypeBean: DeviceBoundTypeBean
    private lateinit var alertDataSet: PieDataSet
    private lateinit var alertData: PieData
    /**
     * This same list object backs alertDataSet. It is cleared and refilled on each summary load
     * instead of being replaced.
     */
    private val alertEntries: MutableList<PieEntry> = ArrayList()

    private lateinit var inbedDataSet: PieDataSet
    private lateinit var inbedData: PieData
    /**
     * This same list object backs inbedDataSet and is refilled in place on each load.
     */
    private val inbedEntries: MutableList<PieEntry> = ArrayList()


    /**
     * Filled only from a non-empty "selected_elders" extra. When it is empty, the header and the
     * summary query fall back to the current elder.
     */
    val selectedElders = ArrayList<ElderBean>()

    private val beltBeans = ArrayList<DeviceSmartBedBeltBean>()

    /**
     * Holds three fragments once setupViewPager has run. The page adapter reads this list by
     * position, and page titles come from fragmentTitles at the same index, so the string array
     * needs at least three items.
     */
    val fragmentList = ArrayList<FragmentSmartBedBeltData>()

    /**
     * Starts at 0 and is updated only by onTabSelected. onSwipeRefresh uses it to pick which page
     * to refresh.
     */
    private var currentTabPosition = 0
    /**
     * Readable from outside but reassigned only here. Each successful point load replaces it
     * before the pages are created.
     */
    var robotPoints = ArrayList<ElderRobotPointBean>()
        private set

    private val fragmentTitles: Array<String> by lazy {
        resources.getStringArray(R.array.device_smart_bed_filter_tabs)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present: casting null to this non-null type throws.
        deviceTypeBean = intent.getSerializableExtra("deviceTypeBean") as DeviceBoundTypeBean

        // The safe cast leaves selectedElders empty when the extra is missing or of another type.
        // The unchecked cast does not verify the element type.
        @Suppress("UNCHECKED_CAST")
        (intent?.getSerializableExtra("selected_elders") as? ArrayList<ElderBean>)?.let {
            if (it.isNotEmpty()) {
                selectedElders.addAll(it)
            }
        }

        setToolbarTitle(deviceTypeBean.deviceTypeName)
        // The header depends on selectedElders, so it must run after the extras are read.
        updateRobotHeader()
        // Both chart setups must come before loadBeltTotalData, whose callback uses the lateinit
        // data sets.
        setupInbedChart()
        setupAlertChart()

        initView()

        // The two requests run concurrently and may finish in either order. The pager exists only
        // after the point request succeeds.
        loadRobotMapPoints()

        loadBeltTotalData()
    }
    private fun loadRobotMapPoints() {
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java)
            .getRobotPointsCascadeElders(
                JsonObject().apply {
                    // Ids are sent as a JSON array. For example, elders with ids 5 and 8 give
                    // {"elderIds":[5,8]}, and no selection gives an empty array.
                    add("elderIds", Gson().toJsonTree(selectedElders.map { it.id }))
                }
            ).enqueue(
                NetCallback(this, false) { result ->
                    if (result?.code == 200) {
                        // On code 200 the data must be non-null, or the !! throws. Null elements
                        // are dropped while copying into a fresh list.
                        robotPoints = result.data!!.filterNotNullTo(ArrayList())
                        // The pages are built only after robotPoints holds the loaded points.
                        setupViewPager()
                    } else {
                        // A non-200 result with no msg shows the generic query-failed text.
                        showToast(result?.msg ?: getString(R.string.toast_data_query_failed))
                    }
                }
            )
    }

    private fun updateRobotHeader() {
        // There are three cases: no selection shows the stored current elder, one selection shows
        // that elder, and two or more show a shared label with the default avatar.
        if (selectedElders.isEmpty()) {
            // 未选择老人：显示当前老人姓名与头像
            findViewById<TextView>(R.id.txt_robot_name).text = getStringValue("elderName")
            Glide.with(this)
                .load(getElderIconPath())
                .placeholder(R.mipmap.ic_default_head_pic)
                .error(R.mipmap.ic_default_head_pic)
                .into(findViewById<CircleImageView>(R.id.img_robot_icon))
        } else if (selectedElders.size == 1) {
            // 单人选中：显示该老人姓名与头像
            findViewById<TextView>(R.id.txt_robot_name).text = selectedElders[0].name
            Glide.with(this)
                .load(selectedElders[0].imgPath)
                .placeholder(R.mipmap.ic_default_head_pic)
                .error(R.mipmap.ic_default_head_pic)
                .into(findViewById<CircleImageView>(R.id.img_robot_icon))
        } else {
            // 多人选中：显示“选择的老人”与通用头像
            findViewById<TextView>(R.id.txt_robot_name).text = getString(R.string.selected_elders)
            // No image is loaded over the network in the multi-elder case.
            findViewById<CircleImageView>(R.id.img_robot_icon).setImageResource(R.mipmap.ic_default_head_pic)
        }
    }
    fun setBeltAdapter(adapter: SmartBedBeltAdapter) {
        // 空实现
    }


    private fun setupViewPager() {
        // 创建三个Fragment实例
        fragmentList.add(FragmentSmartBedBeltData.newInstance(0,deviceTypeBean))
        fragmentList.add(FragmentSmartBedBeltData.newInstance(1,deviceTypeBean))
        fragmentList.add(FragmentSmartBedBeltData.newInstance(2,deviceTypeBean))

        // Setting the adapter before setupWithViewPager lets the TabLayout build its tabs from
        // getPageTitle.
        findViewById<ViewPager>(R.id.vp_smart_bed_belt).adapter = SmartBedBeltPageAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tab_layout_bed_belt).setupWithViewPager(findViewById<ViewPager>(R.id.vp_smart_bed_belt))
        // Only selection matters here: it records the position that a later swipe refresh will
        // target.
        findViewById<TabLayout>(R.id.tab_layout_bed_belt).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectTab(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Do nothing
            }
        })
    }

    fun selectTab(position: Int) {
        currentTabPosition = position
    }

    private fun stopRefreshing() {
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false
    }

    /**
     * If the point request has not yet succeeded, the pager has no adapter. The safe cast then
     * yields null, so only the summary reloads.
     */
    private fun onSwipeRefresh() {
        loadBeltTotalData()
        (findViewById<ViewPager>(R.id.vp_smart_bed_belt).adapter as? SmartBedBeltPageAdapter)?.getItem(currentTabPosition)?.refresh()
    }

    private fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setOnRefreshListener {
            onSwipeRefresh()
        }
        // 设置刷新动画颜色
        findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh).setColorSchemeColors(
            getColor(R.color.red_300),
            getColor(R.color.green_400)
        )


        setBeltAdapter(SmartBedBeltAdapter(beltBeans))
    }

    override fun setLayout(): Int {
        return R.layout.activity_devices_smart_bed
    }


    private fun loadBeltTotalData(){
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).getSmartBedBeltSummary(
            JsonObject().apply {
                // 若选择了老人，则按 elderIds 查询
                if (selectedElders.isNotEmpty()) {
                    // With selected elders the summary is queried by the id array. Otherwise a
                    // single elderId comes from getElderId.
                    add("elderIds", Gson().toJsonTree(selectedElders.map { it.id }))
                } else {
                    addProperty("elderId", getElderId())
                }
                // installPositionCode narrows the summary to this device type's install position.
                addProperty("installPositionCode", deviceTypeBean!!.installPositionCode)
            }
        ).enqueue(NetCallback(this, true){result ->
            stopRefreshing()
            if (result?.code == 200) {
                val bean = result.data!!
                // 是否 全部为0 就隐藏 图表控件
                if (bean.inBedNum == 0 && bean.outBedNum == 0 && bean.offlineNum == 0) {
                    // 没有数据
                    findViewById<PieChart>(R.id.pie_chart_inbed_data).visibility = View.GONE
                } else {
                    // Colors are cleared and one is added per added entry, so colors stay aligned
                    // with slices. For example, inBed 3, outBed 0 and offline 2 give two entries
                    // with the first and third colors, and the out-of-bed color is skipped.
                    inbedDataSet.resetColors()
                    // 设置数据
                    findViewById<PieChart>(R.id.pie_chart_inbed_data).visibility = View.VISIBLE
                    inbedEntries.clear()

                    if (bean.inBedNum > 0) {
                        inbedEntries.add(PieEntry(bean.inBedNum.toFloat(), getString(R.string.in_bed)))
                        inbedDataSet.addColor(Color.parseColor("#5C7BD9"))
                    }

                    if (bean.outBedNum > 0) {
                        inbedEntries.add(PieEntry(bean.outBedNum.toFloat(), getString(R.string.away_bed)))
                        inbedDataSet.addColor(Color.parseColor("#91CC75"))
                    }

                    if (bean.offlineNum > 0) {
                        inbedEntries.add(PieEntry(bean.offlineNum.toFloat(), getString(R.string.offline)))
                        inbedDataSet.addColor(Color.parseColor("#FAC858"))
                    }

                    // The data set is pointed back at the refilled list.
                    inbedDataSet.setValues(inbedEntries)

                    // These positions replace the OUTSIDE_SLICE values set in setupInbedChart on
                    // every load.
                    inbedDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                    inbedDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                    // A new PieData wraps the same data set on each load, and then the text style
                    // is applied to it.
                    inbedData = PieData(inbedDataSet)

                    // 设置文本样式
                    inbedData.setValueTextSize(12f)
                    inbedData.setValueFormatter(ChineseUnitFormatter())

                    inbedData.setValueTextColor(Color.WHITE)
                    findViewById<PieChart>(R.id.pie_chart_inbed_data).data = inbedData
                    findViewById<PieChart>(R.id.pie_chart_inbed_data).invalidate()

                }

                // Alarm counts work the same way: both zero hides the chart, and only non-zero
                // counts get a slice and a color.
                if (bean.alarmProcessedNum == 0 && bean.alarmNotProcessedNum == 0) {
                    // 没有数据
                    findViewById<PieChart>(R.id.pie_chart_alert_data).visibility = View.GONE
                } else {
                    // Resetting colors keeps the alarm colors aligned with the alarm entries, just
                    // as for the in-bed chart.
                    alertDataSet.resetColors()
                    // 设置数据
                    findViewById<PieChart>(R.id.pie_chart_alert_data).visibility = View.VISIBLE
                    alertEntries.clear()

                    if (bean.alarmProcessedNum > 0) {
                        alertEntries.add(PieEntry(bean.alarmProcessedNum.toFloat(), getString(R.string.processed)))
                        alertDataSet.addColor(Color.parseColor("#5C7BD9"))
                    }

                    if (bean.alarmNotProcessedNum > 0) {
                        alertEntries.add(PieEntry(bean.alarmNotProcessedNum.toFloat(), getString(R.string.unprocessed)))
                        alertDataSet.addColor(Color.parseColor("#91CC75"))
                    }

                    alertDataSet.setValues(alertEntries)


                    alertDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                    alertDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
                    alertData = PieData(alertDataSet)

                    // 设置文本样式
                    alertData.setValueTextSize(12f)
                    alertData.setValueFormatter(ChineseUnitFormatter())

                    alertData.setValueTextColor(Color.WHITE)
                    findViewById<PieChart>(R.id.pie_chart_alert_data).data = alertData
                    findViewById<PieChart>(R.id.pie_chart_alert_data).invalidate()

                }

            } else {
                // A null or empty msg falls back to the generic query-failed text.
                if (result?.msg.isNullOrEmpty()) {
                    showToast(getString(R.string.toast_data_query_failed))
                } else {
                    showToast(result?.msg!!)
                }
            }
        })
    }


    private fun setupInbedChart() {
        val pieChart = findViewById<PieChart>(R.id.pie_chart_inbed_data)
        // Styling is shared between both charts, and only the centre text differs.
        styleChart(pieChart, getString(R.string.in_bed_condition))

        // 设置数据集
        inbedDataSet = PieDataSet(inbedEntries, "")
        inbedDataSet.setDrawIcons(true)
        inbedDataSet.setDrawValues(true)

        inbedDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        inbedDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
    }

    private fun setupAlertChart() {
        val pieChart = findViewById<PieChart>(R.id.pie_chart_alert_data)
        styleChart(pieChart, getString(R.string.alarm_status))

        // 设置数据集
        alertDataSet = PieDataSet(alertEntries, "")
        alertDataSet.setDrawIcons(true)
        alertDataSet.setDrawValues(true)

        alertDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        alertDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
    }

    /**
     * The chart draws a transparent hole with centre text, has no description and does not rotate.
     * The legend sits at bottom centre. Slice names are not drawn on the slices, so they appear
     * only in the legend. The no-data text shows until data is assigned.
     */
    private fun styleChart(chart: PieChart, centerText: String) {
        chart.setDrawCenterText(true)
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.TRANSPARENT)
        chart.setCenterText(centerText)
        chart.setRotationEnabled(false)
        chart.description.setEnabled(false)

        // 图例位置：底部居中
        chart.legend.apply {
            setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
            setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        }
        chart.setNoDataText(getString(R.string.no_data))
        // 不绘制扇区标签
        chart.setDrawEntryLabels(false)
    }

    // ViewPager适配器
    inner class SmartBedBeltPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns the stored fragment instead of creating a new one. The position must be below
         * fragmentList.size.
         */
        override fun getItem(position: Int): FragmentSmartBedBeltData {
            return fragmentList[position]
        }

        /**
         * The count is zero until setupViewPager has filled fragmentList.
         */
        override fun getCount(): Int = fragmentList.size

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles are looked up by the same index as the fragments.
            return fragmentTitles[position]
        }
    }
}
