/*
 * Click handler for a robot point item that asks for confirmation before the activity sends the
 * robot to the point.
 */
package com.selravik.family.app.rongyun

import androidx.appcompat.app.AlertDialog
import com.selravik.family.app.R
import com.selravik.family.app.rongyun.bean.RobotPointBean

class RobotPointItemClick(
    private val activity: VideoRemoteActivity
) : (Int, RobotPointBean) -> Unit
{
    // The index is ignored, and only the clicked item is used.
    override operator fun invoke(index: Int, item: RobotPointBean)
    {
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(R.string.tips)
            .setMessage(activity.getString(R.string.confirm_move_to_place, item.placeName))
            .setPositiveButton(R.string.ok)
            { _, _ -> VideoRemoteActivity.goToPoint(activity, item) }
            .setNegativeButton(R.string.cancel)
            { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
