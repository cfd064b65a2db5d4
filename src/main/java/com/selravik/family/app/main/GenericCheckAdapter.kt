/*
 * The caller supplies the label and selected tests as functions, so the adapter keeps no selection
 * of its own. After a tap, the listener must change the items' state and call replaceItems or a
 * notify method before the marking changes. Rows are TextViews inflated from item_check_option and
 * coloured by showChoice, which other code can also call for a single view.
 */
package com.selravik.family.app.main

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selravik.family.app.R

/**
 * A list of tappable choices, each shown by its label and marked when isSelected says so. A tap
 * is handed to the listener, which updates the items and redraws; with useSwitch false the
 * choices only show and ignore taps.
 */
class GenericCheckAdapter<T>(
    private val context: Context,
    private val useSwitch: Boolean,
    private var items: List<T>,
    private val getLabel: (T) -> String,
    private val isSelected: (T) -> Boolean
) : RecyclerView.Adapter<GenericCheckAdapter.Holder>() {

    fun interface ItemSelectListener<T> {
        fun onItemSelect(data: T, position: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var listener: ItemSelectListener<T>? = null

    fun setOnItemSelectedListener(listener: ItemSelectListener<T>) {
        this.listener = listener
    }

    fun replaceItems(list: List<T>) {
        // Keeps the given list itself, not a copy, and redraws every row.
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_check_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        showChoice(holder.text, getLabel(item), isSelected(item))
        holder.text.setOnClickListener {
            // The position is read at tap time because rows can move after binding; with no
            // listener set, the tap is ignored.
            if (useSwitch) listener?.onItemSelect(item, holder.adapterPosition)
        }
    }

    companion object {
        /** Selected choices are white on blue, the others dark on light grey. */
        fun showChoice(view: TextView, label: String, selected: Boolean) {
            view.text = label
            // Both colours are fixed in code, not taken from the theme.
            view.setBackgroundColor(if (selected) Color.parseColor("#1E88E5") else Color.parseColor("#EEEEEE"))
            view.setTextColor(if (selected) Color.WHITE else Color.parseColor("#212121"))
        }
    }
}
