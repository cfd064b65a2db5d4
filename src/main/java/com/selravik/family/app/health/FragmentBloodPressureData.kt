/*
 * Shows one elder's blood pressure readings either as a paged, pull-to-refresh list or as a
 * two-line systolic/diastolic chart, switched by a floating button. On view creation it configures
 * the chart, wires the listeners and requests the collect-type dictionary. Only when that
 * dictionary arrives non-empty does it pick the first type and load page 1 of the list, so that
 * list rows can take their state names from the dictionary. Scrolling to the end of a full page
 * bumps page and appends the next page to bloodPressureList. The chart is fetched for
 * selectedItemCode each time chart mode is entered or a type is picked.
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
import app.linkage.chart.IntegerValueFormatter
import app.linkage.chart.LabelAxisFormatter
import com.selravik.family.app.health.adapter.BloodPressureAdapter
import com.selravik.family.app.health.bean.BloodPressureBean
import com.selravik.family.app.health.bean.CollectTypeDictBean
import com.selravik.family.app.health.bean.HealthChartDataBean
import app.network.api.HealthApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject

class FragmentBloodPressureData : Fragment() {
    private val logTag = FragmentBloodPressureData::class.java.simpleName

    private val apiService = RetrofitUtil.netUtil.create(HealthApi::class.java)

    /**
     * Display names for the picker, kept in the same order as collectTypeDictBeans so that a
     * picked position indexes the matching dictionary bean.
     */
    private val collectTypeNames = java.util.ArrayList<String>()
    private var collectTypeDictBeans: ArrayList<CollectTypeDictBean> = ArrayList()
    /**
     * Dictionary itemCode sent as state for chart queries; it stays -1 until the dictionary loads
     * or the user picks a type.
     */
    private var selectedItemCode = -1

    /**
     * Holds every page loaded since the last reset; after each non-empty page the adapter is
     * pointed at it again through setData.
     */
    private var bloodPressureList = ArrayList<BloodPressureBean>()

    /**
     * Created once per fragment instance, so it survives view recreation, while the rows and page
     * are reset in onDestroyView.
     */
    private val adapter = BloodPressureAdapter(bloodPressureList)

    private lateinit var lineChartPressure: LineChart

    private var rootView: View? = null

    private var lastVisiblePosition = 0
    /**
     * 1-based page number sent as page; it is reset to 1 on refresh and on view destruction.
     */
    private var page = 1
    /**
     * Sent as limit, and also the minimum item count the scroll listener needs before it requests
     * another page.
     */
    private var pageSize = 20

    private lateinit var lineDataPressure: LineData
    private lateinit var lineDataSetPressureSystolic: LineDataSet
    private lateinit var lineDataSetPressureDiastolic: LineDataSet
    /**
     * Both entry lists are cleared and refilled in place on each chart load and never reassigned,
     * so the x-axis formatter built in initChart keeps the same diastolicEntries instance.
     */
    private val systolicEntries = ArrayList<Entry>()
    private val diastolicEntries = ArrayList<Entry>()

    /**
     * True while the list is shown; onChartListToggleClick flips it.
     */
    private var isListMode = true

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

        // initChart must run here, before any network callback, because fetchLineChartData uses
        // the lateinit data sets that it creates.
        lineChartPressure = rootView?.findViewById<LineChart>(R.id.line_chart_health_data)!!
        initChart()

        // 下拉刷新
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
            ?.setOnRefreshListener {
                refreshData()
            }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
            ?.setColorSchemeColors(
                requireActivity().getColor(R.color.red_300),
                requireActivity().getColor(R.color.green_400)
            )

        // 列表
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.adapter = adapter
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // The next page loads only when scrolling has stopped, at least one full page
                    // is shown and the last item is visible. For example, with pageSize 20 and 20
                    // items, a last visible position of 19 gives 19 + 1 == 20, so page becomes 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() >= pageSize && lastVisiblePosition + 1 == adapter.itemCount) {
                        page++
                        fetchBloodPressureData()
                    }
                }
            })

        // 提醒
        rootView?.findViewById<FloatingActionButton>(R.id.fab_reminder)?.setOnClickListener(
            ::onReminderClick
        )
        // 图表切换
        rootView?.findViewById<FloatingActionButton>(R.id.fab_chart_list)?.setOnClickListener(
            ::onChartListToggleClick
        )

        rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
            ?.setOnClickListener(::onChartTypeClick)

        // 加载数据
        fetchCollectTypes()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(logTag, "onDestroyView: =============")
        // The fragment instance outlives its view, so the accumulated rows and the page counter
        // are reset here for the next view.
        bloodPressureList.clear()
        page = 1
    }

    private fun refreshData() {
        // A fresh list replaces the old one rather than clearing it; the fetch callback switches
        // the adapter over, either to this list or to an empty one.
        page = 1
        bloodPressureList = ArrayList()
        fetchBloodPressureData()
    }

    // 打开血压提醒设置
    private fun onReminderClick(view: View) {
        onClick {
            val intent = Intent(activity, HealthReminderSettingActivity::class.java)
            // The health type name and the fixed value 16303 are passed to
            // HealthReminderSettingActivity as the extras healthTypeName and healthTypeValue.
            intent.putExtra(
                "healthTypeName",
                getString(R.string.health_blood_pressure)
            )
            intent.putExtra(
                "healthTypeValue",
                16303
            )
            startActivity(intent)
        }
    }

    // 图表列表切换
    private fun onChartListToggleClick(view: View) {
        onClick {
            // Switches between the swipe-refresh list and the chart layout, and sets the button
            // icon to the other mode.
            isListMode = !isListMode
            if (isListMode) {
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

                // Chart data is fetched on every switch into chart mode, using selectedItemCode,
                // which is still -1 if the dictionary has not loaded.
                fetchLineChartData(selectedItemCode)
            }
        }
    }

    // 按类型筛选
    private fun onChartTypeClick(view: View) {
        onClick {
            // The name list is empty before the dictionary arrives or after an empty dictionary
            // response; in that case only a toast is shown.
            if (collectTypeNames.size > 0) {
                val picker = OptionPicker(requireActivity())
                picker.setData(collectTypeNames)
                picker.setTitle(R.string.please_select_item)
                picker.setOnOptionPickedListener { position, item ->
                    Log.e(logTag, "onCreate: item======$item")
                    // position indexes collectTypeNames, which was built from collectTypeDictBeans
                    // in the same order, so it selects the matching itemCode.
                    selectedItemCode = collectTypeDictBeans[position].itemCode
                    requireView().findViewById<TextView>(R.id.txt_health_data_chart_type).text =
                        item.toString()

                    fetchLineChartData(selectedItemCode)
                }
                picker.show()
            } else {
                showToast(getString(R.string.toast_data_empty))
            }
        }
    }

    private fun fetchBloodPressureData() {
        Log.e(logTag, "getBloodPressureData: this.isAdded======${this.isAdded}")
        // requireActivity, used for the callback below, throws when the fragment is not attached,
        // so a detached fragment skips the request.
        if (!this.isAdded) {
            return
        }
        val body = JsonObject()
        body.addProperty("elderInfoId", getElderId())
        body.addProperty("page", page)
        body.addProperty("limit", pageSize)
        apiService.getBloodPressureList(body).enqueue(
            NetCallback(
                requireActivity(),
                showLoading = true
            ) { data: NetResult<JsonObject>? ->
                // 恢复Refresh
                rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)?.isRefreshing =
                    false

                // The response's list field is parsed into beans through BloodPressureListToken.
                val list: ArrayList<BloodPressureBean> = Gson().fromJson(
                    data?.data?.get("list"), BloodPressureListToken().type
                )
                if (list.isEmpty()) {
                    // An empty first page means there is no data at all, so the empty view
                    // replaces the list; an empty later page only reports that no more data exists
                    // and keeps the existing rows.
                    if (page == 1) {
                        adapter.setData(ArrayList())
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

                    // Each bean's state is matched against the dictionary itemCodes to fill
                    // stateName. If several codes match, the last one wins; with no match,
                    // stateName is left as it was.
                    list.forEach { bean ->
                        collectTypeDictBeans.forEach { type ->
                            if (bean.state == type.itemCode) {
                                bean.stateName = type.description
                            }
                        }
                    }

                    // Appends rather than replaces, so pages accumulate until refreshData or
                    // onDestroyView resets them.
                    bloodPressureList.addAll(list)

                    adapter.setData(bloodPressureList)
                    adapter.notifyDataSetChanged()
                }
            })
    }

    private fun fetchLineChartData(state: Int) {
        val body = JsonObject()
        body.addProperty("elderInfoId", getElderId())
        body.addProperty("state", state)
        apiService.getBloodPressureLine(body).enqueue(
            NetCallback(
                requireActivity(),
                showLoading = true
            ) { data: NetResult<HealthChartDataBean?>? ->
                systolicEntries.clear()
                // Both entry lists are emptied first, so a response without x values leaves no
                // stale points behind.
                diastolicEntries.clear()

                val healthData = data?.data!!
                // xdata drives the chart: each point's x is its index, and the xdata string at
                // that index is attached as entry data. ydata1 and ydata2 must be no longer than
                // xdata, since xdata[index] is read for every y value.
                if (healthData.xdata.isNotEmpty()) {

                    healthData.ydata1.forEachIndexed { index, ydata ->
                        systolicEntries.add(
                            Entry(
                                index.toFloat(),
                                ydata.toFloat(),
                                healthData.xdata[index]
                            )
                        )
                    }

                    // values is set to the same list object on every load; only its contents
                    // change.
                    lineDataSetPressureSystolic.values = systolicEntries

                    healthData.ydata2.forEachIndexed { index, ydata ->
                        diastolicEntries.add(
                            Entry(
                                index.toFloat(),
                                ydata.toFloat(),
                                healthData.xdata[index]
                            )
                        )
                    }

                    lineDataSetPressureDiastolic.values = diastolicEntries

                    val lineDataSets = ArrayList<ILineDataSet>()
                    lineDataSets.add(lineDataSetPressureSystolic)
                    lineDataSets.add(lineDataSetPressureDiastolic)

                    // With a single point at x 0, the axis spans -1 to 1 so the point sits in the
                    // middle; otherwise it spans 0 to size - 1, so 5 points give 0 to 4.
                    if (healthData.xdata.size < 2) {
                        // 只有一个x轴点时，最小值设置成-1 ，最大值设置成1
                        lineChartPressure.xAxis.setAxisMinimum(-1F)
                        lineChartPressure.xAxis.setAxisMaximum(healthData.xdata.size.toFloat())
                    } else {
                        lineChartPressure.xAxis.setAxisMinimum(0F)
                        lineChartPressure.xAxis.setAxisMaximum(healthData.xdata.size.toFloat() - 1)
                    }

                    // A new LineData wraps the two reused data sets on every load.
                    lineDataPressure = LineData(lineDataSets)
                    lineChartPressure.data = lineDataPressure

                } else {
                    showToast(getString(R.string.toast_no_line_data))
                    // An empty LineData clears whatever the chart showed before.
                    lineChartPressure.data = LineData()
                }
                // notifyDataSetChanged recomputes the chart's bounds from the new data, and
                // invalidate redraws it.
                lineChartPressure.notifyDataSetChanged()
                lineChartPressure.invalidate()
            })
    }

    private fun fetchCollectTypes() {
        if (!this.isAdded) {
            return
        }
        // 获取采集类型字典
        apiService.getDictsByCode("BloodPressure").enqueue(
            NetCallback(
                requireActivity(),
                showLoading = true
            ) { data: NetResult<ArrayList<CollectTypeDictBean?>?>? ->
                collectTypeDictBeans = data?.data!!.filterNotNullTo(ArrayList())

                // Null entries were already dropped into a fresh list. An empty dictionary removes
                // the dropdown arrow and never starts the list fetch.
                if (collectTypeDictBeans.isEmpty()) {
                    showToast(getString(R.string.toast_dict_empty))
                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down, 0)

                    // Names are rebuilt in dictionary order so that picker positions line up with
                    // collectTypeDictBeans.
                    collectTypeNames.clear()
                    collectTypeDictBeans.forEach { data -> collectTypeNames.add(data.description) }

                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)?.text =
                        collectTypeDictBeans[0].description
                    // The first dictionary entry becomes the default chart filter. The list fetch
                    // starts only after this, so that state names can be resolved from the loaded
                    // dictionary.
                    selectedItemCode = collectTypeDictBeans[0].itemCode

                    // 获取血压列表
                    fetchBloodPressureData()
                }
            })
    }

    private fun initChart() {
        // Double-tap zoom, pinch, scaling and tap or drag highlighting are all turned off below,
        // so the chart does not respond to touch gestures.
        lineChartPressure.setDoubleTapToZoomEnabled(false)
        lineChartPressure.setDrawBorders(true)
        // 不显示数据的描述
        lineChartPressure.description.isEnabled = false
        lineChartPressure.setNoDataText(getString(R.string.no_data))
        lineChartPressure.setNoDataTextColor(Color.RED)
        // 关闭双指缩放
        lineChartPressure.setPinchZoom(false)
        //设置能否缩放
        lineChartPressure.setScaleEnabled(false)
        // 隐藏右侧的y轴
        lineChartPressure.axisRight.isEnabled = false

        lineChartPressure.setExtraBottomOffset(8F)
        lineChartPressure.setExtraRightOffset(24F)

        lineChartPressure.setHighlightPerTapEnabled(false)
        lineChartPressure.setHighlightPerDragEnabled(false)

        lineChartPressure.legend.isEnabled = true

        val xAxis = lineChartPressure.xAxis
        val yAxis = lineChartPressure.axisLeft

        xAxis.setAxisMinimum(0f)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setLabelRotationAngle(-60F)
        // Granularity 1 keeps x labels on whole numbers, matching entries that are placed at
        // integer indices.
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(10)
        // The formatter receives diastolicEntries, the same list that fetchLineChartData refills.
        xAxis.valueFormatter = LabelAxisFormatter(diastolicEntries)

        // The left y axis is fixed at 0 to 200 for both lines; the right axis is disabled above.
        yAxis.setAxisMinimum(0f)
        yAxis.setDrawGridLines(false)
        yAxis.setAxisMaximum(200f)

        // 初始化两条折线
        initDataSets()
    }

    /**
     * Creates both lines with no values; fetchLineChartData assigns their values later, so this
     * must run before any chart fetch.
     */
    private fun initDataSets() {
        // 收缩压
        lineDataSetPressureSystolic = LineDataSet(null, getString(R.string.health_systolic_blood_pressure))
        lineDataSetPressureSystolic.apply {
            setLineWidth(2.5f)
            setCircleRadius(4f)

            val green: Int = Color.GREEN
            setColor(green)
            setCircleColor(green)
            setHighLightColor(green)
            axisDependency = YAxis.AxisDependency.LEFT // 设置让所有的数据对应到左侧
            setValueTextSize(12f)
            mode = LineDataSet.Mode.LINEAR
            valueFormatter = IntegerValueFormatter()
        }
        // 舒张压
        lineDataSetPressureDiastolic = LineDataSet(null, getString(R.string.health_diastolic_pressure))
        lineDataSetPressureDiastolic.apply {
            setLineWidth(2.5f)
            setCircleRadius(4f)

            // The diastolic line differs from the systolic one only in its label and its gray
            // color.
            val gray: Int = Color.GRAY
            setColor(gray)
            setCircleColor(gray)
            setHighLightColor(gray)
            axisDependency = YAxis.AxisDependency.LEFT // 设置让所有的数据对应到左侧
            setValueTextSize(12f)
            mode = LineDataSet.Mode.LINEAR
            valueFormatter = IntegerValueFormatter()
        }
    }
}
