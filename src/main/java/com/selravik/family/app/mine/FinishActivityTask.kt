/*
 * Closes the given ModifyPasswordActivity when the timer fires.
 */
package com.selravik.family.app.mine

import java.util.TimerTask

class FinishActivityTask(private val activity: ModifyPasswordActivity) : TimerTask() {
    override fun run() {
        activity.finish()
    }
}
