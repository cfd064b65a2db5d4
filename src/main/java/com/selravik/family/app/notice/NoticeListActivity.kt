/*
 * Lists notices in a RecyclerView with pull-to-refresh. onCreate creates the adapter with an empty
 * list before the first load, because the response callback calls setData on it. The first load
 * and every swipe both go through loadNoticeData. Tapping an item opens NoticeDetailActivity and
 * passes the item's id and mainTitle under the keys that activity reads.
 */
package com.selravik.family.app.notice

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.HomeApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import kotlinx.android.synthetic.main.activity_notice_list.*

class NoticeListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    private val logTag = NoticeListActivity::class.java.simpleName
    private lateinit var noticesAdapter: NoticesAdapter

    // A swipe repeats the same request as the first load. The spinner is cleared in that request's
    // callback.
    override fun onRefresh() {
        loadNoticeData()
    }

    override fun setLayout(): Int = R.layout.activity_notice_list

    private fun loadNoticeData() {
        RetrofitUtil.getNetUtil().create(HomeApi::class.java)
            .getNews()
            .enqueue(NetCallback(this, true) {
                Log.e(logTag, "getNoticeData: it======$it")
                // The spinner is stopped before the data is checked, so it stops for an empty list
                // too.
                layout_swipe_refresh.isRefreshing = false
                val data = it?.data!!
                // For an empty list only a toast appears, and the adapter keeps whatever rows it
                // showed before.
                if (data.isEmpty()) {
                    showToast(getString(R.string.no_msg))
                } else {
                    // The new list replaces the adapter data, and notifyDataSetChanged redraws
                    // every row.
                    noticesAdapter.setData(data)
                    noticesAdapter.notifyDataSetChanged()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.title_notice_center)
        setToolbarTitle(title)
        //layout_swipe_refresh下拉刷新
        layout_swipe_refresh.apply {
            // This activity is the listener, so swipes reach onRefresh.
            setOnRefreshListener(this@NoticeListActivity)
            setColorSchemeColors(getColor(R.color.blue_400))
        }

        noticesAdapter = NoticesAdapter(ArrayList())
        recycler_view_notices.adapter = noticesAdapter
        noticesAdapter.setOnItemClick { _, item ->
            Log.e(logTag, "onCreate: item======" + item.mainTitle)
            val intent = Intent(this@NoticeListActivity, NoticeDetailActivity::class.java)
            intent.putExtra("noticeId", item.id)
            intent.putExtra("noticeTitle", item.mainTitle)
            startActivity(intent)
        }
        loadNoticeData()
    }

}
