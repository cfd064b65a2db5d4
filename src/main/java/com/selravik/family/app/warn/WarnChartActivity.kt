/*
 * Shows one warning's heart-rate chart through two chained requests. The warning detail is fetched
 * by the id in the warnIdValue extra, and its title and time fill the header. Its elderInfoId then
 * drives the heart-rate request, whose points fill the LineChart. Each reply is handled in a
 * NetCallback lambda that receives the response body, and a missing body or data ends the chain
 * with a toast.
 */
package com.selravik.family.app.warn

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import app.linkage.chart.LabelAxisFormatter
import app.network.api.HealthApi
import app.network.api.WarnApi
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.JsonObject
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil

/**
 * The vital-signs chart of a warning (extras warnIdValue, chartTitle): the warning's elder's
 * heart-rate curve, under the warning's title and time.
 */
class WarnChartActivity : BaseActivity() {

    override fun setLayout(): Int = R.layout.activity_warn_chart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra("chartTitle") ?: getString(R.string.vital_signs_data))
        val chart = findViewById<LineChart>(R.id.line_chart_heart_rate)
        // The chart shows this text until data is set, which also covers an empty heart-rate
        // reply.
        chart.setNoDataText(getString(R.string.no_data))
        chart.description.setEnabled(false)
        chart.axisRight.setEnabled(false)
        // Without the extra, an empty id is sent instead of stopping here.
        val warnId = intent.getStringExtra("warnIdValue") ?: ""
        RetrofitUtil.netUtil.create(WarnApi::class.java).getWarnDetail(warnId).enqueue(NetCallback(this, true) {
            // Returns from the lambda after the toast, so the title stays unset and no heart-rate
            // request is made.
            val warn = it?.data ?: return@NetCallback showToast(R.string.toast_detail_is_empty)
            findViewById<TextView>(R.id.tv_chart_title).text = "${warn.titleText}  ${warn.createTime}"
            loadHeartRate(chart, warn.elderInfoId)
        })
    }

    private fun loadHeartRate(chart: LineChart, elderInfoId: String) {
        val params = JsonObject().apply { addProperty("elderInfoId", elderInfoId) }
        RetrofitUtil.netUtil.create(HealthApi::class.java).getHeartRateLine(params).enqueue(NetCallback(this, true) {
            val data = it?.data
            if (data == null || data.xdata.isEmpty()) {
                showToast(R.string.toast_no_line_data)
                return@NetCallback
            }
            // x is the reading's index; its label is the reading's time.
            val entries = data.ydata1.mapIndexed { index, y -> Entry(index.toFloat(), y.toFloat(), data.xdata[index]) }
            val dataSet = LineDataSet(entries, getString(R.string.heart_rate))
            dataSet.setColor(Color.RED)
            chart.xAxis.setValueFormatter(LabelAxisFormatter(entries))
            chart.data = LineData(dataSet)
            // notifyDataSetChanged recomputes the axis ranges for the new data before invalidate
            // redraws.
            chart.notifyDataSetChanged()
            chart.invalidate()
        })
    }
}
