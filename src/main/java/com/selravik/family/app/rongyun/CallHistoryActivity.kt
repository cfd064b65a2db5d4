/*
 * Shows a device's call log as a list that grows one page at a time as the user scrolls. onCreate
 * reads the device extras, attaches the adapter, swipe-to-refresh and an end-of-list scroll
 * listener, then requests page 1. Later requests come from that listener, which increments
 * pageIndex first, or from onRefresh, which resets pageIndex to 1 and starts a fresh list.
 * loadCallHistory posts page, limit and device keys. Its callback appends each non-empty page to
 * callHistoryList and hands that list to the adapter.
 */
package com.selravik.family.app.rongyun

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.rongyun.bean.CallHistoryBean
import com.selravik.family.app.utils.getRelationName
import app.network.api.HomeApi
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_call_history.*

class CallHistoryActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val logTag = CallHistoryActivity::class.java.simpleName
    private var deviceCode = ""
    private var robotSn = ""
    // Holds every row loaded so far. onRefresh swaps in a new list, and the response callback
    // points the adapter at whichever list is current through setData.
    var callHistoryList = mutableListOf<CallHistoryBean>()
    // Built from the initial list, and keeps showing that list until loadCallHistory calls
    // setData.
    val adapter = CallHistoryAdapter(callHistoryList)
    // Starts at Int.MAX_VALUE so the scroll check allows paging before any response arrives. Each
    // response overwrites it with the server's total.
    var totalCount = Int.MAX_VALUE
    private var lastVisiblePosition = 0
    // One-based page number sent as "page". It is advanced before the request is made, never
    // inside the callback.
    private var pageIndex = 1
    private var pageSize = 30
    private lateinit var lastStartTime: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fail fast when the relation name or the device name is missing
        getRelationName()!!
        intent.getStringExtra("deviceName")!!
        deviceCode = intent.getStringExtra("deviceCode")!!
        robotSn = intent.getStringExtra("sn")!!
        // deviceCode must have at least four characters or subSequence throws. Only its last four
        // go into the title, so a code ending in 1234 shows 1234 beside the sn.
        val title = getString(
            R.string.format_title_call_log,
            deviceCode.subSequence(deviceCode.length - 4, deviceCode.length),
            robotSn
        )
        setToolbarTitle(title)

        recycler_view_call_history.adapter = adapter

        layout_swipe_refresh.setOnRefreshListener(this)
        layout_swipe_refresh.setColorSchemeColors(getColor(R.color.blue_400))

        recycler_view_call_history.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager)
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                Log.e(logTag, "onScrollStateChanged: mLastVisibleItemPosition======$lastVisiblePosition")
                Log.e(logTag, "onScrollStateChanged: callHistoryAdapter.itemCount======${adapter.itemCount}")
                // Loads the next page only when scrolling has stopped, the last row is visible and
                // fewer rows are shown than the server reported. For example, with pageSize 30 and
                // totalCount 45, page 1 gives 30 rows. Reaching row 30 loads page 2, which brings
                // the count to 45, so no further load starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition + 1 == adapter.itemCount
                    && adapter.itemCount < totalCount
                ) {
                    pageIndex++
                    loadCallHistory()
                }
            }
        })
        loadCallHistory()
    }

    override fun setLayout(): Int = R.layout.activity_call_history

    override fun onRefresh() {
        Log.e(logTag, "onRefresh: pageIndex======$pageIndex")
        // Resets paging. The old rows stay on screen until the page-1 response points the adapter
        // at the new list.
        pageIndex = 1
        callHistoryList = mutableListOf()
        loadCallHistory()
    }

    fun loadCallHistory() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", pageIndex)
        jsonObject.addProperty("limit", pageSize)
        // The device filters are sent only when both values are non-empty. Otherwise the request
        // carries only paging and happenDate.
        if (deviceCode.isNotEmpty() && robotSn.isNotEmpty()) {
            jsonObject.addProperty("deviceCode", deviceCode)
            jsonObject.addProperty("sn", robotSn)
        }
        // Gson stores a null value as JsonNull, so happenDate is sent as an explicit null.
        jsonObject.add("happenDate", null)

        val retrofitUtil = RetrofitUtil.netUtil
        val callService = retrofitUtil.create(HomeApi::class.java)
        callService.getCallList(jsonObject).enqueue(
            NetCallback(this, true) {
                Log.e(logTag, "getCallRecordsData: it======$it")
                // Stops the refresh spinner on every response, whether the request came from a
                // pull, a scroll or onCreate.
                layout_swipe_refresh.isRefreshing = false
                val resultData = it?.data
                // A null body or null data throws here. totalCount is updated before the empty
                // check, so the scroll listener always compares against the latest total.
                totalCount = resultData!!.totalCount
                val callHistoryData = resultData.list as ArrayList<CallHistoryBean>
                Log.e(logTag, "getCallHistoryData: resultData======${callHistoryData.size}")
                if (callHistoryData.isEmpty()) {
                    // An empty first page shows the empty-state text. An empty later page only
                    // shows a toast and hides that text, and the earlier rows stay in place.
                    if (pageIndex == 1) {
                        showToast(R.string.no_call_data)
                        txt_tips_call_history.visibility = View.VISIBLE
                        txt_tips_call_history.text = getString(R.string.no_call_log_with_robot)
                    } else {
                        showToast(R.string.no_more_data)
                        txt_tips_call_history.visibility = View.GONE
                    }
                } else {
                    Log.e(logTag, "getCallRecordsData: callHistoryData======${callHistoryList.size}")
                    lastStartTime = callHistoryData[callHistoryData.size - 1].startTime
                    txt_tips_call_history.visibility = View.GONE
                    // Appends rather than replaces, so rows build up across pages until onRefresh
                    // starts a new list. notifyDataSetChanged then rebinds every row.
                    callHistoryList.addAll(callHistoryData)
                    adapter.setData(callHistoryList)
                    adapter.notifyDataSetChanged()
                }
            }
        )
    }
}
