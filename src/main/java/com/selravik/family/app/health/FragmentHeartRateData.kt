/*
 * Shows one elder's heart-rate readings either as a paged, pull-to-refresh list or as a line chart
 * for one chosen state type, switched by a floating button. When the view is built, the heart-rate
 * dictionary is fetched first. Its entries fill the picker names, set the first item code as
 * selectedItemCode and supply state names for list rows, and only then is page 1 of the list
 * requested. The list grows by appending each fetched page into heartRateList. The chart is
 * rebuilt on each request into chartEntries and the one LineDataSet made in setupChart.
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
import com.selravik.family.app.health.adapter.HeartRateAdapter
import com.selravik.family.app.health.bean.CollectTypeDictBean
import com.selravik.family.app.health.bean.HealthChartDataBean
import com.selravik.family.app.health.bean.HeartRateBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.showToast
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.network.api.HealthApi
import app.linkage.chart.IntegerValueFormatter
import app.linkage.chart.LabelAxisFormatter

class FragmentHeartRateData : Fragment() {
    private val TAG = FragmentHeartRateData::class.java.simpleName
    /**
     * Created with the fragment instance; the dictionary, list and chart requests below all go
     * through it.
     */
    private val healthApi = RetrofitUtil.getNetUtil().create(HealthApi::class.java)
    private var rootView: View? = null

    /**
     * Kept in server order. chartTypeNames is filled from it in the same order, so a picker
     * position indexes straight back into this list to find the item code.
     */
    private var collectTypeDictBeans: ArrayList<CollectTypeDictBean> = ArrayList()
    private var chartTypeNames = ArrayList<String>()
    /**
     * Item code of the chart type to plot. It stays -1 until the dictionary arrives, and -1 is
     * what getHeartRateLineData sends as state if the chart is opened before then.
     */
    private var selectedItemCode = -1

    private var heartRateList: MutableList<HeartRateBean> = ArrayList()
    /**
     * The adapter starts on this list but is re-pointed with setData after each load, because
     * refresh swaps in a new list object.
     */
    private var heartRateAdapter = HeartRateAdapter(heartRateList as ArrayList<HeartRateBean>)
    private var lastVisiblePosition = 0
    /**
     * 1-based page number sent to the server; the scroll listener advances it, and refresh and
     * onDestroyView set it back to 1.
     */
    private var page = 1
    private var pageSize = 20

    private lateinit var lineChartHeartRate: LineChart
    /**
     * setupChart hands this same list object to LabelAxisFormatter, so getHeartRateLineData clears
     * and refills it rather than assigning a new list.
     */
    private var chartEntries: MutableList<Entry> = ArrayList()
    private lateinit var lineDataSetHeartRate: LineDataSet
    private lateinit var lineDataHeartRate: LineData

    /**
     * True while the list panel is shown; the chart/list button flips it and swaps which panel is
     * visible.
     */
    private var listMode = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach: =============")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(TAG, "onCreate: =============")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView: =============")
        rootView = inflater.inflate(R.layout.fragment_health_list_and_chart, container, false)
        // The chart field must be set before setupChart, which configures it and creates the data
        // set that later chart responses fill.
        lineChartHeartRate = rootView?.findViewById<LineChart>(R.id.line_chart_health_data)!!
        setupChart()
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
            ?.setOnRefreshListener {
                // A pull resets to page 1 and starts a fresh list; the old rows stay in the
                // adapter until the response calls setData with the new list.
                page = 1
                heartRateList = ArrayList()
                getHeartRateData()
            }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)?.setColorSchemeColors(
            requireActivity().getColor(R.color.red_300),
            requireActivity().getColor(R.color.green_400)
        )
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.adapter = heartRateAdapter
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val llm = recyclerView.layoutManager as LinearLayoutManager
                    lastVisiblePosition = llm.findLastVisibleItemPosition()
                    // Loads the next page once scrolling stops on the last row, and only if at
                    // least a full page is loaded. Example: with 20 rows and row 19 last visible,
                    // 19 + 1 == 20, so page 2 is requested. With 12 rows the first page was short,
                    // so nothing more is fetched.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && heartRateAdapter.itemCount >= pageSize
                        && lastVisiblePosition + 1 == heartRateAdapter.itemCount
                    ) {
                        page++
                        getHeartRateData()
                    }
                }
            })
        rootView?.findViewById<FloatingActionButton>(R.id.fab_reminder)?.setOnClickListener {
            onClick {
                val intent = Intent(
                    activity,
                    HealthReminderSettingActivity::class.java
                )
                intent.putExtra("healthTypeName", getString(R.string.heart_rate))
                // The reminder screen receives the heart-rate name and this fixed type value as
                // extras.
                intent.putExtra("healthTypeValue", 16307)
                this@FragmentHeartRateData.startActivity(intent)
            }
        }
        rootView?.findViewById<FloatingActionButton>(R.id.fab_chart_list)?.setOnClickListener {
            onClick {
                // Entering chart mode refetches the chart for the current selectedItemCode each
                // time; going back to list mode only changes visibility and keeps the loaded rows.
                listMode = !listMode
                if (listMode) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                        View.GONE
                    requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                        .setImageResource(R.mipmap.ic_fab_chart)
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                        View.VISIBLE
                    requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                        .setImageResource(R.mipmap.ic_fab_list)
                    getHeartRateLineData(selectedItemCode)
                }
            }
        }
        rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)?.setOnClickListener {
            onClick {
                // The picker is offered only once the dictionary has filled chartTypeNames; before
                // that, or after an empty dictionary, a toast is shown instead.
                if (chartTypeNames.size > 0) {
                    val optionPicker = OptionPicker(requireActivity())
                    optionPicker.setData(chartTypeNames)
                    optionPicker.setTitle(R.string.please_select_item)
                    optionPicker.setOnOptionPickedListener { position, item ->
                        Log.e(TAG, "onCreate: item======$item")
                        // The position maps into collectTypeDictBeans because chartTypeNames was
                        // built from it in the same order.
                        selectedItemCode = collectTypeDictBeans[position].itemCode
                        requireView().findViewById<TextView>(R.id.txt_health_data_chart_type)
                            .text = item.toString()
                        getHeartRateLineData(selectedItemCode)
                    }
                    optionPicker.show()
                } else {
                    "${getString(R.string.toast_data_empty)}".showToast()
                }
            }
        }
        // Starts the chain: the dictionary response is what triggers the first list page.
        getHealthCollectTypeData()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(TAG, "onDestroyView: =============")
        // The list field outlives the view, so its rows are cleared here. A recreated view then
        // starts without leftover pages, again from page 1.
        heartRateList.clear()
        page = 1
    }

    /**
     * Fetches the heart-rate dictionary and prepares the chart-type picker from it. Null entries
     * are dropped. An empty result hides the dropdown arrow and stops here, so no list page is
     * requested. Otherwise the first entry becomes the shown and selected type, and page 1 is
     * loaded after collectTypeDictBeans is set, so the rows can get their state names.
     */
    fun getHealthCollectTypeData() {
        // Returns early when the fragment is not attached, since requireActivity() below would
        // throw.
        if (!isAdded) return
        healthApi.getDictsByCode("HeartRate")
            .enqueue(NetCallback<ArrayList<CollectTypeDictBean?>?>(requireActivity(), true) { result ->
                collectTypeDictBeans = result?.data!!.filterNotNullTo(ArrayList())
                if (collectTypeDictBeans.isEmpty()) {
                    getString(R.string.toast_dict_empty).showToast()
                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    return@NetCallback
                }
                rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                    ?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down, 0)
                // Cleared first so a repeated load does not append duplicate names and break the
                // index match with collectTypeDictBeans.
                chartTypeNames.clear()
                for (collectTypeDictBean in collectTypeDictBeans) {
                    chartTypeNames.add(collectTypeDictBean.description)
                }
                rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                    ?.text = collectTypeDictBeans[0].description
                selectedItemCode = collectTypeDictBeans[0].itemCode
                getHeartRateData()
            })
    }

    /**
     * Requests the current page of readings and merges it into the list. An empty page 1 replaces
     * the list with the no-data text; an empty later page only shows a toast. Non-empty pages get
     * state names and are appended to heartRateList, which the adapter then shows in full.
     */
    fun getHeartRateData() {
        Log.e(TAG, "getTemperatureData: this.isAdded======$isAdded")
        if (!isAdded) return
        // elderInfoId comes from getElderId(); page and limit drive the server paging.
        val params = JsonObject()
        params.addProperty("elderInfoId", getElderId())
        params.addProperty("page", page)
        params.addProperty("limit", pageSize)

        healthApi.getHeartRateList(params)
            .enqueue(NetCallback<JsonObject>(requireActivity(), true) { result ->
                rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                    ?.isRefreshing = false
                val gson = Gson()
                // Gson reads the "list" array of the response data into beans.
                val heartRateBeans: ArrayList<HeartRateBean> =
                    gson.fromJson(
                        result?.data?.get("list"),
                        object : TypeToken<ArrayList<HeartRateBean>>() {}.type
                    )
                if (heartRateBeans.isEmpty()) {
                    if (page == 1) {
                        heartRateAdapter.setData(ArrayList())
                        heartRateAdapter.notifyDataSetChanged()
                        rootView?.findViewById<TextView>(R.id.txt_health_no_data)?.visibility =
                            View.VISIBLE
                        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.visibility =
                            View.GONE
                    } else {
                        "${getString(R.string.no_more_data)}".showToast()
                    }
                    return@NetCallback
                }
                rootView?.findViewById<TextView>(R.id.txt_health_no_data)?.visibility =
                    View.GONE
                rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.visibility =
                    View.VISIBLE
                // Each row's state is compared with every dictionary item code. The description of
                // the last match becomes stateName, and a row with no match keeps whatever
                // stateName it had.
                for (bloodOxygenBean in heartRateBeans) {
                    for (collectTypeDictBean in collectTypeDictBeans) {
                        if (bloodOxygenBean.state == collectTypeDictBean.itemCode) {
                            bloodOxygenBean.stateName = collectTypeDictBean.description
                        }
                    }
                }
                // Appending rather than replacing keeps earlier pages; only refresh and
                // onDestroyView start the list over.
                heartRateList.addAll(heartRateBeans)
                heartRateAdapter.setData(heartRateList)
                heartRateAdapter.notifyDataSetChanged()
            }
            )
    }

    /**
     * 获取   心率曲线数据
     */
    fun getHeartRateLineData(state: Int) {
        // Builds chart entries from the response. Each entry's x is its index, y is ydata1 at that
        // index, and its data is the xdata label at the same index. Example: ydata1 [72, 80] with
        // xdata [a, b] gives (0, 72, a) and (1, 80, b).
        val params = JsonObject()
        params.addProperty("elderInfoId", getElderId())
        params.addProperty("state", state)
        healthApi.getHeartRateLine(params)
            .enqueue(NetCallback<HealthChartDataBean?>(requireActivity(), true) { result ->
                chartEntries.clear()
                var chartData = result?.data!!
                if (chartData.xdata.isNotEmpty()) {
                    chartData.ydata1.forEachIndexed { index, item ->
                        val temYd1 = item as Number
                        chartEntries.add(Entry(index.toFloat(), temYd1.toFloat(), chartData.xdata[index]))
                    }
                    lineDataSetHeartRate.setValues(chartEntries)
                    // A single point would get a zero-width range, so it is padded to -1..1 and
                    // sits in the middle. Two or more points span 0..size-1; for example, 7 points
                    // give 0..6.
                    if (chartData.xdata.size < 2) {
                        lineChartHeartRate.xAxis.setAxisMinimum(-1f)
                        lineChartHeartRate.xAxis.setAxisMaximum(chartData.xdata.size.toFloat())
                    } else {
                        lineChartHeartRate.xAxis.setAxisMinimum(0f)
                        lineChartHeartRate.xAxis.setAxisMaximum((chartData.xdata.size-1).toFloat())
                    }
                    lineDataHeartRate = LineData(lineDataSetHeartRate)  //创建线数据的data
                    lineChartHeartRate.data = lineDataHeartRate
                } else {
                    "${getString(R.string.toast_no_line_data)}".showToast()
                    // An empty LineData removes the previous curve instead of leaving it on
                    // screen.
                    lineChartHeartRate.data = LineData()
                }
                // notifyDataSetChanged lets the chart recompute from the new data before
                // invalidate redraws it.
                lineChartHeartRate.notifyDataSetChanged()
                lineChartHeartRate.invalidate()
            })
    }

    private fun setupChart() {
        // Sets fixed chart behaviour once per view: no zoom, scaling, highlighting, legend or
        // right axis, plus extra bottom and right offset.
        lineChartHeartRate.setDoubleTapToZoomEnabled(false)
        lineChartHeartRate.setDrawBorders(true) //绘边
        lineChartHeartRate.description.setEnabled(false)
        lineChartHeartRate.setNoDataText(getString(R.string.no_data))
        lineChartHeartRate.setNoDataTextColor(Color.RED)
        lineChartHeartRate.setPinchZoom(false)
        lineChartHeartRate.setScaleEnabled(false)
        lineChartHeartRate.axisRight.setEnabled(false)

        lineChartHeartRate.extraBottomOffset = 8F
        lineChartHeartRate.extraRightOffset = 24F

        lineChartHeartRate.setHighlightPerTapEnabled(false)
        lineChartHeartRate.setHighlightPerDragEnabled(false)

        lineChartHeartRate.legend.setEnabled(false)

        //获取此图表的x轴
        val xAxis = lineChartHeartRate.xAxis
        val leftAxis = lineChartHeartRate.axisLeft

        // X labels sit at the bottom, rotated -60 degrees, about 10 of them, no closer than one
        // unit apart. They are produced by LabelAxisFormatter from chartEntries.
        xAxis.setAxisMinimum(0f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setLabelRotationAngle(-60f)
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(10)
        xAxis.setValueFormatter(LabelAxisFormatter(chartEntries))

        //左侧Y轴
        leftAxis.setAxisMinimum(0f)//设置Y轴最小值是0
        leftAxis.setDrawGridLines(false)
        leftAxis.setAxisMaximum(180f)//设置Y轴最大值是180,如果设置了最大值，则不会再自动计算最大值
        // Creates the data set last, so it exists before any chart response calls setValues on it.
        setupLineDataSet()
    }


    private fun setupLineDataSet() {
        // Starts with no entries; getHeartRateLineData fills it through setValues. It is drawn
        // against the left axis with straight segments, and its values are formatted by
        // IntegerValueFormatter.
        lineDataSetHeartRate = LineDataSet(null, getString(R.string.heart_rate)) //创建数据集,可以多个LineDataSet
        lineDataSetHeartRate.setLineWidth(2.5F)
        lineDataSetHeartRate.setCircleRadius(4F)
        lineDataSetHeartRate.setColor(Color.GREEN)
        lineDataSetHeartRate.setCircleColor(Color.GREEN)
        lineDataSetHeartRate.setHighLightColor(Color.GREEN)

        lineDataSetHeartRate.setAxisDependency(YAxis.AxisDependency.LEFT)
        lineDataSetHeartRate.setValueTextSize(12f)
        lineDataSetHeartRate.setMode(LineDataSet.Mode.LINEAR)
        lineDataSetHeartRate.setValueFormatter(IntegerValueFormatter())
    }
}
