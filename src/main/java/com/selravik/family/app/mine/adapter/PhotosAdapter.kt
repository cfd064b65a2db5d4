/*
 * Shows picked images as tiles. A LocalMedia whose realPath is "-1" is drawn as an add-photo tile
 * with no delete icon, and every other item is loaded from its path. Each tile is square, a
 * quarter of the screen width on each side. Tapping a delete icon passes the bound position and
 * the item to the registered OnItemDelClickListener.
 */
package com.selravik.family.app.mine.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia

class PhotosAdapter(data: MutableList<out LocalMedia>) : BaseAdapter<LocalMedia>(data) {
    companion object {
        /**
         * When no delete listener is set this only logs. The position passed is the one captured
         * at the tile's last bind.
         */
        fun onDelClick(adapter: PhotosAdapter, item: LocalMedia, i: Int, it: View) {
            Log.v(adapter.logTag, "bindData: item======${item.realPath}")
            if (adapter.delClickListener != null) adapter.delClickListener?.onItemDelete(i, item)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_photo_preview
    }

    private var delClickListener: OnItemDelClickListener? = null
    fun setOnItemDelClickListener(mOnItemDelClickListener: OnItemDelClickListener) {
        delClickListener = mOnItemDelClickListener
    }

    interface OnItemDelClickListener {
        fun onItemDelete(position: Int, media: LocalMedia)
    }

    private val logTag = this::class.java.simpleName
    override fun bindData(helper: Helper, i: Int, item: LocalMedia) {
        Log.i(logTag, "bindData: item.realPath======${item.realPath}")
        // On a screen 1080 px wide this gives 270 x 270 px params; integer division drops any
        // remainder.
        val wd = helper.itemView.context.resources.displayMetrics.widthPixels
        val params = ConstraintLayout.LayoutParams(wd / 4, wd / 4)
        helper.itemView.layoutParams = params
        if (item.realPath.equals("-1")) {
            helper.itemView.findViewById<ImageView>(ViewIds.img_item_photo_del).visibility = View.GONE
            // Glide decodes both the add icon and the photos at 300 x 300 px, whatever tile size
            // was set above.
            Glide.with(helper.itemView.context).load(R.mipmap.ic_feedback_photo_add).override(300, 300).into(helper.itemView.findViewById<ImageView>(ViewIds.img_item_photo_preview))
        } else {
            helper.itemView.findViewById<ImageView>(ViewIds.img_item_photo_del).visibility = View.VISIBLE
            Glide.with(helper.itemView.context)
                    .load(item.realPath)
                    .placeholder(R.mipmap.ic_default_placeholder) //占位图
                    .error(R.mipmap.ic_default_placeholder) //加载失败显示图片
                    .override(300, 300)
                    .centerCrop()
                    .into(helper.itemView.findViewById<ImageView>(ViewIds.img_item_photo_preview))
        }
        // The listener is set on every tile, including the add tile, whose delete icon is hidden.
        helper.itemView.findViewById<ImageView>(ViewIds.img_item_photo_del).setOnClickListener { view -> onDelClick(this, item, i, view) }
    }
}
