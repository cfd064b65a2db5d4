/*
 * Shows one elder's inquiry statistics for a robot as pie charts, verdict texts, a score panel and
 * a detail table, for a chosen day, week or month. onCreate reads the robot from the intent, sets
 * up limits and charts, then loads the elder list. The first elder in that list triggers
 * getInquiryRecords, whose successful reply is kept in mRealResponse and redrawn by the refresh
 * methods in a fixed order. Arrows, date pickers, the mode radio group, taps on table dates and
 * the elder chooser all change the shared date fields and searchType, then reload. Each mode keeps
 * its own position: mRelease for days, mFirstDayOfWeek for weeks and mMonth for months, while
 * searchDate mirrors the one in use.
 */
package com.selravik.family.app.robot

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.content.ContextCompat

import app.linkage.ChineseUnitFormatter
import app.network.api.RobotApi

import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AskElderBean
import com.selravik.family.app.huawei.util.DateUtil
import com.selravik.family.app.huawei.util.ScreenUtils
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.bean.InquiryRecordBean
import com.selravik.family.app.robot.bean.InquiryRecordSlotVos
import com.selravik.family.app.robot.bean.InquiryRecordVos
import com.selravik.family.app.robot.bean.RobotInfoBean
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.sdfOnlyDateLine
import com.selravik.family.app.view.table.BoldFontStyle
import com.selravik.family.app.view.table.MultiLineCellFormat
import com.selravik.family.app.view.table.MultiLineTitleFormat
import com.selravik.family.app.view.table.NoScrollSmartTable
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

import lib.form.table.core.config.TableConfig
import lib.form.table.core.data.CellInfo
import lib.form.table.core.data.column.Column
import lib.form.table.core.data.format.CellFormat
import lib.form.table.core.data.format.draw.CellDrawer
import lib.form.table.core.data.format.draw.ColoredCellDrawer
import lib.form.table.core.data.format.draw.FixedWidthFormat
import lib.form.table.core.data.table.TableData
import lib.form.table.core.utils.CellPainter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlin.math.roundToInt

class ElderAskActivity : BaseActivity() {

    private val TAG = ElderAskActivity::class.java.simpleName
    /**
     * Elder whose records are queried; stays empty until getAllElders picks the first elder or the
     * chooser screen returns one.
     */
    private var selectedElderId = ""
    /**
     * Formats and parses the year-month strings used in month mode, both for queryDate and for the
     * back-arrow comparison with dateStartLimit.
     */
    private val mSDF = SimpleDateFormat("yyyy-MM", Locale.CHINA) //日期Format
    private var mRobotUUID: String? = null
    /**
     * Sent as queryDate. It holds a day in day mode, the week's first day in week mode and a
     * yyyy-MM month in month mode, copied from the matching field below whenever the mode or
     * position changes.
     */
    private var searchDate: String? = DateUtil.getCurrentDateSimple()
    /**
     * One of the TYPE_SEARCH_ constants; sent as queryType and used to choose which score, table
     * and arrow logic runs.
     */
    private var searchType = TYPE_SEARCH_DAY
    /**
     * Last successful reply. Every refresh method reads it, and showSlotTableRows appends two
     * summary rows to its slot list.
     */
    private var mRealResponse: InquiryRecordBean? = null

    /**
     * Created once by the setup chart methods during initView and refilled by refreshPieCharts, so
     * no reply may be drawn before initView has run.
     */
    private lateinit var pageClickDataSet: PieDataSet
    private lateinit var validAnswerDataSet: PieDataSet
    private lateinit var asrDataSet: PieDataSet
    private lateinit var positiveDataSet: PieDataSet

    /**
     * Backing entry lists given to the data sets when they are created; refreshPieCharts clears
     * and refills them for every reply.
     */
    private var mEntriesPageclick = ArrayList<PieEntry>()
    private var mEntriesEffectiveAnswer = ArrayList<PieEntry>()
    private var mEntriesAsr = ArrayList<PieEntry>()
    private var mEntriesPositiveExecution = ArrayList<PieEntry>()

    /**
     * Property initializers run top to bottom, so mRelease starts as the current date taken from
     * searchDate, and mFirstDayOfWeek is derived from it.
     */
    private var mRelease: String? = searchDate
    private var mFirstDayOfWeek: String? = DateUtil.getFirstDayOfWeek(mRelease)
    private var mMonth: String? = DateUtil.getCurrentDateYM()
    /**
     * Snapshots taken when the activity is constructed. changeRightArrow disables the next arrow
     * when the current day, week start or month equals one of them.
     */
    private val mLimitDay = mRelease
    private val mLimitWeek = mFirstDayOfWeek
    private val mLimitMonth = mMonth
    /**
     * Default date for the day picker. changeSelectedDate, the picker itself and
     * refreshYearMonthFromSelection keep it in step with the shown day.
     */
    private var mYear = Calendar.getInstance().get(Calendar.YEAR)
    private var mMonthOfYear = Calendar.getInstance().get(Calendar.MONTH)+1
    private var mDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Default year and month for the month picker; only showYearMonthSelect updates them.
     */
    private var mTempYear = mYear
    private var mTempMonth = mMonthOfYear
    /**
     * Replaced in initData by the current week of the month. In the current month, only this many
     * week rows can be tapped, and the month counts as complete only when this equals the number
     * of week rows.
     */
    private var mLimitWeekOfYear = 6
    /**
     * Number of leading month-table rows that can be tapped. showSlotTableRows sets it to the slot
     * count, or to mLimitWeekOfYear for the current month.
     */
    private var mTempMonthLimitCol = mLimitWeekOfYear
    /**
     * Number of leading week-table rows that can be tapped: the 1-based position of today's row,
     * or the slot count when today is not in the shown week.
     */
    private var mWeekTableLimitCol = 6
    private var mRobot: RobotInfoBean? = null
    /**
     * Width unit in pixels for table columns; recomputed in initData from the screen width.
     */
    private var columnWidth = 50

    /** 起始日期 */
    private lateinit var dateStartLimit: Calendar

    override fun setLayout(): Int {
        return R.layout.activity_elder_ask
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate")
        val titleBean = getString(R.string.title_elder_inquiry)
        setToolbarTitle(titleBean)

        // The launching intent must carry a RobotInfoBean under robotBean; the non-null cast
        // throws if the extra is missing.
        mRobot = intent.getSerializableExtra("robotBean") as RobotInfoBean
        mRobotUUID = mRobot?.id
        // initData must run first because the arrow helpers, reached from listeners set up in
        // initView, read dateStartLimit. getAllElders runs last and starts the first load.
        initData()
        initView()
        getAllElders()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_menu -> {
                val intent = Intent(this, ElderAskChooseActivity::class.java)
                intent.putExtra("elderId", selectedElderId)
                intent.putExtra("robotId", mRobotUUID)
                // ResultHelper delivers the chooser's result to this lambda. On RESULT_OK the
                // returned ids replace the current ones, falling back to the old value when an
                // extra is absent, and the records are reloaded.
                ResultHelper.with(this).startForResult(intent) { resultCode, data ->
                    if (resultCode == RESULT_OK) {
                        // A RESULT_OK is expected to come with a result intent; data!! throws
                        // otherwise.
                        selectedElderId = data!!.getStringExtra("elderId") ?: selectedElderId
                        mRobotUUID = data.getStringExtra("robotId") ?: mRobotUUID
                        Log.i(TAG, "onOptionsItemSelected: selectedElderId = " + selectedElderId + " , mRobotUUID = " + mRobotUUID)
                        getInquiryRecords()
                    }
                }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Binds freshly filled entries to a data set and redraws the chart. Value placement is set to
     * INSIDE_SLICE here, replacing the OUTSIDE_SLICE placement chosen when the data set was
     * created. Values are drawn in white at size 12 through ChineseUnitFormatter.
     */
    private fun setupPieData(chart: PieChart, dataSet: PieDataSet, entries: List<PieEntry>) {
        dataSet.values = entries
        dataSet.xValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        val pieData = PieData(dataSet)
        pieData.setValueTextSize(12f)
        pieData.setValueFormatter(ChineseUnitFormatter())
        pieData.setValueTextColor(Color.WHITE)
        chart.data = pieData
        chart.invalidate()
    }

    /**
     * Rebuilds the four pie charts from mRealResponse. A chart is shown only when at least one of
     * its counts is non-zero, and only positive counts become slices, so no zero-sized slice is
     * drawn. Example: pageClickNum 0 and voiceNum 4 show the page-click chart with a single speech
     * slice. When no chart qualifies, or there is no reply at all, the empty text replaces the
     * chart flow.
     */
    private fun refreshPieCharts() {
        val realResponse = mRealResponse
        if (realResponse == null) {
            findViewById<TextView>(R.id.tv_chart_empty).visibility = View.VISIBLE
            findViewById<Flow>(R.id.flow_chart).visibility = View.GONE
            return
        }
        var isEmpty = true
        val pageClickPieChart = findViewById<PieChart>(R.id.chart_page_click)
        // Each chart is cleared first, so the previous reply's data is dropped even when the chart
        // ends up hidden.
        pageClickPieChart.clear()
        val asrChart = findViewById<PieChart>(R.id.chart_asr)
        asrChart.clear()
        val positiveExecutionPieChart = findViewById<PieChart>(R.id.chart_positive_execution)
        positiveExecutionPieChart.clear()
        val effectiveAnswerPieChart = findViewById<PieChart>(R.id.chart_effective_answer)
        effectiveAnswerPieChart.clear()
        if (realResponse.pageClickNum != 0 || realResponse.voiceNum != 0) {
            pageClickPieChart.visibility = View.VISIBLE
            pageClickDataSet.clear()
            pageClickDataSet.resetColors()
            mEntriesPageclick.clear()
            if (realResponse.pageClickNum > 0) {
                // The colour list is emptied above and each branch adds one colour, so the data
                // set holds one colour per slice.
                mEntriesPageclick.add(PieEntry(realResponse.pageClickNum.toFloat(), getString(R.string.column_page_click)))
                pageClickDataSet.addColor(Color.parseColor("#5C7BD9"))
            }
            if (realResponse.voiceNum > 0) {
                mEntriesPageclick.add(PieEntry(realResponse.voiceNum.toFloat(), getString(R.string.speech)))
                pageClickDataSet.addColor(Color.parseColor("#91CC75"))
            }
            setupPieData(pageClickPieChart, pageClickDataSet, mEntriesPageclick)
            isEmpty = false
        } else {
            pageClickPieChart.visibility = View.GONE
        }
        // Same pattern for answers: a valid slice in the first colour, then an invalid slice in
        // the second.
        if (realResponse.validNum != 0 || realResponse.invalidNum != 0) {
            effectiveAnswerPieChart.visibility = View.VISIBLE
            validAnswerDataSet.clear()
            validAnswerDataSet.resetColors()
            mEntriesEffectiveAnswer.clear()
            if (realResponse.validNum > 0) {
                mEntriesEffectiveAnswer.add(PieEntry(realResponse.validNum.toFloat(), getString(R.string.column_valid_answer)))
                validAnswerDataSet.addColor(Color.parseColor("#5C7BD9"))
            }
            if (realResponse.invalidNum > 0) {
                mEntriesEffectiveAnswer.add(PieEntry(realResponse.invalidNum.toFloat(), getString(R.string.column_invalid_answer)))
                validAnswerDataSet.addColor(Color.parseColor("#91CC75"))
            }
            setupPieData(effectiveAnswerPieChart, validAnswerDataSet, mEntriesEffectiveAnswer)
            isEmpty = false
        } else {
            effectiveAnswerPieChart.visibility = View.GONE
        }
        // Recognition chart: the valid slice is added first, with the first colour, and the
        // invalid slice second, whatever order the condition lists them in.
        if (realResponse.voiceInvalidNum != 0 || realResponse.voiceValidNum != 0) {
            asrChart.visibility = View.VISIBLE
            asrDataSet.clear()
            asrDataSet.resetColors()
            mEntriesAsr.clear()
            if (realResponse.voiceValidNum > 0) {
                mEntriesAsr.add(PieEntry(realResponse.voiceValidNum.toFloat(), getString(R.string.valid_recognition)))
                asrDataSet.addColor(Color.parseColor("#5C7BD9"))
            }
            if (realResponse.voiceInvalidNum > 0) {
                mEntriesAsr.add(PieEntry(realResponse.voiceInvalidNum.toFloat(), getString(R.string.invalid_recognition)))
                asrDataSet.addColor(Color.parseColor("#91CC75"))
            }
            setupPieData(asrChart, asrDataSet, mEntriesAsr)
            isEmpty = false
        } else {
            asrChart.visibility = View.GONE
        }
        // The execution chart can have three slices; unexecuted tasks get a third colour, and any
        // one of the three counts being non-zero shows the chart.
        if (realResponse.forwardExecNum != 0 || realResponse.reverseExecNum != 0 || realResponse.unexecutedNum != 0) {
            positiveExecutionPieChart.visibility = View.VISIBLE
            positiveDataSet.clear()
            positiveDataSet.resetColors()
            mEntriesPositiveExecution.clear()
            if (realResponse.forwardExecNum > 0) {
                mEntriesPositiveExecution.add(PieEntry(realResponse.forwardExecNum.toFloat(), getString(R.string.column_forward_exec)))
                positiveDataSet.addColor(Color.parseColor("#5C7BD9"))
            }
            if (realResponse.reverseExecNum > 0) {
                mEntriesPositiveExecution.add(PieEntry(realResponse.reverseExecNum.toFloat(), getString(R.string.column_reverse_exec)))
                positiveDataSet.addColor(Color.parseColor("#91CC75"))
            }
            if (realResponse.unexecutedNum > 0) {
                mEntriesPositiveExecution.add(PieEntry(realResponse.unexecutedNum.toFloat(), getString(R.string.column_not_exec)))
                positiveDataSet.addColor(Color.parseColor("#FAC858"))
            }
            setupPieData(positiveExecutionPieChart, positiveDataSet, mEntriesPositiveExecution)
            isEmpty = false
        } else {
            positiveExecutionPieChart.setVisibility(View.GONE)
        }
        // isEmpty stays true only when all four charts were hidden.
        if (isEmpty) {
            findViewById<TextView>(R.id.tv_chart_empty).setVisibility(View.VISIBLE)
            findViewById<Flow>(R.id.flow_chart).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tv_chart_empty).setVisibility(View.GONE)
            findViewById<Flow>(R.id.flow_chart).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Fills the three verdict lines from percentages of the reply's counts. Each verdict string is
     * picked by whether its percentage is above 50, so exactly 50 selects the second string.
     * Example: pageClickNum 6 and voiceNum 4 give 60, which picks the click verdict.
     */
    private fun refreshResultTextViews() {
        val realResponse = mRealResponse
        if (realResponse == null) {
            findViewById<TextView>(R.id.tv_concern_empty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_click_result).visibility = View.GONE
            findViewById<TextView>(R.id.tv_asr_result).visibility = View.GONE
            findViewById<TextView>(R.id.tv_feedback_result).visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.tv_concern_empty).visibility = View.GONE
        findViewById<TextView>(R.id.tv_click_result).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_asr_result).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_feedback_result).visibility = View.VISIBLE
        val clickPercent = calcPercent(realResponse.pageClickNum, realResponse.pageClickNum + realResponse.voiceNum)
        val asrPercent = calcPercent(realResponse.voiceValidNum, realResponse.voiceValidNum + realResponse.voiceInvalidNum)
        // Forward and reverse executions both count as executed, out of all three outcomes. For
        // example, 3 forward, 1 reverse and 4 unexecuted give 4 of 8, which is 50 and so selects
        // the second verdict.
        val executionPercent = calcPercent(
            realResponse.forwardExecNum + realResponse.reverseExecNum,
            realResponse.forwardExecNum + realResponse.reverseExecNum + realResponse.unexecutedNum
        )
        findViewById<TextView>(R.id.tv_click_result).text = String.format(
            getString(R.string.page_click_format),
            clickPercent,
            getString(
                if (clickPercent > 50) R.string.page_click_result_click else R.string.page_click_result_voice
            )
        )
        findViewById<TextView>(R.id.tv_asr_result).text = String.format(
            getString(R.string.asr_format),
            asrPercent,
            getString(if (asrPercent > 50) R.string.asr_result_good else R.string.asr_result_bad)
        )
        findViewById<TextView>(R.id.tv_feedback_result).text = String.format(
            getString(R.string.feedback_format),
            executionPercent,
            getString(
                if (executionPercent > 50) R.string.feedback_result_good else R.string.feedback_result_bad
            )
        )
    }

    /**
     * Day score: the share of questions whose feedbackResult is code 17701, out of all of the
     * day's questions. For today, only questions whose time has passed count as completed; on any
     * earlier day all of them count. Full completion selects the completed wording and the
     * coloured background.
     */
    private fun refreshDailyScore() {
        val responses = mRealResponse?.inquiryRecordVos
        if (responses == null || responses.isEmpty()) {
            showEmptyScore()
            return
        }
        findViewById<TextView>(R.id.tv_score_tips).visibility = View.VISIBLE
        val total = responses.size
        val completedCount = if (DateUtil.isToday(DateUtil.string2Millis(mRelease, "yyyy-MM-dd"))) {
            countPassed(responses)
        } else {
            total
        }
        Log.d(TAG, "total " + total + "  completedCount " + completedCount)
        val effectiveAnswers = responses.count { response: InquiryRecordVos ->
            response.feedbackResult == "17701"
        }
        val score = calcPercent(effectiveAnswers, total)
        findViewById<TextView>(R.id.tv_score).text = score.toString()
        findViewById<TextView>(R.id.tv_score_info).text = String.format(
            if (completedCount == responses.size) getString(R.string.score_completed_format) else getString(R.string.score_incomplete_format),
            mRealResponse?.elderName ?: "",
            getString(R.string.today),
            score
        )
        findViewById<TextView>(R.id.tv_score_detail).text = String.format(
            getString(R.string.score_format),
            total,
            effectiveAnswers
        )
        // Questions without the matching result. For example, 5 questions with 4 matches score 80
        // and the tip names 1 question; zero switches to the all-good tip.
        val effectiveQuestionNum = total - effectiveAnswers
        if (effectiveQuestionNum > 0) {
            findViewById<TextView>(R.id.tv_score_tips).text = String.format(
                getString(R.string.score_tips_format),
                effectiveQuestionNum
            )
        } else {
            findViewById<TextView>(R.id.tv_score_tips).text = getString(R.string.score_tips_good_format)
        }
        // The background is coloured only once every question of the day has passed.
        updateScoreBackground(score, completedCount == total)
    }

    /**
     * Month score uses the reply's task totals rather than the slot rows; for example, 18 executed
     * of 24 tasks gives 75. getInquiryRecords runs showSlotTableRows before this method, so the
     * slot list already ends with the two summary rows, and scores.size - 2 is the number of real
     * week rows.
     */
    private fun refreshMonthlyScore() {
        val scores = mRealResponse?.inquiryRecordSlotVos
        if (scores == null || scores.isEmpty()) {
            showEmptyScore()
            return
        }
        findViewById<TextView>(R.id.tv_score_tips).visibility = View.GONE
        val totalCount = mRealResponse?.totalTasksNum ?: 0
        val executedCount = mRealResponse?.executeTasksNum ?: 0
        val score = calcPercent(executedCount, totalCount)
        findViewById<TextView>(R.id.tv_score).text = score.toString()
        // The month counts as complete when every real week row can be tapped. That holds for a
        // past month, where the limit is the full slot count. In the current month the limit is
        // the current week of the month.
        updateScoreBackground(score, mTempMonthLimitCol == scores.size - 2)
        Log.d(TAG, "mTempMonthLimitCol = " + mTempMonthLimitCol + " list.size = " + scores.size)
        findViewById<TextView>(R.id.tv_score_info).text = String.format(
            if (mTempMonthLimitCol == scores.size - 2) getString(R.string.score_completed_format) else getString(R.string.score_incomplete_format),
            mRealResponse?.elderName ?: "",
            getString(R.string.this_month),
            score
        )
        findViewById<TextView>(R.id.tv_score_detail).text = String.format(
            getString(R.string.score_format),
            totalCount,
            executedCount
        )
    }

    /**
     * 表格末尾追加合计和百分比行
     * @param inquiryRecordSlotVos MutableList<InquiryRecordSlotVos>
     */
    private fun appendSummaryRows(inquiryRecordSlotVos: MutableList<InquiryRecordSlotVos>) {
        // Sums the five count columns over the real rows, then builds a percentage row that
        // divides each column's sum by the matching overall counts in the reply. Example: a
        // page-click sum of 6, with pageClickNum 6 and voiceNum 4, gives 60. It is stored as -60
        // and shown as 60%. Index 0 has no percentage; that cell is stored as -1, which
        // formatNullableInt shows as blank.
        val counts = IntArray(5)
        for (vos in inquiryRecordSlotVos) {
            counts[0] += vos.recordWeekNum
            counts[1] += vos.pageClickWeekNum
            counts[2] += vos.validWeekNum
            counts[3] += vos.voiceValidWeekNum
            counts[4] += vos.forwardExecWeekNum
        }
        val percents = IntArray(5)
        // mRealResponse must be non-null here; the only caller reaches this after reading the slot
        // list from it.
        percents[1] = calcPercent(counts[1], mRealResponse!!.pageClickNum + mRealResponse!!.voiceNum)
        percents[2] = calcPercent(counts[2], mRealResponse!!.validNum + mRealResponse!!.invalidNum)
        percents[3] = calcPercent(counts[3], mRealResponse!!.voiceValidNum + mRealResponse!!.voiceInvalidNum)
        percents[4] = calcPercent(
            counts[4],
            mRealResponse!!.unexecutedNum + mRealResponse!!.forwardExecNum + mRealResponse!!.reverseExecNum
        )
        // Both rows are added to the end of the list passed in, after all real rows, and that list
        // is the same one the table and the score views then read.
        inquiryRecordSlotVos.add(
            InquiryRecordSlotVos(
                getString(R.string.column_total),
                counts[0],
                counts[1],
                counts[2],
                counts[3],
                counts[4]
            )
        )
        // 百分比以负数存放，由列格式化显示为百分比
        inquiryRecordSlotVos.add(
            InquiryRecordSlotVos(
                getString(R.string.column_percent),
                -1,
                -percents[1],
                -percents[2],
                -percents[3],
                -percents[4]
            )
        )
    }

    /**
     * Dispatches to the score variant for the current mode; without a reply the panel shows the
     * no-data state.
     */
    private fun refreshScoreView() {
        if (mRealResponse == null) {
            showEmptyScore()
            return
        }
        when (searchType) {
            TYPE_SEARCH_DAY -> refreshDailyScore()
            TYPE_SEARCH_WEEK -> refreshWeeklyScore()
            TYPE_SEARCH_MONTH -> refreshMonthlyScore()
        }
    }

    /**
     * Rounded integer percentage; a zero total yields 0 rather than dividing by zero. Example: 2
     * of 3 is 66.67, which rounds to 67.
     */
    private fun calcPercent(part: Int, total: Int): Int {
        return if (total == 0) 0 else (part * 100.0 / total).roundToInt()
    }

    /**
     * Works like the month score, but the completion check uses mWeekTableLimitCol, the 1-based
     * position of today's row. The current week is complete only when today is its last real row.
     * A past week, which does not contain today, has a limit equal to the slot count and is
     * complete.
     */
    private fun refreshWeeklyScore() {
        val scores = mRealResponse?.inquiryRecordSlotVos
        if (scores == null || scores.isEmpty()) {
            showEmptyScore()
            return
        }
        findViewById<TextView>(R.id.tv_score_tips).visibility = View.GONE
        val totalCount = mRealResponse?.totalTasksNum ?: 0
        val executedCount = mRealResponse?.executeTasksNum ?: 0
        val score = calcPercent(executedCount, totalCount)
        findViewById<TextView>(R.id.tv_score).text = score.toString()
        Log.d(TAG, "mWeekTableLimitCol = " + mWeekTableLimitCol + "  list.size = " + scores.size)
        updateScoreBackground(score, mWeekTableLimitCol == scores.size - 2)
        findViewById<TextView>(R.id.tv_score_info).text = String.format(
            if (mWeekTableLimitCol == scores.size - 2) getString(R.string.score_completed_format) else getString(R.string.score_incomplete_format),
            mRealResponse?.elderName ?: "",
            getString(R.string.this_week),
            score
        )
        findViewById<TextView>(R.id.tv_score_detail).text = String.format(
            getString(R.string.score_format),
            totalCount,
            executedCount
        )
    }

    /**
     * Neutral state: a dash as the score, the plain background, the no-data text, a cleared detail
     * line and a hidden tip.
     */
    private fun showEmptyScore() {
        findViewById<TextView>(R.id.tv_score).text = "--"
        findViewById<RelativeLayout>(R.id.rv_evaluate).background = ContextCompat.getDrawable(
            this,
            R.drawable.bg_base_corner
        )
        findViewById<TextView>(R.id.tv_score_info).text =
            getString(R.string.inquiry_no_data_cannot_evaluate)
        findViewById<TextView>(R.id.tv_score_detail).text = ""
        findViewById<TextView>(R.id.tv_score_tips).visibility = View.GONE
    }

    /**
     * Day picker limited to the range from dateStartLimit (one year back) to today, opening on
     * mYear, mMonthOfYear and mDayOfMonth. A pick updates those fields, mRelease and searchDate,
     * redraws both arrows and reloads.
     */
    private fun showDatePicker() {
        val datePicker = DatePicker(this)
        datePicker.setTitle(getString(R.string.choose_ymd))
        datePicker.getWheelLayout().setDateMode(DateMode.YEAR_MONTH_DAY)
        val st = DateEntity()
        st.year = dateStartLimit.get(Calendar.YEAR)
        st.month = dateStartLimit.get(Calendar.MONTH) + 1
        st.day = dateStartLimit.get(Calendar.DAY_OF_MONTH)
        val et = DateEntity()
        et.year = Calendar.getInstance().get(Calendar.YEAR)
        et.month = Calendar.getInstance().get(Calendar.MONTH) + 1
        et.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        datePicker.getWheelLayout().setRange(st, et)
        val fromDate = DateEntity()
        fromDate.year = mYear
        fromDate.month = mMonthOfYear
        fromDate.day = mDayOfMonth
        datePicker.getWheelLayout().setDefaultValue(fromDate)
        // The picker's month is 1-based, hence the minus one when it is written into
        // Calendar.MONTH.
        datePicker.setOnDatePickedListener { year, month, day ->
            Log.d(TAG, "showSelectDatePicker: year===" + year + ",month===" + month + ",day===" + day)
            mYear = year
            mMonthOfYear = month
            mDayOfMonth = day
            val temp = Calendar.getInstance()
            temp[Calendar.YEAR] = mYear
            temp[Calendar.MONTH] = mMonthOfYear - 1
            temp[Calendar.DATE] = mDayOfMonth
            // Uses the same formatter that changeLeftArrow applies to dateStartLimit, so picking
            // the first allowed day makes the strings match and disables the back arrow.
            searchDate = sdfOnlyDateLine.format(temp.time)
            mRelease = searchDate
            findViewById<TextView>(R.id.tv_calendar).text = mRelease
            changeRightArrow()
            changeLeftArrow()
            getInquiryRecords()
        }
        datePicker.show()
    }

    /**
     * Callers pass whether the period is complete; an incomplete period keeps bg_base_corner.
     * Otherwise a score below 60 uses bg_red_corner, 60 to 79 uses bg_yellow_corner, and 80 or
     * more uses bg_green_corner. Example: 75 on a complete day picks bg_yellow_corner.
     */
    private fun updateScoreBackground(score: Int, isToday: Boolean) {
        val bgResId: Int = if (!isToday) {
            R.drawable.bg_base_corner
        } else if (score < 60) {
            R.drawable.bg_red_corner
        } else if (score < 80) {
            R.drawable.bg_yellow_corner
        } else {
            R.drawable.bg_green_corner
        }
        findViewById<RelativeLayout>(R.id.rv_evaluate).background = ContextCompat.getDrawable(this, bgResId)
    }

    /**
     * 根据选择的日期更新年份和月份。
     */
    private fun refreshYearMonthFromSelection() {
        // Parses mRelease with the yyyy-MM pattern and refreshes the day picker's default year and
        // month; the default day is left as it was.
        val temp = DateUtil.getSelectedCalendar(mRelease, "yyyy-MM")
        mYear = temp[Calendar.YEAR]
        mMonthOfYear = temp[Calendar.MONTH] + 1
    }

    /**
     * At the limit the next arrow is disabled and drawn in gray_400; otherwise it is enabled and
     * drawn in the blue colour.
     */
    private fun setNextEnabled(isLastDay: Boolean) {
        if (isLastDay) {
            findViewById<TextView>(R.id.tv_next).setEnabled(false)
            findViewById<TextView>(R.id.tv_next).setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        } else {
            findViewById<TextView>(R.id.tv_next).setEnabled(true)
            findViewById<TextView>(R.id.tv_next).setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * Asks the server for the elders linked to this robot. The first elder in the list becomes the
     * selection and starts the first records load. An empty list or a failed call only shows a
     * toast, so nothing is loaded.
     */
    private fun getAllElders() {
        val robotApi = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        val json = JsonObject()
        json.addProperty("deviceRobotInfoId", mRobotUUID)
        val call = robotApi.getInquiryElderList(json)
        call.enqueue(NetCallback(this, false
        ) { response: NetResult<ArrayList<AskElderBean>?>? ->
            if (response != null && response.code == 200) {
                // A 200 reply is expected to carry a list; data!! throws if it is null.
                val data = response.data!!
                if (data.isNotEmpty()) {
                    selectedElderId = data[0].elderInfoId
                    getInquiryRecords()
                } else {
                    showToast(getString(R.string.toast_no_elder_found))
                }
            } else {
                if (!TextUtils.isEmpty(response?.msg)) {
                    showToast(response!!.msg)
                } else {
                    showToast(getString(R.string.toast_no_elder_found))
                }
            }
        })
    }

    /**
     * Counts the questions whose scheduled time on the selected day is already past. Example:
     * times 09:00 and 15:00, checked at 12:00, give 1.
     */
    private fun countPassed(responses: List<InquiryRecordVos>): Int {
        var completionBase = 0
        val nowTime = System.currentTimeMillis()
        for (response in responses) {
            // inquiryTime must be in HH:mm form for the combined string to parse with this
            // pattern.
            val askTime = DateUtil.string2Millis(mRelease + " " + response.inquiryTime, "yyyy-MM-dd HH:mm")
            if (nowTime > askTime) {
                completionBase++
            }
        }
        return completionBase
    }

    /**
     * Sends robot, elder, searchDate and searchType, then stores a 200 reply and redraws. The
     * table is built before refreshScoreView because showSlotTableRows sets the tappable-row
     * limits and appends the summary rows that the week and month scores read. On failure only the
     * table is hidden; charts, score and texts keep showing the previous reply.
     */
    private fun getInquiryRecords() {
        val json = JsonObject()
        json.addProperty("deviceRobotInfoId", mRobotUUID)
        json.addProperty("elderInfoId", selectedElderId)
        json.addProperty("queryDate", searchDate)
        json.addProperty("queryType", searchType)
        val robotApi = RetrofitUtil.getNetUtil().create(RobotApi::class.java)
        val call = robotApi.getInquiryRecordList(json)
        call.enqueue(NetCallback(this, true
        ) { response: NetResult<InquiryRecordBean?>? ->
            if (response != null && response.code == 200) {
                // data!! throws on a 200 reply that has no data.
                mRealResponse = response.data!!
                updateTitle()
                refreshPieCharts()
                when (searchType) {
                    TYPE_SEARCH_WEEK, TYPE_SEARCH_MONTH -> showSlotTableRows()
                    else -> showInquiryTableRows()
                }
                refreshScoreView()
                refreshResultTextViews()
            } else {
                findViewById<NoScrollSmartTable<Any?>>(R.id.table_detail).visibility = View.GONE
                findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(response?.msg)) {
                    showToast(response!!.msg)
                }
            }
        })
    }

    /**
     * Creates the recognition data set over mEntriesAsr and styles its chart; setupPieData
     * replaces the value placement on every refresh.
     */
    private fun setupRecognitionChart() {
        val chartAsr = findViewById<PieChart>(R.id.chart_asr)
        val chartAsrOptions = getString(R.string.inquiry_recognition_rate)
        configureChart(chartAsr, chartAsrOptions)
        asrDataSet = PieDataSet(mEntriesAsr, "")
        asrDataSet.setDrawValues(true)
        asrDataSet.setHighlightEnabled(true)
        asrDataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        asrDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
    }

    /**
     * Wires the date label and the arrows. Tapping the label opens the day or month picker; week
     * mode has no picker. Each arrow steps the current mode's field by one day, week or month,
     * copies it into searchDate, updates the label, then updates both arrows and reloads.
     */
    private fun initCalendarAndLeftRightArrow() {
        findViewById<TextView>(R.id.tv_calendar).text = mRelease
        findViewById<TextView>(R.id.tv_calendar).setOnClickListener {
            onClick {
                when (searchType) {
                    TYPE_SEARCH_DAY -> showDatePicker()
                    TYPE_SEARCH_MONTH -> showYearMonthSelect()
                }
            }
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            onClick {
                when (searchType) {
                    TYPE_SEARCH_DAY -> {
                        val calendar = DateUtil.getSelectedCalendar(mRelease, "yyyy-MM-dd")
                        calendar.add(Calendar.DAY_OF_MONTH, -1)
                        mRelease = sdfOnlyDateLine.format(calendar.time)
                        searchDate = mRelease
                        findViewById<TextView>(R.id.tv_calendar).text = mRelease
                        // Keeps the day picker's default date in step with the new day.
                        changeSelectedDate()
                    }

                    TYPE_SEARCH_WEEK -> {
                        val calendar = DateUtil.getSelectedCalendar(mFirstDayOfWeek, "yyyy-MM-dd")
                        // Moving by whole weeks keeps the stored date on the first day of a week.
                        calendar.add(Calendar.WEEK_OF_YEAR, -1)
                        mFirstDayOfWeek = sdfOnlyDateLine.format(calendar.time)
                        searchDate = mFirstDayOfWeek
                        findViewById<TextView>(R.id.tv_calendar).text = getString(R.string.format_start_week, mFirstDayOfWeek)
                    }

                    TYPE_SEARCH_MONTH -> {
                        val calendar = DateUtil.getSelectedCalendar(mMonth, "yyyy-MM")
                        calendar.add(Calendar.MONTH, -1)
                        mMonth = mSDF.format(calendar.time)
                        searchDate = mMonth
                        findViewById<TextView>(R.id.tv_calendar).text = mMonth
                        refreshYearMonthFromSelection()
                    }
                }
                changeLeftArrow()
                // Stepping back always leaves a later period available, so the next arrow is
                // enabled without checking the limit.
                changeRightArrow(true)
                getInquiryRecords()
            }
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            onClick {
                when (searchType) {
                    TYPE_SEARCH_DAY -> {
                        val calendar = DateUtil.getSelectedCalendar(mRelease, "yyyy-MM-dd")
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                        mRelease = sdfOnlyDateLine.format(calendar.time)
                        searchDate = mRelease
                        findViewById<TextView>(R.id.tv_calendar).text = mRelease
                        changeSelectedDate()
                    }

                    TYPE_SEARCH_WEEK -> {
                        val calendar = DateUtil.getSelectedCalendar(mFirstDayOfWeek, "yyyy-MM-dd")
                        calendar.add(Calendar.WEEK_OF_YEAR, 1)
                        mFirstDayOfWeek = sdfOnlyDateLine.format(calendar.time)
                        searchDate = mFirstDayOfWeek
                        findViewById<TextView>(R.id.tv_calendar).text = getString(R.string.format_start_week, mFirstDayOfWeek)
                    }

                    TYPE_SEARCH_MONTH -> {
                        val calendar = DateUtil.getSelectedCalendar(mMonth, "yyyy-MM")
                        calendar.add(Calendar.MONTH, 1)
                        mMonth = mSDF.format(calendar.time)
                        searchDate = mMonth
                        findViewById<TextView>(R.id.tv_calendar).text = mMonth
                        refreshYearMonthFromSelection()
                    }
                }
                changeLeftArrow()
                // Stepping forward can reach the limit, so the next arrow is checked again.
                changeRightArrow()
                getInquiryRecords()
            }
        }
    }

    /**
     * Day-mode table with one row per question: abbreviated question, time, answer, feedback type,
     * validity and an edit action. The rows are the reply's own list, so the operate field set
     * below is what the operate column shows.
     */
    private fun showInquiryTableRows() {
        val responses = mRealResponse?.inquiryRecordVos
        if (responses == null || responses.isEmpty()) {
            findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).visibility = View.GONE
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            showToast(getString(R.string.no_detail))
            return
        }
        for (response in responses) {
            // Only rows that already have a validity value get the edit label; an empty label
            // makes the click handler do nothing.
            if (response.feedbackValid == null || response.feedbackValid!!.isEmpty()) {
                response.operate = ""
            } else {
                response.operate = getString(R.string.edit)
            }
        }
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        val inquiryQuestionColumn = Column(getString(R.string.inquiry_question),
            "inquiryQuestion",
            CellFormat<String> { value -> abbreviateQuestion(value) },
            FixedWidthFormat(columnWidth))

        inquiryQuestionColumn.fixed = true
        val inquiryDateColumn = Column(getString(R.string.inquiry_time),
            "inquiryTime",
            FixedWidthFormat(columnWidth - 32))

        val inquiryFeedBackColumn = Column(getString(R.string.inquiry_feedback_answer),
            "feedbackAnswer",
            CellFormat<String> { value -> nullToDash(value) },
            FixedWidthFormat(columnWidth))

        // Feedback type codes map to the page-click and speech labels; anything else, including
        // null, shows a dash.
        val inquiryFeedBackTypeColumn = Column(getString(R.string.inquiry_feedback_type), "feedbackType",
            CellFormat<String> { value: String? ->
                when (value) {
                    "17601" -> getString(R.string.column_page_click)
                    "17602" -> getString(R.string.speech)
                    else -> "-"
                }
            })

        val inquiryOperationColumn = Column<String>(getString(R.string.operate), "operate")
        // position indexes the data rows, so responses[position] is the tapped question. The
        // detail screen opens through resultLauncher, which reloads on RESULT_OK.
        inquiryOperationColumn.setOnColumnItemClickListener { column, value, item, position ->
            if (!value.isNullOrEmpty()) {
                val intent = Intent(this, ElderAskDetailActivity::class.java)
                intent.putExtra("id", responses[position].id)
                resultLauncher.launch(intent)
            }
        }
        // Draws the operate text centred in its cell in the blue colour, using the paint shared
        // through the table config.
        inquiryOperationColumn.tCellDrawFormat = object : CellDrawer<String>() {
            override fun draw(
                c: Canvas,
                rect: Rect,
                cellInfo: CellInfo<String>,
                config: TableConfig
            ) {
                val paint = config.paint
                paint.color = ContextCompat.getColor(this@ElderAskActivity, R.color.blue)
                paint.style = Paint.Style.FILL
                paint.typeface = Typeface.DEFAULT
                paint.textAlign = Paint.Align.CENTER
                val fontMetrics = paint.fontMetrics
                // The baseline is top + (height - bottom - top) / 2, which centres the glyph box
                // vertically because fontMetrics.top is negative. Example: height 60, top -30 and
                // bottom 8 put the baseline 41 px below the cell top.
                c.drawText(cellInfo.value, rect.exactCenterX(), rect.top + (rect.height() - fontMetrics.bottom - fontMetrics.top) / 2, paint)
            }

            override fun measureWidth(
                column: Column<String>?,
                position: Int,
                config: TableConfig?
            ): Int {
                return columnWidth - 20
            }

            override fun measureHeight(
                column: Column<String>?,
                position: Int,
                config: TableConfig?
            ): Int {
                return 0
            }
        }
        // Validity codes map to the valid and invalid labels, and anything else to an empty
        // string. The drawer then uses report_red for the invalid label, report_green for the
        // no_data label and black for the rest.
        val inquiryIsValidColumn = Column(getString(R.string.inquiry_is_valid),
            "feedbackValid",
            CellFormat<String> { s: String? ->
                when (s) {
                    "12501" -> getString(R.string.valid)
                    "12502" -> getString(R.string.invalid)
                    else -> ""
                }
            },
            object : ColoredCellDrawer<String>() {
                override fun draw(
                    c: Canvas,
                    rect: Rect,
                    cellInfo: CellInfo<String>,
                    config: TableConfig
                ) {
                    val p = config.paint
                    config.contentStyle.fillPaint(p)
                    if (cellInfo.value == getString(R.string.invalid)) {
                        p.color = ContextCompat.getColor(this@ElderAskActivity, R.color.report_red)
                    } else if (cellInfo.value == getString(R.string.no_data)) {
                        p.color = ContextCompat.getColor(this@ElderAskActivity, R.color.report_green)
                    } else {
                        p.color = Color.BLACK
                    }
                    p.typeface = Typeface.DEFAULT
                    Log.d(TAG, "cellinfo=" + cellInfo.value + "  textPaint.textSize =" + p.textSize)
                    CellPainter.draw(c, p, rect, cellInfo.value)
                }

                override fun measureWidth(
                    column: Column<String>?,
                    position: Int,
                    config: TableConfig?
                ): Int {
                    return columnWidth + 8
                }
            })
        // Widths are derived from columnWidth. With columnWidth 155, for example, the question
        // column gets 163 and the time column 123, and every column gets a minimum width of 150
        // below.
        inquiryQuestionColumn.setWidth(columnWidth + 8)
        inquiryDateColumn.setWidth(columnWidth - 32)
        inquiryFeedBackColumn.setWidth(columnWidth + 8)
        inquiryFeedBackTypeColumn.setWidth(columnWidth + 8)
        inquiryQuestionColumn.setMinWidth(150)
        inquiryDateColumn.setMinWidth(150)
        inquiryFeedBackColumn.setMinWidth(150)
        inquiryFeedBackTypeColumn.setMinWidth(150)
        inquiryIsValidColumn.setMinWidth(150)
        inquiryOperationColumn.setMinWidth(150)
        val tableData = TableData("",
            responses,
            inquiryQuestionColumn,
            inquiryDateColumn,
            inquiryFeedBackColumn,
            inquiryFeedBackTypeColumn,
            inquiryIsValidColumn,
            inquiryOperationColumn
        )
        // The same table view is shared with showSlotTableRows, so each builder reapplies the
        // whole config before it replaces tableData.
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setShowXSequence(false)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setFontStyle(BoldFontStyle())
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setShowYSequence(false)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setShowTableTitle(false)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setRowHeight(0)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setTitleRowHeight(3)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setMinTableWidth(30)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).config.setCellPadding(10)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).setCanVerticalScroll(false)
        findViewById<NoScrollSmartTable<InquiryRecordVos>>(R.id.table_detail).tableData = tableData
    }

    /**
     * 反馈率
     */
    private fun setupFeedbackChart() {
        // Creates the page-click data set over mEntriesPageclick and styles its chart in the same
        // way as the other three charts.
        val chart = findViewById<PieChart>(R.id.chart_page_click)
        val chartText = getString(R.string.inquiry_feedback)
        configureChart(chart, chartText)
        pageClickDataSet = PieDataSet(mEntriesPageclick, "")
        pageClickDataSet.setDrawValues(true)
        pageClickDataSet.setHighlightEnabled(true)
        pageClickDataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        pageClickDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
    }

    /**
     * Shared chart styling: a transparent hole holding the centre title, no rotation, no
     * description, a wrapping legend centred at the bottom and no slice labels, so slice names
     * appear only in the legend. A chart without data shows the no_data text.
     */
    private fun configureChart(chart: PieChart, centerText: String) {
        chart.setDrawCenterText(true)
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.TRANSPARENT)
        chart.setCenterText(centerText)
        chart.setCenterTextSize(10f)
        chart.setRotationEnabled(false)
        chart.getDescription().setEnabled(false)
        val l = chart.getLegend()
        l.yOffset = 5f
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.isWordWrapEnabled = true
        chart.setNoDataText(getString(R.string.no_data))
        chart.setDrawEntryLabels(false)
    }

    /**
     * Creates the execution data set over mEntriesPositiveExecution; setupPieData replaces its
     * value placement on every refresh.
     */
    private fun setupExecutionChart() {
        val chart = findViewById<PieChart>(R.id.chart_positive_execution)
        val chartText = getString(R.string.inquiry_execution_rate)
        configureChart(chart, chartText)
        positiveDataSet = PieDataSet(mEntriesPositiveExecution, "")
        positiveDataSet.setDrawValues(true)
        positiveDataSet.setHighlightEnabled(true)
        positiveDataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        positiveDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
    }

    /**
     * Back is disabled only at the earliest allowed day or month, found by comparing formatted
     * strings with dateStartLimit. Week mode has no check, so back stays enabled there.
     */
    private fun changeLeftArrow() {
        var isDateStart = false
        when (searchType) {
            TYPE_SEARCH_DAY -> {
                val start = sdfOnlyDateLine.format(dateStartLimit.time)
                if (TextUtils.equals(mRelease, start)) {
                    isDateStart = true
                }
            }

            TYPE_SEARCH_MONTH -> {
                Log.e(TAG, "dateStartLimit.time===" + dateStartLimit.time)
                val dateStartLimitText = mSDF.format(dateStartLimit.time)
                Log.e(TAG, "dateStartLimit===$dateStartLimitText mMonth = $mMonth")
                if (TextUtils.equals(mMonth, dateStartLimitText)) {
                    isDateStart = true
                }
            }
        }
        if (isDateStart) {
            findViewById<TextView>(R.id.tv_back).setEnabled(false)
            findViewById<TextView>(R.id.tv_back).setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        } else {
            findViewById<TextView>(R.id.tv_back).setEnabled(true)
            findViewById<TextView>(R.id.tv_back).setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * Passing true forces the arrow on. The default false compares the current position with the
     * limits captured at construction; for example, in day mode next is disabled exactly when
     * mRelease equals mLimitDay.
     */
    private fun changeRightArrow(isEnabled: Boolean = false) {
        if (isEnabled) {
            findViewById<TextView>(R.id.tv_next).setEnabled(true)
            findViewById<TextView>(R.id.tv_next).setTextColor(ContextCompat.getColor(this, R.color.blue))
        } else {
            when (searchType) {
                TYPE_SEARCH_DAY -> setNextEnabled(mRelease == mLimitDay)
                TYPE_SEARCH_WEEK -> {
                    Log.e(TAG, "changeRightArrow: mFirstDayOfWeek = $mFirstDayOfWeek,mLimitWeek = $mLimitWeek")
                    setNextEnabled(mFirstDayOfWeek == mLimitWeek)
                }

                TYPE_SEARCH_MONTH -> setNextEnabled(mMonth == mLimitMonth)
            }
        }
    }

    /**
     * Copies mRelease into the day picker's default fields so the picker opens on the day being
     * shown.
     */
    private fun changeSelectedDate() {
        val calendar = DateUtil.getSelectedCalendar(mRelease, "yyyy-MM-dd")
        mYear = calendar[Calendar.YEAR]
        mMonthOfYear = calendar[Calendar.MONTH] + 1
        mDayOfMonth = calendar[Calendar.DAY_OF_MONTH]
    }

    /**
     * Creates the answer data set over mEntriesEffectiveAnswer; setupPieData replaces its value
     * placement on every refresh.
     */
    private fun setupValidAnswerChart() {
        val chart = findViewById<PieChart>(R.id.chart_effective_answer)
        val chartText = getString(R.string.answer)
        configureChart(chart, chartText)
        validAnswerDataSet = PieDataSet(mEntriesEffectiveAnswer, "")
        validAnswerDataSet.setDrawValues(true)
        validAnswerDataSet.setHighlightEnabled(true)
        validAnswerDataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        validAnswerDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
    }

    /**
     * Week and month table: one row per slot, followed by a total row and a percent row. It first
     * works out how many leading rows can be tapped, which also drives the completion check in the
     * score views. It then builds the columns and appends the summary rows.
     */
    private fun showSlotTableRows() {
        val slots = mRealResponse?.inquiryRecordSlotVos
        if (slots == null || slots.isEmpty()) {
            findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).visibility =
                View.GONE
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            showToast(getString(R.string.no_detail))
            return
        }
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        if (searchType == TYPE_SEARCH_WEEK) {
            //默认全部为可点击的
            mWeekTableLimitCol = slots.size
            //找到当前日期所在的列
            val searchDate = DateUtil.getCurrentDateSimple()
            // foundIndex is increased before the comparison, so it is 1-based: if today is the
            // third slot, the limit is 3 and positions 0 to 2 can be tapped.
            var foundIndex = 0
            for (inquiryRecordSlotVos in slots) {
                foundIndex++
                if (inquiryRecordSlotVos.displayDate == searchDate) {
                    //将符合要求的位置列号标记为终点位置
                    mWeekTableLimitCol = foundIndex
                }
            }
        }
        //默认全部为可点击的
        mTempMonthLimitCol = slots.size
        if (searchType == TYPE_SEARCH_MONTH) {
            // The month counts as the current one when the first slot's date string contains the
            // current year-month.
            val dateMateData = slots[0].displayDate
            val nowYM = DateUtil.getCurrentDateYM()
            if (dateMateData.contains(nowYM)) {
                //当前月份只到本周所在列为止可点击
                mTempMonthLimitCol = mLimitWeekOfYear
            }
        }
        val dateColumn = Column(
            getString(R.string.column_date),
            "displayDate",
            CellFormat<String> { value -> handleDateCloumnFormat(value)},
            MultiLineCellFormat(
                columnWidth + 28,
                ContextCompat.getColor(this, R.color.blue),
                Color.BLACK,
                if (searchType == TYPE_SEARCH_MONTH) mTempMonthLimitCol else mWeekTableLimitCol
            )
        )

        // Taps act only on rows before the limit. This also excludes the two summary rows, because
        // the limit never exceeds the real row count. Checking a radio button fires the group
        // listener, which switches the mode, sets searchDate and reloads.
        dateColumn.setOnColumnItemClickListener { column, value, item, position ->
            if (searchType == TYPE_SEARCH_MONTH) {
                //点击日期切换到该周的统计
                if (position < mTempMonthLimitCol) {
                    // Month row: the week that contains the row's date becomes the week position.
                    mFirstDayOfWeek = DateUtil.getFirstDayOfWeek(slots[position].displayDate)
                    findViewById<RadioButton>(R.id.rb_week).isChecked = true
                    changeLeftArrow()
                    changeRightArrow()
                }
            } else {
                if (position < mWeekTableLimitCol) {
                    // Week row: the row's date becomes the day position before day mode is
                    // selected.
                    mRelease = slots[position].displayDate
                    findViewById<RadioButton>(R.id.rb_day).isChecked = true
                    changeLeftArrow()
                    changeRightArrow()
                }
            }
        }
        // The task count column shows -1 as blank, and only the percent row holds that value.
        val recordColumn = Column(
            getString(R.string.column_task_num),
            "recordWeekNum",
            CellFormat<Int> { value -> formatNullableInt(value) }
        )
        // Percent columns print a negative value as its absolute value with a % sign, so only the
        // percent row gets %, while counts print as plain numbers.
        val pageClickNumColumn = Column(
            getString(R.string.column_page_click), "pageClickWeekNum",
            CellFormat<Int> { value -> formatPercent(value)})
        val validColumn = Column(
            getString(R.string.column_valid_answer), "validWeekNum",
            CellFormat<Int> { value -> formatPercent(value)})
        val voiceValidWeekNum = Column(
            getString(R.string.column_valid_voice), "voiceValidWeekNum",
            CellFormat<Int> { value -> formatPercent(value)})
        val forwardExecWeekNum = Column(
            getString(R.string.column_forward_exec), "forwardExecWeekNum",
            CellFormat<Int> { value -> formatPercent(value)})
        recordColumn.setWidth(columnWidth + 2)
        pageClickNumColumn.setWidth(columnWidth + 2)
        validColumn.setWidth(columnWidth + 2)
        voiceValidWeekNum.setWidth(columnWidth - 40)
        forwardExecWeekNum.setWidth(columnWidth + 2)
        recordColumn.setMinWidth(100)
        pageClickNumColumn.setMinWidth(100)
        validColumn.setMinWidth(100)
        voiceValidWeekNum.setMinWidth(100)
        forwardExecWeekNum.setMinWidth(100)
        // Summary rows are appended after the tappable limits were taken from the real row count,
        // and before TableData is built so that they appear as the last two rows.
        appendSummaryRows(slots)
        val tableData = TableData("",
            slots,
            dateColumn,
            recordColumn,
            pageClickNumColumn,
            validColumn,
            voiceValidWeekNum,
            forwardExecWeekNum
        )
        tableData.titleFormat = MultiLineTitleFormat(110, true)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setShowXSequence(false)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setFontStyle(BoldFontStyle())
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setShowYSequence(false)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setShowTableTitle(false)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setRowHeight(0)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setTitleRowHeight(8)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setMinTableWidth(30)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).config.setCellPadding(10)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).setCanVerticalScroll(false)
        findViewById<NoScrollSmartTable<InquiryRecordSlotVos>>(R.id.table_detail).tableData = tableData
    }


    private fun initData() {


        // Screen width minus two 25 dp margins, split into six. Example: 1080 px at density 3
        // gives (1080 - 75 * 2) / 6 = 155.
        columnWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(25.0f) * 2) / 6

        val cal = Calendar.getInstance()
        // With Sunday as the first day and a one-day minimal first week, WEEK_OF_MONTH counts a
        // partial first week. Example: if the 1st is a Saturday, the 2nd falls in week 2.
        cal.firstDayOfWeek = Calendar.SUNDAY
        cal.minimalDaysInFirstWeek = 1
        //当前日期是本月第几周（周日为一周的第一天）
        mLimitWeekOfYear = cal[Calendar.WEEK_OF_MONTH]

        // Earliest date that can be selected: one year before today. The zero additions for month
        // and day leave it unchanged.
        dateStartLimit = Calendar.getInstance()
        dateStartLimit.add(Calendar.YEAR, -1)
        dateStartLimit.add(Calendar.MONTH, 0)
        dateStartLimit.add(Calendar.DATE, 0)

    }

    /**
     * The chart setups create the lateinit data sets that refreshPieCharts fills later.
     */
    private fun initView() {
        initCalendarAndLeftRightArrow()
        setupValidAnswerChart()
        setupFeedbackChart()
        setupRecognitionChart()
        setupExecutionChart()

        // Each mode restores its own stored position into searchDate, so switching modes keeps the
        // day, week or month chosen before. Week mode greys the label because tapping it opens
        // nothing.
        findViewById<RadioGroup>(R.id.date_radio_group).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_day -> {
                    searchType = TYPE_SEARCH_DAY
                    searchDate = mRelease
                    findViewById<TextView>(R.id.tv_calendar).text = searchDate
                    findViewById<TextView>(R.id.tv_calendar).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.blue
                        )
                    )
                    changeLeftArrow()
                    changeRightArrow()
                    getInquiryRecords()
                }

                R.id.rb_week -> {
                    searchType = TYPE_SEARCH_WEEK
                    searchDate = mFirstDayOfWeek
                    findViewById<TextView>(R.id.tv_calendar).text = getString(R.string.format_start_week, mFirstDayOfWeek)
                    findViewById<TextView>(R.id.tv_calendar).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.gray_aaa
                        )
                    )
                    changeLeftArrow()
                    changeRightArrow()
                    getInquiryRecords()
                }

                R.id.rb_month -> {
                    searchType = TYPE_SEARCH_MONTH
                    searchDate = mMonth
                    findViewById<TextView>(R.id.tv_calendar).text = mMonth
                    findViewById<TextView>(R.id.tv_calendar).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.blue
                        )
                    )
                    changeLeftArrow()
                    changeRightArrow()
                    getInquiryRecords()
                }
            }
        }
    }

    /**
     * Names longer than five characters are cut to their first five and use the shortened title
     * format; an empty or missing name falls back to the plain title.
     */
    private fun updateTitle() {
        if (mRealResponse?.elderName.isNullOrEmpty()) {
            setToolbarTitle(getString(R.string.elder_inquiry))
        } else {
            val length = mRealResponse!!.elderName.length
            if (length > 5) {
                val elderName = mRealResponse!!.elderName.substring(0, 5)
                setToolbarTitle(getString(R.string.format_title_elder_inquiry_5, elderName))
            } else {
                val elderName = mRealResponse!!.elderName
                setToolbarTitle(getString(R.string.format_title_elder_inquiry, elderName))

            }
        }
    }

    /**
     * Month picker limited to the range from the start limit's month to the current month, opening
     * on the month picked last. A pick sets mMonth and searchDate to the yyyy-MM string, redraws
     * the arrows and reloads.
     */
    private fun showYearMonthSelect() {
        val datePicker = DatePicker(this)
        datePicker.setTitle(getString(R.string.choose_ym))
        datePicker.getWheelLayout().setDateMode(DateMode.YEAR_MONTH)
        val st = DateEntity()
        st.year = dateStartLimit.get(Calendar.YEAR)
        st.month = dateStartLimit.get(Calendar.MONTH) + 1
        val et = DateEntity()
        et.year = Calendar.getInstance().get(Calendar.YEAR)
        et.month = Calendar.getInstance().get(Calendar.MONTH) + 1
        datePicker.getWheelLayout().setRange(st, et)
        val fromDate = DateEntity()
        fromDate.year = mTempYear
        fromDate.month = mTempMonth
        datePicker.getWheelLayout().setDefaultValue(fromDate)
        datePicker.setOnDatePickedListener { year, month, day ->
            Log.d(TAG, "showYearMonthSelect: year===$year,month===$month,day===$day")
            mTempYear = year
            mTempMonth = month
            val temp = Calendar.getInstance()
            temp[Calendar.YEAR] = mTempYear
            // The day is set to 1 so that a current day such as 31 cannot roll a shorter chosen
            // month over into the next one.
            temp[Calendar.DATE] = 1
            temp[Calendar.MONTH] = mTempMonth - 1
            Log.d(TAG, "showYearMonthSelect: calendar======" + temp.time)
            searchDate = mSDF.format(temp.time)
            mMonth = searchDate
            findViewById<TextView>(R.id.tv_calendar).text = mMonth
            changeLeftArrow()
            changeRightArrow()
            getInquiryRecords()
        }
        datePicker.show()
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, as the Activity Result API requires. A RESULT_OK from the detail screen reloads
     * the records.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    getInquiryRecords()
                }
            })

    companion object {
        // Values sent as queryType and matched by every mode branch.
        private const val TYPE_SEARCH_DAY = 1
        private const val TYPE_SEARCH_WEEK = 2
        private const val TYPE_SEARCH_MONTH = 3

        // For the helpers split out of the listeners: Left/RightArrowClickAction, CalendarTitleClickAction.
        fun getQueryType(activity: ElderAskActivity) = activity.searchType
        fun getQueryDate(activity: ElderAskActivity) = activity.searchDate
        // The setters only change the field. Callers then need the arrow updates and reloadData,
        // in the order the listeners use, for the screen to follow the change.
        fun setQueryDate(activity: ElderAskActivity, date: String?) { activity.searchDate = date }
        fun getSelectedDay(activity: ElderAskActivity) = activity.mRelease
        fun setSelectedDay(activity: ElderAskActivity, day: String?) { activity.mRelease = day }
        fun getSelectedWeekStart(activity: ElderAskActivity) = activity.mFirstDayOfWeek
        fun setSelectedWeekStart(activity: ElderAskActivity, day: String?) { activity.mFirstDayOfWeek = day }
        fun getSelectedMonth(activity: ElderAskActivity) = activity.mMonth
        fun setSelectedMonth(activity: ElderAskActivity, month: String?) { activity.mMonth = month }
        fun openDatePicker(activity: ElderAskActivity) = activity.showDatePicker()
        fun openYearMonthPicker(activity: ElderAskActivity) = activity.showYearMonthSelect()
        fun updateLeftArrowFromActivity(activity: ElderAskActivity) = activity.changeLeftArrow()
        fun setRightArrowState(activity: ElderAskActivity, isEnabled: Boolean) = activity.changeRightArrow(isEnabled)
        // Checks the next arrow again against its limit, using the default argument.
        fun refreshSlotDate(activity: ElderAskActivity) = activity.changeRightArrow()
        fun updateSelectedDate(activity: ElderAskActivity) = activity.changeSelectedDate()
        fun refreshYearMonth(activity: ElderAskActivity) = activity.refreshYearMonthFromSelection()
        fun reloadData(activity: ElderAskActivity) = activity.getInquiryRecords()
        // Null becomes a dash; any other value, including an empty string, passes through
        // unchanged.
        private fun nullToDash(value: String?): String {
            return value ?: "-"
        }

        /**
         * 文本缩略显示，含中文截取7个，否则截取14个
         * @param question String
         * @return String
         */
        private fun abbreviateQuestion(question: String?): String {
            // Any character in the CJK Unified Ideographs block halves the limit. Example: an
            // English question of 20 letters keeps its first 14 plus an ellipsis. Null or empty
            // shows a dash.
            if (TextUtils.isEmpty(question)) {
                return "-"
            }
            var containsChinese = false
            for (i in 0 until question!!.length) {
                if (question[i].code in 0x4E00..0x9FFF) {
                    containsChinese = true
                    break
                }
            }
            val limit = if (containsChinese) 7 else 14
            return if (question.length > limit) {
                question.substring(0, limit) + "..."
            } else {
                question
            }
        }

        // -1 marks the percent row's task cell and shows as blank; other values, including null,
        // print through toString.
        private fun formatNullableInt(value: Int?): String {
            return if (value == -1) "" else value.toString()
        }

        private fun formatPercent(num: Int): String {
            // A zero percentage is stored as 0 rather than a negative number, so it prints as
            // plain 0 without %.
            return if (num < 0) Math.abs(num).toString() + "%" else num.toString()
        }

    }

    /**
     * Summary row labels pass through unchanged. Real dates are shortened from yyyy-MM-dd to MM-dd
     * and, in month mode, wrapped in the week label format.
     */
    fun handleDateCloumnFormat(value: String?): String? {
        var newFormat = value
        if (value != getString(R.string.column_percent) && value != getString(R.string.column_total)) {
            newFormat = (DateUtil.string2String(value, "yyyy-MM-dd", "MM-dd"))

            if (searchType == TYPE_SEARCH_MONTH) {
                newFormat = getString(R.string.format_which_week, newFormat)
            }
        }
        return  newFormat
    }
}
