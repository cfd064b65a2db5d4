/*
 * Turns the system's close-dialogs broadcast into Home and recent-apps callbacks, registering its
 * receiver as soon as it is constructed; unregister() must be called once to release it.
 */
package com.selravik.family.app.phonemonitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Watches the Home and recent-apps keys (the system closes its dialogs for them) from creation
 * until unregister().
 */
class DeviceKeyMonitor(private val context: Context, private val listener: OnKeyListener) {

    interface OnKeyListener {
        fun onHomeClick()
        fun onRecentClick()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The reason extra tells which key closed the dialogs; any other reason, or none, is
            // ignored.
            when (intent.getStringExtra("reason")) {
                "homekey" -> listener.onHomeClick()
                "recentapps" -> listener.onRecentClick()
            }
        }
    }

    init {
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    fun unregister() {
        context.unregisterReceiver(receiver)
    }
}
