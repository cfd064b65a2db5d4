/*
 * Creates one EZPlayer for the camera and binds it to the surface, then fills the list from a
 * background search of the device's recordings since midnight. The list and the adapter share
 * records, and only the UI thread changes it, after the search thread has finished. A tap stops
 * any playback in progress and starts the chosen span, and onDestroy stops and releases the
 * player.
 */
package com.selravik.family.app.device

import android.os.Bundle
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.device.adapter.CameraLocalVideosAdapter
import com.selravik.family.app.utils.sdf_All
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer
import com.videogo.openapi.bean.resp.CloudPartInfoFile
import com.videogo.util.Utils
import java.util.Calendar

/**
 * The EZVIZ camera's recordings of today, stored on the device (extras cameraSerial,
 * cameraChannel); a tap plays one on the surface above the list.
 */
class DeviceCameraPlaybackActivity : BaseActivity() {
    private val logTag = DeviceCameraPlaybackActivity::class.java.simpleName
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the adapter keeps
     * reading the same reference.
     */
    private val records = ArrayList<CloudPartInfoFile>()
    private val adapter = CameraLocalVideosAdapter(records)
    private var player: EZPlayer? = null

    override fun setLayout(): Int = R.layout.activity_device_camera_playback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("录像回放")
        // A missing serial becomes an empty string and the channel defaults to 1; the player is
        // created either way.
        val cameraSerial = intent.getStringExtra("cameraSerial") ?: ""
        val cameraChannel = intent.getIntExtra("cameraChannel", 1)
        player = EZOpenSDK.getInstance().createPlayer(cameraSerial, cameraChannel)
        player?.setSurfaceHold(findViewById<SurfaceView>(R.id.surface_camera_playback).holder)
        findViewById<RecyclerView>(R.id.recycler_view_ys_camera_local_videos).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        adapter.setOnItemClick { position, item ->
            adapter.setSelectedPosition(position)
            // Stopping first makes the chosen span replace the current one rather than start over
            // it on the same player.
            player?.stopPlayback()
            // The begin and end strings were written with sdf_All in loadRecords and are turned
            // back into Calendars here.
            player?.startPlayback(Utils.convert19Calender(item.begin), Utils.convert19Calender(item.end))
        }
        loadRecords(cameraSerial, cameraChannel)
    }

    /** The search reaches the camera, so it runs off the UI thread. */
    private fun loadRecords(cameraSerial: String, cameraChannel: Int) {
        // Today at 00:00:00 local time; the window ends at the moment of the call, so later
        // recordings need a new search.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val end = Calendar.getInstance()
        Thread {
            val found = try {
                EZOpenSDK.getInstance().searchRecordFileFromDevice(cameraSerial, cameraChannel, start, end)
                    .map { file ->
                        CloudPartInfoFile().apply {
                            // Each device file keeps only its start and stop times as text, held
                            // in CloudPartInfoFile because that is the row type the adapter takes.
                            begin = sdf_All.format(file.startTime.time)
                            this.end = sdf_All.format(file.stopTime.time)
                        }
                    }
            } catch (e: Exception) {
                Log.e(logTag, "loadRecords: $e")
                // Any failure of the search is logged and treated as no recordings, so the empty
                // tip shows instead of a crash.
                emptyList()
            }
            // records changes only here on the UI thread, because the adapter reads it while
            // drawing.
            runOnUiThread {
                records.clear()
                records.addAll(found)
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.txt_tips_video_dates).visibility =
                    if (records.isEmpty()) View.VISIBLE else View.GONE
            }
        }.start()
    }

    override fun onDestroy() {
        player?.stopPlayback()
        player?.release()
        super.onDestroy()
    }
}
