/*
 * Registers one receiver for screen-off, screen-on and user-present broadcasts and passes each one
 * to the listener. Set the listener before startListen(), and pair each startListen() with one
 * stopListen().
 */
package com.selravik.family.app.phonemonitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Tells its listener when the screen goes off or on and when the user unlocks it, between
 * startListen() and stopListen().
 */
class ScreenStatusController(private val context: Context) {

    interface ScreenStatusListener {
        fun onScreenOff()
        fun onScreenOn()
        fun userPresent()
    }

    /**
     * Nullable, so broadcasts that arrive before a listener is set are dropped.
     */
    private var listener: ScreenStatusListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> listener?.onScreenOff()
                Intent.ACTION_SCREEN_ON -> listener?.onScreenOn()
                Intent.ACTION_USER_PRESENT -> listener?.userPresent()
            }
        }
    }

    fun setScreenStatusListener(listener: ScreenStatusListener) {
        this.listener = listener
    }

    fun startListen() {
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // These broadcasts reach only receivers registered in code, as this one is.
        context.registerReceiver(receiver, filter)
    }

    fun stopListen() {
        context.unregisterReceiver(receiver)
    }
}
