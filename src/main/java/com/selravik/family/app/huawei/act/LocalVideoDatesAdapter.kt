/*
 * Each date string goes into the row's text view unchanged; the layout is set here, and item taps
 * are handled by BaseAdapter.
 */
package com.selravik.family.app.huawei.act

import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R

/**
 * The days of the chosen month on which the camera has recordings, as "yyyy-MM-dd"; a tap opens
 * that day's playback.
 */
class LocalVideoDatesAdapter(data: ArrayList<String>) : BaseAdapter<String>(data) {
    override fun getLayout(): Int = R.layout.item_local_video_date

    override fun bindData(helper: Helper, position: Int, item: String) {
        // The text is shown as given, so any change of format must happen before the list is
        // filled.
        helper.itemView.findViewById<TextView>(R.id.txt_item_local_video_date).text = item
    }
}
