/*
 * Base RecyclerView adapter over a list: subclasses give one item layout and bindData, each bind
 * stores the position in the item view's tag, and the click listener set once per created view
 * reads that tag to pass position and item to the registered callback.
 */
package com.selravik.family.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * JvmName renames the property setter to replaceData so it does not clash with setData's JVM
 * signature.
 */
abstract class BaseAdapter<T>(@set:JvmName("replaceData") var data: List<T>) :
    RecyclerView.Adapter<BaseAdapter<T>.Helper>() {

    private var listener: ((position: Int, e: T) -> Unit)? = null

    private fun onItemClicked(v: View) {
        if (listener != null) {
            val position = v.tag as Int
            listener!!.invoke(position, data[position])
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /** Replaces the items; the caller notifies the change. */
    fun setData(data: List<T>) {
        this.data = data
    }

    fun setOnItemClick(listener: (position: Int, e: T) -> Unit) {
        this.listener = listener
    }

    @LayoutRes
    abstract fun getLayout(): Int

    inner class Helper(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: Helper, position: Int) {
        /**
         * Refreshed on every bind, so a recycled view reports its current position when clicked.
         */
        holder.itemView.tag = position
        bindData(holder, position, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Helper {
        val inflate = LayoutInflater.from(parent.context).inflate(getLayout(), parent, false)
        inflate.setOnClickListener { v: View -> onItemClicked(v) }
        return Helper(inflate)
    }

    abstract fun bindData(helper: Helper, position: Int, item: T)
}
