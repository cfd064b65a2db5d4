/*
 * Binds a warn picture into a banner row. The picture's creation time goes into the date text, and
 * Glide loads its path into the image, showing a placeholder until the picture arrives.
 */
package com.selravik.family.app.warn

import android.widget.ImageView
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.warn.bean.WarnPicBean
import com.bumptech.glide.Glide
import app.resource.ids.ViewIds

@Deprecated(message = "废弃")
class WarnDetailBannerAdapter protected constructor() : BaseAdapter<WarnPicBean>(emptyList()) {
    override fun getLayout(): Int {
        return R.layout.item_fall_warn_pic
    }

    override fun bindData(helper: Helper, position: Int, item: WarnPicBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_fall_date).text = item.createTime
        // Glide is bound to the row view, so the load follows that view's lifecycle.
        Glide.with(helper.itemView).load(item.path).placeholder(R.mipmap.ic_default_placeholder)
            .into(helper.itemView.findViewById<ImageView>(ViewIds.img_banner_pic))
    }
}
