/*
 * Turns the server's reply to a clock update into a toast: code 200 shows a fixed success string,
 * and anything else shows the reply's msg if it has one.
 */
package com.selravik.family.app.reminder

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetResult

/**
 * Callback for a clock update; it shows the success toast on code 200, else the server's message.
 */
class ModifyClockResultCallback(
    val context: Context,
    val adapter: ReminderClocksAdapter
):(NetResult<String>?) -> Unit {
    private val logTag = ReminderClocksAdapter::class.java.simpleName
    override fun invoke(it: NetResult<String>?) {
        Log.d(logTag, "modifyClock: it======$it")
        // A null reply also takes this branch, since null?.code is not 200, and then nothing is
        // shown.
        if (it?.code != 200) {
            it?.msg?.let { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
            return
        }
        Toast.makeText(
            context, context.getString(
                R.string.toast_alarm_update_success2
            ), Toast.LENGTH_SHORT
        ).show()
    }
}
