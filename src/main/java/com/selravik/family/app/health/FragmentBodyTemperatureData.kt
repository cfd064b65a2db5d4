/*
 * Shows the current elder's body temperature records as a paged list, and on toggle as a line
 * chart of the server's trend data. onCreateView sets up the chart, wires swipe refresh, scroll
 * paging and the two floating buttons, then requests page 1. getTemperatureData appends each
 * fetched page to dataList, which the adapter displays; page and pageSize drive both the request
 * and the scroll check for the next page. getBodyTemperatureLineData runs only when switching to
 * chart mode and refills entries, the list given to the x axis formatter in setupChart.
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
import app.linkage.chart.DecimalAxisFormatter
import app.linkage.chart.LabelAxisFormatter
import com.selravik.family.app.health.adapter.BodyTemperatureAdapter
import com.selravik.family.app.health.bean.BodyTemperatureBean
import app.network.api.HealthApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.showToast
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject

class FragmentBodyTemperatureData : Fragment() {
    private val TAG = FragmentBodyTemperatureData::class.java.simpleName
    private var rootView: View? = null
    private val apiService = RetrofitUtil.getNetUtil().create(HealthApi::class.java)
    /**
     * Holds every loaded page in request order and is handed to the adapter after each append; it
     * is emptied on view destruction or replaced by a new list on refresh.
     */
    private var dataList = arrayListOf<BodyTemperatureBean>()
    private var adapter = BodyTemperatureAdapter(dataList)    // 适配器
    /**
     * 1-based page number sent as "page"; the scroll listener raises it, and refresh and view
     * destruction set it back to 1.
     */
    private var page = 1
    /**
     * Sent as "limit", and also the smallest adapter size at which scrolling to the bottom
     * requests another page.
     */
    private var pageSize = 20

    //MPAndroidChart 相关的参数
    private var entries = mutableListOf<Entry>()  // 温度数值的集合
    private var isListMode = true  // list 和 chart 之间相互切换的标示
    /**
     * Updated on every scroll state change and read only by the paging check in the same listener.
     */
    private var currentPosition = 0  // 记录列表模式当前item索引
    /**
     * The chart and its data set are created in onCreateView before any callback reads them;
     * lineDataTemperature is first assigned when chart data arrives.
     */
    private lateinit var lineChartTemperature: LineChart  // 体温数据曲线图
    private lateinit var lineDataTemperature: LineData   // 图表数据
    private lateinit var lineDataSetTemperature: LineDataSet  // 温度数据集合

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach: =============")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(TAG, "onCreate: =============")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView: =============")
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_health_list_and_chart, container, false)
        // 初始化MPAndroidChart
        lineChartTemperature = rootView?.findViewById<LineChart>(R.id.line_chart_health_data)!!
        // Must run before any chart load, because it also creates lineDataSetTemperature, which
        // getBodyTemperatureLineData fills.
        setupChart()
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
            ?.setOnRefreshListener { resetAndLoad() }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
            ?.setColorSchemeColors(
                requireActivity().getColor(R.color.red_300),
                requireActivity().getColor(R.color.green_400)
            )
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.adapter = adapter
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The cast assumes the RecyclerView uses a LinearLayoutManager and fails
                    // otherwise.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // 获取最后一个可见的ItemPosition
                    currentPosition = layoutManager.findLastVisibleItemPosition()
                    // The next page is requested only when scrolling has stopped, at least one
                    // full page is loaded, and the last item is visible. Example: with 20 items
                    // and last visible index 19, 19 + 1 == 20, so page becomes 2 and the next 20
                    // rows are appended.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.itemCount >= pageSize && currentPosition + 1 == adapter.itemCount
                    ) {
                        // 加载更多数据
                        page++
                        getTemperatureData()
                    }
                }
            })
        rootView?.findViewById<FloatingActionButton>(R.id.fab_reminder)?.setOnClickListener {
            openReminderSetting()
        }
        rootView?.findViewById<FloatingActionButton>(R.id.fab_chart_list)?.setOnClickListener {
            toggleChartList()
        }
        rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)?.visibility =
            View.GONE
        // Loads page 1; later pages come only from the scroll listener.
        getTemperatureData()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(TAG, "onDestroyView: =============")
        // Clears the shared list and resets page so a recreated view starts empty and first
        // requests page 1.
        dataList.clear()
        page = 1
    }

    /**
     * 刷新之后，重置page和dataList
     */
    private fun resetAndLoad() {
        page = 1
        // The next response appends into this new list and passes it to the adapter through
        // setData, so page 1 is not added after the old rows.
        dataList = arrayListOf()
        getTemperatureData()
    }

    /**
     * 所测量的体征的健康提醒设置
     */
    private fun openReminderSetting() {
        onClick {
            // The extras carry the localized name for body temperature and a fixed type value.
            val intent = Intent(activity, HealthReminderSettingActivity::class.java)
            intent.putExtra(
                "healthTypeName",
                getString(R.string.health_body_temperature)
            )
            intent.putExtra("healthTypeValue", 16305)
            startActivity(intent)
        }
    }

    /**
     * list 和 chart 之间的切换
     */
    private fun toggleChartList() {
        onClick {
            // The mode flips first, so the branch below sets up the new mode: list mode shows the
            // swipe layout and a chart icon on the button; chart mode shows the chart and a list
            // icon.
            isListMode = !isListMode
            if (isListMode) {
                // list 显示
                requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                    View.GONE
                requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_chart)
            } else {
                // chart 显示
                requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                    View.VISIBLE
                requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_list)
                // Chart data is fetched again on every switch to chart mode; nothing is fetched
                // when switching back to the list.
                getBodyTemperatureLineData()
            }
        }
    }

    /**
     * 加载曲线数据
     */
    private fun getBodyTemperatureLineData() {
        val params = JsonObject()
        // Only the elder id is sent, so the trend is requested whole, not by page.
        params.addProperty("elderInfoId", getElderId())
        apiService.getTemperatureLine(params).enqueue(NetCallback(requireActivity(), true, { res ->
            entries.clear()
            val data = res?.data!!
            // An empty xdata means there is no trend. Otherwise xdata is indexed by ydata1
            // positions, so each y value needs a date at the same index.
            if (data.xdata.isNotEmpty()) {
                // 需要从服务端获得趋势线
                data.ydata1.forEachIndexed { index, value ->
                    val x = index.toFloat()
                    val y = value.toDouble().toFloat()
                    val date = data.xdata[index]
                    // Example: ydata1 [36.5, 37.1] with dates A and B gives entries (0, 36.5, A)
                    // and (1, 37.1, B).
                    val entry = Entry(x, y, date)
                    entries.add(entry)
                }
                lineDataSetTemperature.setValues(entries)
                // A single point sits at x = 0, so the axis runs from -1 to 1 and centres it. With
                // five points the axis runs from 0 to 4, putting the first and last points on the
                // edges.
                if (data.xdata.size < 2) {
                    // 数据只有一个，把数据放在中间合适点
                    // X轴要设置横跨2的距离，以适应只有一个数据的情况
                    lineChartTemperature.xAxis.setAxisMinimum(-1F)
                    lineChartTemperature.xAxis.setAxisMaximum(data.xdata.size.toFloat())
                } else {
                    // 数据有多个
                    lineChartTemperature.xAxis.setAxisMinimum(0f)  // 最小值固定要是放在零点
                    lineChartTemperature.xAxis.setAxisMaximum((data.xdata.size - 1).toFloat())  // 最大值要是最多的个数
                }
                // A new LineData wraps the same data set each time, so the chart only ever holds
                // this one series.
                lineDataTemperature = LineData(lineDataSetTemperature)
                lineChartTemperature.data = lineDataTemperature
            } else {
                // 后台没有返回趋势线
                showToast(getString(R.string.toast_no_line_data))
                lineChartTemperature.data = LineData()  // 清空数据
            }
            // Both calls are needed after the data changes: notifyDataSetChanged recalculates
            // ranges and invalidate redraws the view.
            lineChartTemperature.notifyDataSetChanged()
            lineChartTemperature.invalidate()
        }))
    }

    /**
     * 从服务端获取体温数据
     */
    private fun getTemperatureData() {
        Log.e(TAG, "getTemperatureData: this.isAdded======" + isAdded)
        // NetCallback is built with requireActivity(), which throws when the fragment is not
        // attached, so the method returns early instead of sending a request.
        if (!isAdded) return
        val params = JsonObject()
        params.addProperty("elderInfoId", getElderId())
        params.addProperty("page", page)
        params.addProperty("limit", pageSize)
        // Sends page and limit; the rows come back under "list" in the response's data object.
        apiService.getBodyTemperatureList(params).enqueue(
            NetCallback(
                requireActivity(),
                true,
                { res: NetResult<JsonObject>? ->
                    rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                        ?.isRefreshing = false
                    // The refresh spinner has just been stopped whether or not rows arrived. The
                    // rows are then parsed with the generic type captured by
                    // BodyTemperatureTypeToken, because a plain class literal would lose the
                    // element type.
                    val gson = Gson()
                    val type = BodyTemperatureTypeToken().type
                    val list = gson.fromJson<ArrayList<BodyTemperatureBean>>(
                        res?.data?.get("list"),
                        type
                    )
                    // An empty page 1 means there are no records, so the adapter is emptied and
                    // the no-data text replaces the list. An empty later page only shows a toast
                    // and leaves the loaded rows in place.
                    if (list.isEmpty()) {
                        if (page == 1) {
                            adapter.setData(arrayListOf())
                            adapter.notifyDataSetChanged()
                            rootView?.findViewById<TextView>(R.id.txt_health_no_data)?.visibility =
                                View.VISIBLE
                            rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.visibility =
                                View.GONE
                        } else {
                            showToast(getString(R.string.no_more_data))
                        }
                    } else {
                        rootView?.findViewById<TextView>(R.id.txt_health_no_data)?.visibility =
                            View.GONE
                        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.visibility =
                            View.VISIBLE
                        // Rows are appended rather than replaced, so page 2 follows page 1; after
                        // a refresh dataList is a new empty list and starts over.
                        dataList.addAll(list)
                        adapter.setData(dataList)
                        adapter.notifyDataSetChanged()
                    }
                })
        )
    }

    /**
     * 初始化图表设置 MPAndroidChart
     */
    private fun setupChart() {
        //---------------设置效果最原始的线性图-------------------------------------start
        lineChartTemperature.setDoubleTapToZoomEnabled(false)  // 双击缩放是否生效
        lineChartTemperature.setDrawBorders(true)
        lineChartTemperature.description.isEnabled = false      // Description文本是否生效
        lineChartTemperature.setNoDataText(getString(R.string.no_data))
        lineChartTemperature.setNoDataTextColor(Color.RED)
        lineChartTemperature.setPinchZoom(false)
        lineChartTemperature.setScaleEnabled(false)
        lineChartTemperature.axisRight.isEnabled = false      // 右侧Y轴是否生效
        lineChartTemperature.extraBottomOffset = 8f
        lineChartTemperature.extraRightOffset = 24f
        lineChartTemperature.setHighlightPerTapEnabled(false)      // 点击数据的提示文本是否有效
        lineChartTemperature.setHighlightPerDragEnabled(false)     // 拖动的提示文本是否有效
        lineChartTemperature.legend.isEnabled = false
        val xAxis = lineChartTemperature.xAxis
        val yAxis = lineChartTemperature.axisLeft
        // X starts at 0 to match the first entry's index; each chart response then sets both x
        // bounds again.
        xAxis.setAxisMinimum(0.0f)
        xAxis.position = XAxis.XAxisPosition.BOTTOM  // 把横坐标放在下面
        xAxis.setLabelRotationAngle(-60f)
        // A granularity of 1 keeps labels on whole indexes, one per entry.
        xAxis.setGranularity(1.0f)
        xAxis.setLabelCount(10)
        xAxis.setValueFormatter(LabelAxisFormatter(entries))
        // The left axis range is fixed at 0 to 50; the right axis is disabled, so the series is
        // plotted against this axis.
        yAxis.setAxisMinimum(0.0f)
        yAxis.setDrawGridLines(false)
        yAxis.setAxisMaximum(50.0f)
        setupLineDataSet()
    }


    /**
     * 设置图表数据集合
     */
    private fun setupLineDataSet() {
        // Created without values; getBodyTemperatureLineData supplies them later through
        // setValues.
        lineDataSetTemperature =
            LineDataSet(null, getString(R.string.health_body_temperature))
        lineDataSetTemperature.setLineWidth(2.5f)
        lineDataSetTemperature.setCircleRadius(4f)
        lineDataSetTemperature.setColor(Color.GREEN)
        lineDataSetTemperature.setCircleColor(Color.GREEN)
        lineDataSetTemperature.setHighLightColor(Color.GREEN)
        lineDataSetTemperature.axisDependency = YAxis.AxisDependency.LEFT
        lineDataSetTemperature.setValueTextSize(12f)
        lineDataSetTemperature.mode = LineDataSet.Mode.LINEAR
        // Formats the value text drawn at each point.
        lineDataSetTemperature.setValueFormatter(DecimalAxisFormatter())
    }


}
