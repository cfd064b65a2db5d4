/*
 * Binds a list of labelled choices to check-style rows in a RecyclerView and tracks which
 * positions are selected. Selection is held by position, so the items must keep their order for
 * the adapter's whole life.
 */
package com.selravik.family.app.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selravik.family.app.R

/**
 * A list of choices of which any number may be selected. It starts from isSelected and then
 * keeps the selection itself: a tap toggles a choice (when useSwitch is true).
 */
class MultiCheckAdapter<T>(
    private val context: Context,
    private val useSwitch: Boolean,
    private val items: List<T>,
    private val getLabel: (T) -> String,
    isSelected: (T) -> Boolean?
) : RecyclerView.Adapter<GenericCheckAdapter.Holder>() {

    /**
     * A null from isSelected counts as not selected; the sorted set keeps positions in list order.
     */
    val selectedPositions: MutableSet<Int> = items.indices.filter { isSelected(items[it]) == true }.toSortedSet()

    /**
     * Returns items in list order, so positions {2, 0} give [items[0], items[2]].
     */
    fun getSelectedItems(): List<T> = selectedPositions.sorted().map { items[it] }

    fun selectAll() {
        selectedPositions.addAll(items.indices)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GenericCheckAdapter.Holder(
        LayoutInflater.from(context).inflate(R.layout.item_check_option, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: GenericCheckAdapter.Holder, position: Int) {
        GenericCheckAdapter.showChoice(holder.text, getLabel(items[position]), position in selectedPositions)
        holder.text.setOnClickListener {
            if (!useSwitch) return@setOnClickListener
            val pos = holder.adapterPosition
            // remove returns false when the position was not selected, so this single step either
            // clears the choice or adds it; only that row is redrawn.
            if (!selectedPositions.remove(pos)) selectedPositions.add(pos)
            notifyItemChanged(pos)
        }
    }
}
