/*
 * Shows one elder's body-fat records as a paged, pull-to-refresh list and, when toggled, as a
 * two-line chart of body-fat percentage and weight. onCreateView wires the views and then calls
 * loadCollectTypes to fetch the "BodyFat" dictionary. Only when that dictionary has entries does
 * it pick the first one as selectedState and call loadBodyFatList, whose rows get stateName filled
 * from the dictionary. The list grows page by page as the user scrolls to the end and resets on
 * refresh. The chart is fetched by loadChartData for selectedState each time it is shown or a new
 * type is picked, and its two Entry lists are refilled in place.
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
import app.resource.ids.ViewIds
import app.linkage.chart.DecimalAxisFormatter
import app.linkage.chart.LabelAxisFormatter
import app.network.api.HealthApi
import com.selravik.family.app.R
import com.selravik.family.app.health.adapter.BodyFatAdapter
import com.selravik.family.app.health.bean.BodyFatBean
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
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject

class FragmentBodyFatData : Fragment() {
    private val TAG = FragmentBodyFatData::class.java.simpleName

    private var rootView: View? = null

    /**
     * Built once per fragment instance from the shared Retrofit setup, and every request on this
     * screen goes through it.
     */
    private val api = RetrofitUtil.getNetUtil().create(HealthApi::class.java)


    /**
     * Holds the dictionary entries from loadCollectTypes; their itemCode is matched against
     * BodyFatBean.state, and their order matches collectTypeNames, which onTypePicked relies on.
     */
    private var collectTypeDictBeans: ArrayList<CollectTypeDictBean> = ArrayList()

    private var collectTypeNames = ArrayList<String>()
    /**
     * The itemCode of the chosen type, sent as "state" in the chart request; it stays -1 until the
     * dictionary loads with at least one entry.
     */
    private var selectedState = -1

    /**
     * Accumulates every loaded page; onRefresh swaps in a new list, and the next non-empty
     * response hands that list to the adapter.
     */
    private var dataList: ArrayList<BodyFatBean> = ArrayList()
    private var adapter = BodyFatAdapter(dataList)
    private var page: Int = 1
    /**
     * The page size sent to the server, also used by the scroll listener as the threshold for
     * deciding whether more pages may exist.
     */
    private var limit: Int = 20
    private var lastVisiblePosition = 0

    private lateinit var lineChartBodyFat: LineChart
    private lateinit var lineDataBodyFat: LineData
    private lateinit var lineDataSetBodyFat: LineDataSet
    private lateinit var lineDataSetBodyWeight: LineDataSet
    /**
     * Both lists are cleared and refilled in place, never reassigned, so the object handed to
     * LabelAxisFormatter in setupChart stays the one holding the current points.
     */
    private var bodyFatEntries: MutableList<Entry> = ArrayList()
    private var weightEntries: MutableList<Entry> = ArrayList()

    /***
     * true: 显示列表，隐藏图表 false: 显示图表，隐藏列表
     */
    private var listVisible = true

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
        rootView =
            inflater.inflate(R.layout.fragment_health_list_and_chart, container, false)
        // The chart must be found before setupChart, which configures it and builds both data sets
        // that loadChartData later fills.
        lineChartBodyFat = rootView?.findViewById<LineChart>(ViewIds.line_chart_health_data)!!
        setupChart()

        rootView?.findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh_health)
            ?.setOnRefreshListener {
                onRefresh()
            }
        rootView?.findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh_health)
            ?.setColorSchemeColors(
                requireActivity().getColor(R.color.red_300),
                requireActivity().getColor(R.color.green_400)
            )

        rootView?.findViewById<RecyclerView>(ViewIds.recycler_view_health_data)?.adapter = adapter
        // Paging trigger: with limit 20 and a first page of 20 items, stopping at position 19
        // gives 19 + 1 == 20, so page becomes 2 and the next page is appended; if the first page
        // had fewer than 20 items, itemCount < limit and no further page is requested.
        rootView?.findViewById<RecyclerView>(ViewIds.recycler_view_health_data)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    //最后一个可见的ITEM
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Read on every scroll state change but acted on only once scrolling has
                    // stopped.
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (adapter.itemCount >= limit) {
                            //判断是否滚动到底部
                            if (lastVisiblePosition + 1 == adapter.itemCount) {
                                page += 1
                                loadBodyFatList()
                            }
                        }
                    }
                }
            })

        rootView?.findViewById<FloatingActionButton>(ViewIds.fab_reminder)
            ?.setOnClickListener {
                onReminderClick()
            }

        rootView?.findViewById<FloatingActionButton>(ViewIds.fab_chart_list)
            ?.setOnClickListener {
                onChartListToggle()
            }

        rootView?.findViewById<TextView>(ViewIds.txt_health_data_chart_type)?.setOnClickListener {
            onChartTypeClick()
        }
        // Started last so that its callbacks find all views and listeners in place; the first list
        // load is chained from its response.
        loadCollectTypes()
        return rootView
    }

    /**
     * Clearing the list and resetting page makes a recreated view start again from page 1, while
     * the adapter, kept as a field, still holds this same emptied list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(TAG, "onDestroyView: =============")
        dataList.clear()
        page = 1
    }

    /**
     * Resets paging; the old rows stay on screen until a response arrives, and the new list
     * reaches the adapter only when that response has items.
     */
    private fun onRefresh() {
        page = 1
        dataList = ArrayList()
        loadBodyFatList()
    }

    /**
     * 获取体脂率列表
     */
    private fun loadBodyFatList() {
        Log.e(TAG, "getBodyFatData: this.isAdded======" + this.isAdded)
        // requireActivity below throws when the fragment is not attached, so a request started
        // after detachment is dropped here.
        if (!this.isAdded) {
            return
        }
        // The request carries no state, so picking another type changes only the chart, not this
        // list.
        val params = JsonObject()
        params.addProperty("elderInfoId", getElderId())
        params.addProperty("page", page)
        params.addProperty("limit", limit)

        api.getBodyFatList(params)
            .enqueue(NetCallback(requireActivity(), true, { result ->
                rootView?.findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh_health)
                    ?.isRefreshing = false
                val newList =
                    Gson().fromJson<ArrayList<BodyFatBean>>(
                        result?.data?.get("list"),
                        BodyFatListTypeToken().type
                    )
                // An empty first page means there are no records, so the list is swapped for the
                // no-data text; an empty later page only means the end was reached, so the
                // existing rows stay and a toast is shown.
                if (newList.isEmpty()) {
                    if (page == 1) {
                        adapter.setData(ArrayList())
                        adapter.notifyDataSetChanged()
                        rootView?.findViewById<TextView>(ViewIds.txt_health_no_data)?.visibility =
                            View.VISIBLE
                        rootView?.findViewById<RecyclerView>(ViewIds.recycler_view_health_data)?.visibility =
                            View.GONE
                    } else {
                        showToast(getString(R.string.no_more_data))
                    }
                } else {
                    rootView?.findViewById<TextView>(ViewIds.txt_health_no_data)?.visibility =
                        View.GONE
                    rootView?.findViewById<RecyclerView>(ViewIds.recycler_view_health_data)?.visibility =
                        View.VISIBLE
                    // Fills stateName by matching state against the dictionary itemCode. Before
                    // the dictionary has loaded it is empty and no names are set; loadBodyFatList
                    // is only first called after it has loaded.
                    newList.forEach { bean ->
                        collectTypeDictBeans.forEach { dict ->
                            if (bean.state == dict.itemCode) {
                                bean.stateName = dict.description
                            }
                        }
                    }
                    // Appends rather than replaces, so page 2 follows page 1; after onRefresh this
                    // is the new empty list, so only fresh rows remain.
                    dataList.addAll(newList)
                    adapter.setData(dataList)
                    adapter.notifyDataSetChanged()
                }
            }))
    }


    /**
     * 获取所有评测类型
     */
    private fun loadCollectTypes() {
        if (!this.isAdded) {
            return
        }
        // The "BodyFat" dictionary supplies both the picker's type names and the descriptions used
        // for stateName.
        api.getDictsByCode("BodyFat")
            .enqueue(
                NetCallback(requireActivity(),
                    true,
                    { result ->
                        collectTypeDictBeans = result?.data!!.filterNotNullTo(ArrayList())
                        // With no entries the drop-down arrow is removed, selectedState keeps its
                        // previous value and the list is never loaded.
                        if (collectTypeDictBeans.isEmpty()) {
                            showToast(
                                getString(
                                    R.string.toast_dict_empty
                                )
                            )
                            rootView?.findViewById<TextView>(ViewIds.txt_health_data_chart_type)
                                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0, 0, 0, 0
                                )
                        } else {
                            rootView?.findViewById<TextView>(ViewIds.txt_health_data_chart_type)
                                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0, 0, R.mipmap.ic_arrow_down, 0
                                )
                            // Names are rebuilt in the same order as collectTypeDictBeans, so a
                            // picker position maps straight back to its dictionary entry.
                            collectTypeNames.clear()
                            collectTypeDictBeans.forEach { bean ->
                                collectTypeNames.add(bean.description)
                            }
                            rootView?.findViewById<TextView>(ViewIds.txt_health_data_chart_type)
                                ?.text = collectTypeDictBeans[0].description
                            // The first entry becomes the default type, both for the label and for
                            // the first chart request.
                            selectedState = collectTypeDictBeans[0].itemCode
                            loadBodyFatList()
                        }
                    })
            )
    }

    private fun setupChart() {
        lineChartBodyFat.isDoubleTapToZoomEnabled = false
        //绘制边框
        lineChartBodyFat.setDrawBorders(true)
        lineChartBodyFat.description.isEnabled = false
        lineChartBodyFat.setNoDataText(getString(R.string.no_data))
        lineChartBodyFat.setNoDataTextColor(Color.RED)

        lineChartBodyFat.setPinchZoom(false)
        lineChartBodyFat.setScaleEnabled(false)

        lineChartBodyFat.axisRight.isEnabled = false

        lineChartBodyFat.setExtraBottomOffset(8f)
        lineChartBodyFat.setExtraRightOffset(24f)

        lineChartBodyFat.setHighlightPerTapEnabled(false)// 是否在点击图表时显示高亮
        lineChartBodyFat.setHighlightPerDragEnabled(false)// 是否在拖动图表时显示高亮

        lineChartBodyFat.legend.isEnabled = true
        val xAxis = lineChartBodyFat.xAxis
        val axisLeft = lineChartBodyFat.axisLeft

        //X轴
        xAxis.axisMinimum = 0f
        xAxis.position = XAxis.XAxisPosition.BOTTOM//X轴显示在底部
        // Labels are tilted, and granularity 1 keeps them to one per index, with about 10 shown at
        // most.
        xAxis.setLabelRotationAngle(-60f)//参数表示X轴标签需要旋转的角度
        xAxis.granularity = 1f
        xAxis.labelCount = 10
        //格式化X轴
        xAxis.valueFormatter = LabelAxisFormatter(bodyFatEntries)

        //Y轴
        axisLeft.axisMinimum = 0f
        axisLeft.setDrawGridLines(false)
        axisLeft.axisMaximum = 140f

        setupDataSets()
    }

    private fun setupDataSets() {
        // Both data sets start with no entries; loadChartData sets their values and combines them
        // into one LineData.
        lineDataSetBodyFat = LineDataSet(null, getString(R.string.health_body_fat_percentage))
        //设置折线上圆点的大小
        lineDataSetBodyFat.circleRadius = 2.5f
        lineDataSetBodyFat.circleRadius = 4f
        lineDataSetBodyFat.color = Color.GREEN
        lineDataSetBodyFat.circleHoleColor = Color.GREEN
        lineDataSetBodyFat.setHighLightColor(Color.GREEN)
        lineDataSetBodyFat.axisDependency = YAxis.AxisDependency.LEFT //将折线数据与Y轴左边对齐
        lineDataSetBodyFat.valueTextSize = 12f
        lineDataSetBodyFat.mode = LineDataSet.Mode.LINEAR
        lineDataSetBodyFat.valueFormatter = DecimalAxisFormatter()

        lineDataSetBodyWeight = LineDataSet(null, getString(R.string.health_weight))
        lineDataSetBodyWeight.circleRadius = 2.5f
        lineDataSetBodyWeight.circleRadius = 4f
        lineDataSetBodyWeight.color = Color.GRAY
        lineDataSetBodyWeight.circleHoleColor = Color.GRAY
        lineDataSetBodyWeight.setHighLightColor(Color.GRAY)
        lineDataSetBodyWeight.axisDependency = YAxis.AxisDependency.LEFT //将折线数据与Y轴左边对齐
        lineDataSetBodyWeight.valueTextSize = 12f
        lineDataSetBodyWeight.mode = LineDataSet.Mode.LINEAR
        lineDataSetBodyWeight.valueFormatter = DecimalAxisFormatter()
    }

    private fun onReminderClick() {
        onClick {
            // The type name and a fixed type value are passed as extras to the reminder settings
            // screen.
            val intent = Intent(activity, HealthReminderSettingActivity::class.java)
            intent.putExtra("healthTypeName", getString(R.string.health_body_fat))
            intent.putExtra("healthTypeValue", 16304)
            startActivity(intent)
        }
    }

    /**
     * 折线图显示隐藏切换浮动按钮点击
     */
    private fun onChartListToggle() {
        onClick {
            // listVisible starts true, so the first press shows the chart and fetches its data;
            // the next press flips back, and only switching to the chart sends a new request.
            listVisible = !listVisible
            if (listVisible) {
                view!!.findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh_health).visibility =
                    View.VISIBLE
                view!!.findViewById<LinearLayout>(ViewIds.layout_health_data_chart).visibility =
                    View.GONE
                view!!.findViewById<FloatingActionButton>(ViewIds.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_chart)
            } else {
                view!!.findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh_health).visibility =
                    View.GONE
                view!!.findViewById<LinearLayout>(ViewIds.layout_health_data_chart).visibility =
                    View.VISIBLE
                view!!.findViewById<FloatingActionButton>(ViewIds.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_list)
                // If the dictionary has not loaded yet, selectedState is still -1, and that value
                // is sent as the state.
                loadChartData(selectedState)
            }
        }
    }

    private fun onChartTypeClick() {
        onClick {
            // The picker opens only after loadCollectTypes has filled the names.
            if (collectTypeNames.size > 0) {
                val picker = OptionPicker(requireActivity())
                picker.setData(collectTypeNames)
                picker.setTitle(R.string.please_select_item)
                picker.setOnOptionPickedListener { position, item -> onTypePicked(position, item) }
                picker.show()
            } else {
                showToast(getString(R.string.toast_data_empty))
            }
        }
    }

    private fun onTypePicked(position: Int, item: Any) {
        Log.e(TAG, "onCreate: item======$item")
        // position indexes collectTypeDictBeans directly, which is valid because collectTypeNames
        // was built from it in the same order.
        selectedState = collectTypeDictBeans[position].itemCode
        view!!.findViewById<TextView>(ViewIds.txt_health_data_chart_type).text = item.toString()
        // Reloads the chart data even while the list is showing, so the chart is current the next
        // time it is shown.
        loadChartData(selectedState)
    }

    /**
     * 显示图表
     */
    private fun loadChartData(state: Int) {
        val params = JsonObject()
        params.addProperty("elderInfoId", getElderId())
        params.addProperty("state", state)
        api.getBodyFatLine(params)
            .enqueue(NetCallback(requireActivity(),
                true,
                { result ->
                    bodyFatEntries.clear()
                    weightEntries.clear()
                    val data = result?.data!!
                    // Each Y value becomes an Entry at its index with the matching xdata label
                    // attached, so ydata1 and ydata2 must have no more items than xdata.
                    if (data.xdata.isNotEmpty()) {
                        data.ydata1.forEachIndexed { index, value ->
                            bodyFatEntries.add(
                                Entry(
                                    index.toFloat(),
                                    value.toFloat(),
                                    data.xdata[index]
                                )
                            )
                        }
                        lineDataSetBodyFat.values = bodyFatEntries

                        data.ydata2.forEachIndexed { index, value ->
                            weightEntries.add(
                                Entry(
                                    index.toFloat(),
                                    value.toFloat(),
                                    data.xdata[index]
                                )
                            )
                        }
                        lineDataSetBodyWeight.values = weightEntries

                        val sets: MutableList<ILineDataSet> = ArrayList()
                        sets.add(lineDataSetBodyFat)
                        sets.add(lineDataSetBodyWeight)

                        // With a single label, a 0..0 range would put the point on the axis edge,
                        // so the axis runs from -1 to 1 and the point sits centered at 0; with
                        // five labels the axis runs from 0 to 4.
                        if (data.xdata.size < 2) {
                            lineChartBodyFat.xAxis.axisMinimum = -1f
                            lineChartBodyFat.xAxis.axisMaximum = data.xdata.size.toFloat()
                        } else {
                            lineChartBodyFat.xAxis.axisMinimum = 0f
                            lineChartBodyFat.xAxis.axisMaximum = (data.xdata.size - 1).toFloat()
                        }
                        lineDataBodyFat = LineData(sets)
                        lineChartBodyFat.data = lineDataBodyFat
                    } else {
                        showToast(getString(R.string.toast_no_line_data))
                        // Replaces the previous lines with empty data so that no stale chart from
                        // an earlier type remains.
                        lineChartBodyFat.data = LineData()
                    }
                    lineChartBodyFat.notifyDataSetChanged()// 数据更新之后需要调用
                    lineChartBodyFat.invalidate()// 重绘
                }))
    }
}
