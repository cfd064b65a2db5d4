/*
 * Labels each map-point button with its one-based index and its place name, so the item at
 * position 0 reads as point 1.
 */
package com.selravik.family.app.rongyun

import android.text.TextUtils
import android.widget.Button

import com.selravik.family.app.App
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.rongyun.bean.RobotPointBean
import app.resource.ids.ViewIds

class MapPointsAdapter(data: MutableList<RobotPointBean>): BaseAdapter<RobotPointBean>(data) {
    override fun getLayout(): Int = R.layout.item_map_point_btn

    override fun bindData(helper: Helper, position: Int, item: RobotPointBean) {
        // A place name equal to the literal compared here is replaced with the localized
        // charge_point string. Any other name, including an empty one, goes into the format
        // unchanged.
        helper.itemView.findViewById<Button>(ViewIds.btn_item_map_point_goto)
            .text = App.app.getString(
            R.string.remote_control_point,
            position+1,
            if (!TextUtils.isEmpty(item.placeName) && item.placeName == "充电点") App.app.getString(R.string.charge_point) else item.placeName
        )

    }

}
