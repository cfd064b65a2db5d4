/*
 * Pager adapter for ImagePreviewActivity. Each page loads one photo URL into a zoomable PhotoView,
 * showing a fallback image while loading and on error. Each page also shows the photo's mood name
 * and score and, when the list holds intervention photos, a before or after label. One flag
 * decides the label's visibility for the whole adapter, while its text comes from the isIntervene
 * flag that EventAdapter sets on each bean.
 */
package com.selravik.family.app.ai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import com.selravik.family.app.R
import com.selravik.family.app.bean.AIEventPhotoBean
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class ImagePreviewAdapter(private val photoBeans: List<AIEventPhotoBean>,
private val showInterveneLabel: Boolean)
    : RecyclerView.Adapter<ImagePreviewAdapter.PreviewViewHolder>() {

    class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: PhotoView = itemView.findViewById(R.id.photo_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_preview, parent, false)
        return PreviewViewHolder(view)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val photoBean = photoBeans[position]
        Glide.with(holder.itemView.context)
            .load(photoBean.url)
            .placeholder(R.drawable.ic_pic)
            .error(R.drawable.ic_pic)
            .into(holder.photoView)
        if (showInterveneLabel){
            // Push the label down to the top edge of the centred square image
            holder.itemView.post {
                val width = holder.itemView.width
                val height = holder.itemView.height
                // The margin is half the extra height. A 1080 by 1600 page gives (1600 - 1080) / 2
                // = 260, and a page wider than it is tall clamps to 0.
                val margin = ((height - width) / 2).coerceAtLeast(0)
                val layoutParams = holder.itemView.findViewById<TextView>(ViewIds.tv_after).layoutParams
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
                holder.itemView.findViewById<TextView>(ViewIds.tv_after).layoutParams = layoutParams
            }
        }
        // The mood name and score are joined with a colon.
        holder.itemView.findViewById<TextView>(ViewIds.tv_mood).text = "${photoBean.moodName}:${photoBean.moodScore}"
        holder.itemView.findViewById<TextView>(ViewIds.tv_after).visibility = if(showInterveneLabel){
                View.VISIBLE
            }else View.GONE
        // The text is chosen per bean even when the label is hidden. Beans that EventAdapter did
        // not flag read as before intervention.
        holder.itemView.findViewById<TextView>(ViewIds.tv_after).text = if(photoBean.isIntervene){
            holder.itemView.context.getString(R.string.ai_after_intervention)
        }else
            holder.itemView.context.getString(R.string.ai_before_intervention)
    }

    override fun getItemCount(): Int = photoBeans.size
}
