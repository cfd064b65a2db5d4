/*
 * Shows a toast on the given ReminderActivity when an MQTT publish finishes, one message for
 * success and one for failure, without reading the token or the exception.
 */
package com.selravik.family.app.reminder

import com.selravik.family.app.R
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class PublishResultListener(private val activity: ReminderActivity) :
    IMqttActionListener {
    override fun onSuccess(data: IMqttToken?) {
        activity.showToast(activity.getString(R.string.toast_alarm_update_success))
    }

    override fun onFailure(data: IMqttToken?, exception: Throwable?) {
        activity.showToast(activity.getString(R.string.toast_alarm_data_send_failed))
    }
}
