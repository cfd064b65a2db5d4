/*
 * Shows a single notice. onCreate reads the notice id and title from the launching Intent, shows
 * the title, and configures the WebView. It then fetches the notice body by id and loads it as
 * HTML. The id is stored in noticeId before loadNoticeDetail runs, because the request reads that
 * field.
 */
package com.selravik.family.app.notice

import android.os.Bundle
import android.util.Log
import app.network.api.HomeApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import kotlinx.android.synthetic.main.activity_notice_detail.*

class NoticeDetailActivity : BaseActivity() {
    private val logTag = NoticeDetailActivity::class.java.simpleName
    private var noticeId: String = ""

    override fun setLayout(): Int = R.layout.activity_notice_detail

    private fun loadNoticeDetail() {
        // The lambda gets the parsed response, and its data field is used as the notice body
        // string.
        RetrofitUtil.getNetUtil().create(HomeApi::class.java)
            .getNewsDetail(noticeId)
            .enqueue(NetCallback(this, true) {
                // A null response or null data throws a NullPointerException here, so no page is
                // loaded.
                val msgContent = it?.data!!
                Log.e(logTag, "getNoticeDetail: msgContent======$msgContent")
                // Entities are decoded by hand before loading, since the server sends escaped
                // HTML; "&amp;" goes first, so "&amp;lt;" ends up as "<".
                val content = msgContent
                    .replace("&amp;", "&")
                    .replace("&quot;", "\"")
                    .replace("&lt;", "<")
                    .replace("&gt;", ">")
                    .replace("&nbsp;", " ")
                //加载html数据显示富文本
                web_view_notice_detail.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.detail)
        setToolbarTitle(title)
        //获取通告id
        val id = intent.getStringExtra("noticeId")!!
        noticeId = id
        //获取通告标题显示
        txt_notice_title.text = intent.getStringExtra("noticeTitle")
        //设置web_view_notice_detail相关属性
        web_view_notice_detail.settings.apply {
            javaScriptEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
        }
        // This is called last so the id and the WebView settings are in place before the response
        // can arrive.
        loadNoticeDetail()

    }

}
