/*
 * Keeps the last state and message from setConnectState, plus the start time of a recording, and
 * after every change refresh picks one text and hides the view when that text is empty. Recording
 * time is measured with elapsedRealtime, so changes to the wall clock do not affect it.
 */
package com.selravik.family.app.huawei.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the live view's connection state over the player: 32 connecting, 35 picture showing,
 * 36 failed (with its message), 37 disconnected; and the recording in progress.
 */
class ConnectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var connectState = 0
    private var msgResId = 0
    private var recordFileName: String? = null
    private var recordStart = 0L

    init {
        gravity = Gravity.CENTER
    }

    fun setConnectState(state: Int, msgResId: Int) {
        connectState = state
        this.msgResId = msgResId
        refresh()
    }

    fun getConnectState(): Int = connectState

    fun isConnected(): Boolean = connectState == 35

    /** The player shows a picture, so capture, record and sound can work. */
    fun isRealConnected(): Boolean = connectState == 35

    fun isRecording(): Boolean = recordFileName != null

    /** Seconds since the recording started. */
    fun getRecordTime(): Int =
        if (isRecording()) ((SystemClock.elapsedRealtime() - recordStart) / 1000).toInt() else 0

    fun startRecord(fileName: String?) {
        // A null name is stored as empty, so the view still counts as recording.
        recordFileName = fileName ?: ""
        recordStart = SystemClock.elapsedRealtime()
        refresh()
    }

    fun stopRecord(showPop: Boolean) {
        recordFileName = null
        refresh()
    }

    private fun refresh() {
        text = when {
            // Any message resource wins over the state and recording texts; states 35 and 36
            // without a message, and with no recording, show nothing and hide the view.
            msgResId != 0 -> context.getString(msgResId)
            connectState == 32 -> "连接中..."
            connectState == 37 -> "连接已断开"
            isRecording() -> "录像中"
            else -> ""
        }
        visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
