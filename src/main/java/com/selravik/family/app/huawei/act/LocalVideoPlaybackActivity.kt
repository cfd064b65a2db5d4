/*
 * connect posts the camera serial and channel to getP2pLiveResult, hands the answer as JSON to the
 * native player, shows it on the surface and asks for the day's recordings. Native events come in
 * through onNotify, are reposted on handler and handled in onHandler. Message 2 fills records and
 * the list and plays the first one; message 169 shows the times of the one playing. connectIndex 0
 * is the single canvas used for connect, show, playback and disconnect.
 */
package com.selravik.family.app.huawei.act

import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.CameraApi
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.huawei.bean.CameraResultBean
import com.selravik.family.app.huawei.bean.HwRecordResult
import com.selravik.family.app.huawei.util.JniUtil
import com.selravik.family.app.huawei.util.VodTs
import com.selravik.family.app.retorfit.HwRetrofitUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Plays the robot camera's recordings of one day (extras recordDate, cameraSerial, channelId):
 * it opens a P2P connection to the camera, as LocalVideoDatesActivity does for the dates, asks the
 * native player for that day's recordings, lists them and plays the one tapped (the first at the
 * start) on the surface.
 */
class LocalVideoPlaybackActivity : BaseActivity() {
    private val tag = LocalVideoPlaybackActivity::class.java.simpleName
    private val connectIndex = 0
    /**
     * Set once the native connect has been called; surfaceChanged and onDestroy touch the
     * connection only when it is true.
     */
    private var connected = false
    private var recordDate = ""
    /**
     * The day's records as the player returned them, filtered to recordDate; recordsAdapter's row
     * positions index into this list.
     */
    private var records: List<HwRecordResult.Record> = listOf()
    /**
     * Remembered so that message 169 can show the times of the recording just started.
     */
    private var playing: HwRecordResult.Record? = null
    private val recordsAdapter = LocalVideoRecordsAdapter(ArrayList())

    override fun setLayout(): Int = R.layout.activity_hw_local_video_playback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("录像回放")
        recordDate = intent.getStringExtra("recordDate") ?: ""
        findViewById<TextView>(R.id.txt_playback_begin_time).text = recordDate
        findViewById<RecyclerView>(R.id.recycler_view_local_videos).adapter = recordsAdapter
        recordsAdapter.setOnItemClick { position, _ -> play(position) }
        // A surface that is recreated or resized after connecting is handed to the player again;
        // before the connect it is left alone.
        findViewById<SurfaceView>(R.id.surface_player).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {}
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                if (connected) JniUtil.show(connectIndex, holder)
            }
            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
        // A missing serial stops at connect's check with a toast; a missing channelId defaults to
        // "0".
        connect(intent.getStringExtra("cameraSerial") ?: "", intent.getStringExtra("channelId") ?: "0")
    }

    private fun connect(cameraSerial: String, channelId: String) {
        if (cameraSerial.isEmpty()) {
            showToast(R.string.toast_camera_sn_is_empty)
            return
        }
        val channel = JsonObject().apply {
            addProperty("device_id", cameraSerial)
            addProperty("channel_id", channelId)
            addProperty("stream_type", "PRIMARY_STREAM")
        }
        // The request body is {"channels": [channel]}, asking for this camera's primary stream
        // only.
        val body = JsonObject().apply { add("channels", JsonArray().apply { add(channel) }) }
        HwRetrofitUtil().create(CameraApi::class.java).getP2pLiveResult("YOUR_APP_ID", body)
            .enqueue(object : Callback<CameraResultBean> {
                override fun onFailure(call: Call<CameraResultBean>, t: Throwable) {
                    showToast(R.string.camera_connect_failed)
                }

                override fun onResponse(call: Call<CameraResultBean>, response: Response<CameraResultBean>) {
                    val result = response.body()
                    if (response.code() != 200 || result == null) {
                        showToast(R.string.camera_connect_failed)
                    } else if (result.fail_num > 0 && result.p2p_connections.isNotEmpty()) {
                        showToast(getString(R.string.format_data_query_failed_code, result.p2p_connections[0].result.code))
                    } else {
                        // The whole response, serialised back to JSON, is the input of both the
                        // native connect and the record query.
                        val p2pJson = Gson().toJson(result)
                        val code = JniUtil.holosensPlayerConnectByP2p(p2pJson, connectIndex, 0, 0)
                        Log.d(tag, "connect: code======$code")
                        connected = true
                        JniUtil.show(connectIndex, findViewById<SurfaceView>(R.id.surface_player).holder)
                        // The day's recordings come back as message 2, in onHandler.
                        JniUtil.holosensPlayerQueryRecords(p2pJson, channelId.toInt(), 1, "$recordDate 00:00:00", "$recordDate 23:59:59")
                    }
                }
            })
    }

    /** Plays the recording at that row by its times; they show once the player reports its start. */
    private fun play(position: Int) {
        // position comes from the adapter, whose rows match records one for one, so it is in range
        // for any shown row.
        playing = records[position]
        JniUtil.holosensPlayerPlaybackByTime(connectIndex, playing!!.start_time, playing!!.end_time)
    }

    override fun onNotify(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        // Native events may arrive off the UI thread, so they are reposted unchanged as a message
        // and handled in onHandler.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj))
    }

    override fun onHandler(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        when (what) {
            2 -> { //本地录像记录
                // obj holds the records JSON; only records starting on recordDate are kept, so one
                // that began the evening before and ran past midnight is dropped.
                records = Gson().fromJson(obj.toString(), HwRecordResult::class.java).result.records
                    .filter { it.start_time.startsWith(recordDate) }
                findViewById<TextView>(R.id.txt_tips_video_dates).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                // VodTs applies the same date test to the already filtered list, so each row lines
                // up with records at the same position.
                recordsAdapter.setData(VodTs.transmitHwLocalRecord(records, recordDate))
                recordsAdapter.notifyDataSetChanged()
                // The first record starts playing without a tap.
                if (records.isNotEmpty()) play(0)
            }
            169 -> playing?.let { //回放开始
                findViewById<TextView>(R.id.txt_playback_begin_time).text = it.start_time
                findViewById<TextView>(R.id.txt_playback_end_time).text = it.end_time
            }
        }
    }

    override fun onDestroy() {
        // Disconnects only when a connection was made.
        if (connected) JniUtil.disConnect(connectIndex)
        super.onDestroy()
    }
}
