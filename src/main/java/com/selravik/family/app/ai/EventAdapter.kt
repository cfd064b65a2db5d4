/*
 * Binds each AI event record to a list row showing the event type label, the start time as hours
 * and minutes, a summary, a mood line, a horizontal strip of photos, a coloured type icon and an
 * optional intervention or warning label. Photos are merged into one list, with normal photos
 * first and then intervention photos flagged with isIntervene. On a tap, that same list and the
 * tapped position go to ImagePreviewActivity through intent extras. The mood line is built one way
 * for Chinese locales and another way, through a plural resource, for all other languages.
 */
package com.selravik.family.app.ai

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.AIEventBean
import com.selravik.family.app.bean.AIEventPhotoBean
import com.selravik.family.app.utils.sdfTimeHM
import com.selravik.family.app.utils.sdf_All
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

class EventAdapter(data: MutableList<AIEventBean>) : BaseAdapter<AIEventBean>(data) {
    override fun getLayout(): Int = R.layout.item_event

    override fun bindData(helper: Helper, position: Int, item: AIEventBean) {
        helper.itemView.findViewById<TextView>(ViewIds.tv_event_name).text =
            helper.itemView.context.getString(R.string.ai_event_type_format, item.eventTypeName)
        // startTime is parsed with the full date pattern and then reformatted with the hour-minute
        // pattern, so the stored string has to match the sdf_All format.
        val date = sdf_All.parse(item.startTime)
        helper.itemView.findViewById<TextView>(ViewIds.tv_event_time).text = sdfTimeHM.format(date)
        // A null or empty summary is replaced by the default_empty string before it is put into
        // the summary format.
        helper.itemView.findViewById<TextView>(ViewIds.tv_summary).text = helper.itemView.context.getString(R.string.ai_event_summary_format,
            if(TextUtils.isEmpty(item.summary)){helper.itemView.context.getString(R.string.default_empty)}else item.summary)
        // Only the language part of the default locale is compared, so every Chinese region takes
        // this branch. Other languages pick the plural form by holdTime, so in English a holdTime
        // of 1 selects the singular quantity.
        if(Locale.getDefault().language==Locale.CHINESE.language) {
            // A holdTime of 0 uses a second format that leaves the duration out. In every branch a
            // missing mood name falls back to the no_emotions_collected string.
            if (item.holdTime == 0) {
                helper.itemView.findViewById<TextView>(ViewIds.tv_emotion).text =
                    helper.itemView.context.getString(R.string.ai_mood_format2,if (TextUtils.isEmpty(item.moodName)) {helper.itemView.context.getString(R.string.no_emotions_collected)}else item.moodName)
            } else {
                helper.itemView.findViewById<TextView>(ViewIds.tv_emotion).text =
                    helper.itemView.context.getString(R.string.ai_mood_format,if (TextUtils.isEmpty(item.moodName)) {helper.itemView.context.getString(R.string.no_emotions_collected)}else item.moodName, item.holdTime)
            }
        }else{
            helper.itemView.findViewById<TextView>(ViewIds.tv_emotion).text =
                helper.itemView.context.resources.getQuantityString(R.plurals.ai_mood_duration,item.holdTime,if (TextUtils.isEmpty(item.moodName)) {helper.itemView.context.getString(R.string.no_emotions_collected)}else item.moodName, item.holdTime)
        }

        val photos = item.photos
        val intervenePhotos = item.intervenePhotos

        // The strip is hidden only when both photo lists are null or empty.
        if (photos.isNullOrEmpty() && intervenePhotos.isNullOrEmpty()) {
            helper.itemView.findViewById<RecyclerView>(ViewIds.rv_pics).visibility = View.GONE
        } else {
            helper.itemView.findViewById<RecyclerView>(ViewIds.rv_pics).visibility = View.VISIBLE
            var haveIntervention = false
            // A fresh list is built on every bind, with normal photos first and intervention
            // photos after. This keeps the positions PicAdapter reports equal to the indexes the
            // preview uses.
            val list: ArrayList<AIEventPhotoBean> = ArrayList<AIEventPhotoBean>()
            if (!item.photos.isNullOrEmpty()) {
                list.addAll(item.photos)
            }
            if (!intervenePhotos.isNullOrEmpty()) {
                haveIntervention = true
                // Each intervention bean is marked in place, so the flag also stays set on the
                // objects held by the item.
                for (p in intervenePhotos) {
                    p.isIntervene = true
                    list.add(p)
                }
            }
            // haveIntervention is true only when intervention photos exist. It decides whether
            // before/after labels appear both in this strip and in the preview.
            val picAdapter = PicAdapter(list, haveIntervention)
            picAdapter.setOnItemClick { picPosition, picItem ->
                val intent = Intent(helper.itemView.context, ImagePreviewActivity::class.java)
                // These extra keys must match the ones ImagePreviewActivity.loadIntentExtras
                // reads. The whole merged list is sent together with the tapped index.
                intent.putExtra("photo_beans", list)
                intent.putExtra("current_position", picPosition)
                intent.putExtra("have_intervention", haveIntervention)
                helper.itemView.context.startActivity(intent)
            }
            // A new horizontal layout manager and adapter are set on every bind, replacing
            // whatever a recycled row held before.
            helper.itemView.findViewById<RecyclerView>(ViewIds.rv_pics).layoutManager =
                LinearLayoutManager(helper.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            helper.itemView.findViewById<RecyclerView>(ViewIds.rv_pics).adapter = picAdapter
        }
        // Every branch of the when below overwrites these values. Codes that are not listed get
        // the robot icon on a grey background.
        var resid = R.drawable.ic_emotion_robot
        var colorStr = "EA9F31"
        when (item.eventType) {
            18309 -> {
                resid = R.drawable.ic_emotion_monitor
            }
            18301 -> {
                resid = R.drawable.ic_emotion_chat
                colorStr = "2196F3"
            }
            18306 -> {
                colorStr = "99CF5A"
                resid = R.drawable.ic_emotion_inquiry
            }
            18307, 18308 -> {
                resid = R.drawable.ic_emotion_video_chat
            }
            18304 -> {
                resid = R.drawable.ic_emotion_write
                colorStr = "F8D735"
            }
            18310 -> {
                resid = R.drawable.ic_emotion_find_person
                colorStr = "F48BAF"
            }
            18302, 18303, 18305 -> {
                colorStr = "A179E6"
                resid = R.drawable.ic_emotion_patriol
            }
            else -> {
                resid = R.drawable.ic_emotion_robot
                colorStr = "BFBFBF"
            }
        }
        // The chosen drawable is loaded through Glide into the circular icon, with the inquiry
        // icon as its placeholder.
        Glide.with(helper.itemView.context).load(helper.itemView.context.getDrawable(resid))
            .placeholder(R.drawable.ic_emotion_inquiry)
            .into(helper.itemView.findViewById<CircleImageView>(ViewIds.img_icon))

        // The same hex string gives an opaque fill and, with the fa prefix, an eight-digit ARGB
        // border. For example, #faEA9F31 has alpha 0xFA.
        helper.itemView.findViewById<CircleImageView>(ViewIds.img_icon).setCircleBackgroundColor(Color.parseColor("#$colorStr"))
        helper.itemView.findViewById<CircleImageView>(ViewIds.img_icon).borderColor = Color.parseColor("#fa$colorStr")
        // Only the two listed warning codes show the label, each with its own text. Any other
        // value hides it, so a recycled row never keeps an old label.
        when(item.warringType){
            18901->{
                helper.itemView.findViewById<TextView>(ViewIds.label_ai_intervene).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(ViewIds.label_ai_intervene).text = helper.itemView.context.getString(R.string.ai_intervention)
            }
            18902 ->{
                helper.itemView.findViewById<TextView>(ViewIds.label_ai_intervene).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(ViewIds.label_ai_intervene).text = helper.itemView.context.getString(R.string.ai_warring)
            }
            else->{
                helper.itemView.findViewById<TextView>(ViewIds.label_ai_intervene).visibility = View.GONE
            }
        }
    }
}
