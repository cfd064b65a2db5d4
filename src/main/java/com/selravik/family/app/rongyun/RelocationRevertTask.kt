/*
 * Runnable that reverts the relocation button's progress animation; because it touches a view, it
 * must run on the UI thread.
 */
package com.selravik.family.app.rongyun

import com.apachat.loadingbutton.core.customViews.CircularProgressButton
import com.selravik.family.app.R

class RelocationRevertTask(
    private val activity: VideoRemoteActivity
) : Runnable
{
    override fun run()
    {
        activity.findViewById<CircularProgressButton>(R.id.btn_cp_robot_relocation).revertAnimation()
    }
}
