/*
 * Paints a divider drawable under the visible RecyclerView rows in onDraw, spanning the list's
 * width inside its padding; it reserves no item offsets for it.
 */
package com.selravik.family.app.view

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selravik.family.app.R

/**
 * RecyclerView的Item分割线
 */
class CustomDividerItemDecoration(
    private val context: Context,
    private val showLastDivider: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_drawable)
        val childCount = parent.childCount

        // Only attached children are counted, so "last" means the last visible row; with no
        // children the range 0 until -1 is empty.
        for (i in 0 until if (showLastDivider) childCount else childCount - 1) {
            val child = parent.getChildAt(i)

            val top: Int = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            val bottom: Int = top + dividerDrawable!!.intrinsicHeight
            dividerDrawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
            dividerDrawable.draw(c)
        }
    }
}
