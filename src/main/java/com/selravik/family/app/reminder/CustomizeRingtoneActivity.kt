/*
 * Records a microphone clip to a local .m4a file, uploads it to Aliyun OSS with temporary STS
 * credentials, and returns the uploaded file's URL to the caller. onCreate starts fetching the
 * credentials and checks the RECORD_AUDIO permission, requesting it after a delay if it is
 * missing. A recording ends when the user stops it or when the 30-second limit is hit, and either
 * way stopRecording starts the upload. A successful upload sets audioFileUrl and shows the confirm
 * button. Playback and confirmation both read that URL, so they only work after an upload has
 * finished; isRecording and hasRecording drive which buttons are visible.
 */
package com.selravik.family.app.reminder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.network.api.UploadApi
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AliyunSTSConfigBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.bucketName
import com.selravik.family.app.utils.ossEndpoint
import com.selravik.family.app.utils.rootFilesPath
import com.selravik.family.app.utils.sdfAll
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.leo.result.helper.OnPermissionResultListener
import com.leo.result.helper.ResultHelper
import kotlinx.android.synthetic.main.activity_customize_ringtone.*
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * audioFileUrl is not cleared when a new recording starts, so until the next upload succeeds, play
 * and confirm still use the previous clip's URL.
 */
class CustomizeRingtoneActivity : BaseActivity() {

    /**
     * True from recordStart until the clip stops, whether the user stops it or the duration limit
     * is reached; recordStop ignores calls while this is false.
     */
    private var isRecording = false
    /**
     * Set once a recording has stopped, and it controls whether the play and pause buttons are
     * shown.
     */
    private var hasRecording = false

    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null

    private val tag = CustomizeRingtoneActivity::class.java.simpleName

    /**
     * Local path of the latest recording, written by startRecording and read by the upload.
     */
    private var audioFilePath = ""
    /**
     * Stays empty until an upload succeeds, and an empty value makes both playback and sureSelect
     * show a toast instead.
     */
    private var audioFileUrl = ""
    private var hasRecordPermission = false

    /**
     * Supplies the key id, secret and security token for the upload, plus the dir prefix used in
     * both the object key and the final URL.
     */
    lateinit var aliyunSTSConfigBean: AliyunSTSConfigBean

    override fun setLayout() = R.layout.activity_customize_ringtone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.custom_ringtone))
        // The request runs asynchronously, so the credentials can still be missing when a very
        // quick recording stops.
        fetchAliyunSTSConfig()
        val checkPermissionResult = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        )
        if (checkPermissionResult != PackageManager.PERMISSION_GRANTED) {
            showToast(getString(R.string.request_record_permission_to_set_voice_alarm))
            // java.util.Timer runs the task on its own thread, so the permission request is posted
            // back to the UI thread about 2000 ms after the toast appears.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread(RecordPermissionRunnable(this@CustomizeRingtoneActivity))
                }
            }, 2000)
        } else {
            hasRecordPermission = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recorder that is still running is released here without being stopped, so no upload
        // happens.
        stopPlaying()
        recorder?.release()
        recorder = null
    }

    /**
     * The start and stop buttons swap places on isRecording, while play and pause are shown or
     * hidden together on hasRecording.
     */
    private fun updateRecordingUi() {
        if (isRecording) {
            btn_customize_record_start.visibility = View.GONE
            btn_customize_record_stop.visibility = View.VISIBLE
            Glide.with(this).load(R.mipmap.ic_record_audio)
                .into(img_customize_ringtone_gif)
        } else {
            btn_customize_record_start.visibility = View.VISIBLE
            btn_customize_record_stop.visibility = View.GONE
            Glide.with(this).load(R.mipmap.ic_record_audio_default)
                .into(img_customize_ringtone_gif)
        }
        if (hasRecording) {
            btn_customize_record_playing.visibility = View.VISIBLE
            btn_customize_record_pause.visibility = View.VISIBLE
        } else {
            btn_customize_record_playing.visibility = View.GONE
            btn_customize_record_pause.visibility = View.GONE
        }
    }

    fun recordStart(view: View) {
        if (hasRecordPermission) {
            isRecording = true
            // Clearing hasRecording hides the play and pause buttons while a new clip is being
            // recorded.
            hasRecording = false
            updateRecordingUi()
            startRecording()
        } else {
            showToast(getString(R.string.no_record_permission))
        }
    }

    fun recordStop(view: View) {
        // The guard makes a repeated stop a no-op, so stopRecording and its upload run only once
        // per recording.
        if (isRecording) {
            isRecording = false
            hasRecording = true
            updateRecordingUi()
            stopRecording()
        }
    }

    fun recordPlayStart(view: View) {
        startPlaying()
    }

    fun recordPlayPause(view: View) {
        // Pausing fully stops and releases the player, so the next play builds a new player and
        // starts from the beginning.
        Glide.with(this).load(R.mipmap.ic_record_audio_default)
            .into(img_customize_ringtone_gif)
        stopPlaying()
    }

    fun sureSelect(view: View) {
        if (TextUtils.isEmpty(audioFileUrl)) {
            showToast(getString(R.string.toast_record_first))
        } else {
            val intent = Intent()
            // The caller reads the result under the key "ringtoneUrl", and it is only sent with
            // RESULT_OK.
            intent.putExtra("ringtoneUrl", audioFileUrl)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Streams the uploaded remote file rather than the local one; audioFilePath is only logged
     * here.
     */
    private fun startPlaying() {
        if (TextUtils.isEmpty(audioFileUrl)) {
            showToast(getString(R.string.toast_record_file_error))
            return
        }

        Log.i(tag, "startPlaying: audioFileUrl=======$audioFileUrl")
        Log.i(tag, "startPlaying: audioFilePath======$audioFilePath")

        // Each call builds a new player after releasing the previous one.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(audioFileUrl)
            prepareAsync()
            setOnPreparedListener {
                Glide.with(this@CustomizeRingtoneActivity).load(R.mipmap.ic_record_audio)
                    .into(img_customize_ringtone_gif)
                // The GIF switches to the recording image only once preparation finishes, just
                // before playback starts.
                player!!.start()
            }
            setOnErrorListener { _, what, extra ->
                Log.d(tag, "startPlaying: what=======$what")
                Log.d(tag, "startPlaying: extra======$extra")
                // The image is reset only while isDestroy reports the activity as alive, because
                // these callbacks can fire after the screen has closed.
                if (!isDestroy(this@CustomizeRingtoneActivity)) {
                    Glide.with(this@CustomizeRingtoneActivity)
                        .load(R.mipmap.ic_record_audio_default)
                        .into(img_customize_ringtone_gif)
                }
                return@setOnErrorListener true //返回值：true-消耗点了错误信息；false-回调onCompletion()
            }
            setOnCompletionListener {
                Log.e(tag, "startPlaying: it.isPlaying======${it.isPlaying}")
                Log.e(tag, "startPlaying: isFinishing======$isFinishing")
                Log.e(tag, "startPlaying: isDestroy(this)======${isDestroy(this@CustomizeRingtoneActivity)}")
                if (!isDestroy(this@CustomizeRingtoneActivity)) {
                    Glide.with(this@CustomizeRingtoneActivity)
                        .load(R.mipmap.ic_record_audio_default)
                        .into(img_customize_ringtone_gif)
                }
            }
        }
    }

    private fun startRecording() {
        // The file name is the current time formatted by sdfAll, for example a formatted stamp
        // followed by .m4a, placed under rootFilesPath.
        audioFilePath = "${rootFilesPath?.absolutePath}/${sdfAll.format(Date())}.m4a"
        recorder = MediaRecorder().apply {
            // The limit is in milliseconds, so a recording is capped at 30 seconds.
            setMaxDuration(30_000)
            // MediaRecorder requires this order: source, then output format, then file and
            // encoder, then prepare before start.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(audioFilePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            try {
                prepare()
            } catch (e: IOException) {
                Log.e(tag, "prepare() failed")
                release()
                isRecording = false
                updateRecordingUi()
                return
            }
            start()
            Log.v(tag, "startRecording: ======开始录制======")
            // Hitting the duration limit follows the same path as recordStop, which means it also
            // uploads the clip.
            setOnInfoListener { _, what, _ ->
                Log.v(tag, "startRecording: what======$what")
                // 800: maximum recording duration reached
                if (what == 800) {
                    isRecording = false
                    hasRecording = true
                    updateRecordingUi()
                    stopRecording()
                }
            }
        }
    }

    private fun stopPlaying() {
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Every stop leads straight into an upload of audioFilePath.
     */
    private fun stopRecording() {
        recorder?.apply {
            stop()
            release()
        }
        recorder = null
        uploadAudioFileToAliyunOSS()
    }

    private fun fetchAliyunSTSConfig() {
        val uploadApi = RetrofitUtil.netUtil.create(UploadApi::class.java)
        val params = JsonObject().apply {
            addProperty("objectCode", "4620")
        }
        Log.e(tag, "getAliyunSTSConfig: params======$params")
        val call = uploadApi.getOssToken(params)
        call.enqueue(NetCallback(this, true, {
            Log.d(tag, "getAliyunSTSConfig: it======${Gson().toJson(it)}")
            // The upload reads this lateinit property. A response with null data leaves it
            // unset, and a stop before it is set requests it again.
            it?.data?.let { data -> aliyunSTSConfigBean = data }
        }))
    }

    private fun uploadAudioFileToAliyunOSS() {
        // Without credentials, the recording is not uploaded and not queued; the user has to
        // record again after the refetch completes.
        if (!::aliyunSTSConfigBean.isInitialized) {
            showToast(getString(R.string.file_upload_failed))
            fetchAliyunSTSConfig()
            return
        }
        val upToken = OSSStsTokenCredentialProvider(
            aliyunSTSConfigBean.accessKeyId,
            aliyunSTSConfigBean.accessKeySecret,
            aliyunSTSConfigBean.securityToken
        )
        // The object key is dir plus the file name, so a dir of "audio/" and a file "a.m4a" give
        // the key "audio/a.m4a".
        val fileName = File(audioFilePath).name
        val ossClient = OSSClient(
            this,
            ossEndpoint,
            upToken
        )
        val putObjectRequest = PutObjectRequest(
            bucketName,
            aliyunSTSConfigBean.dir + fileName,
            audioFilePath
        )

        putObjectRequest.progressCallback = OSSProgressCallback<PutObjectRequest> { _: PutObjectRequest, currentSize: Long, totalSize: Long ->
            Log.d(tag, "currentSize: $currentSize totalSize: $totalSize")
        }

        val uploadResult = ossClient.asyncPutObject(
            putObjectRequest,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    Log.d(tag, "uploadFileToAliyunOSS: onSuccess() result======$result")
                    // The URL is built from the same dir and file name as the object key, so it
                    // points at the object that was just uploaded.
                    audioFileUrl = "$aliyunFileBaseUrl/${aliyunSTSConfigBean.dir}$fileName"
                    // UI changes in the upload callbacks are posted through runOnUiThread.
                    runOnUiThread {
                        btn_customize_sure.visibility = View.VISIBLE
                        showToast(getString(R.string.file_upload_success))
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    runOnUiThread {
                        // A failure hides the confirm button but leaves any URL from an earlier
                        // successful upload in audioFileUrl.
                        btn_customize_sure.visibility = View.GONE
                        showToast(getString(R.string.file_upload_failed))
                    }
                    Log.e(tag, "uploadFileToAliyunOSS: clientException======${Gson().toJson(clientException)}")
                    Log.e(tag, "uploadFileToAliyunOSS: serviceException======${Gson().toJson(serviceException)}")
                }
            }
        )
        Log.d(tag, "uploadAudioFileToAliyunOSS: isCompleted======${uploadResult.isCompleted}")
    }

    /**
     * Holds the activity so that the request, and the listener it creates, can update
     * hasRecordPermission on it.
     */
    private class RecordPermissionRunnable(private val activity: CustomizeRingtoneActivity) : Runnable {

        override fun run() {
            ResultHelper.with(activity).requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                RecordPermissionResultListener(activity)
            )
        }

        private class RecordPermissionResultListener(private val activity: CustomizeRingtoneActivity) : OnPermissionResultListener {
            override fun onResult(isGrant: Boolean) {
                activity.hasRecordPermission = isGrant
                // A denied permission closes the screen, so the rest of the activity can assume
                // recording is allowed.
                if (!isGrant) {
                    activity.showToast(activity.getString(R.string.no_record_permission))
                    activity.finish()
                }
            }
        }

    }
}
