/*
 * Shows an elder's emotion report for a chosen day, week or month. It keeps a current position for
 * each range, sends it to the mood-report endpoint, and renders the returned AIReportBean into a
 * score panel, five comparison cards, a line chart of event scores, two pie charts and a warning
 * list. onCreate must run initData before initView, because the lateinit dates and colours are
 * read while the views are wired. Radio buttons, the back and next arrows and two wheel pickers
 * all move the position, refresh the arrow states against a one-year-back lower limit and a fixed
 * upper limit, and then call getEmotionData, whose success callback drives every render method.
 * The companion object exposes private state and actions to outside helpers.
 */
package com.selravik.family.app.ai

import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AIEmotionIndicatorBean
import com.selravik.family.app.bean.AIReportBean
import com.selravik.family.app.bean.AIWarringBean
import com.selravik.family.app.formatter.PieValueFormatter
import com.selravik.family.app.huawei.util.DateUtil
import app.network.api.RobotApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.elderIconPath
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.sdfOnlyDateLine
import com.selravik.family.app.view.CustomDividerItemDecoration
import com.selravik.family.app.view.chart.MyLineChartRenderer
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_accompany_detail.*

class AccompanyDetailActivity : BaseTopImageActivity() {
    // Chooses which query fields getEmotionData sends, which limit changeLeftArrow and
    // changeRightArrow compare against, and which score renderer runs; only 1, 2 and 3 are ever
    // assigned in this class.
    private var rangeType = 1 //1日 2周 3月
    // Sent as queryDate for the day range and also mirrored for week and month, though those
    // requests read mWeekRange and monthRange instead. It is first set in initData, so any read
    // before that throws UninitializedPropertyAccessException.
    private lateinit var mQueryDate: String
    private var report: AIReportBean? = null
    // The three upper limits are computed once, when the activity instance is constructed. The
    // next arrow therefore stops at that day, that week start and that month even if the screen
    // stays open past midnight.
    private val mLimitDate: String = DateUtil.getCurrentDateSimple()
    private val limitWeek: String = DateUtil.getFirstDayOfWeek(mLimitDate)
    private val limitMonth: String = DateUtil.getCurrentDateYM()
    // Month position as yyyy-MM, kept apart from mDay and firstDayOfWeek, so switching radio
    // buttons returns each range to where it was last left.
    private var month: String = limitMonth

    // Produces the yyyy-MM strings stored in month; they must match the yyyy-MM pattern used when
    // month is parsed back into a Calendar.
    private val sdf_ym: SimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
    // Day position as yyyy-MM-dd, written through sdfOnlyDateLine; the arrow checks compare it
    // textually with the limit dates, so both sides must use the same format.
    private lateinit var mDay: String
    // Lower bound shared by the back-arrow checks and both pickers; initData sets it to the
    // current moment minus one year.
    private lateinit var dateStartLimit: Calendar
    // Six colours shared by both pie data sets; MPAndroidChart picks a slice colour by index
    // modulo the list size, so a seventh slice reuses the first colour.
    private lateinit var aiSolutionColors: List<Int>
    // Seeds for the day picker's default; changeSelectedDate and the picker callback keep them in
    // step with mDay. They start from today, not from the currentDate extra.
    private var selectedYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    private var selectedMonth: Int = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var selectedDay: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    // This very list object is handed to AIInterveneAdapter; renderWarningList mutates it in
    // place, so reassigning the field would detach it from the adapter.
    private var warningList: MutableList<AIWarringBean> = ArrayList()
    private lateinit var adapter: AIInterveneAdapter
    // Start and end dates, at [0] and [1], for the week and month requests; getEmotionData
    // dereferences them with !!, so each must be set before a fetch in that range.
    private var mWeekRange: Array<String>? = null
    private var monthRange: Array<String>? = null

    // Seeds for the month picker's default; only that picker's callback updates them.
    private var pickerYear: Int = selectedYear
    private var pickerMonth: Int = selectedMonth
    // Start times of the line chart points, indexed by each Entry's x value; the x-axis formatter
    // reads this list lazily whenever labels are drawn.
    private var timeLabels: MutableList<String> = ArrayList()
    // Start date of the week being shown; the arrows move it by seven days and changeRightArrow
    // compares it with limitWeek. It begins at the week of today, whatever currentDate was passed.
    private var firstDayOfWeek: String = DateUtil.getFirstDayOfWeek(mLimitDate)
    // Backing lists for the two pie data sets; each render clears and refills them rather than
    // replacing them.
    private var eventEntries: MutableList<PieEntry> = ArrayList()
    private var interveneEntries: MutableList<PieEntry> = ArrayList()
    private val logTag: String = this.javaClass.simpleName
    override fun setLayout(): Int = R.layout.activity_accompany_detail
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.ai_emotion_report))
        // initData must come first: it sets mDay, mQueryDate, dateStartLimit and aiSolutionColors,
        // all of which initView and the chart setup read.
        initData()
        initView()
    }

    /**
     * 返回指标变化百分比文字
     */
    private fun formatChangePercent(bean: AIEmotionIndicatorBean?): String {
        // A missing indicator, or zero on both days, yields a flat 0% instead of dividing by zero.
        if (bean == null || (bean.yesterday == 0 && bean.today == 0)) {
            return "0%"
        }
        // A rise from zero has no finite ratio, so any positive today over a zero yesterday shows
        // the fixed 100% string.
        return if (bean.yesterday == 0 && bean.today > 0) {
            getString(R.string.percent_100)
        } else {
            // Relative change in percent, truncated toward zero by toInt. Example: yesterday 3 and
            // today 4 give 33.33, shown as a rise of 33; yesterday 4 and today 1 give -75, shown
            // as a fall of 75. Today 0 with yesterday above 0 lands here as a 100% fall.
            val change = (bean.today - bean.yesterday).toFloat() / bean.yesterday * 100
            if (change >= 0) {
                String.format(getString(R.string.format_rise_percent), abs(change.toInt()))
            } else {
                String.format(getString(R.string.format_fall_percent), abs(change.toInt()))
            }
        }
    }

    // Colours the score panel by band: no score gets the neutral background, below 60 red, 60–79
    // yellow, and 80 or more green. Example: 75 falls in 60..79 and gets yellow; any negative
    // score counts as below 60.
    private fun setEvaluateBackground(score: Int, hasScore: Boolean) {
        if (!hasScore) {
            rv_evaluate.background = ContextCompat.getDrawable(this, R.drawable.bg_base_corner)
        } else if (score < 60) {//小于60背景红色
            rv_evaluate.background = ContextCompat.getDrawable(this, R.drawable.bg_red_corner)
        } else if (score in 60..79) {//60到79背景黄色
            rv_evaluate.background = ContextCompat.getDrawable(this, R.drawable.bg_yellow_corner)
        } else if (score >= 80) {//80及以上背景绿色
            rv_evaluate.background = ContextCompat.getDrawable(this, R.drawable.bg_green_corner)
        }
    }

    // Copies the year and month of mDay into the day-picker seeds and leaves selectedDay
    // unchanged; the only caller is refreshMonthSelection in the companion object.
    private fun updateSelectedMonth() {
        val selectedCalendar = DateUtil.getSelectedCalendar(mDay, "yyyy-MM")
        selectedYear = selectedCalendar.get(Calendar.YEAR)
        selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1 // 月份从0开始
    }

    // Greys out and disables the next arrow when the position has reached its upper limit;
    // otherwise it enables the arrow in blue.
    private fun setNextEnabled(reachedLimit: Boolean) {
        if (reachedLimit) {
            tv_next.isEnabled = false
            tv_next.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        } else {
            tv_next.isEnabled = true
            tv_next.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * 获取新报告数据
     */
    private fun getEmotionData() {
        // Builds the request body. elderId is always added, plus either queryDate alone for the
        // day range, or queryDate and queryEndDate from the stored range array for week and month.
        val map = JsonObject().apply {
            addProperty("elderId", elderId)
            when (rangeType) {
                1 -> {
                    addProperty(
                        "queryDate", mQueryDate
                    )
                }

                // mWeekRange must already hold the range for firstDayOfWeek; the week radio branch
                // and both arrow handlers set it before calling here.
                2 -> {
                    addProperty("queryDate", mWeekRange!![0])
                    addProperty("queryEndDate", mWeekRange!![1])
                }

                3 -> {
                    addProperty("queryDate", monthRange!![0])
                    addProperty("queryEndDate", monthRange!![1])
                }

                else -> {
                    addProperty(
                        "queryDate", mQueryDate
                    )
                }
            }
        }

        // After report is replaced, the callback runs the renderers in a fixed order: charts,
        // score panel, cards, then the warning list, which decides tv_empty last. On a null or
        // non-200 response, report keeps its previous value, tv_empty is shown, and the server
        // message is toasted if there is one.
        RetrofitUtil.getNetUtil().create(RobotApi::class.java).getElderMoodReport(map)
            .enqueue(NetCallback(this, true, {
                if (it != null && it.code == 200) {
                    // data!! assumes every 200 response carries data; a null body throws here.
                    report = it.data!!
                    renderCharts()
                    renderScore()
                    renderScoreCards()
                    renderWarningList()
                } else {
                    tv_empty.visibility = View.VISIBLE
                    it?.msg?.let { msg -> showToast(msg) }
                }
            }))
    }

    private fun initCalendarAndLeftRightArrow() {
        // 设置初始日期显示
        tv_calendar.text = mDay

        // Tapping the date text opens the picker for the current range; in week mode nothing
        // opens, so weeks move only through the arrows.
        tv_calendar.setOnClickListener {
            onClick {
                //首先根据当前选中的是哪个RadioButton
                when (rangeType) {
                    1 -> {//日
                        showDatePicker()
                    }

                    2 -> {//周
                        //不处理
                    }

                    3 -> {//月
                        showYearMonthSelect()
                    }
                }
            }
        }
        // Each arrow branch moves its own position and mirrors it into mQueryDate and the label.
        // It then refreshes both arrows, and the shared getEmotionData call after the when fetches
        // the new range.
        tv_back.setOnClickListener {
            onClick {
                //获取mDay的日期减1，跳转前一天的显示
                //首先根据当前选中的是哪个RadioButton
                when (rangeType) {
                    1 -> {//日
                        val currCalendar = DateUtil.getSelectedCalendar(
                            mDay,
                            "yyyy-MM-dd"
                        )
                        // Subtracting one from DAY_OF_MONTH on the first of a month sets day 0,
                        // which a lenient Calendar (the java.util default) normalises to the last
                        // day of the previous month.
                        currCalendar[Calendar.DAY_OF_MONTH] = currCalendar[Calendar.DAY_OF_MONTH] - 1
                        mDay = sdfOnlyDateLine.format(currCalendar.time)
                        mQueryDate = mDay
                        tv_calendar.text = mDay
                        //检查是否需要恢复时间选择器
                        changeSelectedDate()
                        changeLeftArrow()
                        changeRightArrow(false)
                    }

                    2 -> {//周
                        // The week moves by parsing firstDayOfWeek and adding -7 days, so it stays
                        // on the same weekday. The result becomes both the new week start and the
                        // query date, and DateUtil.getWeekRange derives the start/end pair from
                        // it.
                        val weekCalendar = Calendar.getInstance()
                        val weekFormat: SimpleDateFormat =
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        weekCalendar.time = weekFormat.parse(firstDayOfWeek)!!
                        weekCalendar.add(Calendar.DATE, -7)
                        mQueryDate = weekFormat.format(weekCalendar.time)
                        firstDayOfWeek = mQueryDate
                        tv_calendar.text =
                            String.format(getString(R.string.format_start_week), firstDayOfWeek)
                        tv_calendar.setTextColor(ContextCompat.getColor(this, R.color.gray_aaa))
                        mWeekRange = DateUtil.getWeekRange(mQueryDate)
                        Log.e(logTag, "mWeekRange: " + mWeekRange!![0] + "~" + mWeekRange!![1])
                        changeLeftArrow()
                        changeRightArrow(false)
                    }

                    3 -> {//月
                        // Calendar.add rolls the year over, so stepping back from month 1 lands on
                        // month 12 of the prior year.
                        val currCalendar = DateUtil.getSelectedCalendar(
                            month,
                            "yyyy-MM"
                        )
                        currCalendar.add(Calendar.MONTH, -1)
                        month = sdf_ym.format(currCalendar.time)
                        mQueryDate = month
                        tv_calendar.text = month
                        tv_calendar.setTextColor(ContextCompat.getColor(this, R.color.gray_aaa))
                        monthRange = DateUtil.getMonthRange(month)
                        Log.e(logTag, "monthRange: " + monthRange!![0] + "~" + monthRange!![1])
                        changeLeftArrow()
                        changeRightArrow(false)
                    }
                }
                // Runs for every range, after the position fields above have been updated.
                getEmotionData()
            }
        }
        tv_next.setOnClickListener {
            onClick {
                //首先根据当前选中的是哪个RadioButton
                when (rangeType) {
                    1 -> {//日
                        val currCalendar = DateUtil.getSelectedCalendar(mDay, "yyyy-MM-dd")
                        // Adding one past a month's last day likewise rolls into the next month
                        // under lenient normalisation. The next arrow is disabled once mDay equals
                        // mLimitDate, so this step is normally not offered beyond that day.
                        currCalendar[Calendar.DAY_OF_MONTH] = currCalendar[Calendar.DAY_OF_MONTH] + 1
                        mDay = sdfOnlyDateLine.format(currCalendar.time)
                        mQueryDate = mDay
                        tv_calendar.text = mDay

                        //检查是否需要恢复时间选择器
                        changeSelectedDate()
                        changeRightArrow(false)
                        changeLeftArrow()
                    }

                    2 -> {//周
                        val weekCalendar = Calendar.getInstance()
                        val weekFormat: SimpleDateFormat =
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        weekCalendar.time = weekFormat.parse(firstDayOfWeek)!!
                        weekCalendar.add(Calendar.DATE, 7)
                        mQueryDate = weekFormat.format(weekCalendar.time)

                        // The range is computed from the new start before firstDayOfWeek is
                        // assigned below. changeRightArrow reads firstDayOfWeek, so that
                        // assignment has to come before it.
                        mWeekRange = DateUtil.getWeekRange(mQueryDate)
                        Log.e(logTag, "mWeekRange: " + mWeekRange!![0] + "~" + mWeekRange!![1])

                        tv_calendar.text =
                            String.format(getString(R.string.format_start_week), mQueryDate)
                        tv_calendar.setTextColor(ContextCompat.getColor(this, R.color.gray_aaa))
                        firstDayOfWeek = mQueryDate
                        changeLeftArrow()
                        changeRightArrow(false)
                    }

                    3 -> {//月
                        val nextCalendar = DateUtil.getSelectedCalendar(month, "yyyy-MM")
                        nextCalendar.add(Calendar.MONTH, 1)
                        month = sdf_ym.format(nextCalendar.time)
                        mQueryDate = month
                        tv_calendar.text = month
                        tv_calendar.setTextColor(ContextCompat.getColor(this, R.color.blue))
                        changeLeftArrow()

                        // monthRange has to be refreshed here, because the getEmotionData call
                        // after the when dereferences it in month mode.
                        monthRange = DateUtil.getMonthRange(month)
                        Log.e(logTag, "monthRange: " + monthRange!![0] + "~" + monthRange!![1])
                        changeRightArrow(false)
                    }
                }
                getEmotionData()
            }
        }
    }

    // Views are wired before the first fetch, so the render methods find configured charts,
    // created data sets and an attached adapter.
    private fun initView() {
        renderElderInfo()
        initCalendarAndLeftRightArrow()
        initLineChart()
        initInterveneChart()
        initEventTypeChart()
        initWarningList()
        // Each branch sets rangeType first, because the arrow checks and getEmotionData read it.
        // It then restores that range's own saved position into mQueryDate and the label.
        date_radio_group.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_day -> {//日
                    rangeType = 1
                    mQueryDate = mDay
                    tv_calendar.text = mDay
                    tv_calendar.setTextColor(ContextCompat.getColor(this, R.color.blue))
                    //检查是否需要恢复时间选择器
                    changeLeftArrow()
                    changeRightArrow(false)
                    getEmotionData()
                }

                R.id.rb_month -> {//月
                    rangeType = 3
                    mQueryDate = month
                    tv_calendar.text = month
                    // Recomputed here because the month fetch reads monthRange; otherwise only the
                    // arrows and the month picker set it.
                    monthRange = DateUtil.getMonthRange(month)
                    Log.e(logTag, "monthRange: " + monthRange!![0] + "~" + monthRange!![1])
                    tv_calendar.setTextColor(ContextCompat.getColor(this, R.color.blue))
                    changeLeftArrow()
                    changeRightArrow(false)
                    getEmotionData()
                }

                R.id.rb_week -> {//周
                    rangeType = 2
                    mQueryDate = firstDayOfWeek
                    mWeekRange = DateUtil.getWeekRange(mQueryDate)
                    Log.e(logTag, "mWeekRange: " + mWeekRange!![0] + "~" + mWeekRange!![1])
                    tv_calendar.text =
                        String.format(getString(R.string.format_start_week), firstDayOfWeek)

                    tv_calendar.setTextColor(ContextCompat.getColor(this, R.color.gray_aaa))
                    changeLeftArrow()
                    changeRightArrow(false)
                    getEmotionData()
                }
            }
        }
        // The initial load runs with rangeType 1 and the date from initData.
        getEmotionData()
    }

    private fun initData() {
        // The caller may pass currentDate as yyyy-MM-dd; without it, the screen opens on today.
        val currentDate: String = intent.getStringExtra("currentDate")
            ?: DateUtil.getCurrentDateSimple()
        dateStartLimit = Calendar.getInstance()
        // The lower limit is exactly one year before now; the month and day additions of zero
        // leave it unchanged.
        dateStartLimit.add(Calendar.YEAR, -1) // 减1年
        dateStartLimit.add(Calendar.MONTH, 0) // 0个月
        dateStartLimit.add(Calendar.DATE, 0) // 0日
        aiSolutionColors = listOf(
            getColor(R.color.pie_chart_1),
            getColor(R.color.pie_chart_2),
            getColor(R.color.pie_chart_3),
            getColor(R.color.pie_chart_4),
            getColor(R.color.pie_chart_5),
            getColor(R.color.pie_chart_6)
        )
        mQueryDate = currentDate
        mDay = mQueryDate
        // The next arrow is only enabled here, when the opening date is not today; initView does
        // not call changeRightArrow before the first radio change.
        if (mQueryDate != mLimitDate) {
            tv_next.setTextColor(ContextCompat.getColor(this, R.color.blue))
            tv_next.isEnabled = true
        }
    }


    private fun renderCharts() {
        renderLineChart()
        renderPieCharts()
        // renderLineChart and renderPieCharts must run first, because this container's visibility
        // comes from the three chart visibilities they set; it is hidden only when all three are
        // GONE.
        layout_chart.visibility =
            if (line_chart.visibility == View.GONE && chart_event_type.visibility == View.GONE && chart_intervene.visibility == View.GONE) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    // Disables the back arrow only when the day or month position exactly equals the one-year-back
    // limit; the week range has no such check and leaves the arrow enabled. Example: the same
    // month one year earlier formats equal to startLimitMonth and greys the arrow.
    private fun changeLeftArrow() {
        var isEqual: Boolean
        when (rangeType) {
            1 -> {
                isEqual = TextUtils.equals(mDay, sdfOnlyDateLine.format(dateStartLimit.time))
            }

            3 -> {
                Log.e(logTag, "dateStartLimit.time===" + dateStartLimit.time)
                val startLimitMonth = sdf_ym.format(dateStartLimit.time)
                Log.e(logTag, "dateStartLimit===" + startLimitMonth + " mMonth = " + month)
                isEqual = TextUtils.equals(month, startLimitMonth)
            }

            else -> {
                isEqual = false
            }
        }

        if (isEqual) {
            tv_back.isEnabled = false
            tv_back.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        } else {
            tv_back.isEnabled = true
            tv_back.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    // isEnabled true turns the arrow on without checking limits. Every call in the activity's own
    // methods passes false, so there the per-range comparison decides.
    private fun changeRightArrow(isEnabled: Boolean = false) {
        if (isEnabled) {
            tv_next.isEnabled = true
            tv_next.setTextColor(ContextCompat.getColor(this, R.color.blue))
            return
        }
        when (rangeType) {
            1 -> {
                setNextEnabled(mDay == mLimitDate)
            }

            2 -> {
                Log.e(
                    logTag,
                    "changeRightArrow: mFirstDayOfWeek = " + firstDayOfWeek + ",mLimitWeek = " + limitWeek
                )
                setNextEnabled(firstDayOfWeek == limitWeek)
            }

            3 -> {
                setNextEnabled(month == limitMonth)
            }
        }
    }

    private fun initLineChart() {
        // The custom renderer is installed before any data exists, so renderLineChart can
        // configure it; touch, drag and scale are turned off, so the chart only displays.
        line_chart.renderer = MyLineChartRenderer(line_chart)
        line_chart.description = null
        line_chart.setDrawGridBackground(false)
        line_chart.setDrawMarkers(false)
        line_chart.setDrawBorders(false)
        line_chart.setTouchEnabled(false)
        line_chart.setDragEnabled(false)
        line_chart.setScaleEnabled(false)
        line_chart.legend.setEnabled(false)

        val leftAxis = line_chart.axisLeft
        leftAxis.setEnabled(true)
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLimitLinesBehindData(true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawTopYLabelEntry(true)
        leftAxis.setDrawZeroLine(true)
        leftAxis.enableGridDashedLine(10f, 5f, 0f)
        leftAxis.setGridColor(ContextCompat.getColor(this, R.color.gray_aaa))
        // The y axis is fixed to -100..100 and never reset, so every render shares one scale
        // whatever the scores are.
        leftAxis.setAxisMinimum(-100f)
        leftAxis.setAxisMaximum(100f)

        val rightAxis = line_chart.axisRight
        rightAxis.setEnabled(false)

        val xAxis = line_chart.xAxis
        xAxis.setEnabled(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLimitLinesBehindData(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The x value is the point index assigned in renderLineChart; indices outside
                // timeLabels get an empty label.
                val index = value.toInt()
                return if (index >= 0 && index < timeLabels.size) {
                    // 时间格式为 yyyy-MM-dd HH:mm:ss，只显示 HH:mm
                    val date = timeLabels[index]
                    // Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss string are HH:mm, so each
                    // startTime must be at least 16 characters long or substring throws
                    // StringIndexOutOfBoundsException.
                    date.substring(11, 16)
                } else {
                    ""
                }
            }
        })
        line_chart.setNoDataText(getString(R.string.no_data))
    }

    // Shared setup for both pies: a transparent hole with the title as centre text, no rotation,
    // no slice labels, and a centred, wrapping legend at the bottom.
    private fun initPieChart(chart: PieChart, centerText: String) {
        chart.setDrawCenterText(true)
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(Color.TRANSPARENT)
        chart.centerText = centerText
        chart.setCenterTextSize(10f)
        chart.isRotationEnabled = false
        chart.description.setEnabled(false)

        // legend
        val legend = chart.legend
        legend.setYOffset(5f)
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        legend.setWordWrapEnabled(true)
        chart.setNoDataText(getString(R.string.no_data))
        chart.setDrawEntryLabels(false)
    }

    private fun initWarningList() {
        // The adapter wraps warningList itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = AIInterveneAdapter(warningList)
        rv_ai.adapter = adapter
        rv_ai.addItemDecoration(
            CustomDividerItemDecoration(
                this,
                false
            )
        )
    }

    private fun initInterveneChart() {
        initPieChart(chart_intervene, getString(R.string.ai_emotion_deal_type))
        //AI处理情绪
        aiSolutionDataSet = PieDataSet(interveneEntries, "")
        aiSolutionDataSet.setDrawIcons(true)
        aiSolutionDataSet.setDrawValues(true)
        aiSolutionDataSet.setColors(aiSolutionColors)
        aiSolutionDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        aiSolutionDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
    }

    private fun initEventTypeChart() {
        initPieChart(chart_event_type, getString(R.string.event_type))
        //事件分类
        eventDataSet = PieDataSet(eventEntries, "")
        eventDataSet.setDrawIcons(true)
        eventDataSet.setDrawValues(true)
        eventDataSet.setColors(aiSolutionColors)
        eventDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        eventDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)

    }

    // Created in initInterveneChart and initEventTypeChart and used by parseChartData, so those
    // init calls must precede any render.
    private lateinit var eventDataSet: PieDataSet
    private lateinit var aiSolutionDataSet: PieDataSet
    // Filled with the chart's size after its first layout, by the self-removing listener in
    // parseChartData.
    private var pieChartWidth = 0f
    private var pieChartHeight = 0f

    /**
     * 绘制饼图
     */
    private fun renderPieCharts() {
        // Clearing both charts first keeps an earlier range's slices from showing when the new
        // report lacks them.
        chart_event_type.clear()
        chart_intervene.clear()
        if (report == null) {
            chart_event_type.visibility = View.GONE
            chart_intervene.visibility = View.GONE
            return
        }
        // Both pies are shown first, then each is hidden on its own when its list is null or
        // empty.
        chart_event_type.visibility = View.VISIBLE
        chart_intervene.visibility = View.VISIBLE
        if (report!!.eventTypeVoList.isNullOrEmpty()) {
            chart_event_type.visibility = View.GONE
        } else {
            //渲染事件分类
            eventEntries.clear()
            // Each slice takes the item's count as its value and its name as its legend label.
            for (typeVo in report!!.eventTypeVoList) {
                eventEntries.add(
                    PieEntry(
                        typeVo.count.toFloat(),
                        typeVo.name
                    )
                )
            }
            parseChartData(chart_event_type, eventDataSet, eventEntries)
        }

        if (report!!.warringTypeVoList.isNullOrEmpty()) {
            chart_intervene.visibility = View.GONE
        } else {
            //AI处理情绪
            interveneEntries.clear()
            for (warringVo in report!!.warringTypeVoList) {
                interveneEntries.add(
                    PieEntry(
                        warringVo.count.toFloat(),
                        warringVo.name
                    )
                )
            }
            parseChartData(chart_intervene, aiSolutionDataSet, interveneEntries)
        }
    }

    private fun parseChartData(chart: PieChart, dataSet: PieDataSet, entries: List<PieEntry>) {
        dataSet.setValues(entries)
        // These calls override the OUTSIDE_SLICE positions set at init, so values are drawn inside
        // the slices.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE)
        val pieData = PieData(dataSet)
        pieData.setValueTextSize(12f)
        pieData.setValueFormatter(PieValueFormatter())
        pieData.setValueTextColor(Color.WHITE)
        chart.data = pieData
        chart.invalidate()
        chart.viewTreeObserver.addOnGlobalLayoutListener(ChartLayoutListener(chart, this))

        // This listener removes itself in its first callback, so it records the size once per
        // registration.
        chart.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 布局完成后记录饼图尺寸，只记录一次
                chart.viewTreeObserver.removeOnGlobalLayoutListener(this)
                pieChartWidth = chart.width.toFloat()
                pieChartHeight = chart.height.toFloat()
            }
        })
    }

    private fun renderWarningList() {
        // Clearing before the empty check leaves no old rows behind; the tv_empty shown here is
        // also the message after a failed request.
        warningList.clear()
        if (report?.warringVoList.isNullOrEmpty()) {
            tv_empty.visibility = View.VISIBLE
            rv_ai.visibility = View.GONE
            return
        }
        tv_empty.visibility = View.GONE
        rv_ai.visibility = View.VISIBLE
        // report is non-null here, because the isNullOrEmpty check above would otherwise have
        // returned early.
        warningList.addAll(report!!.warringVoList)
        adapter.notifyDataSetChanged()
    }

    // Each card shows the indicator's today value, or 0 when the report or the indicator is null,
    // with the change against yesterday from formatChangePercent beneath it.
    private fun renderScoreCards() {
        //聊天次数
        txt_ai_chat_count.text =
            String.format(
                getString(R.string.format_times),
                report?.interactionCount?.today ?: 0
            )
        //聊天次数比较
        txt_ai_chat_count_compare.text = formatChangePercent(report?.interactionCount)

        //聊天时长
        txt_ai_chat_time.text =
            String.format(
                getString(R.string.format_minute),
                report?.todayInteractionTime?.today ?: 0
            )
        //聊天时长比较
        txt_ai_chat_time_compare.text = formatChangePercent(report?.todayInteractionTime)

        //积极情绪占比
        txt_positive_emotion.text = "${report?.todayPositiveMoodIndex?.today ?: 0}%"
        //积极情绪比较
        txt_positive_emotion_compare.text = formatChangePercent(report?.todayPositiveMoodIndex)

        //AI干预次数
        txt_intervent.text =
            String.format(
                getString(R.string.format_times),
                report?.todayAiMeddleCount?.today ?: 0
            )
        //AI干预次数比较
        txt_intervene_compare.text = formatChangePercent(report?.todayAiMeddleCount)

        //AI协助预警
        txt_ai_warn.text =
            String.format(
                getString(R.string.format_times),
                report?.todayAiCureCount?.today ?: 0
            )
        //AI协助预警比较
        txt_ai_warn_compare.text = formatChangePercent(report?.todayAiCureCount)
    }

    /** 老人信息 */
    private fun renderElderInfo() {
        // Name and icon come from stored elder values, not from the report, so they are drawn once
        // at startup; the default head picture covers both loading and failure.
        txt_robot_name.text = getStringValue("elderName")
        Log.d(logTag, "refreshElder: ElderIconPath======${elderIconPath}")
        Glide.with(this)
            .load(elderIconPath)
            .placeholder(R.mipmap.ic_default_head_pic) //预加载的图片
            .error(R.mipmap.ic_default_head_pic) //图片异常情况是显示的图片
            .into(img_robot_icon)
    }

    // A null report puts the panel into the no-score state; otherwise the renderer for the current
    // rangeType runs, and a value outside 1–3 leaves the panel untouched.
    private fun renderScore() {
        if (report == null) {
            showNoScore()
        } else {
            when (rangeType) {
                1 -> renderMoodScore()
                2 -> renderWeeklyScore()
                3 -> renderMonthlyScore()
            }
        }
    }

    /**
     * 日评分
     */
    private fun renderMoodScore() {
        // The day panel renders whenever a report exists, even with empty lists, unlike the week
        // and month panels.
        val aiInteractions = report!!.todayAiMeddleCount?.today ?: 0
        val warrings = report!!.todayAiCureCount?.today ?: 0
        if (report!!.moodScore == null) {
            tv_score.text = getString(R.string.default_no_number)
        } else {
            tv_score.text = report!!.moodScore.toString()
        }
        tv_score_info.text = report!!.totalDesc ?: ""

        val scoreDetail: String = String.format(
            getString(R.string.ai_score_format),
            aiInteractions, warrings
        )
        tv_score_detail.text = scoreDetail
        // A missing moodScore counts as 0 here, so a report without a score still gets the red
        // band.
        setEvaluateBackground(report?.moodScore ?: 0, true)
    }

    /**
     * 周评分
     */
    private fun renderWeeklyScore() {
        // Week and month scores need a non-empty warning list; without one, the panel shows the
        // no-score state.
        if (report?.warringVoList.isNullOrEmpty()) {
            showNoScore()
            return
        }
        val aiInteractions = report?.todayAiMeddleCount?.today ?: 0
        val warrings = report?.todayAiCureCount?.today ?: 0

        tv_score.text = report?.moodScore.toString()
        setEvaluateBackground(report?.moodScore ?: 0, true)

        // score_completed_format receives, in order, the elder name from the report, the word for
        // this week, and the score.
        val scoreInfo: String = String.format(
            getString(R.string.score_completed_format),
            report?.elderName ?: "",
            getString(R.string.this_week),
            report?.moodScore
        )
        tv_score_info.text = scoreInfo
        val scoreDetail: String = String.format(
            getString(R.string.score_format),
            aiInteractions, warrings
        )
        tv_score_detail.text = scoreDetail
    }

    /**
     * 月评分
     */
    private fun renderMonthlyScore() {
        if (report?.warringVoList.isNullOrEmpty()) {
            showNoScore()
            return
        }
        val aiInteractions = report?.todayAiMeddleCount?.today ?: 0
        val warrings = report?.todayAiCureCount?.today ?: 0

        tv_score.text = report?.moodScore.toString()
        setEvaluateBackground(report?.moodScore ?: 0, true)

        // The same format as the week panel, with the word for this month.
        val scoreInfo: String = String.format(
            getString(R.string.score_completed_format),
            report?.elderName ?: "",
            getString(R.string.this_month),
            report?.moodScore
        )
        tv_score_info.text = scoreInfo
        val scoreDetail: String = String.format(
            getString(R.string.score_format),
            aiInteractions, warrings
        )
        tv_score_detail.text = scoreDetail
    }

    // The no-score state uses the red background, not the neutral one setEvaluateBackground picks
    // when hasScore is false.
    private fun showNoScore() {
        tv_score.text = getString(R.string.default_no_number)
        rv_evaluate.background = ContextCompat.getDrawable(this, R.drawable.bg_red_corner)
        tv_score_info.text = getString(R.string.no_data_support)
        tv_score_detail.text = ""
    }

    // Keeps the day-picker seeds on mDay after arrow moves, so showDatePicker opens on the day
    // being shown.
    private fun changeSelectedDate() {
        val selectedCalendar = DateUtil.getSelectedCalendar(mDay, "yyyy-MM-dd")
        selectedYear = selectedCalendar.get(Calendar.YEAR)
        selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1 // 月份从0开始
        selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun renderLineChart() {
        val points = report?.eventVoList
        Log.e(logTag, "eventVoList = " + Gson().toJson(points))
        // A null or empty event list hides the chart, its title and its label row, which also lets
        // renderCharts hide the container.
        if (points.isNullOrEmpty()) {
            chart_title.visibility = View.GONE
            line_chart.visibility = View.GONE
            layout_label.visibility = View.GONE
            return
        }
        chart_title.visibility = View.VISIBLE
        line_chart.visibility = View.VISIBLE
        layout_label.visibility = View.VISIBLE
        val values: MutableList<Entry> = ArrayList()
        timeLabels.clear()
        var i = 0
        // Points are plotted in list order at x = 0, 1, 2 and so on, with each score as y and its
        // startTime stored at the same index for the axis formatter.
        for (point in points) {
            val latitude: Float = point.score.toFloat()
            values.add(Entry(i.toFloat(), latitude))
            timeLabels.add(point.startTime)
            i++
        }
        Log.i(logTag, "value======${Gson().toJson(values)}")

        // create a dataset and give it a type
        val set1 = LineDataSet(values, "")
        set1.setDrawIcons(false)
        set1.setColor(Color.BLACK)
        set1.setCircleColor(Color.BLACK)
        set1.setLineWidth(1f)
        set1.setCircleRadius(3f)
        set1.setDrawCircleHole(true)
        // Value labels are drawn only for fewer than 19 points, that is, at most 18.
        set1.setDrawValues(values.size < 19)
        set1.setFormLineWidth(1f)
        set1.setFormLineDashEffect(DashPathEffect(floatArrayOf(10f, 5f), 0f))
        set1.setFormSize(15f)
        set1.setValueTextSize(9f)
        set1.enableDashedHighlightLine(10f, 5f, 0f)
        set1.setHighLightColor(
            ContextCompat.getColor(
                this, R.color.red_300
            )
        )
        set1.setHighlightLineWidth(3f)
        set1.setHighlightEnabled(true)
        set1.setDrawFilled(true)
        // Utils.getSDKInt() returns the Android API level; a fill colour is set only below level
        // 18, otherwise the data set's default fill applies.
        if (Utils.getSDKInt() < 18) {
            set1.setFillColor(Color.BLACK)
        }
        // The renderer set in initLineChart is a MyLineChartRenderer, so this branch runs unless
        // that renderer is replaced; it passes four thresholds and six emotion colours.
        if (line_chart.renderer is MyLineChartRenderer) {
            (line_chart.renderer as MyLineChartRenderer).setHeartLine(
                true,
                -60,
                -30,
                30,
                60, intArrayOf(
                    getColor(R.color.emotion_1),
                    getColor(R.color.emotion_2),
                    getColor(R.color.emotion_3),
                    getColor(R.color.emotion_4),
                    getColor(R.color.emotion_5),
                    getColor(R.color.emotion_6)
                )
            )
        }
        val dataSets: ArrayList<ILineDataSet> =
            ArrayList()
        dataSets.add(set1) // add the datasets
        // create a data object with the data sets
        val data: LineData = LineData(dataSets)
        //按数据点个数设置X轴时间标签的数量和角度
        if (values.size in 16..Int.MAX_VALUE) {
            line_chart.xAxis.resetAxisMaximum()
            line_chart.xAxis.resetAxisMinimum()
            line_chart.xAxis.setLabelRotationAngle(0f)
            line_chart.setExtraOffsets(0f, 0f, 0f, 0f)
            line_chart.xAxis.setLabelCount(8)
        } else if (values.size in 11..15) {
            line_chart.xAxis.setLabelCount(values.size)
            line_chart.xAxis.setLabelRotationAngle(-45f)
            line_chart.setExtraOffsets(0f, 0f, 0f, 20f)
        } else if (values.size in 7..10) {
            line_chart.xAxis.setLabelCount(values.size, true)
            line_chart.xAxis.setLabelRotationAngle(-30f)
            line_chart.setExtraOffsets(0f, 0f, 0f, 20f)
        } else {
            line_chart.xAxis.setLabelCount(values.size, true)
            //数据点少于7个时，不旋转角度
            line_chart.xAxis.setLabelRotationAngle(0f)
        }
        // line_chart.data is null until assigned, so the data must be set before highlighting is
        // enabled on it.
        line_chart.data = data
        line_chart.data.setHighlightEnabled(true)
        line_chart.invalidate()
    }

    // Offers months from the limit's month through the current month, opening on the last picked
    // year and month.
    private fun showYearMonthSelect() {
        val picker = DatePicker(this)
        picker.setTitle(getString(R.string.choose_ym))
        picker.wheelLayout.setDateMode(1) // 年月模式
        val startValue = DateEntity()
        startValue.setYear(dateStartLimit.get(Calendar.YEAR))
        startValue.setMonth(dateStartLimit.get(Calendar.MONTH) + 1)

        val endValue = DateEntity()
        endValue.setYear(Calendar.getInstance().get(Calendar.YEAR))
        endValue.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1)
        picker.wheelLayout.setRange(startValue, endValue)
        val defaultDate = DateEntity()
        defaultDate.setYear(pickerYear)
        defaultDate.setMonth(pickerMonth)
        picker.wheelLayout.setDefaultValue(defaultDate)
        picker.setOnDatePickedListener { year, monthOfYear, dayOfMonth ->
            Log.d(logTag, "showYearMonthSelect: year===$year,month===$monthOfYear,day===$dayOfMonth")
            pickerYear = year
            pickerMonth = monthOfYear
            // Starts from the first day of this month, then year and month are replaced before formatting as
            // "yyyy-MM".
            val calendar = Calendar.getInstance()
            // Pinning day 1 before the month changes keeps a current day such as 31 from
            // overflowing into the following month when the picked month is shorter.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, pickerYear)
            calendar.set(Calendar.MONTH, pickerMonth - 1) // 月份从0开始

            Log.d(
                logTag, "showYearMonthSelect: calendar======" +
                        "${calendar.time}"
            )

            // Sets month, mQueryDate and monthRange before the arrow checks and the fetch, in the
            // same order as the arrow handlers.
            month = sdf_ym.format(calendar.time)
            mQueryDate = month
            monthRange = DateUtil.getMonthRange(month)
            Log.e(logTag, "monthRange: " + monthRange!![0] + "~" + monthRange!![1])
            tv_calendar.text = month
            changeLeftArrow()
            changeRightArrow(false)
            getEmotionData()
        }

        picker.show()
    }

    // Offers days from the one-year-back limit through today, opening on the selected-day seeds.
    private fun showDatePicker() {
        val picker = DatePicker(this)
        picker.setTitle(getString(R.string.choose_ymd))
        picker.wheelLayout.setDateMode(0) // 年月日模式
        val startValue = DateEntity()
        startValue.setYear(dateStartLimit.get(Calendar.YEAR))
        startValue.setMonth(dateStartLimit.get(Calendar.MONTH) + 1)
        startValue.setDay(dateStartLimit.get(Calendar.DAY_OF_MONTH))

        val endValue = DateEntity()
        endValue.setYear(Calendar.getInstance().get(Calendar.YEAR))
        endValue.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1)
        endValue.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        picker.wheelLayout.setRange(startValue, endValue)
        val defaultDate = DateEntity()
        defaultDate.setYear(selectedYear)
        defaultDate.setMonth(selectedMonth)
        defaultDate.setDay(selectedDay)
        picker.wheelLayout.setDefaultValue(defaultDate)
        picker.setOnDatePickedListener { year, month, day ->
            Log.d(logTag, "showSelectDatePicker: year===$year,month===$month,day===$day")
            selectedYear = year
            selectedMonth = month
            selectedDay = day
            // All three fields are set before time is read, so the calendar resolves the date once
            // from the picked year, month and day.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, selectedYear)
            calendar.set(Calendar.MONTH, selectedMonth - 1) // 月份从0开始
            calendar.set(Calendar.DAY_OF_MONTH, selectedDay)

            mDay = sdfOnlyDateLine.format(calendar.time)
            mQueryDate = mDay
            //显示日期
            tv_calendar.text = mDay
            // The picker is bounded by the same limits, so these checks only grey out an arrow
            // when the picked day sits on a boundary.
            changeRightArrow(false)
            changeLeftArrow()

            getEmotionData()
        }

        picker.show()
    }

    // Legend heights of the two pie charts, kept by ChartLayoutListener.
    private var lastX = 0f
    private var lastY = 0f

    // For the helpers split out of the listeners: CalendarLeft/RightArrowAction, CalendarTitleAction,
    // ChartLayoutListener.
    companion object {
        /**
         * Each accessor reads or writes the given activity's private field directly, without
         * validation. The setters do not touch the label or the arrows, so callers follow them
         * with the refresh functions and refreshQuery.
         */
        fun getTag(activity: AccompanyDetailActivity) = activity.logTag
        fun getRangeType(activity: AccompanyDetailActivity) = activity.rangeType
        fun getDay(activity: AccompanyDetailActivity) = activity.mDay
        fun setDay(activity: AccompanyDetailActivity, day: String) { activity.mDay = day }
        fun getQueryDate(activity: AccompanyDetailActivity) = activity.mQueryDate
        fun setQueryDate(activity: AccompanyDetailActivity, date: String) { activity.mQueryDate = date }
        fun getFirstDayOfWeek2(activity: AccompanyDetailActivity) = activity.firstDayOfWeek
        fun setFirstDayOfWeek(activity: AccompanyDetailActivity, date: String) { activity.firstDayOfWeek = date }
        fun getWeekRange(activity: AccompanyDetailActivity) = activity.mWeekRange
        fun setWeekRange(activity: AccompanyDetailActivity, range: Array<String>) { activity.mWeekRange = range }
        fun getMonth(activity: AccompanyDetailActivity) = activity.month
        fun setMonth(activity: AccompanyDetailActivity, month: String) { activity.month = month }
        fun getMonthRange(activity: AccompanyDetailActivity) = activity.monthRange
        fun setMonthRange(activity: AccompanyDetailActivity, range: Array<String>) { activity.monthRange = range }
        fun getLastX(activity: AccompanyDetailActivity) = activity.lastX
        fun setLastX(activity: AccompanyDetailActivity, height: Float) { activity.lastX = height }
        fun getLastY(activity: AccompanyDetailActivity) = activity.lastY
        fun setLastY(activity: AccompanyDetailActivity, height: Float) { activity.lastY = height }
        fun refreshLeftArrow(activity: AccompanyDetailActivity) = activity.changeLeftArrow()
        /**
         * focusable is forwarded as changeRightArrow's isEnabled, so true enables the next arrow
         * without any limit check.
         */
        fun refreshRightArrow(activity: AccompanyDetailActivity, focusable: Boolean = false) = activity.changeRightArrow(focusable)
        fun refreshSelectedDate(activity: AccompanyDetailActivity) = activity.changeSelectedDate()
        fun refreshMonthSelection(activity: AccompanyDetailActivity) = activity.updateSelectedMonth()
        fun refreshQuery(activity: AccompanyDetailActivity) = activity.getEmotionData()
        fun pickDate(activity: AccompanyDetailActivity) = activity.showDatePicker()
        fun pickYearMonth(activity: AccompanyDetailActivity) = activity.showYearMonthSelect()
    }
}
