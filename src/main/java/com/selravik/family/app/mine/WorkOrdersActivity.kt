/*
 * Lists an elder's work orders, filtered by completion status through tabs, and opens the item
 * list of a tapped order. onCreate resolves the elder ID, builds the tabs, wires the refresh
 * layout and adapter, then loads once. completionStatus is the shared state: the tab listener sets
 * it from the selected tab's tag and reloads, and loadOrders sends it with elderId on every
 * request, including pull-to-refresh. Each reply is handled in a NetCallback lambda that either
 * fills the adapter or shows the no-data text.
 */
package com.selravik.family.app.mine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import app.network.api.FamilyApi
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.mine.adapter.WorkOrdersAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getElderId
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import java.util.Locale

class WorkOrdersActivity : BaseActivity(), OnRefreshListener {
    private val tag = WorkOrdersActivity::class.java.simpleName

    private var elderId: String = ""
    /**
     * Readable from outside but set only here, from the elderName extra, which must be present or
     * the !! throws.
     */
    var elderName: String = ""
        private set
    // status code sent to the server; each tab carries its code as the tag
    private var completionStatus = 11800

    lateinit var workOrderAdapter: WorkOrdersAdapter

    override fun setLayout(): Int {
       return R.layout.activity_work_orders_list
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)

        var elderIdExtra = intent.getStringExtra("elderId")
        elderName = intent.getStringExtra("elderName")!!

        Log.e(tag, "onCreate: elderId======${elderId}")

        val titleStr = getString(R.string.format_title_work_order, elderName)
        setToolbarTitle(titleStr)

        // Falls back to getElderId() when the extra is null or empty; the !! throws if that also
        // returns null.
        if (elderIdExtra.isNullOrEmpty()) {
            elderIdExtra = getElderId()!!
        }
        elderId = elderIdExtra
        // elderId is assigned before setupTabs, so any reload triggered by a tab sends the
        // resolved ID.
        setupTabs()

        findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).setColorSchemeColors(this.getColor(R.color.blue_400))

        workOrderAdapter = WorkOrdersAdapter(ArrayList())
        findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).adapter = workOrderAdapter
        workOrderAdapter.setOnItemClick{_, item ->
            Log.e(tag, "onCreate: item======${item.workOrderId}")
            val intent = Intent(this, WorkOrderItemsActivity::class.java)
            // An empty elderId makes WorkOrderItemsActivity skip its elder lookup and keep the
            // title built from elderName; orderItemId carries this order's workOrderId.
            intent.putExtra("elderId", "")
            intent.putExtra("elderName", elderName)
            intent.putExtra("servedPersonName", item.servedPersonName)
            intent.putExtra("orderItemId", item.workOrderId)
            startActivity(intent)
        }

        // Initial load with the default status 11800, the same tag the first tab carries.
        loadOrders()
    }

    override fun onRefresh() {
        loadOrders()
    }

    fun loadOrders() {
        val param = JsonObject()
        param.addProperty("elderId", elderId)
        // Carries the selected tab's tag; for example, after the second tab is tapped this sends
        // 11801.
        param.addProperty("completionStatus", completionStatus)

        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getWorkOrders(param)
            .enqueue(
                NetCallback(this, true) {
                    Log.v(tag, "getOrdersByElderId: it======${it}" )
                    // Cleared on every reply so the refresh spinner stops whether the request
                    // succeeded or not.
                    findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).isRefreshing = false

                    if (it != null && it.code == 200) {
                        val list = it.data
                        // Only a non-empty list replaces the adapter data; a null or empty list
                        // leaves the old rows in the hidden RecyclerView.
                        if ((list != null) && list.isNotEmpty()) {
                            findViewById<TextView>(ViewIds.txt_warns_no_data).visibility = (View.GONE)
                            findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).visibility = (View.VISIBLE)
                            workOrderAdapter.setData(list)
                            workOrderAdapter.notifyDataSetChanged()
                        } else {
                            findViewById<TextView>(ViewIds.txt_warns_no_data).visibility = (View.VISIBLE)
                            findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).visibility = (View.GONE)
                        }
                    } else {
                        Log.e(tag, "getOrdersByElderId: it?.msg======${it?.msg}" )
                        // Non-200 replies toast the server message and show the no-data text.
                        showToast(it?.msg!!)
                        findViewById<TextView>(ViewIds.txt_warns_no_data).visibility = (View.VISIBLE)
                        findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).visibility = (View.GONE)
                    }
                }
            )
    }

    /**
     * Each tab's tag is the status code loadOrders sends. The listener is attached after the four
     * tabs are added, so adding them does not trigger a load.
     */
    fun setupTabs() {
        findViewById<TabLayout>(ViewIds.tab_layout_order_types).addTab(findViewById<TabLayout>(ViewIds.tab_layout_order_types).newTab().setText(getString(R.string.all)).setTag(11800))
        findViewById<TabLayout>(ViewIds.tab_layout_order_types).addTab(findViewById<TabLayout>(ViewIds.tab_layout_order_types).newTab().setText(getString(R.string.not_start)).setTag(11801))
        findViewById<TabLayout>(ViewIds.tab_layout_order_types).addTab(findViewById<TabLayout>(ViewIds.tab_layout_order_types).newTab().setText(getString(R.string.ongoing)).setTag(11802))
        findViewById<TabLayout>(ViewIds.tab_layout_order_types).addTab(findViewById<TabLayout>( ViewIds.tab_layout_order_types).newTab().setText(getString(R.string.completed)).setTag(11803))

        // Chinese locales get fixed tabs; every other language gets scrollable tabs.
        if (Locale.getDefault().language == Locale.CHINESE.language) {
            findViewById<TabLayout>(ViewIds.tab_layout_order_types).tabMode = TabLayout.MODE_FIXED
        }else {
            findViewById<TabLayout>(ViewIds.tab_layout_order_types).tabMode = TabLayout.MODE_SCROLLABLE
        }

        // set tab selected listener
        findViewById<TabLayout>(ViewIds.tab_layout_order_types).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.e(tag, "onTabSelected: tabTag======${tab?.tag!!}")
                // The tags are set as Int in setupTabs, so this cast holds for these tabs; the
                // reload goes through onRefresh, the same path as a pull.
                completionStatus = tab.tag as Int
                onRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Log.e(tag, "onTabUnselected: tabName------${tab!!.text}")
            }

            // Reselecting or unselecting only logs, so tapping the current tab does not reload.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log.e(tag, "onTabReselected: tabName~~~~~~${tab?.text!!}")
            }
        })
    }
}
