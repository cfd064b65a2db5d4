/*
 * Shows an elder's uric acid readings either as a paged, pull-to-refresh list or as a line chart,
 * with a button that switches between the two. onCreateView inflates the layout, configures the
 * chart, wires the listeners and requests the first page. Scrolling to the bottom requests the
 * next page, which is appended to uricAcidList and handed to the adapter. Refreshing or destroying
 * the view resets page to 1. Each switch to chart view fetches the whole series and rebuilds
 * chartEntries, and the x-axis label formatter shares that list.
 */
package com.selravik.family.app.health

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selravik.family.app.R
import com.selravik.family.app.health.adapter.UricAcidAdapter
import com.selravik.family.app.health.bean.UricAcidBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.showToast
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.resource.ids.ViewIds.fab_chart_list
import app.resource.ids.ViewIds.fab_reminder
import app.resource.ids.ViewIds.layout_health_data_chart
import app.resource.ids.ViewIds.layout_swipe_refresh_health
import app.resource.ids.ViewIds.line_chart_health_data
import app.resource.ids.ViewIds.recycler_view_health_data
import app.resource.ids.ViewIds.txt_health_data_chart_type
import app.resource.ids.ViewIds.txt_health_no_data
import app.network.api.HealthApi
import app.linkage.chart.IntegerValueFormatter
import app.linkage.chart.LabelAxisFormatter
import com.github.mikephil.charting.charts.LineChart

class FragmentUricAcidData : Fragment() {

    private val logTag = FragmentUricAcidData::class.java.simpleName
    /**
     * Kept so the network callbacks, which may finish after the view is gone, can reach views
     * through safe calls instead of requireView().
     */
    private var rootView: View? = null

    /** 血尿酸数据接口 */
    private val uricAcidApi: HealthApi = RetrofitUtil.getNetUtil().create(HealthApi::class.java)

    /** 血尿酸列表数据 */
    private var uricAcidList: MutableList<UricAcidBean> = ArrayList()

    /** 血尿酸列表适配器 */
    private var adapter: UricAcidAdapter = UricAcidAdapter(uricAcidList)


    /** 最后一个可见项目位置 */
    private var lastVisiblePosition: Int = 0

    /** 当前页数 */
    private var page: Int = 1

    /** 分页每页项目数 */
    private val pageSize = 20

    /** 血尿酸曲线视图 */
    private lateinit var lineChartUricAcid: LineChart

    /** 血尿酸曲线视图数据 */
    private lateinit var lineDataSetUricAcid: LineDataSet

    /**
     * Replaced with a new LineData wrapping the single data set each time non-empty chart data
     * arrives.
     */
    private lateinit var lineDataUricAcid: LineData

    /** 血尿酸曲线视图数据入口 */
    private val chartEntries: MutableList<Entry> = ArrayList()

    /** 当前显示的是否是列表 */
    private var showingList = true



    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(logTag, "onAttach: =============")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(logTag, "onCreate: =============")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Log.e(logTag, "onCreateView: =============")
        rootView = inflater.inflate(R.layout.fragment_health_list_and_chart, container, false)
        val view = rootView!!

        // The chart must be found before setupChart runs, because setupChart and setupLineDataSet
        // initialise the lateinit chart fields that loadChartData later uses.
        lineChartUricAcid = view.findViewById(line_chart_health_data)
        setupChart()

        view.findViewById<SwipeRefreshLayout>(layout_swipe_refresh_health)?.setOnRefreshListener {
            refreshData()
        }
        view.findViewById<SwipeRefreshLayout>(layout_swipe_refresh_health)?.setColorSchemeColors(
            requireActivity().getColor(R.color.red_300), requireActivity().getColor(R.color.green_400)
        )
        view.findViewById<RecyclerView>(recycler_view_health_data)?.adapter = adapter

        // Loads the next page when scrolling stops at the bottom of a list that holds at least one
        // full page.
        view.findViewById<RecyclerView>(recycler_view_health_data)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast assumes the RecyclerView uses a LinearLayoutManager and would throw for
                // any other layout manager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // With 20 rows loaded and row index 19 visible, 19 + 1 == 20, so page 2 is
                // requested. With fewer than pageSize rows, the server has already returned a
                // short page, so no request is made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.itemCount >= pageSize && lastVisiblePosition + 1 == adapter.itemCount) {
                    page++
                    loadUricAcidData()
                }
            }
        })

        view.findViewById<FloatingActionButton>(fab_reminder)?.setOnClickListener {
            onReminderClick(it)
        }
        view.findViewById<FloatingActionButton>(fab_chart_list)?.setOnClickListener {
            onChartListToggleClick(it)
        }
        view.findViewById<TextView>(txt_health_data_chart_type)?.visibility = View.GONE

        // Fetches the first page. page is 1 here because onDestroyView resets it when the view is
        // recreated.
        loadUricAcidData()

        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(logTag, "onDestroyView: =============")
        // The fragment and its adapter can outlive the view, so the list and page counter are
        // reset here. Otherwise a recreated view would append page 1 onto old rows.
        uricAcidList.clear()
        page = 1
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // A new list is assigned instead of clearing the old one. The adapter still holds the
        // previous list until the response calls setData with this one.
        page = 1
        uricAcidList = ArrayList()
        loadUricAcidData()
    }


    /**
     * 用户点击了“提醒”按钮
     */
    private fun onReminderClick(view: View) {
        // Opens the reminder settings, passing this screen's type name and the numeric type value
        // 16308 as extras.
        onClick {
            val intent = Intent(activity, HealthReminderSettingActivity::class.java)
            intent.putExtra("healthTypeName", getString(R.string.health_uric_acid))
            intent.putExtra("healthTypeValue", 16308)
            startActivity(intent)
        }
    }

    /**
     * 用户点击了图表/列表切换按钮
     */
    private fun onChartListToggleClick(view: View) {
        onClick {

            // showingList starts true, so the first tap hides the list, shows the chart and loads
            // chart data.
            showingList = !showingList
            if (showingList) {
                requireView().findViewById<SwipeRefreshLayout>(layout_swipe_refresh_health).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(layout_health_data_chart).visibility = View.GONE
                requireView().findViewById<FloatingActionButton>(fab_chart_list).setImageResource(R.mipmap.ic_fab_chart)
            } else {
                requireView().findViewById<SwipeRefreshLayout>(layout_swipe_refresh_health).visibility = View.GONE
                requireView().findViewById<LinearLayout>(layout_health_data_chart).visibility = View.VISIBLE
                requireView().findViewById<FloatingActionButton>(fab_chart_list).setImageResource(R.mipmap.ic_fab_list)
                // Chart data is fetched again on every switch to chart view rather than cached.
                loadChartData()
            }

        }
    }

    /**
     * 从服务器加载血尿酸数据
     */
    private fun loadUricAcidData() {
        // requireActivity() and getElderId() need an attached fragment, so a load triggered after
        // detachment is dropped.
        if (!isAdded) {
            return
        }

        // The paging request sends the elder id, the 1-based page number and pageSize as the
        // limit.
        val jsonObject = JsonObject()
        jsonObject.addProperty("elderInfoId", getElderId())
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("limit", pageSize)

        uricAcidApi.getUricAcidList(jsonObject).enqueue(NetCallback(requireActivity(), true, { result ->
            rootView?.findViewById<SwipeRefreshLayout>(layout_swipe_refresh_health)?.isRefreshing = false
            val gson = Gson()
            val list = gson.fromJson<ArrayList<UricAcidBean>>(result?.data?.get("list"), object : TypeToken<ArrayList<UricAcidBean>>() {}.type)
            // An empty first page means the elder has no readings, so the empty-state text
            // replaces the list. An empty later page only means the end was reached.
            if (list.isEmpty()) {
                if (page == 1) {
                    adapter.setData(ArrayList())
                    adapter.notifyDataSetChanged()

                    rootView?.findViewById<TextView>(txt_health_no_data)?.visibility = View.VISIBLE
                    rootView?.findViewById<RecyclerView>(recycler_view_health_data)?.visibility = View.GONE
                } else {
                    showToast(getString(R.string.no_more_data))
                }
            } else {
                rootView?.findViewById<TextView>(txt_health_no_data)?.visibility = View.GONE
                rootView?.findViewById<RecyclerView>(recycler_view_health_data)?.visibility = View.VISIBLE

                // New rows are appended to the rows already loaded. The list is then passed to the
                // adapter again, because refreshData may have swapped in a new list instance.
                uricAcidList.addAll(list)
                adapter.setData(uricAcidList)
                adapter.notifyDataSetChanged()
            }
        }))
    }


    /**
     * 从服务器加载血尿酸曲线数据
     */
    private fun loadChartData() {

        val jsonObject = JsonObject()
        jsonObject.addProperty("elderInfoId", getElderId())

        uricAcidApi.getUricAcidLine(jsonObject).enqueue(NetCallback(requireActivity(), true, {

            // Cleared and refilled rather than replaced, because setupChart gave this same list
            // instance to LabelAxisFormatter.
            chartEntries.clear()

            val healthChartData = it!!.data!!
            if (healthChartData.xdata.isNotEmpty()) {
                // Each point uses its index as x, the ydata1 value as y and the matching xdata
                // label as entry data, so xdata must be at least as long as ydata1.
                for (i in healthChartData.ydata1.indices) {
                    chartEntries.add(Entry(i.toFloat(), healthChartData.ydata1[i].toFloat(), healthChartData.xdata[i]))
                }

                lineDataSetUricAcid.setValues(chartEntries)
                // A single point gets the range -1 to 1 so it sits centred at x = 0. Five points
                // get the range 0 to 4, so the line spans the whole width.
                if (healthChartData.xdata.size < 2) {
                    lineChartUricAcid.xAxis.setAxisMinimum(-1F)
                    lineChartUricAcid.xAxis.setAxisMaximum(healthChartData.xdata.size.toFloat())
                } else {
                    lineChartUricAcid.xAxis.setAxisMinimum(0F)
                    lineChartUricAcid.xAxis.setAxisMaximum((healthChartData.xdata.size - 1).toFloat())
                }

                lineDataUricAcid = LineData(lineDataSetUricAcid)
                lineChartUricAcid.data = lineDataUricAcid
            } else {
                // With no points, an empty LineData is set so that no earlier curve remains shown.
                showToast(getString(R.string.toast_no_line_data))
                lineChartUricAcid.data = LineData()
            }
            // The chart recalculates from its new data and then redraws.
            lineChartUricAcid.notifyDataSetChanged()
            lineChartUricAcid.invalidate() // refresh
        }))
    }

    /**
     * 初始化折线图
     */
    private fun setupChart() {

        // Zoom, scaling and highlighting are turned off, so the chart only displays data and does
        // not react to touch.
        lineChartUricAcid.isDoubleTapToZoomEnabled = false
        lineChartUricAcid.setDrawBorders(true)
        lineChartUricAcid.description.setEnabled(false)
        lineChartUricAcid.setNoDataText(getString(R.string.no_data))
        lineChartUricAcid.setNoDataTextColor(Color.RED)
        lineChartUricAcid.setPinchZoom(false)
        lineChartUricAcid.setScaleEnabled(false)
        lineChartUricAcid.axisRight.setEnabled(false)
        lineChartUricAcid.setExtraBottomOffset(8F)
        lineChartUricAcid.setExtraRightOffset(24F)
        lineChartUricAcid.isHighlightPerTapEnabled = false
        lineChartUricAcid.isHighlightPerDragEnabled = false

        val legend = lineChartUricAcid.legend
        legend.setEnabled(false)

        val xAxis = lineChartUricAcid.xAxis
        val yAxisLeft = lineChartUricAcid.axisLeft

        // Gives the axis a starting range before any data arrives. loadChartData later replaces it
        // based on the number of points.
        xAxis.setAxisMinimum(0F)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setLabelRotationAngle(-60F)
        // A granularity of 1 keeps x labels on whole indices, which are the only x values the
        // entries use.
        xAxis.setGranularity(1F)
        xAxis.setLabelCount(10)     // 标签个数
        // The formatter is handed the chartEntries list itself, so each refill in loadChartData is
        // reflected in the labels.
        xAxis.setValueFormatter(LabelAxisFormatter(chartEntries)) //对x轴的值进行格式化处理

        yAxisLeft.setAxisMinimum(0F)
        yAxisLeft.setDrawGridLines(false)
        // The left axis is fixed at 0 to 800 instead of following the data, so every load uses the
        // same scale.
        yAxisLeft.setAxisMaximum(800F)

        // Must run during setup, because loadChartData assigns values to the lateinit
        // lineDataSetUricAcid.
        setupLineDataSet()
    }

    /**
     * 初始化折线图数据集
     */
    private fun setupLineDataSet() {
        // Created with no values. loadChartData fills it with setValues, using the same data set
        // object on each load.
        lineDataSetUricAcid = LineDataSet(null, getString(R.string.health_uric_acid))
        lineDataSetUricAcid.setLineWidth(2.5F)   // 折线宽度

        lineDataSetUricAcid.setCircleRadius(4F) // 数据点大小 直径
        lineDataSetUricAcid.setColor(Color.GREEN)   // 折线颜色
        lineDataSetUricAcid.setCircleColor(Color.GREEN) // 画点颜色
        lineDataSetUricAcid.setHighLightColor(Color.GREEN) // 点颜色环形内部颜色

        lineDataSetUricAcid.setAxisDependency(YAxis.AxisDependency.LEFT)
        lineDataSetUricAcid.setValueTextSize(12F)
        lineDataSetUricAcid.setMode(LineDataSet.Mode.LINEAR)
        // Point values are drawn through IntegerValueFormatter with a 12 text size, and the data
        // set is tied to the left axis, the only axis left enabled.
        lineDataSetUricAcid.setValueFormatter(IntegerValueFormatter()) // 高亮点显示的数据 使用int
    }


}
