/*
 * Moves the remote participant's SurfaceView into the remote frame on the UI thread, pins the call
 * operations bar to the bottom with RelativeLayout rules, and adds that bar to the call layout if
 * it is not a child yet, logging whether it is present before and after.
 */
package com.selravik.family.app.rongyun

import android.util.Log
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.selravik.family.app.R
import java.util.TimerTask

class RemoteViewAttachTask(
    private val activity: VideoCallActivity, private val view: SurfaceView?
) : TimerTask() {

    override fun run() {
        activity.runOnUiThread {
            // The view must not be null when the task runs, or !! throws; both z-order flags are
            // cleared so the surface sits behind the window's other views.
            view!!.setZOrderMediaOverlay(false)
            view!!.setZOrderOnTop(false)
            val frame_layout_call_remote = activity.findViewById<FrameLayout>(R.id.frame_layout_call_remote)
            // Emptying the frame first keeps the new surface as its only child, even if the task
            // runs again.
            frame_layout_call_remote.removeAllViews()
            frame_layout_call_remote.addView(view)
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            activity.layoutCallOperations.layoutParams = params

            val layout_video_call = activity.findViewById<RelativeLayout>(R.id.layout_video_call)
            Log.e(
                VideoCallActivity.getLogTag(activity),
                "onRemoteUserJoined: hasOperationsLayout====== ${
                    layout_video_call.indexOfChild(
                        activity.layoutCallOperations
                    ) != -1
                }"
            )
            // Re-attach the call operations layout if it is not in the video layout yet
            if (layout_video_call.indexOfChild(activity.layoutCallOperations) == -1) {
                layout_video_call.addView(activity.layoutCallOperations)
            }
            Log.e(
                VideoCallActivity.getLogTag(activity),
                "onRemoteUserJoined: hasOperationsLayout~~~~~~ ${
                    layout_video_call.indexOfChild(
                        activity.layoutCallOperations
                    ) != -1
                }"
            )
        }
    }
}
