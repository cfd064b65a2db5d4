package com.selravik.family.app.rongyun

import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.robot.bean.RobotInfoBean

class RobotInfoResultHandler(private val activity: VideoRemoteActivity) : ((NetResult<RobotInfoBean>?) -> Unit) {

    override fun invoke(result: NetResult<RobotInfoBean>?) {
        // A reply without data leaves the flags unchanged.
        val robotInfoBean: RobotInfoBean = result?.data ?: return
        // 3801 marks the feature as enabled
        activity.urgentButtonPressed = robotInfoBean.urgentButtonEnable == 3801
        activity.aiFallEnabled = robotInfoBean.aiFallEnable == 3801
    }
}
