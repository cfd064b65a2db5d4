/*
 * Each row shows the HH:mm span and the whole minutes that VodTs computed.
 */
package com.selravik.family.app.huawei.act

import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.huawei.bean.RemoteRecord

/**
 * The recordings of the day played in LocalVideoPlaybackActivity: start–end and length; a tap
 * plays that one.
 */
class LocalVideoRecordsAdapter(data: ArrayList<RemoteRecord>) : BaseAdapter<RemoteRecord>(data) {
    override fun getLayout(): Int = R.layout.item_local_video_record

    override fun bindData(helper: Helper, position: Int, item: RemoteRecord) {
        // For example "09:05-09:35", with a length line built from format_minute and 30.
        helper.itemView.findViewById<TextView>(R.id.txt_item_local_video_time).text = "${item.startTime}-${item.endTime}"
        helper.itemView.findViewById<TextView>(R.id.txt_item_local_video_duration).text =
            helper.itemView.context.getString(R.string.format_minute, item.fileDuration)
    }
}
