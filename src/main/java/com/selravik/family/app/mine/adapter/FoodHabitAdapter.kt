/*
 * Shows food habits as check boxes. Each tick writes straight into that bean's selected flag, so
 * the bean list itself holds the user's choices and no callback is needed.
 */
package com.selravik.family.app.mine.adapter

import android.widget.CheckBox
import android.widget.CompoundButton
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.mine.bean.FoodHabitBean

class FoodHabitAdapter(data: List<FoodHabitBean>) : BaseAdapter<FoodHabitBean>(data) {

    companion object {
        fun onItemChecked(item: FoodHabitBean, button: CompoundButton, z: Boolean) {
            item.selected = z
        }


    }

    override fun getLayout(): Int {
        return R.layout.item_food_habit
    }

    override fun bindData(helper: Helper, i: Int, item: FoodHabitBean) {
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_food_habit).text = item.description
        // The listener is cleared before isChecked is set. Otherwise binding a recycled row could
        // fire the old listener and overwrite the previous bean's selected flag.
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_food_habit).setOnCheckedChangeListener(null)
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_food_habit).isChecked = item.selected
        helper.itemView.findViewById<CheckBox>(ViewIds.cb_item_food_habit).setOnCheckedChangeListener { button, z -> onItemChecked(item, button, z) }
    }

}
