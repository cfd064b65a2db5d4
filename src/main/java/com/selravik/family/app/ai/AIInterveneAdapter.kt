/*
 * Fills each row of a list of AI warning records in the item_ai_warn_and_intervene layout. For
 * every row, bindData parses the record's creation time and shows only its time of day, then fills
 * in the event name, mood, warning type and rule type. It picks a duration phrase by device
 * language and turns the numeric isValid code into a status label. Last, it colours the mood text
 * by comparing it with the app's localized emotion strings. The records are the list passed to
 * BaseAdapter.
 */
package com.selravik.family.app.ai

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.bean.AIWarringBean
import com.selravik.family.app.utils.sdfOnlyTime
import com.selravik.family.app.utils.sdf_All
import app.resource.ids.ViewIds
import java.util.Locale

class AIInterveneAdapter(data: MutableList<AIWarringBean>) :
    BaseAdapter<AIWarringBean>(data) {
    override fun getLayout() = R.layout.item_ai_warn_and_intervene

    override fun bindData(helper: Helper, i: Int, item: AIWarringBean) {
        // The full timestamp is parsed with sdf_All and then reformatted with sdfOnlyTime, so the
        // date part is dropped from the row.
        val d = sdf_All.parse(item.createTime)
        helper.itemView.findViewById<TextView>(ViewIds.txt_event_time).setText(sdfOnlyTime.format(d))
        helper.itemView.findViewById<TextView>(ViewIds.txt_event_name).setText(item.eventName)
        helper.itemView.findViewById<TextView>(ViewIds.txt_ai_emotion_recognition).setText(item.mood)

        // Under a Chinese locale, plain format strings are used: holdTime 0 gets the separate
        // ai_detail_mood_format2 text with no argument, and any other value is inserted into
        // ai_detail_mood_format. Other languages use the plural resource, where holdTime both
        // picks the quantity form (1 versus 5, say) and fills the number.
        if (Locale.getDefault().language == Locale.CHINESE.language) {
            if (item.holdTime == 0) {
                helper.itemView.findViewById<TextView>(ViewIds.txt_emotion_duration)
                    .setText(helper.itemView.context.getString(R.string.ai_detail_mood_format2))
            } else {
                helper.itemView.findViewById<TextView>(ViewIds.txt_emotion_duration)
                    .setText(helper.itemView.context.getString(R.string.ai_detail_mood_format,item.holdTime))
            }
        } else {
            helper.itemView.findViewById<TextView>(ViewIds.txt_emotion_duration)
                .setText(helper.itemView.context.resources.getQuantityString(R.plurals.ai_detail_mood_duration, item.holdTime,item.holdTime))
        }


        helper.itemView.findViewById<TextView>(ViewIds.txt_positive_emotion).setText(item.warringType)
        helper.itemView.findViewById<TextView>(ViewIds.txt_emotion_solution).setText(item.warningRuleType)
        // Codes 3801 and 3802 give valid or invalid, and 8201 to 8203 give the processing states.
        // Any other value falls back to the string named empty.
        val result = when (item.isValid) {
            3801 -> helper.itemView.context.getString(R.string.valid)
            3802 -> helper.itemView.context.getString(R.string.invalid)
            8201 -> helper.itemView.context.getString(R.string.unprocessed)
            8202 -> helper.itemView.context.getString(R.string.in_process)
            8203 -> helper.itemView.context.getString(R.string.processed)
            else -> helper.itemView.context.getString(R.string.empty)
        }
        helper.itemView.findViewById<TextView>(ViewIds.txt_result).setText(result)

        // 设置颜色
        when (item.mood) {
            // Mood is matched against strings resolved from the current context, so a colour is
            // applied only when the record's mood text equals a resource string in the app's
            // language. A mood that matches no branch leaves the text colour as it was.
            helper.itemView.context.getString(R.string.emotion_happy) -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_ai_emotion_recognition)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.emotion_1))
            }

            // Surprise, disgust and contempt share the emotion_2 colour.
            helper.itemView.context.getString(R.string.emotion_surprise),
            helper.itemView.context.getString(R.string.emotion_disgust),
            helper.itemView.context.getString(R.string.emotion_contempt) -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_ai_emotion_recognition)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.emotion_2))
            }

            helper.itemView.context.getString(R.string.emotion_middle) -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_ai_emotion_recognition)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.emotion_3))
            }

            helper.itemView.context.getString(R.string.emotion_sad) -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_ai_emotion_recognition)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.emotion_4))
            }

            helper.itemView.context.getString(R.string.emotion_fair) -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_ai_emotion_recognition)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.emotion_5))
            }

            // Both angry strings map to the same emotion_6 colour.
            helper.itemView.context.getString(R.string.emotion_angry),
            helper.itemView.context.getString(R.string.emotion_angry2) -> {
                helper.itemView.findViewById<TextView>(ViewIds.txt_ai_emotion_recognition)
                    .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.emotion_6))
            }
        }

    }
}
