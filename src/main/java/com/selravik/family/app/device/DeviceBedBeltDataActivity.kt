/*
 * Shows live readings for one bed belt, identified by the "deviceImei" intent extra. A REST lookup
 * fills in the belt's type and display name, and a separate request loads the list of past
 * warnings. An MQTT listener parses each message on the device's report topic into a colored
 * status line and two ten-point line charts, one for heart rate and one for breathing rate. The
 * subscription is made as soon as the shared MQTT client reports it is connected; until then a
 * timer polls it. The belt type learned from either source decides which report page the floating
 * button opens.
 */
package com.selravik.family.app.device

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.DeviceBedBeltDataBean
import com.selravik.family.app.bean.DeviceBedBeltWarnBean
import com.selravik.family.app.device.adapter.DeviceBedBeltWarnAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.MQTTUtils
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.sdfAll
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonObject

import app.linkage.IntegerAxisFormatter
import app.linkage.TimeAxisFormatter
import app.network.api.DeviceApi

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class DeviceBedBeltDataActivity : BaseActivity() {

    private val tag: String = DeviceBedBeltDataActivity::class.java.simpleName
    /**
     * Belt type code; 0 means not yet known. It is set by getDeviceDetail and overwritten by any
     * MQTT message that carries a non-zero type, and it is read when the report button is pressed.
     */
    private var bedBeltType = 0
    private var imei = ""
    private var deviceName = ""
    /**
     * The subscription topic is this prefix followed by the IMEI. Incoming messages are accepted
     * when their topic contains the prefix.
     */
    private var topicPrefix = "ibreezee/health/report/"
    /**
     * Sliding windows of at most ten chart points each. They start as ten zero placeholders, and
     * the add methods keep the x values at 0..9 so the time-label formatter and the label count of
     * 10 stay aligned.
     */
    private var heartRateEntries: MutableList<Entry> = ArrayList()
    private var breatheRateEntries: MutableList<Entry> = ArrayList()
    private lateinit var lineHeartRateDataSet: LineDataSet
    private lateinit var lineHeartRateData: LineData
    lateinit var lineBreatheRateDataSet: LineDataSet
    lateinit var lineBreatheRateData: LineData
    lateinit var bedBeltWarnAdapter: DeviceBedBeltWarnAdapter
    /**
     * Kept so onDestroy can stop the polling timer if the client never connected while this screen
     * was open.
     */
    private var mqttWaitTimer: Timer? = null

    override fun setLayout(): Int {
        return R.layout.activity_device_bed_belt
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title: String = getString(R.string.title_bed_belt_real_time_data)
        setToolbarTitle(title)

        // The caller must pass "deviceImei"; a missing extra throws here. It is read first because
        // the detail lookup, the subscription topic and the warning query all use it.
        imei = intent.getStringExtra("deviceImei")!!
        getDeviceDetail()

        // The `!!` throws if `phone` is null, so a phone value must already be set before this
        // screen opens.
        MQTTUtils.INSTANCE.initAndConnect(this, phone!!)

        val btnDailyReport = findViewById<FloatingActionButton>(R.id.btn_belt_daily_report)
        btnDailyReport.setOnClickListener {
            // bedBeltType may still be 0 if neither the detail lookup nor an MQTT message has
            // supplied it yet, so an early press shows the unknown-type toast.
            onClick {
                // 17101 and 17102 are the two supported belt types, each with its own report page
                if (bedBeltType == 17101) {
                    val intent = Intent(this@DeviceBedBeltDataActivity, DeviceBedBeltDailyActivity::class.java)
                    intent.putExtra("deviceImei", imei)
                    startActivity(intent)
                } else if (bedBeltType == 17102) {
                    val intent = Intent(this@DeviceBedBeltDataActivity, SleepyLittleReportActivity::class.java)
                    intent.putExtra("deviceImei", imei)
                    startActivity(intent)
                } else {
                    showToast(getString(R.string.toast_unkown_belt_type))
                }
            }
        }

        MQTTUtils.INSTANCE.setOnMessageReceiveListener(object : MQTTUtils.OnMessageReceiveListener {
            override fun onMessageReceive(topic: String, message: String) {
                Log.d(tag, "onMessageReceive: topic===$topic & message===$message")
                // The type is only replaced by a non-zero value, so a message that omits the field
                // keeps the type already learned.
                if (topic.contains(topicPrefix)) {
                    val bean = Gson().fromJson(message, DeviceBedBeltDataBean::class.java)
                    if (bean.bedbeltType != 0)
                        bedBeltType = bean.bedbeltType

                    val dataSpannableBuilder = SpannableStringBuilder()
                    dataSpannableBuilder.append(getString(R.string.format_belt_current_status, deviceName))
                    // If aywcStatus matches none of the cases below, this stays empty and only the
                    // device-name label is shown.
                    var statusSpannableStr = SpannableString("")
                    // status codes reported by the belt
                    when (bean.aywcStatus) {
                        16901 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_offline))
                            statusSpannableStr.setSpan(ForegroundColorSpan(Color.GRAY), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        16902 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_in_bed))
                            statusSpannableStr.setSpan(ForegroundColorSpan(Color.GREEN), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        16903 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_away_bed))
                            statusSpannableStr.setSpan(ForegroundColorSpan(Color.RED), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        16904 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_snore))
                            statusSpannableStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.orange_600)), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        16905 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_body_move))
                            statusSpannableStr.setSpan(ForegroundColorSpan(Color.BLUE), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        16906 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_detecting))
                            statusSpannableStr.setSpan(ForegroundColorSpan(Color.MAGENTA), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        16907 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_touch_bed))
                            statusSpannableStr.setSpan(ForegroundColorSpan(Color.CYAN), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        16908 -> {
                            statusSpannableStr = SpannableString(getString(R.string.belt_quiet))
                            statusSpannableStr.setSpan(ForegroundColorSpan(Color.BLACK), 0, statusSpannableStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    dataSpannableBuilder.append(statusSpannableStr)
                    findViewById<TextView>(R.id.txt_data_status).text = dataSpannableBuilder

                    // Both rates are appended on every accepted message, even when the status code
                    // is unrecognized. The appends rely on the data sets created by
                    // initHeartRateChart and initBreatheRateChart, because those fields are
                    // lateinit.
                    addHeartRateEntity(bean.hr)
                    addBreatheRateEntity(bean.rr)
                }
            }
        })
        // Runs before the charts are built. The listener is registered just above, so no message
        // is missed once the subscription succeeds.
        waitForMqttConnection()

        initHeartRateChart()

        initBreatheRateChart()

        bedBeltWarnAdapter = DeviceBedBeltWarnAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycler_view_list).adapter = bedBeltWarnAdapter
        getBedBeltWarnData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling handles the case where the polling timer is still waiting for a connection. A
        // null timer means the client was already connected when the screen opened.
        mqttWaitTimer?.cancel()
        MQTTUtils.INSTANCE.closeMQTT()
    }

    /**
     * Subscribes immediately if the client is connected. Otherwise a Timer checks every 400 ms,
     * starting 400 ms from now, and cancels itself after it subscribes once. The timer task runs
     * on the Timer's own thread, not the main thread, so subscribeTopic may be called from there.
     */
    private fun waitForMqttConnection() {
        Log.i(tag, "checkMQTTTimerTask: isMQTTConnected()======" + MQTTUtils.INSTANCE.isMQTTConnected())
        if (MQTTUtils.INSTANCE.isMQTTConnected()) {
            subscribeTopic()
        } else {
            val checkMQTTTimer = Timer()
            mqttWaitTimer = checkMQTTTimer
            checkMQTTTimer.schedule(object : TimerTask() {
                override fun run() {
                    Log.i(tag, "checkMQTTTimerTask: isMQTTConnected()~~~~~~" + MQTTUtils.INSTANCE.isMQTTConnected())
                    if (MQTTUtils.INSTANCE.isMQTTConnected()) {
                        subscribeTopic()
                        checkMQTTTimer.cancel()
                    }
                }
            }, 400L, 400L)
        }
    }

    /**
     * Queries the device by serial number (the IMEI) and stores its belt type and display name.
     * The callback always rewrites the status label with the name afterward, so when the lookup
     * fails the label shows an empty name.
     */
    private fun getDeviceDetail() {
        val queryJson = JsonObject()
        queryJson.addProperty("serialNumber", imei)
        Log.i(tag, "getDeviceDetail: params========$queryJson")
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).queryThirdPartyBySn(queryJson).enqueue(
            NetCallback(
                this,
                true,
                {
                    // A 200 response with null data, a non-200 code and a null response each lead
                    // to a different toast. In the last two cases the server message is used when
                    // it is present.
                    if (it != null && it.code == 200) {
                        val data = it.data
                        if (data != null) {
                            bedBeltType = data.bedbeltType
                            deviceName = data.deviceName
                        } else {
                            showToast(getString(R.string.toast_unkown_belt_brand_type))
                        }
                    } else {
                        if (it?.msg.isNullOrEmpty())
                            showToast(getString(R.string.toast_belt_brand_type_get_failed))
                        else
                            showToast(it?.msg!!)
                    }

                    val dataSpannableBuilder = SpannableStringBuilder()
                    dataSpannableBuilder.append(getString(R.string.format_belt_current_status, deviceName))
                    findViewById<TextView>(R.id.txt_data_status).text = dataSpannableBuilder
                }
            )
        )
    }

    /**
     * The subscribe result is reported only through a toast. The topic matches the prefix filter
     * in onMessageReceive, so messages on it reach the chart code.
     */
    private fun subscribeTopic() {
        val newString = "$topicPrefix$imei"
        Log.i(tag, "checkMQTTTimerTask: newString======$newString")
        MQTTUtils.INSTANCE.subscribe(
            newString,
            object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    showToast(getString(R.string.toast_wait_real_time_data))
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    showToast(getString(R.string.toast_connect_failed))
                }
            }
        )
    }

    /**
     * Seeds ten zero readings at x = 0..9, each stamped with the current time, configures a
     * zoom-free chart with a 0..50 left axis, and then attaches the data set.
     */
    private fun initBreatheRateChart() {
        for (i in 0 until 10) {
            breatheRateEntries.add(Entry(i.toFloat(), 0f, sdfAll.format(Date())))
        }
        Log.i(tag, "initBreathRateChartView: breatheEntries======${breatheRateEntries.size}")
        findViewById<LineChart>(R.id.line_chart_breathe_rate).apply {
            isDoubleTapToZoomEnabled = false
            setDrawBorders(true)
            description.isEnabled = false
            setNoDataText(getString(R.string.no_data))
            setPinchZoom(false)
            setScaleEnabled(false)
            axisRight.isEnabled = false
            setExtraBottomOffset(8f)
            setExtraRightOffset(24f)
            isHighlightPerTapEnabled = false
            isHighlightPerTapEnabled = false
            legend.isEnabled = false
            val xAxis: XAxis = xAxis
            val leftAxis: YAxis = axisLeft
            xAxis.setAxisMinimum(0f)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setLabelRotationAngle(-45f)
            xAxis.setGranularity(1f)
            // With ten seed entries this gives one label per point. TimeAxisFormatter receives the
            // entry list, whose entries carry the formatted timestamps.
            xAxis.setLabelCount(breatheRateEntries.size)
            xAxis.valueFormatter = TimeAxisFormatter(breatheRateEntries)
            leftAxis.setAxisMinimum(0f)
            leftAxis.setDrawGridLines(false)
            leftAxis.setAxisMaximum(50f)
        }

        setupBreatheRateDataSet()
    }

    /**
     * The data set starts with no entries, and the chart gets an empty LineData. The data set is
     * only wrapped into chart data on the first call to addBreatheRateEntity.
     */
    private fun setupBreatheRateDataSet() {
        lineBreatheRateDataSet = LineDataSet(null, getString(R.string.respiratory_rate)).apply {
            setLineWidth(2.5f)
            setCircleRadius(4f)
            setColor(Color.GREEN)
            setCircleColor(Color.GREEN)
            setHighLightColor(Color.GREEN)
            axisDependency = YAxis.AxisDependency.LEFT
            setValueTextSize(12f)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        lineBreatheRateData = LineData()

        findViewById<LineChart>(R.id.line_chart_breathe_rate).apply {
            data = lineBreatheRateData
        }
    }

    /**
     * Appends one breathing reading and redraws. Once the window is full (ten points), it shifts
     * and trims to nine before adding, so the size never goes past ten.
     */
    private fun addBreatheRateEntity(rate: Int) {
        Log.i(tag, "addBreatheRateEntity: breatheEntries.size======${breatheRateEntries.size}")
        if (breatheRateEntries.size >= 10) {
            // keep ten points: shift every entry one step left and drop the oldest
            breatheRateEntries.forEachIndexed { index, entry ->
                entry.setX((index - 1).toFloat())
                // This writes the same entry object back into its own slot, so the list's
                // structure does not change during the iteration.
                breatheRateEntries[index] = entry
            }
            breatheRateEntries.removeAt(0)
        }
        breatheRateEntries.add(Entry(breatheRateEntries.size.toFloat(), rate.toFloat(), sdfAll.format(Date())))
        lineBreatheRateDataSet.values = breatheRateEntries
        // A new LineData is built from the updated data set on every reading, and the chart is
        // told its data changed so it recalculates before redrawing.
        lineBreatheRateDataSet.valueFormatter = IntegerAxisFormatter()

        lineBreatheRateData = LineData(lineBreatheRateDataSet)

        findViewById<LineChart>(R.id.line_chart_breathe_rate).apply {
            data = lineBreatheRateData
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Same setup as the breathing chart, but with a 0..180 left axis, a red no-data text, drag
     * highlighting also turned off, and a fixed label count of 10, which matches the seeded window
     * size.
     */
    private fun initHeartRateChart() {
        for (i in 0 until 10) {
            heartRateEntries.add(Entry(i.toFloat(), 0f, sdfAll.format(Date())))
        }
        Log.i(tag, "initHeartRateChartView: heartRateEntries======${heartRateEntries.size}")
        findViewById<LineChart>(R.id.line_chart_heart_rate).apply {
            isDoubleTapToZoomEnabled = false
            setDrawBorders(true)
            description.isEnabled = false
            setNoDataText(getString(R.string.no_data))
            setNoDataTextColor(Color.RED)
            setPinchZoom(false)
            setScaleEnabled(false)
            axisRight.isEnabled = false
            setExtraBottomOffset(8f)
            setExtraRightOffset(24f)
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            legend.isEnabled = false
            val xAxis: XAxis = xAxis
            val leftAxis: YAxis = axisLeft
            xAxis.setAxisMinimum(0f)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setLabelRotationAngle(-45f)
            xAxis.setGranularity(1f)
            xAxis.setLabelCount(10)
            xAxis.valueFormatter = TimeAxisFormatter(heartRateEntries)
            leftAxis.setAxisMinimum(0f)
            leftAxis.setDrawGridLines(false)
            leftAxis.setAxisMaximum(180f)
        }

        setupHeartRateDataSet()
    }

    /**
     * Unlike the breathing version, this also refreshes the chart at once, so it shows the empty
     * data instead of the no-data text as soon as the screen opens.
     */
    private fun setupHeartRateDataSet() {
        lineHeartRateDataSet = LineDataSet(null, getString(R.string.heart_rate)).apply {
            setLineWidth(2.5f)
            setCircleRadius(4f)
            setColor(Color.GREEN)
            setCircleColor(Color.GREEN)
            setHighLightColor(Color.GREEN)
            axisDependency = YAxis.AxisDependency.LEFT
            setValueTextSize(12f)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        lineHeartRateData = LineData()

        findViewById<LineChart>(R.id.line_chart_heart_rate).apply {
            data = lineHeartRateData
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Same sliding-window update as addBreatheRateEntity. The one difference is that the value
     * formatter is set after the new LineData is built, which still takes effect because the chart
     * draws from the same data set object.
     */
    private fun addHeartRateEntity(rate: Int) {
        Log.i(tag, "addHeartRateEntity: heartRateEntries.size======${heartRateEntries.size}")
        if (heartRateEntries.size >= 10) {
            // keep ten points: shift every entry one step left and drop the oldest
            heartRateEntries.forEachIndexed { index, entry ->
                entry.setX((index - 1).toFloat())
                heartRateEntries[index] = entry
            }
            heartRateEntries.removeAt(0)
        }
        // The x value equals the list size after trimming, so it is 9 when the window was full and
        // the seeded placeholders guarantee that case from the first reading.
        heartRateEntries.add(Entry(heartRateEntries.size.toFloat(), rate.toFloat(), sdfAll.format(Date())))
        lineHeartRateDataSet.values = heartRateEntries

        lineHeartRateData = LineData(lineHeartRateDataSet)
        lineHeartRateDataSet.valueFormatter = IntegerAxisFormatter()

        findViewById<LineChart>(R.id.line_chart_heart_rate).apply {
            data = lineHeartRateData
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Loads the warning list for this IMEI into the adapter created in onCreate, so it must run
     * after bedBeltWarnAdapter is set.
     */
    private fun getBedBeltWarnData() {
        val queryJson = JsonObject()
        queryJson.addProperty("imei", imei)
        RetrofitUtil.getNetUtil().create(DeviceApi::class.java).getBedBeltWarnList(queryJson).enqueue(
            NetCallback(this, true, {
                Log.v(tag, "getBedBeltWarnData: it========$it")
                // A 200 response with a null or empty list shows the no-data text and leaves the
                // adapter with its initial empty list. Any other code shows the same text and
                // toasts the server message if there is one.
                if (it?.code == 200) {
                    val messageList: ArrayList<DeviceBedBeltWarnBean>? = it?.data
                    if (messageList.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.txt_bed_belt_warn_no_data).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.txt_bed_belt_warn_no_data).visibility = View.GONE
                        bedBeltWarnAdapter.setData(messageList)
                        // The whole list is replaced, so the adapter is refreshed in full rather
                        // than per item.
                        bedBeltWarnAdapter.notifyDataSetChanged()
                    }
                } else {
                    findViewById<TextView>(R.id.txt_bed_belt_warn_no_data).visibility = View.VISIBLE
                    it?.msg?.let { msg -> showToast(msg) }
                }
            })
        )
    }
}
