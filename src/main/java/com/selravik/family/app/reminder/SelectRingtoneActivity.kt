/*
 * Lets the user pick an alarm ringtone. The server's ringtone list is loaded with the entry whose
 * name matches the incoming ringName pre-checked. Tapping an entry plays its mp3 from
 * getRingBaseUrl(), moves the check mark to it and sets it as the activity result.
 * openCustomizeRingtone instead takes a ringtone from CustomizeRingtoneActivity, returns a new
 * bean built from it and closes. One MediaPlayer is reused for every preview and reset in onStop.
 */
package com.selravik.family.app.reminder

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.ViewIds
import app.network.api.RobotAlarmApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getRingBaseUrl
import com.leo.result.helper.ResultHelper
import java.io.IOException

class SelectRingtoneActivity : BaseActivity() {
    private val logTag = this::class.java.simpleName
    /**
     * Tracks the currently checked bean so only it needs unchecking when another entry is tapped.
     */
    private var selectedRingtone: SystemRingtoneBean? = null
    var adapter: SystemRingtonesAdapter = SystemRingtonesAdapter(mutableListOf())
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private var oldRingName: String = ""

    override fun setLayout(): Int {
        return R.layout.activity_select_ringtone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.select_ringtone))
        // A missing extra becomes the string "null" rather than null, and that text is what gets
        // compared to ringtone names.
        oldRingName = (intent.getStringExtra("ringName") as String?).toString()
        Log.i(logTag, "onCreate: oldRingName======$oldRingName")
        findViewById<RecyclerView>(ViewIds.recycler_view_ringtones).adapter = adapter
        // The result is set on every tap without finishing, so the last tapped ringtone stays as
        // the pending result until the activity finishes.
        adapter.setOnItemClick { position, systemRingtoneBean ->
            playRingtone("${getRingBaseUrl()}${systemRingtoneBean.ringName}.mp3")
            selectedRingtone?.run {
                checked = false
            }
            systemRingtoneBean.checked = true
            systemRingtoneBean.ringtoneType = "ringtone"
            selectedRingtone = systemRingtoneBean
            adapter.notifyDataSetChanged()
            // ringPath is set before setResult, so the returned bean carries the full mp3 URL that
            // was just played.
            systemRingtoneBean.ringPath = "${getRingBaseUrl()}${systemRingtoneBean.ringName}.mp3"
            setResult(Activity.RESULT_OK, Intent().putExtra("ringtoneSelected", systemRingtoneBean))
        }

        loadSystemRingtones()
    }

    private fun loadSystemRingtones() {
        RetrofitUtil.getNetUtil()
            .create(RobotAlarmApi::class.java)
            .getRobotRingtones()
            .enqueue(NetCallback(this, showLoading = true) {
                val systemRingtonesBeans = it?.data
                // A null list only shows a toast and leaves the adapter as it was.
                if (systemRingtonesBeans != null) {
                    for (item in systemRingtonesBeans) {
                        // The match ignores case, so "Bell" and "bell" count as the same. If
                        // several entries match, all stay checked and selectedRingtone ends on the
                        // last one.
                        item.checked = item.ringName.equals(oldRingName, ignoreCase = true)
                        if (item.checked) {
                            selectedRingtone = item
                        }
                    }
                    adapter.setData(systemRingtonesBeans)
                    adapter.notifyDataSetChanged()
                } else {
                    showToast(getString(R.string.toast_ringtone_is_empty))
                }
            })
    }

    fun openCustomizeRingtone(view: View) {
        ResultHelper
            .with(this)
            .startForResult(CustomizeRingtoneActivity::class.java) { result, data ->
                if (result == Activity.RESULT_OK) {
                    Log.i(logTag, "openCustomizeRingtone: data======$data")
                    // The caller must return ringtoneUrl with RESULT_OK; a missing extra throws
                    // here.
                    val ringtonePath = data.getStringExtra("ringtoneUrl")!!
                    Log.d(logTag, "openCustomizeRingtone: ringtonePath======$ringtonePath")
                    val systemRingtoneBean = SystemRingtoneBean(
                        true,
                        "",
                        "",
                        "",
                        1,
                        getString(R.string.ringtone_default_name),
                        ringtonePath,
                        "audio"
                    )
                    setResult(Activity.RESULT_OK, Intent().putExtra("ringtoneSelected", systemRingtoneBean))
                    finish()
                }
            }
    }

    private fun playRingtone(ringtonePath: String) {
        Log.d(logTag, "playRingtone: ringtonePath======$ringtonePath")
        // reset() returns the player to the idle state, which setDataSource requires, and stops
        // any preview still playing.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ringtonePath)
        // 设置错误监听器
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            showToast(getString(R.string.play_failed))
            Log.e(logTag, "onError: what======$what")
            true
        }
        try {
            // Preparation runs asynchronously; playback starts only once the prepared listener
            // fires.
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                mediaPlayer.start()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag, "onStop: ======")
        // The player is reset after stopping so the next preview can set a new source.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.reset()
    }
}
