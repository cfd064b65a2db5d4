/*
 * transmit is called for each native event and forwards at most one message to the notifier;
 * unlisted event types and a null notifier send nothing. Only type 3 parses its json first, with a
 * TypeToken so that Gson builds RemoteRecordDate elements rather than maps.
 */
package com.selravik.family.app.huawei.callback

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selravik.family.app.huawei.bean.RemoteRecordDate
import com.selravik.family.app.huawei.play.IHandlerLikeNotify

/**
 * Turns the camera player's events (App.OnEvent) into the screens' messages:
 * - type 0, connection: 161 with the state (1 connected, 4 failed, 8 disconnected) as arg2;
 * - type 1, picture: state 1 is the first I frame (169), others an O frame (162), the json as obj;
 * - type 3, record dates: 4082 with the dates (json array of {"date": "yyyy-MM-dd"}) as obj.
 * arg1 is the window (canvas) index.
 */
object NativeCbTs {

    fun transmit(notifier: IHandlerLikeNotify?, eventType: Int, canvasIndex: Int, eventState: Int, json: String) {
        when (eventType) {
            0 -> notifier?.onNotify(161, canvasIndex, eventState, json)
            // Both picture messages carry the raw json and the state, so receivers tell them apart
            // by what alone.
            1 -> notifier?.onNotify(if (eventState == 1) 169 else 162, canvasIndex, eventState, json)
            3 -> {
                val dates: ArrayList<RemoteRecordDate> =
                    Gson().fromJson(json, object : TypeToken<ArrayList<RemoteRecordDate>>() {}.type)
                notifier?.onNotify(4082, canvasIndex, eventState, dates)
            }
        }
    }
}
