/*
 * Shows one elder's cholesterol records in one of two modes, switched with a floating button: a
 * paged, pull-to-refresh list or a line chart. onCreateView builds the chart, wires the list,
 * scroll and button listeners, and then requests page 1. List pages accumulate in cholesterolList,
 * which the adapter displays. Chart mode fetches a separate series and turns it into chartEntries,
 * the same list the X-axis formatter was given. setupChart must run before any chart fetch,
 * because it creates the lateinit line data set that the chart callback fills.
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
import com.selravik.family.app.health.adapter.CholesterolAdapter
import com.selravik.family.app.health.bean.CholesterolBean
import com.selravik.family.app.retorfit.NetCallback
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import app.linkage.chart.IntegerValueFormatter
import app.linkage.chart.LabelAxisFormatter
import app.network.api.HealthApi

/**
 * 胆固醇
 */
class FragmentCholesterolData : Fragment() {

    private val TAG = FragmentCholesterolData::class.java.simpleName

    private lateinit var lineChart: LineChart

    private var rootView: View? = null

    /**
     * Created when the fragment object is constructed, so every request from this fragment goes
     * through this one HealthApi instance.
     */
    private val api = RetrofitUtil.getNetUtil().create(HealthApi::class.java)

    /**
     * Holds every page loaded so far. It is the list handed to the adapter at construction, and
     * fetchCholesterolList appends each non-empty page to it before passing it to the adapter
     * again.
     */
    private var cholesterolList = ArrayList<CholesterolBean>()

    private val adapter = CholesterolAdapter(cholesterolList)

    /**
     * One-based page number sent with the list request. Pull-to-refresh and onDestroyView set it
     * back to 1, and reaching the end of the list increments it.
     */
    private var page = 1

    /**
     * Page size sent to the server. The scroll listener also compares the item count against it to
     * decide whether more pages may exist.
     */
    private var limit = 20

    private var lastVisiblePosition: Int = 0

    /**
     * Chart points rebuilt on every chart response. setupChart passes this same list object to
     * LabelAxisFormatter, and fetchChartData clears and refills it in place rather than replacing
     * it.
     */
    private var chartEntries = ArrayList<Entry>()

    /**
     * Created empty in setupLineDataSet and given values in fetchChartData. Being lateinit, it
     * must not be read before setupChart has run.
     */
    private lateinit var lineDataSet: LineDataSet

    private lateinit var lineData: LineData

    /**
     * true列表，false图表
     */
    private var listMode = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach: =============")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(TAG, "onCreate: =============")
        Log.e(TAG, "onCreate: arguments======" + arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView: =============")
        rootView = inflater.inflate(R.layout.fragment_health_list_and_chart, container, false)
        Log.e(TAG, "onCreateView: arguments======" + arguments)
        // The chart is configured right after inflation, so lineDataSet exists before the user can
        // switch to chart mode.
        lineChart = rootView!!.findViewById(R.id.line_chart_health_data)
        setupChart()

        rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)?.apply {
            this.setOnRefreshListener {
                // A refresh starts over at page 1 with a fresh list, so the reloaded first page is
                // not appended after the records already shown.
                page = 1
                cholesterolList = ArrayList()
                fetchCholesterolList()
            }
            this.setColorSchemeColors(
                requireActivity().getColor(R.color.red_300),
                requireActivity().getColor(R.color.green_400)
            )
        }

        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
            ?.setAdapter(adapter)

        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // The paging check runs only when scrolling stops. Example: with limit 20 and 20
                // items shown, a last visible position of 19 gives 19 + 1 == 20, so page becomes 2
                // and the next page is requested. A first page of fewer than 20 items never
                // triggers this.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.itemCount >= limit
                        && lastVisiblePosition + 1 == adapter.itemCount
                    ) {
                        page++
                        fetchCholesterolList()
                    }
                }

            })


        rootView?.findViewById<FloatingActionButton>(R.id.fab_reminder)
            ?.setOnClickListener { onReminderClick() }

        rootView?.findViewById<FloatingActionButton>(R.id.fab_chart_list)
            ?.setOnClickListener { onChartListClick() }

        rootView?.findViewById<TextView>(R.id.txt_health_data_chart_type)?.visibility =
            View.GONE

        // Loads page 1 each time the view is created.
        fetchCholesterolList()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e(TAG, "onDestroyView: =============")
        // The adapter shares this list, so it is emptied along with the view. onCreateView fetches
        // page 1 again, so page is reset here too.
        cholesterolList.clear()
        page = 1
    }

    /**
     * 点击提醒按钮
     */
    private fun onReminderClick() {
        onClick {
            val intent = Intent(activity, HealthReminderSettingActivity::class.java)
            intent.putExtra(
                "healthTypeName",
                getString(R.string.health_cholesterol)
            )
            // Passes the screen's display name plus a fixed numeric type value, which the reminder
            // settings screen receives under "healthTypeValue".
            intent.putExtra("healthTypeValue", 16306)
            startActivity(intent)
        }
    }

    private fun onChartListClick() {
        onClick {
            // listMode is flipped first, so the branch below shows the mode just switched to. The
            // button then carries the icon of the other mode.
            listMode = !listMode
            if (listMode) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                    View.GONE
                requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_chart)
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                    .visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_health_data_chart).visibility =
                    View.VISIBLE
                requireView().findViewById<FloatingActionButton>(R.id.fab_chart_list)
                    .setImageResource(R.mipmap.ic_fab_list)
                // The chart series is requested again on every switch into chart mode; nothing is
                // cached between switches.
                fetchChartData()
            }
        }
    }

    private fun fetchCholesterolList() {
        Log.e(TAG, "getTemperatureData: this.isAdded======" + this.isAdded)
        // Responses and scroll events can arrive after the fragment is detached. requireActivity
        // below would throw then, so the request is skipped.
        if (!this.isAdded) {
            return
        }

        // page and limit are read when the request is built, so callers must update page before
        // calling.
        val params = JsonObject().apply {
            this.addProperty("elderInfoId", getElderId())
            this.addProperty("page", page)
            this.addProperty("limit", limit)
        }

        api.getCholesterolList(params)
            .enqueue(NetCallback(requireActivity(), true) {
                // The refresh spinner is stopped on every response, whether or not the page had
                // records.
                rootView?.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh_health)
                    ?.setRefreshing(false)
                val newList: ArrayList<CholesterolBean> = Gson().fromJson(
                    it?.data?.get("list"),
                    object : TypeToken<ArrayList<CholesterolBean>>() {}.type
                )
                // An empty page means different things depending on the page number. On page 1
                // there are no records at all, so the empty message replaces the list. On a later
                // page the earlier records stay and only a toast is shown.
                if (newList.isEmpty()) {
                    //没有更多数据
                    if (page == 1) {
                        // The adapter gets a new empty list here, not cholesterolList.
                        // cholesterolList is attached again through setData in the other branch.
                        adapter.setData(ArrayList())
                        adapter.notifyDataSetChanged()
                        rootView?.findViewById<TextView>(R.id.txt_health_no_data)?.visibility =
                            View.VISIBLE
                        rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.visibility =
                            View.GONE
                    } else {
                        getString(R.string.no_more_data).showToast()
                    }

                } else {
                    rootView?.findViewById<TextView>(R.id.txt_health_no_data)?.visibility =
                        View.GONE
                    rootView?.findViewById<RecyclerView>(R.id.recycler_view_health_data)?.visibility =
                        View.VISIBLE
                    // Appending keeps earlier pages in place. After a refresh, cholesterolList is
                    // already a new list, so this yields only the new first page.
                    cholesterolList.addAll(newList)
                    adapter.setData(cholesterolList)
                    adapter.notifyDataSetChanged()
                }
            })
    }

    private fun fetchChartData() {
        val params = JsonObject().apply {
            this.addProperty("elderInfoId", getElderId())
        }

        api.getCholesterolLine(params)
            .enqueue(NetCallback(requireActivity(), true) {
                // Earlier points are dropped, so each response replaces the whole series.
                chartEntries.clear()
                it?.data!!.apply {
                    if (xdata.isNotEmpty()) {
                        // X is the point's index, Y is the value from ydata1, and the matching
                        // xdata entry is stored as the point's data. Each index of ydata1 must
                        // therefore exist in xdata.
                        ydata1.forEachIndexed { index, fl ->
                            chartEntries.add(Entry(index.toFloat(), fl.toFloat(), xdata[index]))
                        }
                        lineDataSet.setValues(chartEntries)
                        //最少两个点设置完整X轴坐标值，不然就只设置一个点的
                        if (xdata.size < 2) {
                            // Example: a single point sits at x = 0, and the range -1 to 1 places
                            // it in the middle. With five points the range is 0 to 4, one unit per
                            // point.
                            lineChart.xAxis.setAxisMinimum(-1F)
                            lineChart.xAxis.setAxisMaximum(xdata.size.toFloat())
                        } else {
                            lineChart.xAxis.setAxisMinimum(0F)
                            lineChart.xAxis.setAxisMaximum(xdata.size.toFloat() - 1F)
                        }

                        // A new LineData wraps the refilled set each time and becomes the chart's
                        // data.
                        lineData = LineData(*arrayOf<ILineDataSet>(lineDataSet))
                        lineChart.data = lineData
                    } else {
                        getString(R.string.toast_no_line_data).showToast()
                        // An empty LineData clears any previously drawn series.
                        lineChart.data = LineData()
                    }
                }

                // Both calls are needed after the data changes: the first recalculates the chart
                // from its data, and the second redraws it.
                lineChart.notifyDataSetChanged()
                lineChart.invalidate()
            })
    }

    private fun setupChart() {
        // Fixes the chart's look and interaction: no zooming, scaling, highlighting, legend,
        // description or right axis, with extra bottom and right offsets.
        lineChart.run {
            //禁用双击缩放
            isDoubleTapToZoomEnabled = false
            setDrawBorders(true)
            description.setEnabled(false)

            setNoDataText(getString(R.string.no_data))
            setNoDataTextColor(Color.RED)

            setPinchZoom(false)
            setScaleEnabled(false)
            axisRight.setEnabled(false)
            setExtraBottomOffset(8F)
            setExtraRightOffset(24F)
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)

            legend.setEnabled(false)

            xAxis.run {
                this.setAxisMinimum(0F)
                this.setPosition(XAxis.XAxisPosition.BOTTOM)
                this.setLabelRotationAngle(-60F)
                // Granularity 1 keeps X labels on whole indices, matching points placed at integer
                // X positions.
                this.setGranularity(1F)
                this.setLabelCount(10)
                // The formatter receives chartEntries, the list that fetchChartData refills in
                // place.
                this.setValueFormatter(LabelAxisFormatter(chartEntries))
            }

            axisLeft.run {
                this.setAxisMinimum(0F)
                this.setDrawGridLines(false)
                // The left axis is fixed at 0 to 30, so values outside that range lie beyond the
                // plotted area.
                this.setAxisMaximum(30F)
            }

            setupLineDataSet()


        }
    }

    private fun setupLineDataSet() {
        // The data set starts with no values, and fetchChartData supplies them with setValues.
        // Since setupChart calls this, setupChart must run before any chart response arrives.
        lineDataSet = LineDataSet(null, getString(R.string.health_cholesterol)).apply {
            setLineWidth(2.5f)
            setCircleRadius(4.0F)//线上的点的大小
            setColor(Color.GREEN)//线的颜色
            setCircleColor(Color.GREEN)//点的颜色
            setHighLightColor(Color.GREEN)//填充颜色
            setAxisDependency(YAxis.AxisDependency.LEFT)
            setValueTextSize(12F)

            setMode(LineDataSet.Mode.LINEAR)

            //自定义数值显示效果
            setValueFormatter(IntegerValueFormatter())
        }
    }

}
