/*
 * Binds each patrol task bean into one row of the item_patrol_task layout through the bindData and
 * getLayout hooks of BaseAdapter, showing time, route name, repeat text and a colored status chip.
 */
package com.selravik.family.app.robot

import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.robot.bean.PatrolTaskBean
import com.google.android.material.chip.Chip
import kotlinx.android.synthetic.main.item_patrol_task.view.*

class PatrolTasksAdapter(data: MutableList<PatrolTaskBean>) :
    BaseAdapter<PatrolTaskBean>(data) {
    // Both branches of each check set the same view, so a recycled row never keeps text or chip
    // color from an earlier item.
    override fun bindData(helper: BaseAdapter<PatrolTaskBean>.Helper, position: Int, itemInfo: PatrolTaskBean) {
        helper.itemView.txt_item_patrol_time.text = itemInfo.patrolTaskTime
        helper.itemView.txt_item_patrol_route_name.text = itemInfo.routeName
        // Only this exact string of seven comma-separated 1s shows every_day; any other value,
        // even one with spaces, shows patrolTasksSetupText as given.
        if (itemInfo.patrolTasksSetup == "1,1,1,1,1,1,1") {
            helper.itemView.txt_item_patrol_repeat.text = helper.itemView.context.getString(R.string.every_day)
        } else {
            helper.itemView.txt_item_patrol_repeat.text = itemInfo.patrolTasksSetupText
        }
        // The chip reads in_use on green only when isEnable equals 3801; any other value shows
        // not_in_use on gray.
        if (itemInfo.isEnable == 3801) {
            helper.itemView.chip_item_patrol_status.text = helper.itemView.context.getString(R.string.in_use)
            helper.itemView.chip_item_patrol_status.chipBackgroundColor = helper.itemView.context.getColorStateList(
                R.color.green_400)
        } else {
            helper.itemView.chip_item_patrol_status.text = helper.itemView.context.getString(R.string.not_in_use)
            helper.itemView.chip_item_patrol_status.chipBackgroundColor = helper.itemView.context.getColorStateList(
                R.color.gray_400)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_patrol_task
    }
}
