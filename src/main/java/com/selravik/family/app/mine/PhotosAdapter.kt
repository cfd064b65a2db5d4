/*
 * Shows LocalMedia items as photo preview cells: a placeholder item gets the add icon with its
 * delete button hidden, and other items load their path through Glide, centre-cropped at 250 by
 * 250. Delete taps go to the listener given to setOnItemDelClickListener.
 */
package com.selravik.family.app.mine

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia

class PhotosAdapter(data: List<LocalMedia>) : BaseAdapter<LocalMedia>(data) {

    /**
     * Stays null until setOnItemDelClickListener is called, so delete taps before then do nothing.
     */
    private var onItemDelClickListener: OnItemDelClickListener? = null
    private val TAG = PhotosAdapter::class.java.simpleName

    override fun bindData(helper: Helper, position: Int, item: LocalMedia) {
        Log.i(TAG, "bindData: item.isAdd======" + item.realPath)
        // A real path of "-1" marks the "add photo" placeholder item
        if (item.realPath == "-1") {
            helper.itemView.findViewById<ImageView>(R.id.img_item_photo_del).visibility = View.GONE
            Glide.with(helper.itemView.context)
                .load(R.mipmap.ic_feedback_photo_add)
                .override(250, 250)
                .into(helper.itemView.findViewById(R.id.img_item_photo_preview))
        } else {
            helper.itemView.findViewById<ImageView>(R.id.img_item_photo_del).visibility =
                View.VISIBLE
            // The same drawable serves as placeholder and error image, so an unreadable path looks
            // like one still loading.
            Glide.with(helper.itemView.context)
                .load(item.realPath)
                .placeholder(R.drawable.ps_image_placeholder)
                .error(R.drawable.ps_image_placeholder)
                .override(250, 250)
                .centerCrop()
                .into(helper.itemView.findViewById(R.id.img_item_photo_preview))
        }
        // Set on every bind, placeholder included; it reports the position captured at this bind.
        helper.itemView.findViewById<ImageView>(R.id.img_item_photo_del).setOnClickListener {
            Log.v(TAG, "bindData: item======" + item.realPath)
            if (onItemDelClickListener != null) {
                onItemDelClickListener!!.onDelClick(position, item)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_photo_preview
    }

    interface OnItemDelClickListener {
        fun onDelClick(position: Int, item: LocalMedia)
    }

    fun setOnItemDelClickListener(mOnItemDelClickListener: OnItemDelClickListener) {
        this.onItemDelClickListener = mOnItemDelClickListener
    }
}
