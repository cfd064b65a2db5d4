/*
 * Shows one day's report for the currently chosen elder: a date bar that runs from one year back
 * up to today, three separate requests keyed by the selected date and elder id that fill the
 * summary texts, the sleep figures and two pie charts, and an avatar request. dateString is the
 * shared state. The arrows and the picker each update it, re-check both arrows and then reload all
 * data. onCreate must set up the calendar and both chart datasets before the first refreshAllData,
 * because the requests read dateString and the chart callback writes into the lateinit datasets.
 * The health rows open a detail screen with a fixed index extra.
 */
package com.selravik.family.app.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.linkage.ChineseUnitFormatter
import app.network.api.FamilyApi
import app.network.api.UploadApi
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.health.ElderHealthDataVPActivity
import com.selravik.family.app.huawei.util.DateUtil
import com.selravik.family.app.main.ElderChooseActivity
import com.selravik.family.app.mine.bean.ElderDailyWarnSummaryBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.dp2px
import com.selravik.family.app.utils.getElderIconPath
import com.selravik.family.app.utils.getElderId
import com.selravik.family.app.utils.getScreenWidth
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveElderIconPath
import com.selravik.family.app.utils.sdfOnlyDateLine
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import kotlinx.android.synthetic.main.activity_elder_daily_report.*
import java.time.Duration
import java.time.LocalTime
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class ElderDailyReportActivity : BaseTopImageActivity() {

    /**
     * Returns the layout whose views the synthetic references below resolve to, such as
     * tv_calendar, chart_warn and txt_health_data_*.
     */
    override fun setLayout(): Int {
        return R.layout.activity_elder_daily_report
    }

    private val tag = ElderDailyReportActivity::class.java.simpleName
    /**
     * The earliest day the user may pick or step back to. It is set in initCalendar, so
     * changeLeftArrow and showDatePicker must not run before it.
     */
    private lateinit var dateStartLimit: Calendar
    /**
     * The selected day as sdfOnlyDateLine text. It is sent as summaryTime in all three data
     * requests and compared as a string with todayString and the start limit.
     */
    private var dateString = ""
    /**
     * Captured once in initCalendar and never refreshed. Keeping the screen open across midnight
     * leaves it on the earlier day.
     */
    private var todayString = ""
    /**
     * Legend heights in pixels recorded by applyPieData. chart_warn's height is sized from the
     * difference between the two.
     */
    private var warnLegendHeight: Float = 0f
    private var typeLegendHeight: Float = 0f

    /**
     * These lists are the same objects handed to the datasets in the init methods. Updates clear
     * and refill them rather than replacing them.
     */
    private val warnEntries = ArrayList<PieEntry>()
    private val typeEntries = ArrayList<PieEntry>()

    /**
     * Created in initWarnChart and initTypeChart. updatePieCharts calls resetColors and addColor
     * on them, so those init methods must run first.
     */
    private lateinit var warnDataSet: PieDataSet
    private lateinit var typeDataSet: PieDataSet

    /**
     * These mirror dateString with a 1-based month, because Calendar.MONTH counts from 0, and they
     * become the picker's default. They are kept in sync by changeSelectedDate and by the picker
     * callback.
     */
    private var selectedYear = Calendar.getInstance().get(Calendar.YEAR)
    private var selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var selectedDay = Calendar.getInstance().get(Calendar.DATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setToolbarTitle(getString(R.string.daily_situation))
        // The menu opens the elder chooser for a result. Only RESULT_OK reloads the avatar and all
        // data, since every request reads getElderId() at the moment it is sent.
        setRightMenuClick(R.drawable.ic_menu) {
            onClick {
                ResultHelper.with(this@ElderDailyReportActivity)
                    .startForResult(ElderChooseActivity::class.java) { resultCode, _ ->
                        if (resultCode == RESULT_OK) {
                            loadElderAvatar()
                            refreshAllData()
                        }
                    }
            }
        }

        // This order matters: dateString and the datasets must exist before refreshAllData sends
        // requests whose callbacks use them.
        initCalendar()
        initWarnChart()
        initTypeChart()
        loadElderAvatar()
        refreshAllData()
    }

    fun initCalendar() {
        // Adding 0 months and 0 days changes nothing, so the limit is the same calendar day one
        // year back. Calendar clamps a 29 February start to 28 February.
        dateStartLimit = Calendar.getInstance()
        dateStartLimit.add(Calendar.YEAR, -1)
        dateStartLimit.add(Calendar.MONTH, 0)
        dateStartLimit.add(Calendar.DATE, 0)
        dateString = sdfOnlyDateLine.format(Date())
        todayString = dateString
        tv_calendar.text = dateString
        // With the default argument the next arrow is disabled, because dateString equals
        // todayString right now. The back arrow is not checked here and starts enabled.
        changeRightArrow()
        tv_calendar.setOnClickListener { onClick { showDatePicker() } }
        // Stepping one day back always leaves a later day to return to, so the next arrow is
        // forced on. Only the back arrow needs the limit check. changeSelectedDate keeps the
        // picker's default on the shown day.
        tv_back.setOnClickListener {
            dateString = DateUtil.getBeforeOrAfterDate(dateString, -1)
            tv_calendar.text = dateString
            changeLeftArrow()
            changeRightArrow(true)
            changeSelectedDate()
            refreshAllData()
        }
        // Stepping forward can land on today. changeRightArrow() without an argument then disables
        // the next arrow.
        tv_next.setOnClickListener {
            dateString = DateUtil.getBeforeOrAfterDate(dateString, 1)
            tv_calendar.text = dateString
            changeLeftArrow()
            changeRightArrow()
            changeSelectedDate()
            refreshAllData()
        }
    }

    /**
     * Passing true enables the arrow unconditionally. Otherwise the arrow is disabled only when
     * the shown date text equals todayString exactly.
     */
    fun changeRightArrow(isEnabled: Boolean = false) {
        if (isEnabled) {
            tv_next.isEnabled = true
            tv_next.setTextColor(ContextCompat.getColor(this, R.color.blue))
        } else {
            if (dateString == todayString) {
                tv_next.isEnabled = false
                tv_next.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
            } else {
                tv_next.isEnabled = true
                tv_next.setTextColor(ContextCompat.getColor(this, R.color.blue))
            }
        }
    }

    fun changeLeftArrow() {
        // Both sides are formatted with sdfOnlyDateLine, so the back arrow greys out exactly on
        // the limit day and is enabled on every other day.
        if (TextUtils.equals(dateString, sdfOnlyDateLine.format(dateStartLimit.time))) {
            tv_back.isEnabled = false
            tv_back.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        } else {
            tv_back.isEnabled = true
            tv_back.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    fun changeSelectedDate() {
        // dateString is parsed with the pattern yyyy-MM-dd, and the year, 1-based month and day
        // are stored so the picker opens on the day being shown.
        val calendar = DateUtil.getSelectedCalendar(dateString, "yyyy-MM-dd")
        selectedYear = calendar.get(Calendar.YEAR)
        selectedMonth = calendar.get(Calendar.MONTH) + 1
        selectedDay = calendar.get(Calendar.DATE)
    }

    /**
     * The three requests are enqueued together and finish in no fixed order. Each callback writes
     * only its own views, so none depends on another.
     */
    private fun refreshAllData() {
        loadDailySummary()
        loadDailyBeltSummary()
        loadPieChartData()
    }

    /**
     * Reads the name and the icon path from stored values. Glide shows the default head image
     * while loading and when the load fails.
     */
    private fun refreshElderInfo() {
        txt_robot_name.text = getStringValue("elderName")
        Log.d(tag, "refreshElder: ElderIconPath======${getElderIconPath()}")
        Glide.with(this)
            .load(getElderIconPath())
            .placeholder(R.mipmap.ic_default_head_pic)
            .error(R.mipmap.ic_default_head_pic)
            .into(img_robot_icon)
    }

    /**
     * Asks the upload API for the files attached to the current elder. When there are files, the
     * first one's URL is built as base/path + id + "." + suffix and stored. For example, path
     * "p/", id "9" and suffix "jpg" give base/p/9.jpg.
     */
    private fun loadElderAvatar() {
        val data = JsonObject()
        data.addProperty("objectId", getElderId())
        data.addProperty("objectCode", "4601")
        RetrofitUtil.getNetUtil().create(UploadApi::class.java).listFiles(data)
            .enqueue(NetCallback(this, true, {
                Log.d(tag, "getElderAvatar: elderAvatarImgFiles======$it")
                if (it!!.data!!.isNotEmpty()) {
                    val receiver = it.data!![0]
                    saveElderIconPath("${aliyunFileBaseUrl}/${receiver.path}${receiver.id}.${receiver.suffix}")
                } else {
                    img_robot_icon.setImageResource(R.mipmap.ic_default_head_pic)
                }
                // This runs in both branches, so the name is always refreshed and the image comes
                // from whatever icon path is stored.
                refreshElderInfo()
            }))
    }

    /**
     * Only the first record in the returned list is shown. A code other than 200, a null body, an
     * empty list or a null list each reset every sleep field to no_data, so the previous day's
     * values never linger.
     */
    private fun loadDailyBeltSummary() {
        val data = JsonObject()
        data.addProperty("summaryTime", dateString)
        data.addProperty("elderInfoId", getElderId())
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).getElderBedBeltSummary(data)
            .enqueue(NetCallback(this, true, {
                if (it != null && it.code == 200) {
                    val data = it.data
                    if (data != null && data.size > 0) {
                        val dailyBeltBean = data[0]
                        txt_sleep_data_sleep_time.text = dailyBeltBean.asleepTime
                        txt_sleep_data_wakeup_time.text = dailyBeltBean.awakeTime
                        // LocalTime.parse accepts ISO forms such as 22:30 or 22:30:15. The raw
                        // strings are also shown as they are in the two text fields above.
                        val sleepTime = LocalTime.parse(dailyBeltBean.asleepTime)
                        val wakeUpTime = LocalTime.parse(dailyBeltBean.awakeTime)
                        // Both times are wall-clock values with no date, so a wake time not after
                        // the sleep time is taken as crossing midnight. Example: asleep 22:30,
                        // awake 06:15 gives 1h30m to midnight plus 6h15m, shown as 7 h 45 min.
                        // Equal times fall into this branch and count as 24 hours.
                        val sleepDuration: Duration = if (wakeUpTime.isAfter(sleepTime)) {
                            Duration.between(sleepTime, wakeUpTime)
                        } else {
                            // The span back from sleep to wake, plus the day it wraps round.
                            Duration.between(sleepTime, wakeUpTime).plusDays(1)
                        }
                        // Whole hours plus the minutes left over. For example, 90 minutes gives
                        // toHours 1 and 90 % 60 = 30.
                        txt_ai_chat_time.text = getString(
                            R.string.format_hh_mm,
                            sleepDuration.toHours(),
                            sleepDuration.toMinutes() % 60
                        )
                        txt_ai_chat_time_compare.text = dailyBeltBean.deepSleepDuration
                        txt_sleep_data_awake_duration.text = dailyBeltBean.soberDuration
                        txt_sleep_data_sleep_efficiency.text =
                            dailyBeltBean.sleepEfficiency.toString()
                    } else {
                        txt_sleep_data_sleep_time.text = getString(R.string.no_data)
                        txt_sleep_data_wakeup_time.text = getString(R.string.no_data)
                        txt_ai_chat_time.text = getString(R.string.no_data)
                        txt_ai_chat_time_compare.text = getString(R.string.no_data)
                        txt_sleep_data_awake_duration.text = getString(R.string.no_data)
                        txt_sleep_data_sleep_efficiency.text = getString(R.string.no_data)
                    }
                } else {
                    // On failure the server message is toasted only when one exists, and the
                    // fields are cleared either way.
                    it?.msg?.let { msg -> showToast(msg) }
                    txt_sleep_data_sleep_time.text = getString(R.string.no_data)
                    txt_sleep_data_wakeup_time.text = getString(R.string.no_data)
                    txt_ai_chat_time.text = getString(R.string.no_data)
                    txt_ai_chat_time_compare.text = getString(R.string.no_data)
                    txt_sleep_data_awake_duration.text = getString(R.string.no_data)
                    txt_sleep_data_sleep_efficiency.text = getString(R.string.no_data)
                }
            }))
    }

    /**
     * On code 200 the body is dereferenced with !!. Only wakeUpTime and interactionNum fall back
     * to no_data when null or empty. The other health values are shown with toString, and blood
     * pressure becomes systolic / diastolic, such as 120 / 80.
     */
    private fun loadDailySummary() {
        val data = JsonObject()
        data.addProperty("summaryTime", dateString)
        data.addProperty("elderInfoId", getElderId())
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).getElderDailySummary(data)
            .enqueue(NetCallback(this, true, {
                if (it != null && it.code == 200) {
                    val dailySummaryBean = it.data!!
                    if (dailySummaryBean.wakeUpTime.isNullOrEmpty()) {
                        txt_first_find_people.text = getString(R.string.no_data)
                    } else {
                        txt_first_find_people.text = dailySummaryBean.wakeUpTime
                    }
                    if (dailySummaryBean.interactionNum.isNullOrEmpty()) {
                        txt_robot_interaction_frequency.text = getString(R.string.no_data)
                    } else {
                        txt_robot_interaction_frequency.text = dailySummaryBean.interactionNum
                    }
                    txt_health_data_blood_glucose.text =
                        dailySummaryBean.bloodSugar.toString()
                    txt_health_data_blood_oxygen.text =
                        dailySummaryBean.bloodOxygen.toString()
                    txt_health_data_blood_pressure.text =
                        "${dailySummaryBean.systolicPressure} / ${dailySummaryBean.diastolicPressure}"
                    txt_health_data_sphygmus.text = dailySummaryBean.sphygmus.toString()
                    txt_health_data_body_fat.text = dailySummaryBean.bodyFat.toString()
                    txt_health_data_body_temperature.text =
                        dailySummaryBean.temperature.toString()
                    txt_health_data_cholesterol.text =
                        dailySummaryBean.cholesterol.toString()
                    txt_health_data_heart_rate.text = dailySummaryBean.heartRate.toString()
                    txt_health_data_uric_acid.text =
                        dailySummaryBean.uricAcid.toString()
                } else {
                    // The failure path mirrors the success path field by field, so each text
                    // resets to no_data.
                    it?.msg?.let { msg -> showToast(msg) }
                    txt_first_find_people.text = getString(R.string.no_data)
                    txt_robot_interaction_frequency.text = getString(R.string.no_data)
                    txt_health_data_blood_glucose.text = getString(R.string.no_data)
                    txt_health_data_blood_oxygen.text = getString(R.string.no_data)
                    txt_health_data_blood_pressure.text = getString(R.string.no_data)
                    txt_health_data_sphygmus.text = getString(R.string.no_data)
                    txt_health_data_body_fat.text = getString(R.string.no_data)
                    txt_health_data_body_temperature.text =
                        getString(R.string.no_data)
                    txt_health_data_cholesterol.text =
                        getString(R.string.no_data)
                    txt_health_data_heart_rate.text = getString(R.string.no_data)
                    txt_health_data_uric_acid.text =
                        getString(R.string.no_data)
                }
            }))
    }

    /**
     * Any failed call, any non-200 code or a null body clears both charts, hides them and shows
     * the shared empty text instead.
     */
    private fun loadPieChartData() {
        val data = JsonObject()
        data.addProperty("summaryTime", dateString)
        data.addProperty("elderInfoId", getElderId())
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).getElderDutySummary(data)
            .enqueue(NetCallback(this, false, {
                if (it != null && it.code == 200 && it.data != null) {
                    updatePieCharts(it.data)
                } else {
                    chart_warn.clear()
                    chart_type.clear()
                    chart_warn.visibility = View.GONE
                    chart_type.visibility = View.GONE
                    tv_chart_empty.visibility = View.VISIBLE
                }
            }))
    }

    /**
     * The type chart must be built before the warn chart, because applyPieData sizes chart_warn
     * from chart_type's visibility and typeLegendHeight. hasNoData stays true only when both
     * charts end up hidden.
     */
    private fun updatePieCharts(data: ElderDailyWarnSummaryBean?) {
        if (data == null) return
        var hasNoData = true
        chart_warn.clear()
        chart_type.clear()
        // The type chart is hidden only when all five alarm counts are zero.
        if (data.callForPliceNum == 0 && data.fallAlarmNum == 0 && data.emergencyButtonAlarmNum == 0 &&
            data.fnDeviceAlarmNum == 0 && data.nobodyAlarmNum == 0
        ) {
            chart_type.visibility = View.GONE
        } else {
            chart_type.visibility = View.VISIBLE
            // resetColors comes before the colours are re-added, so they do not pile up across
            // updates. Each colour is added beside its entry, which keeps the i-th colour on the
            // i-th slice. For example, a callForPliceNum of 2 and a fallAlarmNum of 1 give two
            // slices with the first and third colours in this list.
            typeDataSet.resetColors()
            typeEntries.clear()
            if (data.callForPliceNum > 0) {
                typeEntries.add(PieEntry(data.callForPliceNum.toFloat(), getString(R.string.warn_type_sos)))
                typeDataSet.addColor(Color.parseColor("#5C7BD9"))
            }
            if (data.fnDeviceAlarmNum > 0) {
                typeEntries.add(PieEntry(data.fnDeviceAlarmNum.toFloat(), getString(R.string.warn_type_device)))
                typeDataSet.addColor(Color.parseColor("#91CC75"))
            }
            if (data.fallAlarmNum > 0) {
                typeEntries.add(PieEntry(data.fallAlarmNum.toFloat(), getString(R.string.warn_type_fall)))
                typeDataSet.addColor(Color.parseColor("#FAC858"))
            }
            if (data.emergencyButtonAlarmNum > 0) {
                typeEntries.add(
                    PieEntry(
                        data.emergencyButtonAlarmNum.toFloat(), getString(R.string.warn_type_emergency_btn)
                    )
                )
                typeDataSet.addColor(Color.parseColor("#F8A1A4"))
            }
            if (data.nobodyAlarmNum > 0) {
                typeEntries.add(PieEntry(data.nobodyAlarmNum.toFloat(), getString(R.string.warn_type_no_people)))
                typeDataSet.addColor(Color.parseColor("#DAAADB"))
            }
            applyPieData(chart_type, typeDataSet, typeEntries)

            hasNoData = false
        }

        // Only the untreated and processed counts feed this chart. Zero in both hides it, and each
        // positive count adds a slice with its colour added in the same order.
        if (data.untreatedNum == 0 && data.processeNum == 0) {
            chart_warn.visibility = View.GONE
        } else {
            chart_warn.visibility = View.VISIBLE
            warnDataSet.resetColors()
            warnEntries.clear()
            if (data.untreatedNum > 0) {
                warnEntries.add(PieEntry(data.untreatedNum.toFloat(), getString(R.string.unprocessed)))
                warnDataSet.addColor(Color.parseColor("#5C7BD9"))
            }
            if (data.processeNum > 0) {
                warnEntries.add(PieEntry(data.processeNum.toFloat(), getString(R.string.processed)))
                warnDataSet.addColor(Color.parseColor("#91CC75"))
            }
            applyPieData(chart_warn, warnDataSet, warnEntries)

            hasNoData = false
        }
        // The empty text replaces the charts only when neither chart received entries in this
        // update.
        if (hasNoData) {
            tv_chart_empty.visibility = View.VISIBLE
            chart_warn.visibility = View.GONE
            chart_type.visibility = View.GONE
        } else {
            tv_chart_empty.visibility = View.GONE
        }
    }

    /**
     * The OUTSIDE_SLICE positions set here apply only until the first applyPieData call, which
     * switches both to INSIDE_SLICE every time.
     */
    private fun initWarnChart() {
        initPieChart(chart_warn, getString(R.string.alarm_status))
        warnDataSet = PieDataSet(warnEntries, "")
        warnDataSet.setDrawIcons(true)
        warnDataSet.setDrawValues(true)
        warnDataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        warnDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
    }

    private fun initTypeChart() {
        initPieChart(chart_type, getString(R.string.alarm_type))
        typeDataSet = PieDataSet(typeEntries, "")
        typeDataSet.setDrawIcons(true)
        typeDataSet.setDrawValues(true)
        typeDataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        typeDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
    }

    /**
     * Shared chart styling: a transparent hole holding the chart name as centre text, no touch
     * rotation, and a word-wrapping legend centred at the bottom. Entry labels are off, so slice
     * names appear only in the legend.
     */
    private fun initPieChart(chart: PieChart, chartName: String) {
        chart.isDrawHoleEnabled = true
        chart.setDrawCenterText(true)
        chart.setHoleColor(Color.TRANSPARENT)
        chart.centerText = chartName
        chart.setCenterTextSize(10f)
        chart.isRotationEnabled = false
        // 设置	PieChart	图表上的文字
        chart.description.isEnabled = false
        val legend = chart.legend
        legend.setYOffset(5f)
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.setWordWrapEnabled(true)

        chart.setNoDataText(getString(R.string.no_data))
        chart.setDrawEntryLabels(false)
    }

    /**
     * Puts the entries into the dataset and wraps it in new PieData with a ChineseUnitFormatter
     * and white 12-size values. It then redraws the chart and records its legend height. Only the
     * warn branch resizes a chart.
     */
    private fun applyPieData(chart: PieChart, dataSet: PieDataSet, entries: List<PieEntry>) {
        dataSet.values = entries
        dataSet.xValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        val pieData = PieData(dataSet)
        pieData.setValueTextSize(12f)

        val percentFormat = ChineseUnitFormatter()
        pieData.setValueFormatter(percentFormat)
        pieData.setValueTextColor(Color.WHITE)
        chart.data = pieData
        chart.invalidate()
        if (chart.id == R.id.chart_type) {
            Log.d(tag, "chart_type.legend.mNeededHeight = ${chart_type.legend.mNeededHeight}")
            typeLegendHeight = chart.legend.mNeededHeight
        } else {
            Log.d(tag, "chart_warn.legend.mNeededHeight = ${chart_warn.legend.mNeededHeight}")
            warnLegendHeight = chart.legend.mNeededHeight
            // The width is the screen width minus 20dp, halved when the type chart is visible, so
            // the two charts share one row. For example, 1080px minus 60px at density 3 gives
            // 1020px full width, or 510px each.
            var chartLayoutWidth = getScreenWidth(this) - dp2px(this, 20)
            if (chart_type.visibility == View.VISIBLE)
                chartLayoutWidth = (getScreenWidth(this) - dp2px(this, 20)) / 2
            Log.d(tag, "chart_warn width: $chartLayoutWidth")
            // Equal legend heights keep 170dp. Otherwise the height is 169dp minus the pixel gap
            // between the legends, so a 40px against a 60px legend gives 169dp - 20px.
            if (warnLegendHeight == typeLegendHeight) {
                chart_warn.layoutParams =
                    LinearLayout.LayoutParams(
                        chartLayoutWidth,
                        dp2px(this, 170)
                    )
            } else {
                chart_warn.layoutParams = LinearLayout.LayoutParams(
                    chartLayoutWidth,
                    dp2px(
                        this,
                        169
                    ) - (abs(typeLegendHeight - warnLegendHeight)).toInt()
                )
            }
        }
    }

    /**
     * Opens a year-month-day picker bounded by dateStartLimit and today, preselected on
     * selectedYear, selectedMonth and selectedDay.
     */
    private fun showDatePicker() {
        val picker = DatePicker(this)
        picker.setTitle(getString(R.string.choose_ymd))

        val monthWheelLayout = picker.wheelLayout
        monthWheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)

        val startLimit = DateEntity()
        startLimit.year = dateStartLimit.get(Calendar.YEAR)
        startLimit.month = dateStartLimit.get(Calendar.MONTH) + 1
        startLimit.day = dateStartLimit.get(Calendar.DATE)
        val endLimit = DateEntity()
        endLimit.year = Calendar.getInstance().get(Calendar.YEAR)
        endLimit.month = Calendar.getInstance().get(Calendar.MONTH) + 1
        endLimit.day = Calendar.getInstance().get(Calendar.DATE)

        monthWheelLayout.setRange(startLimit, endLimit)
        Log.e(tag, "showSelectDatePicker: monthSelect======$selectedMonth")
        Log.e(tag, "showSelectDatePicker: daySelect======$selectedDay")
        val defaultEntity = DateEntity()
        defaultEntity.year = selectedYear
        defaultEntity.month = selectedMonth
        defaultEntity.day = selectedDay
        monthWheelLayout.setDefaultValue(defaultEntity)
        // The picker reports a 1-based month, so 1 is subtracted for Calendar. The time of day
        // stays at the current time, but only the date is formatted. The selected fields are set
        // directly here, so changeSelectedDate is not needed.
        picker.setOnDatePickedListener { year, month, day ->
            Log.d(tag, "showSelectDatePicker: year===$year,month===$month,day===$day")
            selectedYear = year
            selectedMonth = month
            selectedDay = day
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = selectedYear
            calendar[Calendar.MONTH] = selectedMonth - 1
            calendar[Calendar.DATE] = selectedDay
            Log.d(tag, "showSelectDatePicker: calendar======${calendar.time}")
            dateString = sdfOnlyDateLine.format(calendar.time)
            tv_calendar.text = dateString
            changeLeftArrow()
            changeRightArrow()
            refreshAllData()
        }
        picker.show()
    }

    /**
     * The health-row handlers are public and each takes a single View, which is the signature
     * android:onClick in a layout requires. view is not read. Each opens ElderHealthDataVPActivity
     * with a fixed selectIndex extra.
     */
    fun bloodOxygenList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 1)
        startActivity(intent)
    }

    fun bloodPressureList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 2)
        startActivity(intent)
    }

    fun bloodGlucoseList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 0)
        startActivity(intent)
    }

    fun sphygmusList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 2)
        startActivity(intent)
    }

    fun bodyFatList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 3)
        startActivity(intent)
    }

    fun bodyTemperatureList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 4)
        startActivity(intent)
    }

    fun cholesterolList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 5)
        startActivity(intent)
    }

    fun heartRateList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 6)
        startActivity(intent)
    }

    fun uricAcidList(view: View) {
        val intent = Intent(this, ElderHealthDataVPActivity::class.java)
        intent.putExtra("selectIndex", 7)
        startActivity(intent)
    }

}
