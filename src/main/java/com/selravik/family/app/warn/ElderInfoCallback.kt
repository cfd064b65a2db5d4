/*
 * Writes the elder name from a network result into the activity's robot-name view; assign activity
 * before invoking, and a null result or null data changes nothing.
 */
package com.selravik.family.app.warn

import android.widget.TextView

import com.selravik.family.app.R
import com.selravik.family.app.mine.bean.ElderInfoBean
import com.selravik.family.app.retorfit.NetResult

class ElderInfoCallback : (NetResult<ElderInfoBean?>?) -> Unit {
    lateinit var activity: WarnsActivity
    override fun invoke(it: NetResult<ElderInfoBean?>?) {
        it?.data?.let {
            activity.findViewById<TextView>(R.id.txt_robot_name).text = it.name
        }

    }
}
