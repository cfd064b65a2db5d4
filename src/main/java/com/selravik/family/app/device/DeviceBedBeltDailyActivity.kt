/*
 * Shows one day's sleep report for a bed belt device, chosen by the "deviceImei" intent extra and
 * a date that starts as today. onCreate sets up the toolbar, the three line charts and a first
 * request. Picking a date from the toolbar title changes selectedDate and requests again. Each
 * response either fills every text view, status icon and chart, or resets them all to zero and
 * unknown values. The three entry lists are shared by the response callback, the update methods
 * and the x axis formatters, which read the current list each time a label is drawn.
 */
package com.selravik.family.app.device

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.network.api.DeviceApi
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.BedBeltInfoBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.sdfOnlyDateLine
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Daily report page for a bed belt device.
 */
class DeviceBedBeltDailyActivity : BaseActivity() {

    /**
     * Tag shared by every Log call in this activity, taken from the class's simple name.
     */
    private val logTag = DeviceBedBeltDailyActivity::class.java.simpleName

    /**
     * Formatted with sdfOnlyDateLine, both in onCreate and after a pick, so the request's
     * summaryTime and the title always use the same date form.
     */
    private var selectedDate: String = ""
    /**
     * Serial number sent with every report request; set once in onCreate and never changed
     * afterwards.
     */
    private var deviceImei = ""
    /**
     * Heart rate points; null means the chart shows its no-data text, while a list supplies both
     * the y values and the x axis time labels.
     */
    private var heartRateEntries: ArrayList<Entry>? = null
    /**
     * Breath rate points, with the same null-versus-list rule as heartRateEntries.
     */
    private var breathRateEntries: ArrayList<Entry>? = null
    /**
     * Sleep stage points, with the same null-versus-list rule as the other two lists.
     */
    private var sleepStatusEntries: ArrayList<Entry>? = null

    /**
     * Supplies the layout resource for this screen to BaseActivity.
     */
    override fun setLayout(): Int {
        return R.layout.activity_device_bed_belt_daily
    }

    /**
     * Three status icons, picked as statusDrawables[state - 1], so state 1 maps to the first icon
     * and state 3 to the third.
     */
    val statusDrawables = intArrayOf(
        R.drawable.bg_belt_daily_status_1,
        R.drawable.bg_belt_daily_status_2,
        R.drawable.bg_belt_daily_status_3
    )

    /**
     * Sets the date and serial number before the first request because fetchBeltDailyReport reads
     * both, and configures the charts before any response arrives so that axis ranges and no-data
     * text are already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedDate = sdfOnlyDateLine.format(Date())
        // The !! makes the activity throw a NullPointerException when it is started without a
        // "deviceImei" string extra.
        deviceImei = intent.getStringExtra("deviceImei")!!

        setToolbarTitle(getString(R.string.format_bed_belt_daily_title, selectedDate))
        // Places a down arrow at the end of the title to show that it opens the date picker.
        toolbarTitleView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.mipmap.ic_arrow_down_white,
            0
        )
        // A tap on the toolbar title is the only way to choose another day.
        setTitleViewClick {
            onClick {
                showDatePicker()
            }
        }

        // Plays the animated report background as a GIF through Glide.
        Glide.with(this).asGif().load(R.drawable.bg_bed_belt_daily_200)
            .into(findViewById<ImageView>(ViewIds.img_daily_report_bg))

        // Starts with an empty list while the heart and breath lists stay null; the first response
        // replaces all three.
        sleepStatusEntries = ArrayList()

        configureHeartRateChart()
        configureBreathRateChart()
        configureSleepStatusChart()
        // First request, for today's date.
        fetchBeltDailyReport()
    }

    /**
     * Builds a new picker each time it opens and refetches the report when a date is chosen.
     */
    private fun showDatePicker() {
        val picker = DatePicker(this)
        picker.setTitle(getString(R.string.choose_ymd))
        picker.wheelLayout.setDateMode(0)
        // The start of the range uses the year before the current one, with the current month and
        // day values.
        val startDate = DateEntity()
        startDate.setYear(Calendar.getInstance().get(Calendar.YEAR) - 1)
        startDate.setMonth(Calendar.getInstance().get(Calendar.MONTH))
        startDate.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        // The end of the range is the current year, with the month plus one and the current day.
        val endDate = DateEntity()
        endDate.setYear(Calendar.getInstance().get(Calendar.YEAR))
        endDate.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1)
        endDate.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        picker.wheelLayout.setRange(startDate, endDate)
        //设置当前选择值
        val defaultDate = DateEntity()
        // Preselects the last picked date, which is today until the user chooses another.
        defaultDate.setYear(selectedYear)
        defaultDate.setMonth(selectedMonth)
        defaultDate.setDay(selectedDay)
        picker.wheelLayout.setDefaultValue(defaultDate)
        // The listener treats month as 1-based, matching selectedMonth, which is why one is
        // subtracted before it is put into Calendar.MONTH.
        picker.setOnDatePickedListener { year, month, day ->
            Log.d(logTag, "showSelectDatePicker: year===$year,month===$month,day===$day")
            selectedYear = year
            selectedMonth = month
            selectedDay = day

            // Only the year, month and day are overwritten on a fresh Calendar; the formatted
            // result then replaces selectedDate.
            val serverCalendar = Calendar.getInstance()
            serverCalendar.set(Calendar.YEAR, selectedYear)
            serverCalendar.set(Calendar.MONTH, selectedMonth - 1)
            serverCalendar.set(Calendar.DAY_OF_MONTH, selectedDay)
            selectedDate = sdfOnlyDateLine.format(serverCalendar.time)
            val title = getString(R.string.format_daily_report_title, selectedDate)
            setToolbarTitle(title)
            // Must run after selectedDate is reassigned, since the request reads that field for
            // summaryTime.
            fetchBeltDailyReport()
        }
        picker.show()
    }

    /**
     * These are set when the object is built, before onCreate runs, to today's date; the month
     * adds one to Calendar's 0-based value, so March is stored as 3.
     */
    private var selectedYear = Calendar.getInstance().get(Calendar.YEAR)
    private var selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * Posts serialNumber and summaryTime as a JSON body and rebuilds the whole page from the
     * reply, including when the reply holds no report.
     */
    private fun fetchBeltDailyReport() {
        val params = JsonObject()
        params.addProperty("serialNumber", deviceImei)
        params.addProperty("summaryTime", selectedDate)
        // The API service is created on every call rather than kept in a field.
        val bedBeltReport = RetrofitUtil.getNetUtil().create(DeviceApi::class.java)
        val call = bedBeltReport.getBedBeltReport(params)
        call.enqueue(NetCallback(this, true) {
            // The reply itself can be null, so data is read with a safe call.
            val detailBean = it?.data
            // A missing data object and a null or empty reportDesc are both treated as "no
            // report".
            if (detailBean == null || detailBean.reportDesc.isNullOrEmpty()) {
                showToast(getString(R.string.toast_no_report_data))
                // Every view is reset here so that values from a previously shown date cannot
                // remain on screen once the new date has no report.
                findViewById<TextView>(ViewIds.txt_belt_daily_report_evaluation).text =
                    getString(R.string.unknown)
                findViewById<TextView>(ViewIds.txt_belt_daily_report_score).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_total_sleep_duration_hour).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_total_sleep_duration_minute).text =
                    "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_times).text =
                    getString(R.string.unknown)
                findViewById<TextView>(ViewIds.txt_belt_daily_in_bed_time_hour).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_in_bed_time_minute).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_deep_sleep_duration_hour).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_deep_sleep_duration_minute).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_awake_duration_hour).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_awake_duration_minute).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_efficiency).text = "0%"
                // With no report, each of the six metric labels gets the third status icon, the
                // same one a state of 3 selects.
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_efficiency_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    statusDrawables[2],
                    0,
                    0,
                    0
                )
                findViewById<TextView>(ViewIds.txt_belt_daily_average_breath_rate_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    statusDrawables[2],
                    0,
                    0,
                    0
                )
                findViewById<TextView>(ViewIds.txt_belt_daily_average_heart_rate_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    statusDrawables[2],
                    0,
                    0,
                    0
                )
                findViewById<TextView>(ViewIds.txt_belt_daily_body_move_count_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    statusDrawables[2],
                    0,
                    0,
                    0
                )
                findViewById<TextView>(ViewIds.txt_belt_daily_out_bed_count_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    statusDrawables[2],
                    0,
                    0,
                    0
                )
                findViewById<TextView>(ViewIds.txt_belt_daily_snoring_count_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    statusDrawables[2],
                    0,
                    0,
                    0
                )
                findViewById<TextView>(ViewIds.txt_belt_daily_average_breath_rate).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_average_heart_rate).text = "0"
                // The reminder string is formatted with a count of zero.
                findViewById<TextView>(ViewIds.txt_belt_daily_warm_reminder).text =
                    getString(R.string.belt_daily_warm_reminder, 0)
                findViewById<TextView>(ViewIds.txt_belt_daily_body_move_count).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_out_bed_count).text = "0"
                findViewById<TextView>(ViewIds.txt_belt_daily_snoring_count).text = "0"
                // Each list is set to null before its update call because the update methods read
                // the field, and a null list removes the chart's data so the no-data text shows.
                heartRateEntries = null
                updateHeartRateChart()
                breathRateEntries = null
                updateBreathRateChart()
                sleepStatusEntries = null
                updateSleepStatusChart()
                // Stage durations reset to "0H 0M", and the stage labels go back to their plain
                // resource strings without a percentage.
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_awake).text = "0H 0M"
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_light_label).text =
                    getString(R.string.light_sleep_percent)
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_light).text = "0H 0M"
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_middle_label).text =
                    getString(R.string.middling_sleep_percent)
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_middle).text = "0H 0M"
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_deep_label).text =
                    getString(R.string.deep_sleep_percent)
                findViewById<TextView>(ViewIds.txt_belt_daily_sleep_deep).text = "0H 0M"
                // Returns from the callback lambda only, so the parsing below is skipped.
                return@NetCallback
            }

            // reportDesc is itself a JSON string, parsed a second time with Gson into
            // BedBeltInfoBean; every metric below comes from its detail object.
            val beltInfoBean = Gson().fromJson(detailBean.reportDesc, BedBeltInfoBean::class.java)
            val beltDetailBean = beltInfoBean.detail
            // top
            findViewById<TextView>(ViewIds.txt_belt_daily_report_evaluation).text =
                beltDetailBean.score.desc
            // The score value is shown as text; score.desc above provides the evaluation word.
            findViewById<TextView>(ViewIds.txt_belt_daily_report_score).text =
                beltDetailBean.score.value.toString()
            // total sleep duration, minutes
            findViewById<TextView>(ViewIds.txt_belt_daily_total_sleep_duration_hour).text =
                (beltDetailBean.total_duration / 60).toString()
            // Hours come from integer division and minutes from the remainder, so 425 minutes is
            // shown as 7 and 5. The same split is used for the in-bed, deep and awake durations
            // below.
            findViewById<TextView>(ViewIds.txt_belt_daily_total_sleep_duration_minute).text =
                (beltDetailBean.total_duration % 60).toString()
            // go to bed ~ out of bed
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_times).text =
                "${beltDetailBean.gobed_time} ~ ${beltDetailBean.outbed_time}"
            // in bed duration
            findViewById<TextView>(ViewIds.txt_belt_daily_in_bed_time_hour).text =
                (beltDetailBean.inbed_duration / 60).toString()
            findViewById<TextView>(ViewIds.txt_belt_daily_in_bed_time_minute).text =
                (beltDetailBean.inbed_duration % 60).toString()
            // deep sleep duration
            findViewById<TextView>(ViewIds.txt_belt_daily_deep_sleep_duration_hour).text =
                (beltDetailBean.deep_duration / 60).toString()
            findViewById<TextView>(ViewIds.txt_belt_daily_deep_sleep_duration_minute).text =
                (beltDetailBean.deep_duration % 60).toString()
            // awake duration
            findViewById<TextView>(ViewIds.txt_belt_daily_awake_duration_hour).text =
                (beltDetailBean.awake_duration / 60).toString()
            findViewById<TextView>(ViewIds.txt_belt_daily_awake_duration_minute).text =
                (beltDetailBean.awake_duration % 60).toString()
            // sleep efficiency
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_efficiency).text =
                beltDetailBean.sleep_eff.value.toString()
            // Each state is used as a 1-based index into statusDrawables, so only 1, 2 or 3 fall
            // inside the three-element array.
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_efficiency_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                statusDrawables[beltDetailBean.sleep_eff.state - 1], 0, 0, 0
            )
            // average breath rate
            findViewById<TextView>(ViewIds.txt_belt_daily_average_breath_rate_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                statusDrawables[beltDetailBean.avg_hx.state - 1], 0, 0, 0
            )
            // average heart rate
            findViewById<TextView>(ViewIds.txt_belt_daily_average_heart_rate_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                statusDrawables[beltDetailBean.avg_rh.state - 1], 0, 0, 0
            )
            // body move count
            findViewById<TextView>(ViewIds.txt_belt_daily_body_move_count_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                statusDrawables[beltDetailBean.move_count.state - 1], 0, 0, 0
            )
            // out bed count
            findViewById<TextView>(ViewIds.txt_belt_daily_out_bed_count_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                statusDrawables[beltDetailBean.outbed_count.state - 1], 0, 0, 0
            )
            // snoring
            findViewById<TextView>(ViewIds.txt_belt_daily_snoring_count_label).setCompoundDrawablesRelativeWithIntrinsicBounds(
                statusDrawables[beltDetailBean.snoring_count.state - 1], 0, 0, 0
            )
            // average breath rate
            findViewById<TextView>(ViewIds.txt_belt_daily_average_breath_rate).text =
                beltDetailBean.avg_hx.value.toString()
            // average heart rate
            findViewById<TextView>(ViewIds.txt_belt_daily_average_heart_rate).text =
                beltDetailBean.avg_rh.value.toString()

            // Counts how many of seven metrics (breath, heart, moves, out of bed, score,
            // efficiency, snoring) report state 1. For example, breath and snoring at state 1 with
            // the rest at other states give 2, which is passed to belt_daily_warm_reminder.
            var warmCount = 0
            if (beltDetailBean.avg_hx.state == 1) {
                warmCount++
            }
            if (beltDetailBean.avg_rh.state == 1) {
                warmCount++
            }
            if (beltDetailBean.move_count.state == 1) {
                warmCount++
            }
            if (beltDetailBean.outbed_count.state == 1) {
                warmCount++
            }
            // The score's state counts toward the reminder even though no status icon shows it.
            if (beltDetailBean.score.state == 1) {
                warmCount++
            }
            if (beltDetailBean.sleep_eff.state == 1) {
                warmCount++
            }
            if (beltDetailBean.snoring_count.state == 1) {
                warmCount++
            }
            // The count can run from 0 to 7.
            findViewById<TextView>(ViewIds.txt_belt_daily_warm_reminder).text =
                getString(R.string.belt_daily_warm_reminder, warmCount)

            findViewById<TextView>(ViewIds.txt_belt_daily_body_move_count).text =
                beltDetailBean.move_count.value.toString()
            findViewById<TextView>(ViewIds.txt_belt_daily_out_bed_count).text =
                beltDetailBean.outbed_count.value.toString()
            findViewById<TextView>(ViewIds.txt_belt_daily_snoring_count).text =
                beltDetailBean.snoring_count.value.toString()

            // A fresh list replaces the previous one. The x axis formatters read the field, so
            // they pick up this list without being rebuilt.
            heartRateEntries = ArrayList()
            Log.e(logTag, "getBeltDailyReport: detailBean.dt_arr.size~~~~~~------======${beltDetailBean.dt_arr.size}")
            Log.e(logTag, "getBeltDailyReport: detailBean.rh_arr.size======~~~~~~------${beltDetailBean.rh_arr.size}")
            // dt_arr sets the number of points, and rh_arr is read at the same index, so rh_arr
            // needs at least dt_arr.size elements. Each x is the index, the y is the reading
            // passed through toInt, and the dt_arr string is kept as the entry's data for axis
            // labels.
            beltDetailBean.dt_arr.forEachIndexed { index, s ->
                heartRateEntries?.add(Entry(index.toFloat(), beltDetailBean.rh_arr[index].toInt().toFloat(), s))
            }
            Log.e(logTag, "getBeltDailyReport: heartRateEntries.size~~~~~~------======${heartRateEntries?.size}")
            updateHeartRateChart()

            // Breath points reuse dt_arr's indexes and labels, so hx_arr must be at least as long
            // as dt_arr.
            breathRateEntries = ArrayList()
            beltDetailBean.dt_arr.forEachIndexed { index, s ->
                breathRateEntries?.add(
                    Entry(
                        index.toFloat(),
                        beltDetailBean.hx_arr[index].toInt().toFloat(), s
                    )
                )
            }
            updateBreathRateChart()

            // Sleep stage points follow the same pattern with sleep_arr, which also needs at least
            // dt_arr.size elements.
            sleepStatusEntries = ArrayList()
            beltDetailBean.dt_arr.forEachIndexed { index, s ->
                sleepStatusEntries?.add(
                    Entry(
                        index.toFloat(),
                        beltDetailBean.sleep_arr[index].toInt().toFloat(), s
                    )
                )
            }
            updateSleepStatusChart()

            // The stage percentages are taken of light plus in plus deep only, leaving awake time
            // out. With 120, 90 and 150 minutes the total is 360, and the labels read 33%, 25% and
            // 42%.
            val sleepTotalDuration =
                beltDetailBean.light_duration + beltDetailBean.in_duration + beltDetailBean.deep_duration

            // Awake time is shown as hours and minutes, so 75 minutes becomes "1H 15M".
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_awake).text =
                "${(beltDetailBean.awake_duration / 60)}H ${(beltDetailBean.awake_duration % 60)}M"
            // The label joins the stage name with its share of the sleep total in parentheses.
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_light_label).text =
                "${getString(R.string.light_sleep)}(${
                    getPercentStr(
                        beltDetailBean.light_duration,
                        sleepTotalDuration
                    )
                })"
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_light).text =
                "${(beltDetailBean.light_duration / 60)}H ${(beltDetailBean.light_duration % 60)}M"
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_middle_label).text =
                "${getString(R.string.middling_sleep)}(${
                    getPercentStr(
                        beltDetailBean.in_duration,
                        sleepTotalDuration
                    )
                })"
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_middle).text =
                "${(beltDetailBean.in_duration / 60)}H ${(beltDetailBean.in_duration % 60)}M"
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_deep_label).text =
                "${getString(R.string.deep_sleep)}(${
                    getPercentStr(
                        beltDetailBean.deep_duration,
                        sleepTotalDuration
                    )
                })"
            findViewById<TextView>(ViewIds.txt_belt_daily_sleep_deep).text =
                "${(beltDetailBean.deep_duration / 60)}H ${(beltDetailBean.deep_duration % 60)}M"
        })
    }

    /**
     * Returns diff as a whole-number percentage of sum. For example, 90 of 360 gives "25%", and a
     * zero sum returns "0%" instead of dividing by zero.
     */
    fun getPercentStr(diff: Int, sum: Int): String {
        Log.e(logTag, "getPercentStr: diff======${diff}")
        Log.e(logTag, "getPercentStr: sum-======${sum}")
        if (sum == 0) {
            return "0%"
        }
        // The float conversion keeps the fraction; integer division would give 0 for any diff
        // smaller than sum.
        val percent = diff.toFloat() / sum
        // The "0" pattern prints no decimals, and DecimalFormat rounds half-even by default, so
        // 12.5 becomes "12%" and 41.67 becomes "42%".
        val df = DecimalFormat("0")
        return "${df.format(percent * 100)}%"
    }

    /**
     * Fixed setup for the sleep stage chart, run once: no zoom, scaling, highlighting, legend or
     * right axis, with red no-data text.
     */
    private fun configureSleepStatusChart() {
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setDoubleTapToZoomEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).description.isEnabled = false
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setNoDataText(getString(R.string.no_data))
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setNoDataTextColor(Color.RED)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setPinchZoom(false)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setScaleEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).axisRight.isEnabled = false
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setExtraBottomOffset(8f)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setExtraRightOffset(8f)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setHighlightPerTapEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).setHighlightPerDragEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).legend.isEnabled = false

        // The chart is looked up again for each axis, once per call, rather than held in a local.
        val xAxis = findViewById<LineChart>(ViewIds.line_chart_sleep_status).xAxis
        val yAxis = findViewById<LineChart>(ViewIds.line_chart_sleep_status).axisLeft
        xAxis.setTextColor(resources.getColor(R.color.gray_300))
        xAxis.setAxisMinimum(0f)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setGranularity(1f)
        // Asks for eight x labels. With granularity 1, labels fall on whole indexes that the
        // update formatter can map to time strings.
        xAxis.setLabelCount(8)
        xAxis.setDrawGridLines(false)
        yAxis.setDrawGridLines(false)
        yAxis.setTextColor(resources.getColor(R.color.gray_300))
        // The -10 to 40 range matches the six labels below, one for each step of 10.
        yAxis.setAxisMinimum(-10f)
        yAxis.setAxisMaximum(40f)
        // The empty strings at the ends pad the -10 and 40 ticks, leaving the four stage names for
        // 0, 10, 20 and 30.
        val yAxisValues = arrayOf(
            getString(R.string.empty),
            getString(R.string.awake),
            getString(R.string.light_sleep),
            getString(R.string.middling_sleep),
            getString(R.string.deep_sleep),
            getString(R.string.empty)
        )
        // SleepStageAxisFormatter computes (value + 10) / 10 as an index, so 0 maps to awake, 10
        // to light sleep, 20 to middling sleep and 30 to deep sleep.
        yAxis.valueFormatter = SleepStageAxisFormatter(yAxisValues)
    }

    /**
     * Same interaction and x axis setup as the sleep chart, but with a numeric y axis from 0 to
     * 150.
     */
    private fun configureHeartRateChart() {
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setDoubleTapToZoomEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).description.isEnabled = false
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setNoDataText(getString(R.string.no_data))
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setNoDataTextColor(Color.RED)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setPinchZoom(false)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setScaleEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).axisRight.isEnabled = false
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setExtraBottomOffset(8f)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setExtraRightOffset(8f)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setHighlightPerTapEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).setHighlightPerDragEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).legend.isEnabled = false

        val xAxis = findViewById<LineChart>(ViewIds.line_chart_heart_rate).xAxis
        val yAxis = findViewById<LineChart>(ViewIds.line_chart_heart_rate).axisLeft
        xAxis.setTextColor(resources.getColor(R.color.gray_300))
        xAxis.setAxisMinimum(0f)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(8)
        xAxis.setDrawGridLines(false)
        yAxis.setDrawGridLines(false)
        yAxis.setTextColor(resources.getColor(R.color.gray_300))
        // With granularity 50, y labels step by at least 50 across the 0 to 150 range.
        yAxis.setAxisMinimum(0f)
        yAxis.setAxisMaximum(150f)
        yAxis.setGranularity(50f)
        // Two unlabeled horizontal lines are drawn at 120 (thin, red) and at 45 (wider, red_40
        // color).
        val limitLineHigh = LimitLine(120f, "")
        limitLineHigh.setLineWidth(0.5f)
        limitLineHigh.setLineColor(Color.RED)
        limitLineHigh.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        limitLineHigh.setTextSize(8f)
        // The empty label string means only the line itself shows.
        val limitLineStandard = LimitLine(45f, "")
        limitLineStandard.setLineWidth(1f)
        limitLineStandard.setLineColor(resources.getColor(R.color.red_40))
        limitLineStandard.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        limitLineStandard.setTextSize(8f)
        yAxis.addLimitLine(limitLineHigh)
        yAxis.addLimitLine(limitLineStandard)
    }

    /**
     * Same setup pattern as the heart chart, with a 0 to 30 y axis.
     */
    private fun configureBreathRateChart() {
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setDoubleTapToZoomEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).description.isEnabled = false
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setNoDataText(getString(R.string.no_data))
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setNoDataTextColor(Color.RED)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setPinchZoom(false)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setScaleEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).axisRight.isEnabled = false
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setExtraBottomOffset(8f)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setExtraRightOffset(8f)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setHighlightPerTapEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).setHighlightPerDragEnabled(false)
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).legend.isEnabled = false

        val xAxis = findViewById<LineChart>(ViewIds.line_chart_breath_rate).xAxis
        val yAxis = findViewById<LineChart>(ViewIds.line_chart_breath_rate).axisLeft
        // xAxis
        xAxis.setTextColor(resources.getColor(R.color.gray_300))
        xAxis.setAxisMinimum(0f)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setGranularity(1f)
        xAxis.setLabelCount(8)
        xAxis.setDrawGridLines(false)
        // yAxis
        yAxis.setDrawGridLines(false)
        yAxis.setTextColor(resources.getColor(R.color.gray_300))
        yAxis.setAxisMinimum(0f)
        yAxis.setAxisMaximum(30f)
        // Granularity 10 keeps the y labels at least 10 apart.
        yAxis.setGranularity(10f)

        // Unlabeled limit lines at 20 (red_40 color) and at 12 (red), both 0.5 wide.
        val limitLineHigh = LimitLine(20f, "")
        limitLineHigh.setLineWidth(0.5f)
        limitLineHigh.setLineColor(resources.getColor(R.color.red_40))
        limitLineHigh.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        limitLineHigh.setTextSize(8f)

        val limitLineLow = LimitLine(12f, "")
        limitLineLow.setLineWidth(0.5f)
        limitLineLow.setLineColor(Color.RED)
        limitLineLow.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        limitLineLow.setTextSize(8f)

        yAxis.addLimitLine(limitLineHigh)
        yAxis.addLimitLine(limitLineLow)
    }

    /**
     * Rebuilds the heart rate data set from heartRateEntries each time it is called; the styling
     * gives a white cubic line with no circles or value labels.
     */
    private fun updateHeartRateChart() {
        val dataSet = LineDataSet(null, getString(R.string.heart_rate))
        dataSet.setLineWidth(1f)
        dataSet.setColor(Color.WHITE)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.setValueTextSize(12f)
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.setDrawCircles(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawValues(false)
        // The data set holds the current list object rather than a copy made here.
        dataSet.values = heartRateEntries
        // LineData is built even when the list is null, but it is attached to the chart only in
        // the else branch.
        val data = LineData(dataSet)
        if (heartRateEntries == null) {
            findViewById<LineChart>(ViewIds.line_chart_heart_rate).data = null
        } else {
            // x axis labels come from each entry's time string
            findViewById<LineChart>(ViewIds.line_chart_heart_rate).xAxis.valueFormatter =
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Indexes at or beyond the list's size fall back to the default label; for
                        // a size of 10, a value of 9.0 shows dt_arr[9], while 10.0 shows the
                        // number itself.
                        return if (!heartRateEntries.isNullOrEmpty() && value < heartRateEntries!!.size) {
                            heartRateEntries!![value.toInt()].getData().toString()
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            // The data is attached after the formatter so the first draw already labels ticks with
            // time strings.
            findViewById<LineChart>(ViewIds.line_chart_heart_rate).data = data
        }
        // notifyDataSetChanged recomputes axis bounds from the new data, and invalidate then
        // redraws the chart.
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).notifyDataSetChanged()
        findViewById<LineChart>(ViewIds.line_chart_heart_rate).invalidate()
    }

    /**
     * Same build, null handling and labeling as updateHeartRateChart, using breathRateEntries.
     */
    private fun updateBreathRateChart() {
        val dataSet = LineDataSet(null, getString(R.string.respiratory_rate))
        dataSet.setLineWidth(1f)
        dataSet.setColor(Color.WHITE)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.setValueTextSize(12f)
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.setDrawCircles(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawValues(false)
        dataSet.values = breathRateEntries
        val data = LineData(dataSet)
        if (breathRateEntries == null) {
            findViewById<LineChart>(ViewIds.line_chart_breath_rate).data = null
        } else {
            findViewById<LineChart>(ViewIds.line_chart_breath_rate).xAxis.valueFormatter =
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Reads breathRateEntries at draw time, so a later replacement of the list
                        // also changes the labels.
                        return if (!breathRateEntries.isNullOrEmpty() && value < breathRateEntries!!.size) {
                            breathRateEntries!![value.toInt()].getData().toString()
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            findViewById<LineChart>(ViewIds.line_chart_breath_rate).data = data
        }
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).notifyDataSetChanged()
        findViewById<LineChart>(ViewIds.line_chart_breath_rate).invalidate()
    }

    /**
     * Builds the sleep stage data set as a blue stepped line with a filled area, so each stage
     * stays flat until the next sample.
     */
    private fun updateSleepStatusChart() {
        val dataSet = LineDataSet(null, getString(R.string.deep_and_light_sleep))
        dataSet.setLineWidth(1f)
        dataSet.setColor(Color.BLUE)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.setValueTextSize(12f)
        dataSet.mode = LineDataSet.Mode.STEPPED
        dataSet.setFillColor(Color.BLUE)
        dataSet.setDrawCircles(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawFilled(true)
        dataSet.setDrawValues(false)
        dataSet.values = sleepStatusEntries
        val data = LineData(dataSet)
        // A null list clears the chart's data, which brings back the red no-data text set in
        // configureSleepStatusChart.
        if (sleepStatusEntries == null) {
            findViewById<LineChart>(ViewIds.line_chart_sleep_status).data = null
        } else {
            findViewById<LineChart>(ViewIds.line_chart_sleep_status).xAxis.valueFormatter =
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Uses the same bounds check as the other charts before mapping an x value
                        // to its dt_arr label.
                        return if (!sleepStatusEntries.isNullOrEmpty() && value < sleepStatusEntries!!.size) {
                            sleepStatusEntries!![value.toInt()].getData().toString()
                        } else {
                            super.getFormattedValue(value)
                        }
                    }
                }
            findViewById<LineChart>(ViewIds.line_chart_sleep_status).data = data
        }
        // As with the other charts, the view is recalculated and then redrawn.
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).notifyDataSetChanged()
        findViewById<LineChart>(ViewIds.line_chart_sleep_status).invalidate()
    }
}
