/*
 * Lists playback video segments as "start ~ end" time ranges and highlights one chosen row.
 */
package com.selravik.family.app.device.adapter

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.utils.sdfOnlyTime
import com.videogo.openapi.bean.resp.CloudPartInfoFile
import com.videogo.util.Utils
import kotlinx.android.synthetic.main.item_camera_playback_local_video.view.*
import java.util.ArrayList

class CameraLocalVideosAdapter(data: ArrayList<CloudPartInfoFile>) : BaseAdapter<CloudPartInfoFile>(data) {

	/**
	 * A value of -1 means no row is highlighted, and it is the starting state.
	 */
	private var selectedPosition = -1

	// 适配器布局
	override fun getLayout(): Int {
		return R.layout.item_camera_playback_local_video
	}

	// 赋值
	override fun bindData(
		helper: BaseAdapter<CloudPartInfoFile>.Helper,
		position: Int,
		item: CloudPartInfoFile,
	) {
		helper.itemView.isSelected = position == selectedPosition

		// Both the begin and end values are converted to calendars and formatted with the same
		// time-only pattern, giving text such as "start ~ end".
		val timeShow = "${sdfOnlyTime.format(Utils.convert19Calender(item.begin).time)} ~ " + sdfOnlyTime.format(
			Utils.convert19Calender(item.end).time)

		helper.itemView.txt_item_ys_local_video_time.text = timeShow
	}

	fun setSelectedPosition(position: Int) {
		// Every row is rebound so the row that was highlighted before loses its highlight.
		this.selectedPosition = position
		notifyDataSetChanged()
	}
}
