/*
 * Binds each photo of the merged event list to a thumbnail in EventAdapter's horizontal strip.
 * Each thumbnail shows the photo's mood name and score and an optional before or after
 * intervention label, following the same text rules as ImagePreviewAdapter.
 */
package com.selravik.family.app.ai

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.AIEventPhotoBean
import com.bumptech.glide.Glide

/**
 * showInterveneLabel is mutable, but a new value only affects rows bound after the change.
 */
class PicAdapter(data: MutableList<AIEventPhotoBean>,var showInterveneLabel: Boolean): BaseAdapter<AIEventPhotoBean>(data) {
    override fun getLayout(): Int = R.layout.item_event_pic

    override fun bindData(helper: Helper, position: Int, item: AIEventPhotoBean) {
        Glide.with(helper.itemView)
            .load(item.url)
            .placeholder(R.mipmap.ic_default_placeholder)
            .into(helper.itemView.findViewById<ImageView>(ViewIds.iv_pic))
        helper.itemView.findViewById<TextView>(ViewIds.tv_mood).text = "${item.moodName}:${item.moodScore}"
        helper.itemView.findViewById<TextView>(ViewIds.tv_after).visibility = if(showInterveneLabel)View.VISIBLE else View.GONE
        // Beans that EventAdapter flagged with isIntervene read as after intervention, and all
        // others read as before.
        helper.itemView.findViewById<TextView>(ViewIds.tv_after).text = if(item.isIntervene){helper.itemView.context.getString(R.string.ai_after_intervention)}else helper.itemView.context.getString(R.string.ai_before_intervention)
    }
}
