/*
 * Shows the current elder's blood glucose readings in two modes: a paged list with
 * pull-to-refresh, and a line chart filtered by collection state. When the view is created, the
 * chart is configured, the listeners are wired and the collection-state dictionary is requested.
 * When the dictionary arrives, its first entry is selected and the first list page is loaded. Each
 * list page is added to bloodGlucoseList, which the adapter shows, and scrolling to the last row
 * while idle asks for the next page. Chart points are fetched for selectedItemCode and stored in
 * chartEntries, which is also handed to the x-axis label formatter.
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
import app.network.api.HealthApi
import com.selravik.family.app.R
import com.selravik.family.app.health.adapter.BloodGlucoseAdapter
import com.selravik.family.app.health.bean.BloodGlucoseBean
import com.selravik.family.app.health.bean.CollectTypeDictBean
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
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.linkage.chart.DecimalAxisFormatter
import app.linkage.chart.LabelAxisFormatter
import com.github.mikephil.charting.data.LineData

class FragmentBloodGlucoseData : Fragment() {
    private val tag: String = FragmentBloodGlucoseData::class.java.simpleName
    private var rootView: View? = null
    /**
     * Built once when the fragment is constructed. It serves the dictionary, list-page and chart
     * requests.
     */
    private val healthApi = RetrofitUtil.getNetUtil().create(HealthApi::class.java)

    //记录采集状态下拉数据
    private var collectTypeDictBeans: ArrayList<CollectTypeDictBean> = ArrayList()
    /**
     * Holds the descriptions in the same order as collectTypeDictBeans, so a picker position
     * indexes both lists; onChartTypePicked depends on this.
     */
    private val collectTypeNames = ArrayList<String>()

    //当前列表采集点状态
    private var selectedItemCode = -1

    /**
     * resetAndLoad can replace this with a new empty list. The adapter only gets the new list when
     * a later non-empty page calls adapter.setData.
     */
    private var bloodGlucoseList = ArrayList<BloodGlucoseBean>()
    private var adapter = BloodGlucoseAdapter(bloodGlucoseList)

    //滑动分页查询
    private var page = 1
    /**
     * Also acts as the paging threshold: the scroll listener asks for more only when the adapter
     * holds at least this many rows. A first page shorter than 20 rows therefore never triggers
     * paging.
     */
    private var pageSize = 20
    private var lastVisiblePosition = 0

    //折线图
    private lateinit var lineChartGlucose: LineChart
    private lateinit var lineDataSetGlucose: LineDataSet
    private lateinit var lineDataGlucose: LineData
    /**
     * The same list object is passed to LabelAxisFormatter, so fetchChartData clears and refills
     * it in place rather than replacing it.
     */
    private val chartEntries = arrayListOf<Entry>()

    /**
     * When true, the swipe-refresh list is shown; when false, the chart layout is shown.
     */
    private var isListMode: Boolean = true

    //生命周期=============================================================
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(tag, "onAttach: =============")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(tag, "onCreate: =============")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(tag, "onCreateView: =============")
        // Inflate the layout for this fragment
        rootView =
            inflater.inflate(R.layout.fragment_health_list_and_chart, container, false)
        // The `!!` throws if the layout has no such view. setupLineChart must run after this line
        // because it uses lineChartGlucose. It also creates lineDataSetGlucose, which every chart
        // fetch needs.
        lineChartGlucose = rootView?.findViewById<LineChart>(R.id.line_chart_health_data)!!
        setupLineChart()

        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
            ?.setOnRefreshListener {
                // A pull restarts at page 1 with a fresh list instead of appending.
                resetAndLoad()
            }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
            ?.setColorSchemeColors(
                requireActivity().getColor(R.color.red_300),
                requireActivity().getColor(R.color.green_400)
            )
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
            ?.setAdapter(adapter)
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    //当RecyclerView不在滑动的时候执行加载数据
                    val layoutManager = recyclerView.layoutManager
                    // The cast throws if the RecyclerView is given any layout manager other than
                    // LinearLayoutManager.
                    val linearManager = layoutManager as LinearLayoutManager
                    lastVisiblePosition = linearManager.findLastVisibleItemPosition()
                    // Example: with pageSize 20 and 20 rows, the last visible index 19 gives 19 +
                    // 1 == 20 when scrolling stops, so page becomes 2. With 15 rows the second
                    // test fails and no request is made.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        adapter.itemCount >= pageSize &&
                        lastVisiblePosition + 1 == adapter.itemCount
                    ) {
                        page++
                        loadBloodGlucoseData()
                    }
                }
            })

        //添加提醒
        rootView?.findViewById<FloatingActionButton>(R.id.fab_reminder)
            ?.setOnClickListener {
                onReminderClick(it)
            }
        //切换折线图和列表
        rootView?.findViewById<FloatingActionButton>(R.id.fab_chart_list)
            ?.setOnClickListener {
                onToggleViewClick(it)
            }

        //选择采集状态
        rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
            ?.setOnClickListener {
                onChartTypeClick(it)
            }

        // The list is not loaded directly here. loadCollectTypes loads it after the dictionary has
        // arrived.
        loadCollectTypes()

        return rootView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(tag, "onDestroyView: =============")
        // The rows and page counter are reset. The adapter and selection are fields that
        // survive view recreation.
        bloodGlucoseList.clear()
        page = 1
    }


    private fun resetAndLoad() {
        // The old rows stay on screen until the response arrives, because the adapter still holds
        // the previous list object.
        page = 1
        bloodGlucoseList = ArrayList<BloodGlucoseBean>()
        loadBloodGlucoseData()
    }


    private fun onReminderClick(v: View) = onClick {
        var intent = Intent(activity, HealthReminderSettingActivity::class.java)
        // The reminder screen receives the health type's display name and numeric value under
        // these two keys.
        intent.putExtra(
            "healthTypeName",
            getString(R.string.health_blood_glucose)
        )
        intent.putExtra(
            "healthTypeValue",
            16301
        )
        startActivity(intent)

    }

    private fun onToggleViewClick(v: View) = onClick {
        isListMode = !isListMode
        // The chart is fetched again each time chart mode is entered. If the dictionary has not
        // loaded yet, selectedItemCode is still -1 and that value is sent.
        if (isListMode) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                .visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart)
                .visibility = View.GONE
            requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                .setImageResource(R.mipmap.ic_fab_chart)

        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                .visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart)
                .visibility = View.VISIBLE
            requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                .setImageResource(R.mipmap.ic_fab_list)
            //加载折线图数据
            fetchChartData(selectedItemCode)
        }
    }

    private fun onChartTypeClick(v: View) = onClick {
        // The picker opens only after the dictionary has filled the names. Before that, only a
        // toast is shown.
        if (collectTypeNames.size > 0) {
            val picker = OptionPicker(requireActivity())
            picker.setData(collectTypeNames)
            picker.setTitle(R.string.please_select_item)
            picker.setOnOptionPickedListener { position, item ->
                onChartTypePicked(position, item)
            }
            picker.show()
        } else {
            getString(R.string.toast_data_empty).showToast()
        }

    }

    private fun onChartTypePicked(position: Int, item: Any) {
        Log.e(tag, "onCreate: item======$item")
        // Using position to index the dictionary is valid because collectTypeNames was built from
        // it in the same order.
        selectedItemCode = collectTypeDictBeans[position].itemCode
        requireView().findViewById<TextView>(R.id.txt_health_data_chart_type)
            .text = item.toString()

        // The chart is fetched again whatever mode is currently shown.
        fetchChartData(selectedItemCode)
    }


    /**
     * 加载血糖数据列表
     */
    fun loadBloodGlucoseData() {
        Log.e(tag, "getBloodGlucoseData: this.isAdded======" + this.isAdded)
        // Returns early when the fragment is detached, because requireActivity below would throw.
        if (!this.isAdded) {
            return
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("elderInfoId", getElderId())
        // The request sends only the elder id and paging values, so the selected collection state
        // does not filter the list.
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("limit", pageSize)

        healthApi.getBloodGlucoseList(jsonObject)
            .enqueue(NetCallback(requireActivity(), true) { body ->
                rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                    ?.isRefreshing = false
                val gson1 = Gson()
                val type = object : TypeToken<ArrayList<BloodGlucoseBean>>() {}.type
                // Parses the "list" member of the response's data object into glucose beans.
                val list = gson1.fromJson<ArrayList<BloodGlucoseBean>>(
                    body?.data?.get("list"), type
                )
                if (list.isEmpty()) {
                    // An empty first page switches to the no-data view. An empty later page only
                    // shows a toast, and page stays at the value that was already incremented.
                    if (page == 1) {
                        adapter.setData(ArrayList())
                        adapter.notifyDataSetChanged()
                        rootView?.findViewById<TextView>(R.id.txt_health_no_data)
                            ?.visibility = View.VISIBLE
                        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
                            ?.visibility = View.GONE
                    } else {
                        getString(R.string.no_more_data).showToast()
                    }
                } else {
                    rootView?.findViewById<TextView>(R.id.txt_health_no_data)?.visibility =
                        View.GONE
                    rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
                        ?.visibility =
                        View.VISIBLE
                    // State names come from the collect-type dictionary once it is assigned;
                    // before that no names are set. The first list load is started from
                    // loadCollectTypes only after that assignment. Items whose state matches no
                    // itemCode get no name set here.
                    for (item in list) {
                        // Every item is checked against every dictionary entry, so if two entries
                        // share an itemCode, the later description wins.
                        collectTypeDictBeans.forEach { dict ->
                            if (item.state == dict.itemCode) {
                                item.stateName = dict.description
                            }
                        }

                    }
                    // Appends the page, so loaded pages build up in order. setData then points the
                    // adapter at this list, which matters after resetAndLoad swapped it.
                    bloodGlucoseList.addAll(list)
                    adapter.setData(bloodGlucoseList)
                    adapter.notifyDataSetChanged()
                }
            })

    }

    /**
     * 加载采集状态字典
     */
    fun loadCollectTypes() {
        healthApi.getDictsByCode("BloodGlucose")
            .enqueue(NetCallback(requireActivity(), true) { resp ->
                collectTypeDictBeans = resp?.data!!.filterNotNullTo(ArrayList())
                if (collectTypeDictBeans.isEmpty()) {
                    getString(R.string.toast_dict_empty).showToast()
                    // With an empty dictionary the drop-down arrow is removed and no list load is
                    // started.
                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.ic_arrow_down,
                            0
                        )
                    // Cleared first so that a repeated dictionary load does not duplicate names.
                    collectTypeNames.clear()
                    for (itemDict in collectTypeDictBeans) {
                        collectTypeNames.add(itemDict.description)
                    }
                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                        ?.text =
                        collectTypeDictBeans[0].description
                    // Makes the first entry the default. This value is used only by the chart
                    // request.
                    selectedItemCode = collectTypeDictBeans[0].itemCode

                    //默认选中第一个采集点状态，然后加载数据列表
                    loadBloodGlucoseData()
                }

            })
    }

    //请求折线图数据==================================================================
    private fun fetchChartData(collectState: Int) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("elderInfoId", getElderId())
        jsonObject.addProperty("state", collectState)
        healthApi.getBloodGlucoseLine(jsonObject).enqueue(
            NetCallback(
                requireActivity(),
                true
            ) { resp ->
                chartEntries.clear()
                val data = resp?.data!!
                if (data.xdata.isNotEmpty()) {
                    // mapIndexed is used only for its side effect. Index i pairs ydata1[i] with
                    // the label xdata[i], which is stored as the entry's data.
                    data.ydata1.mapIndexed { index, value ->
                        chartEntries.add(Entry(index.toFloat(), value.toFloat(), data.xdata[index]))
                    }
                    lineDataSetGlucose.setValues(chartEntries)

                    // Example: with one point the axis runs from -1 to 1, so the point at x 0 sits
                    // in the middle. With 5 points the axis runs from 0 to 4, exactly covering the
                    // indices.
                    if (data.xdata.size < 2) {
                        lineChartGlucose.xAxis.setAxisMinimum(-1f)
                        lineChartGlucose.xAxis.setAxisMaximum(data.xdata.size.toFloat())
                    } else {
                        lineChartGlucose.xAxis.setAxisMinimum(0f)
                        lineChartGlucose.xAxis.setAxisMaximum((data.xdata.size - 1).toFloat())
                    }
                    // A new LineData wraps the same data set on each fetch.
                    lineDataGlucose = LineData(lineDataSetGlucose)
                    lineChartGlucose.data = lineDataGlucose
                } else {
                    getString(R.string.toast_no_line_data).showToast()
                    // Replaces any previous chart data, so old lines are not drawn.
                    lineChartGlucose.data = LineData()
                }

                // The chart must recompute from its data before invalidate redraws it.
                lineChartGlucose.notifyDataSetChanged()
                lineChartGlucose.invalidate()
            })
    }

    //图表设置==================================================================
    private fun setupLineChart() {
        lineChartGlucose.apply {
            this.setDoubleTapToZoomEnabled(false) //不缩放
            this.setDrawBorders(true) //设置边框

            description.setEnabled(false)
            setNoDataText(getString(R.string.no_data))
            setNoDataTextColor(Color.RED)

            setPinchZoom(false) //图表在x 轴和y 轴上的缩放是否同步
            setScaleEnabled(false) //x 轴和y 轴可缩放

            axisRight.setEnabled(false) //右边Y 轴是否显示

            this.setExtraBottomOffset(8f) //额外边界Y
            this.setExtraRightOffset(24f) //额外边界X
            this.setHighlightPerTapEnabled(false) //点击高亮
            this.setHighlightPerDragEnabled(false) //拖动高亮

            legend.setEnabled(false)

        }
        //XY 轴
        val xAxis = lineChartGlucose.xAxis
        val leftYAxis = lineChartGlucose.axisLeft
        xAxis.apply {
            // This is only the starting value; fetchChartData resets the minimum and maximum on
            // each successful fetch.
            setAxisMinimum(0f) //X 轴最小值从0 开始
            //X 轴显示位置
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setLabelRotationAngle(-60f) //标签旋转角度
            setGranularity(1f) //x 轴间隔1
            // At most 10 labels are requested, so with more points some are not labelled.
            setLabelCount(10) //x 轴文字上限数量
            //x轴标签的样式设置
            setValueFormatter(LabelAxisFormatter(chartEntries))
        }
        leftYAxis.apply {
            setAxisMinimum(0f) //左侧y 轴最小值
            setDrawGridLines(false)
            // The Y range is fixed at 0 to 30 and is not recomputed from the fetched values.
            setAxisMaximum(30f) //左侧Y 轴最大值
        }

        // Must run here so that lineDataSetGlucose exists before any fetchChartData callback uses
        // it.
        setupLineDataSet()

    }

    //折线图颜色类别设置==================================================================
    private fun setupLineDataSet() {
        // Starts with no entries; fetchChartData supplies them through setValues.
        this.lineDataSetGlucose = LineDataSet(
            null,
            getString(R.string.health_blood_glucose)
        )
        this.lineDataSetGlucose.setLineWidth(2.5f) //线的粗细
        this.lineDataSetGlucose.setCircleRadius(4f) //圆点大小
        this.lineDataSetGlucose.setColor(Color.GREEN) //线的颜色
        this.lineDataSetGlucose.setCircleColor(Color.GREEN) //圆点颜色
        this.lineDataSetGlucose.setHighLightColor(Color.GREEN) //绑定圆点颜色
        this.lineDataSetGlucose.setAxisDependency(YAxis.AxisDependency.LEFT) //针对左侧坐标轴
        this.lineDataSetGlucose.setValueTextSize(12f) //数值文字大小
        this.lineDataSetGlucose.setMode(LineDataSet.Mode.LINEAR) //折线或者贝塞尔
        this.lineDataSetGlucose.setValueFormatter(
            DecimalAxisFormatter()
        ) //文本数值设置自定义的interface（DecimalAxisFormatter已自定义）
    }

}
