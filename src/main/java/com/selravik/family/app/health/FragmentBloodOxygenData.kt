/*
 * Shows blood oxygen records for elderId as a paged, pull-to-refresh list or as a line chart,
 * switched by a floating button. onCreateView wires the views and first requests the BloodOxygen
 * dictionary; when that returns non-empty it selects the first item code and starts the first list
 * page, whose records take their stateName from that dictionary. Scrolling to the end of a full
 * page requests the next page, which is appended to bloodOxygenList and handed to the adapter. The
 * chart is fetched for the selected item code whenever the chart view is opened or another type is
 * picked.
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
import com.selravik.family.app.health.adapter.BloodOxygenAdapter
import com.selravik.family.app.health.bean.BloodOxygenBean
import com.selravik.family.app.health.bean.CollectTypeDictBean
import app.network.api.HealthApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.elderId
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

class FragmentBloodOxygenData : Fragment() {
    private var rootView: View? = null
    /**
     * Dictionary items from the BloodOxygen lookup; chartTypeNames is filled from them in the same
     * order, so a picker position indexes both lists.
     */
    private var collectTypeDictBeans: ArrayList<CollectTypeDictBean> = ArrayList()
    private var lastVisiblePosition = 0         //底下列表，最后一个可见item的索引
    private lateinit var lineDataSetOxygen: LineDataSet
    private lateinit var lineChartOxygen: LineChart
    private lateinit var lineDataOxygen: LineData

    private var entries: MutableList<Entry> = mutableListOf<Entry>()
    private var listVisible = true       //用于列表和图标，显示和隐藏之间切换

    private val logTag = FragmentBloodOxygenData::class.java.simpleName

    /**
     * Retrofit service created once per fragment instance; every request below goes through it.
     */
    private val apiService = RetrofitUtil.getNetUtil().create(HealthApi::class.java)
    private val chartTypeNames = ArrayList<String>()
    /**
     * Item code sent as the chart request's state parameter; -1 until the dictionary arrives, then
     * the first dictionary item, later whatever the picker chose.
     */
    private var selectedItemCode = -1

    private var bloodOxygenList : MutableList<BloodOxygenBean> = mutableListOf<BloodOxygenBean>()
    /**
     * Built with the initial list, but each non-empty load passes the current bloodOxygenList
     * through setData, so a list swapped in by reloadFromFirstPage reaches the adapter on the next
     * load.
     */
    private var adapter: BloodOxygenAdapter = BloodOxygenAdapter(bloodOxygenList as ArrayList<BloodOxygenBean>)
    /**
     * 1-based page number sent as page; pageSize is sent as limit and also lets the scroll
     * listener judge whether another page may exist.
     */
    private var page = 1
    private var pageSize = 20


    /**
     * Pull-to-refresh handler: resets paging and swaps in a fresh list so the first page is not
     * appended to the records already shown.
     */
    private fun reloadFromFirstPage() {
        page = 1
        bloodOxygenList = mutableListOf<BloodOxygenBean>()
        loadBloodOxygenPage()
    }

    /**
     * Opens the reminder settings screen for this health type, passing its display name and a
     * fixed numeric value under healthTypeValue, wrapped in the onClick helper.
     */
    private fun openReminderSetting(view: View) {
        onClick {
            val intent = Intent(activity, HealthReminderSettingActivity::class.java)
            intent.putExtra(
                "healthTypeName",
                getString(R.string.health_blood_oxygen)
            )
            intent.putExtra("healthTypeValue", 16302)
            startActivity(intent)
        }
    }

    /**
     * Each click flips listVisible: true shows the swipe-refresh list and hides the chart, false
     * does the reverse; the button shows the chart icon while the list is visible and the list
     * icon while the chart is.
     */
    private fun toggleListChart(view: View) {
        onClick {
            listVisible = !listVisible
            if (listVisible) {
                rootView!!.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health).visibility =
                    View.VISIBLE
                rootView!!.findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                    View.GONE
                rootView!!.findViewById<FloatingActionButton>(R.id.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_chart)
            } else {
                rootView!!.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health).visibility =
                    View.GONE
                rootView!!.findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                    View.VISIBLE
                rootView!!.findViewById<FloatingActionButton>(R.id.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_list)
                //加载折线图
                loadLineData(selectedItemCode)
            }
        }
    }

    /**
     * Lets the user pick which dictionary item the chart shows; when no names have been loaded,
     * only a toast appears.
     */
    private fun showChartTypePicker(view: View) {
        onClick {
            if (chartTypeNames.size > 0) {
                val picker = OptionPicker(requireActivity()).apply {
                    setData(chartTypeNames)
                    setTitle(R.string.please_select_item)
                    setOnOptionPickedListener { position, item ->
                        Log.e(logTag, "onCreate: item======" + item)
                        // position is valid here because chartTypeNames and collectTypeDictBeans
                        // share the same order and length.
                        selectedItemCode = collectTypeDictBeans[position].itemCode
                        rootView!!.findViewById<TextView>(R.id.txt_health_data_chart_type)
                            .setText(item.toString())
                        //重新加载折线图数据
                        loadLineData(selectedItemCode)
                    }
                }
                picker.show()
            } else {
                showToast(getString(R.string.toast_data_empty))
            }
        }
    }

    /**
     * Fetches chart points for the given item code and rebuilds the line data. Each ydata1 value
     * at index i becomes an Entry at x = i with xdata[i] attached as its data; e.g. ydata1 [97,
     * 95] with two labels gives points (0, 97) and (1, 95).
     */
    private fun loadLineData(state: Int) {
        val jsonParams = JsonObject()
        jsonParams.addProperty("elderInfoId", elderId)
        jsonParams.addProperty("state", state)
        apiService.getBloodOxygenLine(jsonParams)
            .enqueue(NetCallback(requireActivity(), true) { netResult ->
                entries.clear()
                if (netResult?.data!!.xdata.isNotEmpty()) {
                    netResult.data!!.ydata1.forEachIndexed { index, value ->
                        entries.add(
                            Entry(
                                index.toFloat(),
                                value.toFloat(),
                                netResult.data!!.xdata[index]
                            )
                        )
                    }
                    lineDataSetOxygen.values = entries
                    //当点的数据<2个时，X轴的范围要扩大1个单位
                    if (netResult.data!!.xdata.size < 2) {
                        // With one point at x = 0 the axis runs from -1 to 1, keeping the point
                        // off the chart edge; with five points the else branch gives 0 to 4.
                        lineChartOxygen.xAxis.setAxisMinimum(-1f)
                        lineChartOxygen.xAxis.setAxisMaximum(netResult.data!!.xdata.size.toFloat())
                    } else {
                        lineChartOxygen.xAxis.setAxisMinimum(0f)
                        lineChartOxygen.xAxis.setAxisMaximum(
                            netResult.data!!.xdata.size.toFloat() - 1
                        )
                    }
                    // A new LineData wraps the reused data set each time; the notifyDataSetChanged
                    // and invalidate calls below make the chart recompute and redraw in both
                    // branches.
                    lineDataOxygen = LineData(lineDataSetOxygen)
                    lineChartOxygen.data = lineDataOxygen
                } else {
                    showToast(getString(R.string.toast_no_line_data))
                    lineChartOxygen.data = LineData()
                }
                lineChartOxygen.notifyDataSetChanged()
                lineChartOxygen.invalidate()
            })
    }

    /**
     * Loads the dictionary that supplies both the picker names and the state labels of list
     * records. Returns before requireActivity is called when the fragment is not added.
     */
    private fun loadChartTypeDict() {
        if (!isAdded) return
        // This should finish before any list page loads, since the list callback reads
        // collectTypeDictBeans to fill each record's stateName.
        apiService.getDictsByCode("BloodOxygen")
            .enqueue(NetCallback(requireActivity(), true) { netResult ->
                collectTypeDictBeans = netResult?.data!!.filterNotNullTo(ArrayList())
                // An empty dictionary removes the drop-down arrow and starts no list load, so the
                // list stays as it is until a pull-to-refresh.
                if (collectTypeDictBeans.isEmpty()) { //字典数据为空
                    showToast(getString(R.string.toast_dict_empty))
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
                    chartTypeNames.clear()
                    collectTypeDictBeans.forEach { chartTypeNames.add(it.description) }
                    rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)
                        ?.setText(collectTypeDictBeans[0].description)
                    // The first item becomes the default chart selection, and only this branch
                    // triggers the initial list page.
                    selectedItemCode = collectTypeDictBeans[0].itemCode
                    loadBloodOxygenPage()
                }
            })
    }

    /**
     * Configures the chart once when the view is created: no zoom, scaling or tap and drag
     * highlighting, no right axis or legend, and a left axis fixed from 0 to 120. It ends by
     * creating the data set, which must exist before loadLineData runs.
     */
    private fun setupLineChart() {
        lineChartOxygen.apply {
            isDoubleTapToZoomEnabled = false
            setDrawBorders(true)//是否绘制外框
            description.isEnabled = false  //是否显示右下角描述
            setNoDataText(getString(R.string.no_data))///设置没有数据时显示的文本
            setNoDataTextColor(Color.RED)
            setPinchZoom(false)              //设置x轴和y轴能否同时缩放
            setScaleEnabled(false)       // 设置x轴和y轴能否同时缩放
            axisRight.isEnabled = false        //右边坐标轴是否可用
            extraBottomOffset = 8f
            extraRightOffset = 24f
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            legend.isEnabled = false     //是否显示图例说明
        }
        val xAxisOxygen = lineChartOxygen.xAxis        //x轴
        val yAxisOxygen = lineChartOxygen.axisLeft
        with(xAxisOxygen) {
            setAxisMinimum(0f)
            position = XAxis.XAxisPosition.BOTTOM //x轴坐标位置
            setLabelRotationAngle(-60f)
            // Granularity 1 keeps x labels on whole indices, matching the integer x values that
            // loadLineData assigns.
            setGranularity(1f)
            setLabelCount(10)
            //重写某些方法，对x轴数据进行设置
            valueFormatter = LabelAxisFormatter(entries)
        }
        with(yAxisOxygen) {
            setAxisMinimum(0f)
            setDrawGridLines(false)
            setAxisMaximum(120f)
        }
        setupLineDataSet()
    }

    /**
     * Creates the single data set reused by every chart load; it starts with no values and
     * receives entries in loadLineData.
     */
    private fun setupLineDataSet() {
        lineDataSetOxygen =
            LineDataSet(null, getString(R.string.health_blood_oxygen)).apply {
                setLineWidth(2.5f)
                setCircleRadius(4f)
                setColor(Color.GREEN)
                setCircleColor(Color.GREEN)
                setHighLightColor(Color.GREEN)
                setAxisDependency(YAxis.AxisDependency.LEFT)
                setValueTextSize(12f)
                mode = LineDataSet.Mode.LINEAR
                valueFormatter = DecimalAxisFormatter()
            }
    }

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
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_health_list_and_chart, container, false)
        // The chart must be found before setupLineChart, which configures it and creates
        // lineDataSetOxygen for later loads.
        lineChartOxygen = rootView!!.findViewById(R.id.line_chart_health_data)
        setupLineChart()
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)?.apply {
            setOnRefreshListener {
                reloadFromFirstPage()
            }
        }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)?.apply {
            setColorSchemeColors(
                requireActivity().getColor(R.color.red_300),
                requireActivity().getColor(R.color.green_400)
            )
        }
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.apply {
            // The fragment's adapter is named explicitly because inside apply the bare name would
            // resolve to the RecyclerView's own adapter property.
            adapter = this@FragmentBloodOxygenData.adapter
        }
        //给列表设置滚动监听 addOnScrollListener
        rootView?.findViewById<RecyclerView?>(R.id.recycler_view_health_data)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The cast assumes the RecyclerView uses a LinearLayoutManager; any other layout
            // manager makes it throw.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //判断是否已经滚到底部
                lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Requests the next page only when scrolling has stopped, at least one full page
                // is loaded and the last item is visible. E.g. with pageSize 20 and 20 items, last
                // visible position 19 gives 19 + 1 == 20, so page 2 is requested; with 15 items no
                // further page is ever requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    adapter.itemCount >= pageSize &&
                    lastVisiblePosition + 1 == adapter.itemCount
                ) {
                    page += 1
                    loadBloodOxygenPage()
                }
            }
        })
        rootView?.findViewById<FloatingActionButton?>(R.id.fab_reminder)?.apply {
            setOnClickListener { view ->
                openReminderSetting(view)
            }
        }

        rootView?.findViewById<FloatingActionButton?>(R.id.fab_chart_list)?.apply {
            setOnClickListener { view ->
                toggleListChart(view)
            }
        }

        rootView?.findViewById<TextView?>(R.id.txt_health_data_chart_type)?.apply {
            setOnClickListener { view ->
                showChartTypePicker(view)
            }
        }
        //先加载类型名称字典表
        loadChartTypeDict()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(logTag, "onDestroyView: =============")
        // The list is emptied when the view is destroyed. A recreated view then starts from an
        // empty list on the first page.
        bloodOxygenList.clear()
        page = 1
    }

    /**
     * Requests the current page and merges it into the list. The callback first stops the refresh
     * spinner, then reads the list array from the response's data object through Gson with
     * BloodOxygenListTypeToken.
     */
    private fun loadBloodOxygenPage() {
        Log.e(logTag, "getBloodOxygenData: this.isAdded======" + this.isAdded)
        if (!isAdded) return
        val jsonParams = JsonObject()
        jsonParams.addProperty("elderInfoId", elderId)
        jsonParams.addProperty("page", page)
        jsonParams.addProperty("limit", pageSize)
        apiService.getBloodOxygenList(jsonParams)
            .enqueue(NetCallback(requireActivity(), true) { netResult ->
                rootView?.findViewById<SwipeRefreshLayout?>(R.id.layout_swipe_refresh_health)?.isRefreshing = false
                val list: ArrayList<BloodOxygenBean> = Gson().fromJson<ArrayList<BloodOxygenBean>>(
                    netResult?.data?.get("list"),
                    BloodOxygenListTypeToken().type
                )
                // An empty first page clears the adapter and shows the no-data text in place of
                // the list; an empty later page only shows a no-more-data toast.
                if (list.isEmpty()) {
                    if (page == 1) {
                        adapter.setData(ArrayList<BloodOxygenBean>())
                        adapter.notifyDataSetChanged()
                        rootView?.findViewById<TextView?>(R.id.txt_health_no_data)?.visibility = View.VISIBLE
                        rootView?.findViewById<RecyclerView?>(R.id.recycler_view_health_data)?.visibility = View.GONE
                    } else
                        showToast(getString(R.string.no_more_data))
                } else {
                    rootView?.findViewById<TextView?>(R.id.txt_health_no_data)?.visibility = View.GONE
                    rootView?.findViewById<RecyclerView?>(R.id.recycler_view_health_data)?.visibility = View.VISIBLE
                    // Each record's stateName comes from the dictionary entry whose itemCode
                    // equals its state; with no match it is left untouched, and with duplicate
                    // codes the last match wins.
                    list.forEach { bloodOxygenBean ->
                        collectTypeDictBeans.forEach { typeDict ->
                            if (bloodOxygenBean.state == typeDict.itemCode)
                                bloodOxygenBean.stateName = typeDict.description
                        }
                    }

                    // New records are appended, so pages accumulate in bloodOxygenList, and the
                    // whole list is handed to the adapter and redrawn.
                    bloodOxygenList.addAll(list)
                    adapter.setData(bloodOxygenList)
                    adapter.notifyDataSetChanged()
                }
            })
    }

}
