/*
 * Logs the sensorResult string extra of each received broadcast and shows it in a short toast,
 * using the context passed to onReceive.
 */
package com.selravik.family.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

@Deprecated("测试通过广播接收其他App传递来的数据")
class SensorResultBroadcastReceiver : BroadcastReceiver() {
    private val tag = SensorResultBroadcastReceiver::class.java.simpleName
    override fun onReceive(context: Context, intent: Intent) {
        // getStringExtra returns null when the extra is absent.
        val result = intent.getStringExtra("sensorResult")
        Log.e(tag, "onReceive: result======$result")
        Toast.makeText(context, result, Toast.LENGTH_SHORT).show()
    }
}
