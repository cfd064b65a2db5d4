/*
 * Binds patrol-photo entries into cards. Each card loads the photo with Glide at a 16:9 size taken
 * from itemWidth, then shows a location line, the photo time and, when a bed belt is attached,
 * heart and breath readings. One StringBuilder builds the location line: the place name or a
 * fallback, then, for belt items, a bracketed suffix naming the belt status. Each reading is
 * compared with its low/high bounds, and the status decides whether an out-of-range value shows
 * red or white.
 */
package com.selravik.family.app.robot

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseAdapter
import com.selravik.family.app.R
import com.selravik.family.app.robot.bean.OrgPatrolPictureBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Card width in pixels; as a var it can change, and each later bind sizes the image from the
 * current value.
 */
class RobotOrgPicturesAdapter(data: List<OrgPatrolPictureBean>, var itemWidth: Int) : BaseAdapter<OrgPatrolPictureBean>(data) {

    override fun getLayout(): Int {
        return R.layout.item_org_patrol_pic_new
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(helper: Helper, i: Int, item: OrgPatrolPictureBean) {
        // The memory cache is skipped and results are cached on disk, and the placeholder shows
        // until loading ends. The height below is itemWidth × 0.5625, so a 320 px width gives 180
        // px, and it replaces the image's layout params on every bind.
        Glide.with(helper.itemView)
            .load(item.path)
            .placeholder(R.mipmap.ic_default_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .into(helper.itemView.findViewById<ImageView>(ViewIds.img_item_org_pic))
        // 设置图片宽高比为 16:9
        val height = (itemWidth * 0.5625).toInt()
        // 更新图片视图的布局参数
        helper.itemView.findViewById<ImageView>(ViewIds.img_item_org_pic).layoutParams =
            ConstraintLayout.LayoutParams(itemWidth, height)
        // 拼接文本信息
        val patrolPictureLocBuilder = StringBuilder()
        // 前缀
        if (item.placeName.isNullOrEmpty()) {
            // A null or empty placeName falls back to point_unknown so the line never starts
            // blank.
            patrolPictureLocBuilder.append(
                helper.itemView.context.getString(R.string.point_unknown)
            )
        } else {
            patrolPictureLocBuilder.append(
                item.placeName
            )
        }

        // The belt block shows only for a named belt with a status other than 0; otherwise it is
        // hidden and the line is just the place. Example: a named belt with status 16903 gives
        // place, left parenthesis, physical_sign_monitoring, away_bed, right parenthesis.
        if (!item.bedBeltName.isNullOrEmpty() && item.bedBeltStatus != 0) {
            helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_org_bed_belt).visibility = View.VISIBLE
            // 后缀
            patrolPictureLocBuilder.append(
                helper.itemView.context.getString(
                    R.string.left_parenthesis
                )
            )
                .append(helper.itemView.context.getString(R.string.physical_sign_monitoring))
            // Any nonzero status other than 16901 through 16908 falls through to the unknown
            // string.
            if (item.bedBeltStatus == 16901) {
                // 后缀-床带状态：离线
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.offline))
            } else if (item.bedBeltStatus == 16902) {
                // 后缀-床带状态：在床
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.in_bed))
            } else if (item.bedBeltStatus == 16903) {
                // 后缀-床带状态：离床
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.away_bed))
            } else if (item.bedBeltStatus == 16904) {
                // 后缀-床带状态：打鼾
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.snore))
            } else if (item.bedBeltStatus == 16905) {
                // 后缀-床带状态：体动
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.body_move))
            } else if (item.bedBeltStatus == 16906) {
                // 后缀-床带状态：监测
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.detecting))
            } else if (item.bedBeltStatus == 16907) {
                // 后缀-床带状态：触床
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.touch_bed))
            } else if (item.bedBeltStatus == 16908) {
                // 后缀-床带状态：寂静
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.quiet))
            }else {
                // 后缀-床带状态：未知
                patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.unknown))
            }
            patrolPictureLocBuilder.append(helper.itemView.context.getString(R.string.right_parenthesis))
            // Offline belts show no-reading texts in white. Every branch below sets both texts and
            // both colors, so a recycled card never keeps an earlier item's color.
            if (item.bedBeltStatus == 16901) {
                // 床带离线
                // 后缀-床带信息：心率
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_heart).text =
                    helper.itemView.context.getString(
                        R.string.patrol_pic_no_heart_rate
                    )
                // 后缀-床带信息：呼吸
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_breath).text =
                    helper.itemView.context.getString(R.string.patrol_pic_no_breath)
                // 离线时颜色设置白色
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_heart)
                    .setTextColor(Color.WHITE)
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_breath)
                    .setTextColor(Color.WHITE)
            } else {
                // 后缀-床带信息：心率
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_heart).text =
                    helper.itemView.context.getString(
                        R.string.format_patrol_pic_hear_reate,
                        item.heartRate
                    )
                // 后缀-床带信息：呼吸
                helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_breath).text =
                    helper.itemView.context.getString(
                        R.string.format_patrol_pic_breath,
                        item.respiratoryRate
                    )
                // The bounds are inclusive: in range is green, and out of range is red only for
                // the in-bed, snore, body-move and quiet statuses, white otherwise. Example: rhLow
                // 60, rhHigh 100 and heartRate 110 give red with status 16902 but white with
                // 16906.
                if (item.rhLow <= item.heartRate && item.heartRate <= item.rhHigh) {
                    helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_heart)
                        .setTextColor(Color.GREEN)
                } else if (item.bedBeltStatus == 16902
                    || item.bedBeltStatus == 16904
                    || item.bedBeltStatus == 16905
                    || item.bedBeltStatus == 16908
                ) {
                    // 在床,打鼾,体动,寂静状态下异常时设置红色
                    helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_heart)
                        .setTextColor(Color.RED)
                } else {
                    // 其他状态，不展示异常颜色
                    helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_heart)
                        .setTextColor(Color.WHITE)
                }
                // Same rule for breathing against hxLow and hxHigh, chosen apart from the
                // heart-rate color.
                if (item.hxLow <= item.respiratoryRate && item.respiratoryRate <= item.hxHigh) {
                    helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_breath)
                        .setTextColor(Color.GREEN)
                } else if (item.bedBeltStatus == 16902
                    || item.bedBeltStatus == 16904
                    || item.bedBeltStatus == 16905
                    || item.bedBeltStatus == 16908
                ) {
                    // 在床,打鼾,体动,寂静状态下异常时设置红色
                    helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_breath)
                        .setTextColor(Color.RED)
                } else {
                    // 其他状态，不展示异常颜色
                    helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_bed_belt_breath)
                        .setTextColor(Color.WHITE)
                }
            }
        } else {
            // Hidden belt texts keep whatever an earlier bind wrote, since nothing resets them
            // here.
            helper.itemView.findViewById<LinearLayout>(ViewIds.layout_item_org_bed_belt).visibility = View.GONE
        }
        // Written on every bind, so the line always matches this item.
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_pic_loc).text =
            patrolPictureLocBuilder.toString()
        helper.itemView.findViewById<TextView>(ViewIds.txt_item_org_pic_date).text = item.photoTime
    }

    /**
     * Delegates unchanged to BaseAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Helper {
        return super.onCreateViewHolder(parent,viewType)
    }
}
