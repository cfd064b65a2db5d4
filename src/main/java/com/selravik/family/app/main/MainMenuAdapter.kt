package com.selravik.family.app.main

import android.widget.ImageView
import android.widget.TextView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.main.bean.MainMenuBean

/**
 * Menu grid adapter; it starts empty, so items must be supplied later through BaseAdapter.
 */
class MainMenuAdapter protected constructor() : BaseAdapter<MainMenuBean>(emptyList()) {

    override fun bindData(helper: Helper, position: Int, item: MainMenuBean) {
        helper.itemView.findViewById<ImageView>(R.id.img_main_menu_icon).setImageResource(item.iconId)
        helper.itemView.findViewById<TextView>(R.id.txt_main_menu_title).setText(item.name)
    }

    override fun getLayout(): Int = R.layout.item_main_menu
}
