/*
 * Shows the events recorded for the current elder on one day at a time, fetched from RobotApi.
 * dateString is the shared state. initCalendar sets it to today, and the date picker and the
 * back/next text views change it. After each change the arrow states are recomputed and loadEvents
 * queries again. selectedYear/Month/Day mirror dateString so the picker opens on the shown day,
 * while dateStartLimit and todayString bound both the picker range and the arrows. Picking another
 * elder through ElderChooseActivity reloads the avatar, name and events.
 */
package com.selravik.family.app.ai

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selravik.family.app.BaseTopImageActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AIEventBean
import com.selravik.family.app.huawei.util.DateUtil
import com.selravik.family.app.main.ElderChooseActivity
import app.network.api.RobotApi
import app.network.api.UploadApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.elderIconPath
import com.selravik.family.app.utils.elderId
import com.selravik.family.app.utils.getStringValue
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveElderIconPath
import com.selravik.family.app.utils.sdfOnlyDateLine
import com.selravik.family.app.utils.StatusBarUtil
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar
import java.util.Date

class AccompanyActivity : BaseTopImageActivity() {

    private val tag: String = AccompanyActivity::class.java.simpleName

    private lateinit var mEventAdapter: EventAdapter

    /**
     * Backing list handed to mEventAdapter once; it is refilled in place, so the adapter keeps the
     * same reference and notifyDataSetChanged is enough to redraw.
     */
    private val eventList = ArrayList<AIEventBean>()

    /**
     * Day shown and queried, formatted with sdfOnlyDateLine; it is compared as a string with
     * todayString and the formatted start limit, so all three must come from the same formatter.
     */
    private var dateString = ""

    /**
     * Formatted current day captured once in initCalendar; used only to disable the next arrow.
     */
    private var todayString = ""

    private var selectedYear = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Stored one-based: Calendar.MONTH is zero-based, so March gives 2 and is kept as 3, the form
     * DateEntity and the picker callback use.
     */
    private var selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

    private var selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * One year before the moment initCalendar runs; lower end of the picker range and the day at
     * which the back arrow is disabled. It is lateinit, so it must be assigned before
     * changeLeftArrow or showDatePicker run.
     */
    private lateinit var dateStartLimit: Calendar

    override fun setLayout(): Int {
        return R.layout.activity_accompany
    }

    fun initView() {

        //修改状态栏背景色
        StatusBarUtil.setTranslucentForImageView(
            this,
            findViewById<RelativeLayout>(R.id.ll_title)
        )

        refreshElder()

        mEventAdapter = EventAdapter(eventList)
        findViewById<RecyclerView>(R.id.rv_accompany).adapter = mEventAdapter

        // Must run before the arrow updates and loadEvents, because it assigns dateStartLimit,
        // dateString and todayString that they read.
        initCalendar()
        changeLeftArrow()
        changeRightArrow()
        initListener()
        loadEvents()
    }

    private fun refreshElder() {
        // Name comes from the stored "elderName" value and the avatar from elderIconPath, with the
        // default head picture shown while loading and if loading fails.
        findViewById<TextView>(R.id.txt_robot_name).text = getStringValue("elderName")
        Log.d(tag, "refreshElder: ElderIconPath======$elderIconPath")
        Glide.with(this@AccompanyActivity)
            .load(elderIconPath)
            .placeholder(R.mipmap.ic_default_head_pic)
            .error(R.mipmap.ic_default_head_pic)
            .into(findViewById<CircleImageView>(R.id.img_robot_icon))
    }

    private fun loadEvents() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("elderId", elderId ?: "")
        jsonObject.addProperty("queryDate", dateString)
        RetrofitUtil.getNetUtil().create(RobotApi::class.java)
            .getRobotElderEvents(jsonObject).enqueue(NetCallback(this@AccompanyActivity, true, {
                // Only a code of 200 with a non-empty data list replaces the contents. A failed
                // response, a null list or an empty list shows tv_empty and hides the
                // RecyclerView, leaving eventList untouched but hidden.
                if (it != null && it.code == 200) {
                    if (it.data != null && it.data!!.isNotEmpty()) {
                        eventList.clear()
                        eventList.addAll(it.data!!)
                        mEventAdapter.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_accompany).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_accompany).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_accompany).visibility = View.GONE
                }
            }))
    }

    fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackButtonClick(it)
        }
        findViewById<ImageView>(R.id.iv_action_chart).setOnClickListener {
            onChartClick(it)
        }
        findViewById<ImageView>(R.id.iv_action_menu).setOnClickListener {
            onMenuClick(it)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun onCalendarClick(view: View) {
        onClick {
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        val picker = DatePicker(this@AccompanyActivity)
        picker.setTitle(getString(R.string.choose_ymd))
        picker.wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        // The range runs from dateStartLimit to the current day, so no later day can be picked;
        // DateEntity months are one-based, hence the +1 on each Calendar month.
        val startDate = DateEntity()
        startDate.year = dateStartLimit.get(Calendar.YEAR)
        startDate.month = dateStartLimit.get(Calendar.MONTH) + 1
        startDate.day = dateStartLimit.get(Calendar.DAY_OF_MONTH)
        val endDate = DateEntity()
        endDate.year = Calendar.getInstance().get(Calendar.YEAR)
        endDate.month = Calendar.getInstance().get(Calendar.MONTH) + 1
        endDate.day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        picker.wheelLayout.setRange(startDate, endDate)
        Log.e(tag, "showSelectDatePicker: monthSelect======$selectedMonth")
        Log.e(tag, "showSelectDatePicker: daySelect======$selectedDay")
        // Opens on the last shown day, which onDatePicked and changeSelectedDate keep in the
        // selected fields.
        val defaultDate = DateEntity()
        defaultDate.year = selectedYear
        defaultDate.month = selectedMonth
        defaultDate.day = selectedDay
        picker.wheelLayout.setDefaultValue(defaultDate)
        picker.setOnDatePickedListener { year, month, day ->
            onDatePicked(year, month, day)
        }
        picker.show()
    }

    private fun onDatePicked(year: Int, month: Int, day: Int) {

        Log.d(tag, "showSelectDatePicker: year===" + year + "," + "month===" + month + "," + "day===" + day)
        selectedYear = year
        selectedMonth = month
        selectedDay = day
        // The picker reports one-based months, so 3 becomes Calendar.MONTH 2; the time of day from
        // getInstance stays in the Calendar and only the formatted day is used.
        val selectDate = Calendar.getInstance().apply {
            this.set(Calendar.YEAR, selectedYear)
            this.set(Calendar.MONTH, selectedMonth - 1)
            this.set(Calendar.DAY_OF_MONTH, selectedDay)
        }
        Log.d(tag, "showSelectDatePicker: calendar======" + selectDate.time)
        dateString = sdfOnlyDateLine.format(selectDate.time)

        findViewById<TextView>(R.id.tv_calendar).text = dateString
        // Called without the flag, so the next arrow is disabled exactly when the picked day
        // equals todayString.
        changeLeftArrow()
        changeRightArrow()
        loadEvents()
    }

    /**
     * 修改左箭头
     */
    fun changeLeftArrow() {

        // The back arrow is disabled only when the shown day equals the limit day exactly; since
        // steps move one day and the picker cannot go earlier, this stops the user at the limit.
        val dStartLimit = sdfOnlyDateLine.format(dateStartLimit.time)
        if (TextUtils.equals(dateString, dStartLimit)) {
            findViewById<TextView>(R.id.tv_back).also {
                it.isEnabled = false
                it.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
            }

        } else {
            findViewById<TextView>(R.id.tv_back).also {
                it.isEnabled = true
                it.setTextColor(ContextCompat.getColor(this, R.color.blue))
            }
        }
    }

    /**
     * 修改右箭头
     */
    fun changeRightArrow(isBackDate: Boolean = false) {

        // A true isBackDate skips the comparison: after stepping back one day, the shown day is
        // earlier than a day already shown, so next is always enabled.
        when {
            isBackDate -> {
                findViewById<TextView>(R.id.tv_next).also {
                    it.isEnabled = true
                    it.setTextColor(ContextCompat.getColor(this, R.color.blue))
                }
            }
            dateString == todayString -> {//当为当前日期时禁用右箭头
                findViewById<TextView>(R.id.tv_next).also {
                    it.isEnabled = false
                    it.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
                }

            }
            else -> {
                findViewById<TextView>(R.id.tv_next).also {
                    it.isEnabled = true
                    it.setTextColor(ContextCompat.getColor(this, R.color.blue))
                }
            }
        }
    }

    /**
     * 根据当前日期修改selectedXXX属性
     */
    fun changeSelectedDate() {
        // Arrow steps change dateString without touching the selected fields, so this re-derives
        // them, converting the zero-based Calendar month back to one-based.
        val selectedCalendar = DateUtil.getSelectedCalendar(dateString, "yyyy-MM-dd")
        selectedYear = selectedCalendar.get(Calendar.YEAR)
        selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1
        selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 初始化部分Calendar的值
     */
    fun initCalendar() {
        // Subtracts one year from now; the two zero adds leave the value unchanged.
        dateStartLimit = Calendar.getInstance().apply {
            add(Calendar.YEAR, -1)
            add(Calendar.MONTH, 0)
            add(Calendar.DAY_OF_MONTH, 0)
        }
        dateString = sdfOnlyDateLine.format(Date())
        // Taken from the same formatted string as dateString, so the equality check in
        // changeRightArrow holds on the first day shown.
        todayString = dateString
        findViewById<TextView>(R.id.tv_calendar).apply {
            text = dateString
            setOnClickListener {
                onCalendarClick(it)
            }
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            onBackDateClick(it)
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            onNextDateClick(it)
        }
    }

    private fun onBackDateClick(view: View) {
        // Sends dateString with -1 to DateUtil and shows the returned string; the arrows, selected
        // fields and events are then updated in that order.
        dateString = DateUtil.getBeforeOrAfterDate(dateString, -1)
        findViewById<TextView>(R.id.tv_calendar).text = dateString
        changeLeftArrow()
        // True here because the new day is one before a day already shown, so a next step is
        // always possible.
        changeRightArrow(true)
        changeSelectedDate()
        loadEvents()
    }

    private fun onNextDateClick(view: View) {
        // Same sequence as the back step but with 1, and the next arrow is rechecked against
        // todayString so it disables on reaching today.
        dateString = DateUtil.getBeforeOrAfterDate(dateString, 1)
        findViewById<TextView>(R.id.tv_calendar).text = dateString
        changeLeftArrow()
        changeRightArrow()
        changeSelectedDate()
        loadEvents()
    }

    fun onBackButtonClick(view: View) {
        finish()
    }

    fun onChartClick(view: View) {

        // Passes the shown day as "currentDate" so the detail screen works on the same day.
        toIntent(
            Intent(this@AccompanyActivity, com.selravik.family.app.ai.AccompanyDetailActivity::class.java)
                .putExtra("currentDate", dateString)
        )
    }

    fun onMenuClick(view: View) {
        // ResultHelper returns the chooser's result code and data to onElderChosen instead of
        // onActivityResult.
        ResultHelper.with(this@AccompanyActivity)
            .startForResult(
                Intent(
                    this@AccompanyActivity,
                    ElderChooseActivity::class.java
                ).putExtra(
                    "isSelectElder",
                    true
                )
            ) { resultCode, data ->
                onElderChosen(resultCode, data)
            }
    }

    private fun onElderChosen(resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, such as backing out of the chooser, leaves the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            loadElderAvatar()
            loadEvents()
        }
    }

    private fun loadElderAvatar() {
        val params = JsonObject()
        params.addProperty("objectId", elderId)
        // Lists the files stored for the current elderId under this object code; the first one is
        // taken as the avatar.
        params.addProperty("objectCode", "4601")
        RetrofitUtil.getNetUtil().create(UploadApi::class.java)
            .listFiles(params).enqueue(NetCallback(this@AccompanyActivity, true, {
                Log.d(tag, "getElderAvatar: elderAvatarImgFiles======$it")
                val imgFiles = it?.data!!
                // With a file, the URL is built as aliyunFileBaseUrl + "/" + path + id + "." +
                // suffix and saved. With none, the saved path is cleared and the default picture
                // set. Either way refreshElder then re-reads the name and path.
                if (imgFiles.isNotEmpty()) {
                    imgFiles[0].apply {
                        saveElderIconPath(aliyunFileBaseUrl + "/" + path + id + "." + suffix)
                    }
                } else {
                    saveElderIconPath("")
                    findViewById<CircleImageView>(R.id.img_robot_icon).setImageResource(
                        R.mipmap.ic_default_head_pic
                    )
                }
                refreshElder()
            }))

    }
}
