/*
 * Shows each food-habit item as a checkbox labelled with its description and writes every tick
 * back into that item's selected flag.
 */
package com.selravik.family.app.mine

import android.widget.CheckBox

import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R

class FoodHabitAdapter(data: MutableList<FoodHabitBean>) : BaseAdapter<FoodHabitBean>(data) {

    override fun getLayout(): Int = R.layout.item_food_habit

    override fun bindData(helper: Helper, position: Int, item: FoodHabitBean) {
        helper.itemView.findViewById<CheckBox>(R.id.cb_item_food_habit).text = item.description
        // Detached first, so setting isChecked on a recycled row cannot fire the previous item's
        // listener and overwrite its flag.
        helper.itemView.findViewById<CheckBox>(R.id.cb_item_food_habit).setOnCheckedChangeListener(null)
        helper.itemView.findViewById<CheckBox>(R.id.cb_item_food_habit).isChecked = item.selected
        // 勾选状态变化时同步到数据项
        helper.itemView.findViewById<CheckBox>(R.id.cb_item_food_habit).setOnCheckedChangeListener { _, isChecked ->
            item.selected = isChecked
        }
    }

}
