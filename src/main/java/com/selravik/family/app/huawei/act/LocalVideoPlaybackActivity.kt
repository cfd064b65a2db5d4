package com.selravik.family.app.huawei.act

import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.TextView
import app.network.api.CameraApi
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.huawei.bean.CameraResultBean
import com.selravik.family.app.huawei.util.JniUtil
import com.selravik.family.app.retorfit.HwRetrofitUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Plays the robot camera's recordings of one day (extras recordDate, cameraSerial, channelId):
 * it opens a P2P connection to the camera, as LocalVideoDatesActivity does for the dates, and the
 * native player draws on the surface.
 */
class LocalVideoPlaybackActivity : BaseActivity() {
    private val tag = LocalVideoPlaybackActivity::class.java.simpleName
    private val connectIndex = 0
    private var connected = false

    override fun setLayout(): Int = R.layout.activity_hw_local_video_playback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("录像回放")
        val recordDate = intent.getStringExtra("recordDate") ?: ""
        findViewById<TextView>(R.id.txt_playback_begin_time).text = recordDate
        findViewById<SurfaceView>(R.id.surface_player).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {}
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                if (connected) JniUtil.show(connectIndex, holder)
            }
            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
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
                        val code = JniUtil.holosensPlayerConnectByP2p(Gson().toJson(result), connectIndex, 0, 0)
                        Log.d(tag, "connect: code======$code")
                        connected = true
                        JniUtil.show(connectIndex, findViewById<SurfaceView>(R.id.surface_player).holder)
                    }
                }
            })
    }

    override fun onDestroy() {
        if (connected) JniUtil.disConnect(connectIndex)
        super.onDestroy()
    }
}
