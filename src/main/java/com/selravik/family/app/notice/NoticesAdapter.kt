/*
 * Binds each NoticeBean to an item_notice row by overriding BaseAdapter's layout and binding
 * hooks. The row image comes from diagramPath joined to the Aliyun file base URL, and the title
 * and creation time are shown as text.
 */
package com.selravik.family.app.notice

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.NoticeBean
import com.selravik.family.app.utils.getAliyunFileBaseUrl
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_notice.view.*

class NoticesAdapter(data: List<NoticeBean>) : BaseAdapter<NoticeBean>(data) {
    override fun getLayout(): Int = R.layout.item_notice

    override fun bindData(helper: Helper, position: Int, item: NoticeBean) {
        // Glide is tied to the row view, and the placeholder shows until the image loads. For
        // example, a diagramPath of "a.png" loads "<base>/a.png".
        Glide.with(helper.itemView)
            .load("${getAliyunFileBaseUrl()}/${item.diagramPath}")
            .placeholder(R.mipmap.ic_default_placeholder)
            .into(helper.itemView.img_notice_photo)
        helper.itemView.txt_notice_title.text = item.mainTitle
        helper.itemView.txt_notice_create_time.text = item.createTime
    }
}
