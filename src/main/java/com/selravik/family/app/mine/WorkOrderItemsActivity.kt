/*
 * Shows the items of one work order in a pull-to-refresh list and opens a detail screen when an
 * item is tapped. onCreate reads the launch extras, titles the toolbar from the passed elder name,
 * wires the refresh layout and adapter, then starts loading. Both network replies are handled in
 * NetCallback lambdas that update the views. The order ID taken from the extras is kept in
 * workOrderItemId and reused on every refresh. When a non-empty elderId extra is given,
 * loadElderInfo fetches the elder and may replace the title once its reply arrives.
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
import com.selravik.family.app.mine.adapter.WorkOrderItemsAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.google.gson.JsonObject

class WorkOrderItemsActivity : BaseActivity(), OnRefreshListener {
    private val tag = WorkOrderItemsActivity::class.java.simpleName

    /**
     * Nullable because the extra may be absent; a null or empty value skips the elder lookup in
     * onCreate.
     */
    private var elderId: String? = ""
    private var elderName: String = ""
    private var servedPersonName: String = ""
    /**
     * Holds the extra named orderItemId; loadOrderItems sends it to the server under the key
     * workOrderId.
     */
    private var workOrderItemId: String = ""

    lateinit var workOrderItemAdapter: WorkOrderItemsAdapter

    override fun setLayout(): Int {
       return R.layout.activity_work_orders
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)

        elderId = intent.getStringExtra("elderId")
        // The !! makes a missing elderName or orderItemId extra throw here, while elderId and
        // servedPersonName may be absent.
        elderName = intent.getStringExtra("elderName")!!
        servedPersonName = intent.getStringExtra("servedPersonName") ?: ""
        workOrderItemId = intent.getStringExtra("orderItemId")!!

        // Provisional title from the passed name; loadElderInfo may later overwrite it with the
        // name fetched from the server.
        val titleStr = getString(R.string.format_title_order_item_detail, elderName)
        setToolbarTitle(titleStr)

        findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).setColorSchemeColors(this.getColor(R.color.blue_400))

        workOrderItemAdapter = WorkOrderItemsAdapter(ArrayList())
        // The adapter is given the served person's name, not elderName.
        workOrderItemAdapter.setElderName(servedPersonName)
        findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).adapter = workOrderItemAdapter
        workOrderItemAdapter.setOnItemClick{_, item ->
            Log.e(tag, "setOnItemClick: item.workOrderItemId======${item.workOrderItemId}")
            val intent = Intent(this, WorkOrderItemDetailActivity::class.java)
            intent.putExtra("workOrderItemId", item.workOrderItemId)
            startActivity(intent)
        }

        Log.e(tag, "onCreate: elderId======$elderId")

        // WorkOrdersActivity launches this screen with an empty elderId, so from there the lookup
        // is skipped and the title stays as set above.
        if (elderId != null && elderId!!.isNotEmpty()) {
            loadElderInfo(elderId!!)
        }

        loadOrderItems()
    }

    fun loadElderInfo(elderId: String) {
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getElderDetail(elderId)
            .enqueue(
                NetCallback(this, true) { it ->
                    Log.e(tag, "getElderBean: it.data======${it?.data}" )
                    // A 200 reply with data retitles the toolbar with the fetched name; any other
                    // reply keeps the current title and only shows a failure toast.
                    if (it != null && it.code == 200 && it.data != null) {
                        val elderBean = it.data
                        if (elderBean != null) {
                            val titleStr = getString(R.string.format_title_order_item_detail, elderBean.name)
                            setToolbarTitle(titleStr)
                        } else {
                            val titleStr = getString(R.string.title_order_item)
                            setToolbarTitle(titleStr)
                        }
                    } else {
                        val titleStr = getString(R.string.toast_get_elder_info_failed)
                        showToast(titleStr)
                    }
                }
            )
    }

    override fun onRefresh() {
        loadOrderItems()
    }

    fun loadOrderItems() {
        val param = JsonObject()
        param.addProperty("workOrderId", workOrderItemId)

        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getWorkOrderItems(param)
            .enqueue(
                NetCallback(this, true) { it ->
                    Log.e(tag, "getOrderItemsData: it======$it" )
                    // Cleared on every reply, success or not, so the pull-to-refresh spinner
                    // always stops.
                    findViewById<SwipeRefreshLayout>(ViewIds.layout_swipe_refresh).isRefreshing = false

                    if (it != null && it.code == 200) {
                        val list = it.data
                        // A null or empty list hides the RecyclerView without clearing the
                        // adapter, so earlier rows remain in it while hidden.
                        if ((list == null) || list.isEmpty()) {
                            findViewById<TextView>(ViewIds.tv_empty).visibility = View.VISIBLE
                            findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).visibility = View.GONE
                        } else {
                            workOrderItemAdapter.setData(list)
                            workOrderItemAdapter.notifyDataSetChanged()
                            findViewById<TextView>(ViewIds.tv_empty).visibility = View.GONE
                            findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).visibility = View.VISIBLE
                        }
                    } else {
                        // A non-200 reply shows the server's message and switches to the empty
                        // view.
                        Log.e(tag, "getOrderItemsData: it?.msg======${it?.msg}" )
                        showToast(it?.msg!!)
                        findViewById<TextView>(ViewIds.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(ViewIds.recycler_view_work_orders).visibility = View.GONE
                    }
                }
            )
    }
}
