/*
 * Lets the user view and edit their own profile: the stored nickname, phone and avatar are shown,
 * the nickname can be changed and the avatar replaced. An avatar change runs through a fixed chain
 * of callbacks passed to ResultHelper: storage permission, gallery pick, system crop into a local
 * JPEG, upload to Aliyun OSS, then registration of the file with UploadApi.addFileList. The OSS
 * step needs the STS config that fetchStsConfig stores in a shared field, and saveAvatarInfo reads
 * the same field again later. A nickname change is checked to be non-blank, sent with
 * saveUserInfo, saved locally, and then the screen finishes with RESULT_OK.
 */
package com.selravik.family.app.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.AliyunSTSConfigBean
import app.network.api.FamilyApi
import app.network.api.UploadApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.bucketName
import com.selravik.family.app.utils.ossEndpoint
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.rootFilesPath
import com.selravik.family.app.utils.sdfAll
import com.selravik.family.app.utils.showKeyboard
import com.selravik.family.app.utils.avatarPath
import com.selravik.family.app.utils.nickName
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.saveNickName
// renamed: in an Activity a bare userId is the hidden Context.getUserId() of android-all
import com.selravik.family.app.utils.userId as savedUserId
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import kotlinx.android.synthetic.main.activity_modify_mine.*
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * The activity is its own View.OnClickListener, so the three clickable views registered in
 * onCreate share the one dispatcher below.
 */
class ModifyMineActivity : BaseActivity(), View.OnClickListener {
    override fun setLayout(): Int {
        return R.layout.activity_modify_mine
    }
    
    private val tag: String = ModifyMineActivity::class.java.simpleName
    
    /**
     * Assigned only in the fetchStsConfig callback. Upload and saveAvatarInfo both read it, so an
     * upload started before that response arrives is refused and the config is requested again.
     */
    private lateinit var aliyunSTSConfigBean: AliyunSTSConfigBean
    
    /**
     * The form is filled from the stored profile values before the STS request is sent. That
     * request is asynchronous, so the click listeners are live while the config may still be
     * missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setToolbarTitle(getString(R.string.title_login_person_info))

        edit_mine_nickname.setText(nickName)
        txt_phone.text = phone
        Log.e(tag, "onCreate: getAvatarPath()======$avatarPath")
        // The placeholder icon is shown while the avatar loads, and shown again if the load fails.
        Glide.with(this)
            .load(avatarPath)
            .placeholder(R.mipmap.ic_login_title_icon)
            .error(R.mipmap.ic_login_title_icon)
            .into(img_mine_avatar)

        // 获取阿里云 STS 配置
        fetchStsConfig()

        img_mine_avatar.setOnClickListener(this)
        iv_take_pic.setOnClickListener(this)
        btn_update_mine.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed below matches no branch, so that click is ignored.
        when (v?.id) {
            R.id.img_mine_avatar,
            R.id.iv_take_pic -> onClick {
                // The gallery opens at once when read permission is already held. Otherwise the
                // layout_permission overlay stays visible until the permission callback answers,
                // and it is hidden whether or not access was granted.
                if (ContextCompat
                        .checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                    pickImageFromGallery()
                } else {
                    runOnUiThread {
                        layout_permission.visibility = View.VISIBLE
                        ResultHelper.with(this)
                            .requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) { grant: Boolean ->
                                layout_permission.visibility =
                                    View.GONE
                                if (grant) {
                                    pickImageFromGallery()
                                } else {
                                    showToast(getString(R.string.toast_no_storage_permission))
                                }
                            }
                    }
                }
            }
            R.id.btn_update_mine -> onClick {
                updateNickname()
            }
        }
    }
    
    /**
     * ACTION_PICK on the external images collection returns the content URI of the chosen picture,
     * and onGalleryResult passes that URI on to cropping.
     */
    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        
        ResultHelper.with(this)
            .startForResult(intent) { code, data: Intent? ->
                onGalleryResult(code, data)
            }
    }
    
    private fun onGalleryResult(resultCode: Int, data: Intent?) {
        Log.d(tag, "selectImageFromGallery: code======$resultCode")
        // Only RESULT_OK goes on to cropping, and a cancelled pick returns silently. The !!
        // assertions throw if an OK result comes back without an Intent or without a URI.
        if (resultCode == Activity.RESULT_OK) {
            val intent = data!!
            
            val uri = intent.data!!
            startCrop(uri)
        }
    }
    
    /**
     * Builds the system CROP intent with a 1:1 frame and a 600×600 output. Because return-data is
     * false, the picture is written to a file rather than returned as bitmap data.
     */
    private fun startCrop(uri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // 输出图片的大小 600
        intent.putExtra("outputX", 600)
        intent.putExtra("outputY", 600)
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("return-data", false)
        
        // The crop file name carries an sdfAll timestamp, so successive crops get different files
        // whenever their formatted times differ.
        val cropFilePath = "${rootFilesPath?.path}/crop_${sdfAll.format(Date())}.jpg"
        // FileProvider turns the app-private file into a content URI that the crop activity can
        // write. getUriForFile throws if the file lies outside the paths configured for that
        // authority.
        val outputUri =
            FileProvider.getUriForFile(
                this,
                "com.selravik.family.app.fileprovider",
                File(cropFilePath))
        
        //将裁剪后的图片输出到指定uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        
        val queryIntentActivities =
            packageManager.queryIntentActivities(intent, 0)
        Log.v(tag, "cropPhoto: list======${Gson().toJson(queryIntentActivities)}")
        // Read and write access is granted only to the first activity that resolves the intent. If
        // none resolves, the grant is skipped and startForResult below is still called.
        if (queryIntentActivities.isNotEmpty()) {
            val resInfo: ResolveInfo = queryIntentActivities[0]
            val packageName = resInfo.activityInfo.packageName
            grantUriPermission(
                packageName,
                outputUri,
                FLAG_GRANT_WRITE_URI_PERMISSION or FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        
        // The lambda captures cropFilePath, so the result handler reads the same file that
        // EXTRA_OUTPUT named.
        ResultHelper.with(this)
            .startForResult(intent) { code, data ->
                onCropResult(cropFilePath, code, data)
            }
    }
    
    /**
     * A successful crop is previewed at its original size and then uploaded under a fresh name
     * such as "<uuid>.jpg", which is unrelated to the local timestamped name. Result codes other
     * than OK and CANCELED do nothing.
     */
    private fun onCropResult(cropFilePath: String, resultCode: Int, data: Intent?) {
        Log.v(tag, "cropPhoto: code======$resultCode")
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The Crop has succeeded.
                Log.d(tag, "cropPhoto: filePath==--====$cropFilePath")
                Glide.with(this)
                    .load(cropFilePath)
                    .apply(
                        RequestOptions()
                            .fitCenter()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(Target.SIZE_ORIGINAL)
                    )
                    .into(img_mine_avatar)
                
                Log.e(tag, "cropPhoto: file is exists======${File(cropFilePath).exists()}")
                
                /**
                 * 动态生成文件名
                 */
                val generateUUID = UUID.randomUUID().toString()
                val fileName = "$generateUUID.jpg"
                uploadToAliyunOss(cropFilePath, fileName)
            }
            Activity.RESULT_CANCELED -> {
                // The user cancelled the task
                showToast(getString(R.string.toast_cancel_selected_photo))
            }
        }
    }
    
    /**
     * 上传到阿里云 OSS 
     */
    private fun uploadToAliyunOss(localFilePath: String, fileName: String) {
        Log.d(tag, "uploadFileToAliyunOSS: localFilePath======$localFilePath")
        Log.e(tag, "uploadFileToAliyunOSS: file is exists======${File(localFilePath).exists()}")
        if (!::aliyunSTSConfigBean.isInitialized) {
            showToast(getString(R.string.toast_upload_failed))
            fetchStsConfig()
            return
        }
        val accessKeyId = aliyunSTSConfigBean.accessKeyId
        val accessKeySecret = aliyunSTSConfigBean.accessKeySecret
        val securityToken = aliyunSTSConfigBean.securityToken
        
        // Temporary credentials are built from the STS key id, secret and security token. A new
        // OSSClient is created for every upload instead of being kept in a field.
        val credentialProvider =
            OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        
        // 创建OSSClient实例
        val ossClient = OSSClient(this, ossEndpoint, credentialProvider)
        
        // The object key is the server-supplied dir followed by the file name, so dir "avatar/"
        // and "abc.jpg" give "avatar/abc.jpg". Because dir is used verbatim, it must already end
        // with any separator it needs.
        val objectName = "${aliyunSTSConfigBean.dir}$fileName"
        
        // 创建上传请求
        val request = PutObjectRequest(bucketName, objectName, localFilePath)
        // Upload progress is only logged and never shown in the UI.
        request.progressCallback = OSSProgressCallback { progressRequest, currentSize, totalSize ->
            onUploadProgress(progressRequest, currentSize, totalSize)
        }
        
        // 异步上传
        val task: OSSAsyncTask<PutObjectResult> =
            ossClient.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                // The completion callback is not guaranteed to run on the main thread, so
                // saveAvatarInfo, which shows toasts, is posted with runOnUiThread. Only the
                // generated file name is passed on to it.
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    Log.d(tag, "uploadFileToAliyunOSS: onSuccess() result======$result")
                    val fileUrl = "$aliyunFileBaseUrl/${aliyunSTSConfigBean.dir}$fileName"
                    Log.v(tag, "uploadFileToAliyunOSS: onSuccess() fileUrl======$fileUrl")
                    
                    runOnUiThread {
                        saveAvatarInfo(fileName)
                    }
                    
                }
                
                // Either exception argument may be null, depending on whether the failure was
                // local (ClientException) or a service reply (ServiceException). Gson logs a null
                // argument as "null". RESULT_CANCELED is set, but the screen stays open.
                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // 请求异常。
                    runOnUiThread {
                        showToast(getString(R.string.toast_upload_failed))
                        setResult(Activity.RESULT_CANCELED)
                    }
                    
                    Log.e(tag, "uploadFileToAliyunOSS: clientException======${Gson().toJson(clientException)}")
                    Log.e(tag, "uploadFileToAliyunOSS: serviceException======${Gson().toJson(serviceException)}")
                }
            })
        
        // Only the task state is logged here; the result arrives in onSuccess without blocking
        // the calling thread.
        Log.d(tag, "uploadFileToAliyunOSS: completed======${task.isCompleted}")
    }
    
    private fun onUploadProgress(
        request: PutObjectRequest?,
        currentSize: Long,
        totalSize: Long
    ) {
        Log.d(tag, "currentSize======: $currentSize totalSize======: $totalSize")
    }
    
    /**
     * Registers the uploaded object with the backend. The name is split at '.', so "<uuid>.jpg"
     * gives id and name "<uuid>" and suffix "jpg". A UUID string holds only hex digits and
     * hyphens, so names built in onCropResult always split into exactly two parts.
     */
    private fun saveAvatarInfo(fileName: String) {
        val uploadApi =
            RetrofitUtil.getNetUtil().create(UploadApi::class.java)
        val fileNames = fileName.split(".")
        val uploadInfo = JsonObject().apply {
            addProperty("id", fileNames[0])
            addProperty("objectId", savedUserId)
            // fetchStsConfig sends the same objectCode value, so the token request and the file
            // record use one constant.
            addProperty("objectCode", "4614")
            addProperty("name", fileNames[0])
            addProperty("suffix", fileNames[1])
            addProperty("path", aliyunSTSConfigBean.dir)
        }
        // The request body wraps the single file record in a list under the uploadFiles key.
        val uploadFiles = JsonArray().apply {
            add(uploadInfo)
        }
        val uploadParams = JsonObject().apply {
            add("uploadFiles", uploadFiles)
        }
        // When this callback runs, RESULT_OK is set but the activity stays open, unlike
        // updateNickname, which finishes.
        uploadApi.addFileList(uploadParams)
            .enqueue(
                NetCallback<String>(this, true) {
                    Log.d(tag, "uploadFilesInfo: it======${Gson().toJson(it)}")
                    showToast(getString(R.string.toast_avatar_upload_success))
                    setResult(Activity.RESULT_OK)
                }
            )
    }
    
    /**
     * Requests short-lived OSS credentials and a target dir. It runs from onCreate and again
     * whenever an upload finds no config. A response whose data is null leaves the field as it
     * was, whether it held an earlier config or none.
     */
    private fun fetchStsConfig() {
        val uploadApi =
            RetrofitUtil.getNetUtil().create(UploadApi::class.java)
        val convert = JsonObject().apply {
            addProperty("objectCode", "4614")
        }
        uploadApi.getOssToken(convert)
            .enqueue(
                NetCallback<AliyunSTSConfigBean>(this, true) { it: NetResult<AliyunSTSConfigBean>? ->
                    it?.data?.let { data -> aliyunSTSConfigBean = data }
                }
            )
    }
    
    /**
     * Input that is empty or only whitespace is rejected, and the keyboard is raised on the field.
     * Otherwise the trimmed text is sent together with the saved user id.
     */
    private fun updateNickname() {
        val nicknameText = edit_mine_nickname
        if (nicknameText.text.toString().trim().isEmpty()) {
            showToast(getString(R.string.toast_input_new_nickname))
            edit_mine_nickname.run {
                showKeyboard(this)
            }
            return
        }
        val param = JsonObject().apply {
            addProperty("id", savedUserId)
            addProperty("name", edit_mine_nickname.text.toString().trim())
        }
        RetrofitUtil.getNetUtil().create(FamilyApi::class.java)
            .saveUserInfo(param)
            .enqueue(
                NetCallback<String>(this, true) {
                    // The local nickname is written only inside this callback, after the server
                    // call returns. The text is read from the field again at that point, trimmed
                    // the same way as the value that was sent.
                    showToast(getString(R.string.toast_update_success))
                    saveNickName(edit_mine_nickname.text.toString().trim())
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            )
    }
}
