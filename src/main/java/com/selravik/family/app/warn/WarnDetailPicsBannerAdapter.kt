/*
 * Binds each warn picture to a row that shows its time, a bed belt status label, the picture, and
 * the heart and breath rates. bindData maps the numeric status to a string resource and loads the
 * image with Glide. It then lets displayMode decide whether the status label and the rate layout
 * are visible. Every path sets each text and each visibility, so a recycled row never keeps a
 * previous item's values.
 */
package com.selravik.family.app.warn

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.warn.bean.WarnPicBean
import com.bumptech.glide.Glide
import app.resource.ids.ViewIds

class WarnDetailPicsBannerAdapter(data: MutableList<WarnPicBean>) :
    BaseAdapter<WarnPicBean>(data) {
    // 8121 shows the bed belt status and heart/breath rates, any other value hides them
    @JvmField
    var displayMode = 8121
    override fun getLayout(): Int {
        return R.layout.item_warn_detail_pics
    }

    override fun bindData(helper: Helper, position: Int, item: WarnPicBean) {
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_date).text = item.createTime
        // Codes 16901 to 16908 each pick one status string; for example, 16903 shows away_bed and
        // 16906 shows detecting.
        if (item.bedBeltStatus == 16901) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.offline)
        } else if (item.bedBeltStatus == 16902) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.in_bed)
        } else if (item.bedBeltStatus == 16903) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.away_bed)
        } else if (item.bedBeltStatus == 16904) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.snore)
        } else if (item.bedBeltStatus == 16905) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.body_move)
        } else if (item.bedBeltStatus == 16906) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.detecting)
        } else if (item.bedBeltStatus == 16907) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.touch_bed)
        } else if (item.bedBeltStatus == 16908) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.quiet)
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).text =
                helper.itemView.context.getString(R.string.unknown)
        }
        Glide.with(helper.itemView).load(item.path).placeholder(R.mipmap.ic_default_placeholder)
            .into(helper.itemView.findViewById<ImageView>(ViewIds.img_banner_pic))
        // The rates are formatted even when displayMode will hide their layout, so only visibility
        // depends on the mode.
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_bed_belt_heart_rate).text =
            helper.itemView.context.getString(
                R.string.format_patrol_pic_hear_reate,
                item.heartRate
            )
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_bed_belt_breath_rate).text =
            helper.itemView.context.getString(R.string.format_patrol_pic_breath, item.respiratoryRate)
        // For example, a displayMode of 8121 makes both views visible. A value of 0, or any other
        // value, sets them GONE, so they also take up no space.
        if (displayMode == 8121) {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).visibility =
                View.VISIBLE
            helper.itemView.findViewById<LinearLayout>(ViewIds.layout_belt_heart_breath_rate).visibility =
                View.VISIBLE
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_item_pic_status).visibility =
                View.GONE
            helper.itemView.findViewById<LinearLayout>(ViewIds.layout_belt_heart_breath_rate).visibility =
                View.GONE
        }
    }

    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
    }
}
