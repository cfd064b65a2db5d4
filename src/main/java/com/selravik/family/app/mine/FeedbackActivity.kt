/*
 * Lets the user write feedback text with an optional contact and attach up to four images, then
 * submits the text and uploads the images to Alibaba Cloud OSS. localMedias backs the photo grid.
 * While fewer than four photos are chosen, it holds a placeholder item whose realPath is "-1",
 * shown as the add tile. Selection and deletion keep that placeholder last and update the count
 * label. On submit the opinion is posted first: with no photos the screen closes, otherwise the
 * returned id becomes objectId and each image is uploaded with STS credentials fetched in
 * onCreate. A timer polls the success and failure counters and, once every upload has reported,
 * posts the successful file names as records tied to objectId.
 */
package com.selravik.family.app.mine

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log

import androidx.core.content.ContextCompat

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
import com.selravik.family.app.mine.adapter.PhotosAdapter
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.GlideEngine
import com.selravik.family.app.utils.bucketName
import com.selravik.family.app.utils.endPointName
import com.selravik.family.app.utils.ossEndpoint
import com.selravik.family.app.utils.initLoadingDialog
import com.selravik.family.app.utils.onClick
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import app.network.api.FamilyApi
import app.network.api.UploadApi

import kotlinx.android.synthetic.main.activity_feedback.*

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class FeedbackActivity : BaseActivity() {

    private val tag = FeedbackActivity::class.java.simpleName

    /**
     * The same list instance is handed to PhotosAdapter, so changes here show in the grid after
     * notifyDataSetChanged; while the placeholder is present its size is one more than the photo
     * count.
     */
    var localMedias = arrayListOf<LocalMedia>()
    /**
     * Only this one instance acts as the add tile; contains and remove checks throughout rely on
     * it.
     */
    val placeholderMedia = LocalMedia()
    /**
     * Generated object names of uploads that succeeded; filled on the UI thread by the upload
     * callback and read by uploadFilesInfo.
     */
    private val uploadedFileNames = mutableSetOf<String>()

    lateinit var photosAdapter: PhotosAdapter
    /**
     * Id returned by submitOpinion; each uploaded file record carries it so the files are linked
     * to that opinion.
     */
    var objectId = ""
    /**
     * Set only by the getAliyunSTSConfig callback; reading it earlier throws, which is why the
     * commit button asks again when photos are attached and it is not yet initialized.
     */
    private lateinit var aliyunSTSConfigBean: AliyunSTSConfigBean
    /**
     * One timer for the whole screen; onDestroy cancels it, so a pending poll cannot submit file
     * info after the screen is gone.
     */
    private var uploadTimer = Timer()

    var loadingDialog: AlertDialog? = null

    /**
     * Both counters are reset in uploadAllFiles and only change inside runOnUiThread blocks; their
     * sum is compared with the number of images.
     */
    var successCount = 0
    var failCount = 0

    override fun setLayout(): Int {
        return R.layout.activity_feedback
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_feedback))
        // Shown before the submit request and dismissed on each path that finishes the screen, or
        // in onDestroy.
        loadingDialog = initLoadingDialog(this, getString(R.string.data_submitting))

        // Requested at start so the credentials are usually ready by the time the user submits.
        getAliyunSTSConfig()

        // The item click handler treats realPath "-1" as the add tile.
        placeholderMedia.realPath = "-1"
        localMedias.add(placeholderMedia)

        photosAdapter = PhotosAdapter(localMedias)
        recycler_view_topic_photos.adapter = photosAdapter

        edit_feedback_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                Log.i(tag, "onCreate: it======$s")
                // Shows the typed length against 200, e.g. 37 characters gives "37/200".
                view_feedback_content_count.text = "${s!!.length}/200"
            }
        })


        photosAdapter.setOnItemClick { position, item ->
            Log.v(tag, "onCreate: item======${item.realPath}")
            Log.e(tag, "onCreate: photosAdapter======${Gson().toJson(photosAdapter.data)}")
            // The placeholder tile opens the gallery; any other tile opens a preview at its
            // position.
            if (item.realPath == "-1") {
                // Without read permission a toast is shown and selectPhotos runs 1500 ms later
                // from a Timer thread rather than at once.
                if (ContextCompat.checkSelfPermission(
                        this@FeedbackActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showToast(getString(R.string.toast_request_storage_permission_for_photo))
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            selectPhotos()
                        }
                    }, 1500)
                } else {
                    selectPhotos()
                }
            } else {
                // The placeholder is dropped from the preview list; since it sits last, the tapped
                // position still matches the photo index.
                val selectedPhotos = arrayListOf<LocalMedia>()
                selectedPhotos.addAll(localMedias)
                if (selectedPhotos.contains(placeholderMedia)) {
                    selectedPhotos.remove(placeholderMedia)
                }
                PictureSelector.create(this@FeedbackActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .startActivityPreview(position, false, selectedPhotos)
            }
        }

        photosAdapter.setOnItemDelClickListener(object :
            PhotosAdapter.OnItemDelClickListener {

            @SuppressLint("SetTextI18n")
            override fun onItemDelete(position: Int, item: LocalMedia) {
                Log.v(tag, "onDelClick: item======${item.realPath}")
                localMedias.remove(item)

                // Restores the add tile at the end when room opens up, e.g. four photos with no
                // placeholder, delete one, and the list becomes three photos plus placeholder.
                if (localMedias.size < 4 && !localMedias.contains(placeholderMedia)) {
                    localMedias.add(localMedias.size, placeholderMedia)
                }
                photosAdapter.notifyDataSetChanged()
                // The label excludes the placeholder, e.g. size 4 with placeholder present shows
                // "3/4".
                if (localMedias.contains(placeholderMedia)) {
                    view_feedback_pics_count.text = "${localMedias.size - 1}/4"
                } else {
                    view_feedback_pics_count.text = "${localMedias.size}/4"
                }
            }
        })
        btn_commit_feedback.setOnClickListener {
            onClick {
                // Whitespace-only text counts as empty because it is trimmed first.
                if (TextUtils.isEmpty(edit_feedback_content.text.trim())) {
                    showToast(getString(R.string.toast_content_cannot_be_empty))
                } else if (localMedias.any { media -> media != placeholderMedia } && !::aliyunSTSConfigBean.isInitialized) {
                    // The upload credentials have not arrived yet, so they are requested again.
                    getAliyunSTSConfig()
                } else {
                    // The dialog stays up through submitOpinion and any uploads until a success
                    // callback dismisses it.
                    loadingDialog!!.show()
                    commitFeedbackContent()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a dialog that is still showing avoids leaking its window when the activity
        // goes away.
        loadingDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        uploadTimer.cancel()
    }

    private fun getAliyunSTSConfig() {
        // The same objectCode is sent again with every file record in uploadFilesInfo.
        RetrofitUtil.netUtil.create(UploadApi::class.java)
            .getOssToken(JsonObject().apply {
                addProperty("objectCode", "4615")
            })
            .enqueue(NetCallback(this, true) {
                // The STS credentials load when the screen opens. Uploads read this lateinit
                // field, so submitting with photos requests it again until it arrives.
                it?.data?.let { data -> this@FeedbackActivity.aliyunSTSConfigBean = data }
            })
    }

    private fun commitFeedbackContent() {
        val parameter = JsonObject()
        // Opinion and contact are trimmed; an empty contact is still sent as an empty string.
        parameter.addProperty("opinion", edit_feedback_content.text.toString().trim())
        parameter.addProperty("telephone", edit_feedback_contact.text.toString().trim())
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .submitOpinion(parameter)
            .enqueue(NetCallback(this, false) {
                // A list holding only the placeholder means no photos were chosen, so there is
                // nothing to upload and the screen closes right away.
                if (localMedias.contains(placeholderMedia) && localMedias.size == 1) {
                    loadingDialog?.run {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                    showToast(getString(R.string.toast_feedback_submit_success))
                    finish()
                } else {
                    // The response data becomes objectId; the !! throws if the server returns no
                    // data.
                    this@FeedbackActivity.objectId = it?.data!!
                    uploadAllFiles()
                }
            })
    }

    /**
     *  先上传所有图片，全部上传成功后再提交文件信息
     */
    private fun uploadAllFiles() {
        // With the placeholder gone, localMedias.size equals the number of uploads, which is what
        // the poller compares against.
        if (localMedias.contains(placeholderMedia)) {
            localMedias.remove(placeholderMedia)
        }

        // Counters are reset before the poll is scheduled so a previous attempt cannot trigger it
        // early.
        successCount = 0
        failCount = 0
        // Scheduled before the uploads start: first check after 2000 ms, then every 1000 ms. E.g.
        // three images with two successes and one failure fire at a sum of 3, and two names are
        // sent. If all fail, an empty list is still submitted.
        uploadTimer.schedule(object : TimerTask() {
            override fun run() {
                Log.d(tag, "run: successCount==========$successCount")
                Log.d(tag, "run: localMedias.size======${localMedias.size}")
                // Polls once a second after a 2 s delay and fires once every upload has finished,
                // successfully or not; only the files that succeeded are submitted.
                if (successCount + failCount == localMedias.size) {
                    // 只提交一次
                    cancel()
                    // The poll runs on the Timer thread; the network call and later UI work are
                    // moved to the main thread.
                    runOnUiThread {
                        uploadFilesInfo(uploadedFileNames)
                    }
                }
            }
        }, 2000, 1000)

        // Each image gets a random UUID name with a .jpg suffix, whatever its original format.
        uploadedFileNames.clear()
        localMedias.forEach { localMedia ->
            val localUUID = UUID.randomUUID().toString()
            uploadFileToAliyunOSS(
                localMedia.realPath,
                "$localUUID.jpg"
            )
        }
    }

    /**
     * Sends one record per uploaded name, all pointing at the STS dir as their path.
     */
    private fun uploadFilesInfo(uploadedFiles: Set<String>) {
        RetrofitUtil.netUtil.create(UploadApi::class.java)
            .addFileList(JsonObject().apply {
                add("uploadFiles",
                    JsonArray().apply {
                        uploadedFiles.forEach { uploadedFilename ->
                            val poName = uploadedFilename.split(".")
                            add(JsonObject().apply {
                                addProperty("id", poName[0])
                                addProperty("objectId", objectId)
                                addProperty("objectCode", "4615")
                                addProperty("name", poName[0])
                                addProperty("suffix", poName[1])
                                addProperty("path", aliyunSTSConfigBean.dir)
                            })
                        }
                    }) // json array end
            })
            .enqueue(NetCallback(this, true) {
                // On success the caller receives RESULT_OK before the screen finishes.
                loadingDialog?.run {
                    if (isShowing) {
                        dismiss()
                    }
                }
                showToast(getString(R.string.toast_feedback_submit_success))
                setResult(Activity.RESULT_OK)
                finish()
            })
    }

    private fun selectPhotos() {
        val selectedPhotos = arrayListOf<LocalMedia>()
        selectedPhotos.addAll(localMedias)
        if (selectedPhotos.contains(placeholderMedia)) {
            selectedPhotos.remove(placeholderMedia)
        }
        PictureSelector.create(this@FeedbackActivity)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .isOriginalSkipCompress(false)
            .setMaxSelectNum(5 - localMedias.size)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                @SuppressLint("SetTextI18n")
                override fun onResult(result: ArrayList<LocalMedia>) {
                    Log.e(tag, "onResult: result======${Gson().toJson(result)}")
                    val toBeAdd = mutableListOf<LocalMedia>()
                    result.forEach {
                        toBeAdd.add(it)
                    }
                    // Inserts before the last element, which is the placeholder because the
                    // gallery opens only from that tile: [a, P] plus [b, c] gives [a, b, c, P].
                    localMedias.addAll(localMedias.size - 1, toBeAdd)
                    // Size 5 means four photos plus the placeholder, so the add tile is removed.
                    if (localMedias.size == 5) {
                        localMedias.remove(placeholderMedia)
                    } else {
                        if (!localMedias.contains(placeholderMedia)) {
                            localMedias.add(localMedias.size - 1, placeholderMedia)
                        }
                    }
                    photosAdapter.notifyDataSetChanged()
                    if (localMedias.contains(placeholderMedia)) {
                        view_feedback_pics_count.text = "${localMedias.size - 1}/4"
                    } else {
                        view_feedback_pics_count.text = "${localMedias.size}/4"
                    }
                }

                override fun onCancel() {
                    Log.e(tag, "selectPhotos: ======onCancel======")
                }
            })
    }

    private fun uploadFileToAliyunOSS(
        localFilePath: String,
        fileName: String
    ) {
        Log.d(tag, "uploadFileToAliyunOSS: localFilePath======$localFilePath")

        // A new credential provider and OSSClient are built per file from the current STS fields.
        val credentialProvider = OSSStsTokenCredentialProvider(
            aliyunSTSConfigBean.accessKeyId,
            aliyunSTSConfigBean.accessKeySecret,
            aliyunSTSConfigBean.securityToken,
        )
        val localFilename = File(localFilePath).name
        val oss = OSSClient(
            this@FeedbackActivity,
            ossEndpoint,
            credentialProvider,
        )
        // The object key is the STS dir followed by the generated name, the same pair later sent
        // as path and name.
        val put = PutObjectRequest(
            bucketName,
            aliyunSTSConfigBean.dir + fileName,
            localFilePath
        )
        put.progressCallback = OSSProgressCallback { request, currentSize, totalSize ->
            Log.d(tag, "uploadFileToAliyunOSS: currentSize======$currentSize totalSize======$totalSize")
        }
        // asyncPutObject returns at once; the callbacks run off the main thread, hence the
        // runOnUiThread blocks around shared state.
        val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Log.d(tag, "uploadFileToAliyunOSS: onSuccess() result======$result")
                // The public URL is built only for logging and is not stored.
                val fileUrl = "https://$bucketName.$endPointName/${aliyunSTSConfigBean.dir + fileName}"
                Log.v(tag, "uploadFileToAliyunOSS: onSuccess() fileUrl======$fileUrl")
                runOnUiThread {
                    Log.i(tag, "onSuccess: ======图片上传成功======")
                    // The counter and the name are updated together on the UI thread, so when the
                    // poll sees the count the name is already in the set.
                    successCount += 1
                    uploadedFileNames.add(fileName)
                }
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                runOnUiThread {
                    // failCount is recorded and shown in a toast, and the poller counts it as
                    // finished.
                    failCount += 1
                    // The toast names the original local file, not the generated object name.
                    showToast(getString(R.string.toast_file_upload_failed, localFilename))
                }
                // Request exception
                Log.e(tag, "uploadFileToAliyunOSS: clientException======${Gson().toJson(clientException)}")
                Log.e(tag, "uploadFileToAliyunOSS: serviceException======${Gson().toJson(serviceException)}")
            }
        })

        // The upload runs asynchronously; its outcome is reported through the callback above.
        Log.d(tag, "uploadFileToAliyunOSS: completed======${task.isCompleted}")
    }
}
