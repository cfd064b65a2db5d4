/*
 * Runnable that checks whether relocation has finished when it runs; if it has not, it reverts the
 * relocation button.
 */
package com.selravik.family.app.rongyun

import com.apachat.loadingbutton.core.customViews.CircularProgressButton
import com.selravik.family.app.R

class RelocationTimeoutTask(
    private val activity: VideoRemoteActivity
) : Runnable
{
    override fun run()
    {
        if (!VideoRemoteActivity.isRelocationDone(activity))
        {
            activity.findViewById<CircularProgressButton>(R.id.btn_cp_robot_relocation).revertAnimation()
            // It also shows a toast saying the robot returned no relocation result.
            activity.showToast(activity.getString(R.string.toast_robot_not_return_relocation_result))
        }
    }
}
