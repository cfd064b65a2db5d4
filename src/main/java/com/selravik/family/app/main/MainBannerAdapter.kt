/*
 * Binds each notice's swiperPath image into the banner row's ImageView through Glide. The same
 * placeholder shows while loading and when loading fails. A 20-pixel rounded-corner transform is
 * applied. The row layout comes from getLayout, and BaseAdapter drives bindData.
 */
package com.selravik.family.app.main

import android.util.Log
import android.widget.ImageView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.NoticeBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class MainBannerAdapter(data: List<NoticeBean>) : BaseAdapter<NoticeBean>(data) {
    private val tag = MainBannerAdapter::class.java.simpleName
    override fun bindData(helper: Helper, position: Int, item: NoticeBean) {
        // Logs every bind, so scrolling the banner writes one line per shown item.
        Log.d(tag, "bindData: item.swiperPath======" +item.swiperPath)
        Glide.with(helper.itemView).load(item.swiperPath)
            .placeholder(R.mipmap.ic_default_placeholder)
            .error(R.mipmap.ic_default_placeholder)
            .apply(RequestOptions().transform(RoundedCorners(20)))
            .into(helper.itemView.findViewById<ImageView>(R.id.img_banner_pic))
    }

    override fun getLayout(): Int = R.layout.item_banner_img
}
