/*
 * Shows and edits one elder's basic profile and uploads a new avatar for that elder. On creation
 * it starts three independent requests: the elder's details (which fill the form and enable
 * saving), the storage upload credentials, and the current avatar. Picking an address opens a map
 * screen whose result is kept in tianDetail and merged into the JSON that updateElderInfo sends.
 * The avatar flow runs in this order: check the storage permission, pick from the gallery, crop to
 * a file, upload that file to OSS with the temporary credentials, then register the file's id,
 * suffix and directory through uploadFilesInfo so fetchElderAvatar can rebuild its URL later.
 */
package com.selravik.family.app.mine

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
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
import com.selravik.family.app.mine.bean.ElderInfoBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.robot.TianMapSelectAddressActivity
import com.selravik.family.app.robot.bean.TianMapDetailInfo
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.bucketName
import com.selravik.family.app.utils.ossEndpoint
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.rootFilesPath
import com.selravik.family.app.utils.relationName
import com.selravik.family.app.utils.regexPhoneNum
import com.selravik.family.app.utils.saveElderIconPath
import com.selravik.family.app.utils.sdfAll
import com.selravik.family.app.utils.setStringValue
import com.selravik.family.app.utils.showKeyboard
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import app.network.api.FamilyApi
import app.network.api.UploadApi
import kotlinx.android.synthetic.main.activity_elder_basic_info_new.*
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.regex.Pattern

class ElderBasicInfoActivity : BaseActivity(), View.OnClickListener {

    private val tag: String = ElderBasicInfoActivity::class.java.simpleName
    /**
     * Id used for every request on this screen. It comes from the intent extra, then from the
     * app-wide elderId, and is otherwise empty.
     */
    private var elderId: String = ""
    /**
     * Record id taken from the fetched details. It stays empty until fetchElderInfo succeeds, so
     * the work-orders screen opened before then receives an empty id.
     */
    private var elderRecordId: String = ""
    private var elderPhone: String = ""
    private var elderName: String = ""
    /**
     * Null until the user returns from the map picker with RESULT_OK. While it is null,
     * updateElderInfo sends only the address text and no region or coordinates.
     */
    private var tianDetail: TianMapDetailInfo? = null
    /**
     * Set only by a successful fetchElderInfo. It is read without an initialization check in
     * updateElderInfo, whose button is enabled only in that success branch.
     */
    lateinit var elderInfoBean: ElderInfoBean

    /**
     * Temporary OSS credentials plus the upload directory. They are read by both the upload and
     * the file-registration requests.
     */
    private lateinit var aliyunSTSConfig: AliyunSTSConfigBean

    override fun setLayout(): Int = R.layout.activity_elder_basic_info_new

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_elder_info))

        val intentElderId = intent.getStringExtra("elderId")
        // The intent extra wins over the app-wide value. For example, a missing extra with no
        // app-wide id gives an empty string, not null.
        elderId = intentElderId ?: com.selravik.family.app.utils.elderId ?: ""
        Log.d(tag, "onCreate: intentElderId======" + elderId)
        txt_elder_relation_name.text = relationName

        // These three requests run in parallel with no ordering. The upload path reads
        // aliyunSTSConfig, which is lateinit, so a photo cropped before the STS fetch returns
        // is reported as a failed upload and the config is requested again.
        fetchAliyunStsConfig()
        fetchElderInfo()
        fetchElderAvatar()

        txt_elder_basic_address_map.setOnClickListener(this)
        btn_modify_elder_basic.setOnClickListener(this)
        txt_elder_update_more.setOnClickListener(this)
        iv_head.setOnClickListener(this)
        iv_take_pic.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_task, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_task -> {
                onClick {
                    val intent = Intent(this, WorkOrdersActivity::class.java).apply {
                        // Passes the fetched record id under the "elderId" key, not the field
                        // elderId, together with the phone and name from the same response.
                        putExtra("elderId", elderRecordId)
                        putExtra("elderPhone", elderPhone)
                        putExtra("elderName", elderName)

                    }
                    startActivity(intent)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(tag, "onResume: elderPhone======" + elderPhone)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_elder_basic_address_map -> {
                onClick {
                    ResultHelper.with(this).run {
                        startForResult(TianMapSelectAddressActivity::class.java) { result, data ->
                            Log.i(tag, "startForResult: resultCode======${result}；data===$data")
                            if (result == Activity.RESULT_OK) {
                                // The cast is to a non-null type, so a RESULT_OK without the
                                // "tianDetailPoiBean" extra throws instead of leaving tianDetail
                                // null.
                                tianDetail =
                                        data.getSerializableExtra("tianDetailPoiBean") as TianMapDetailInfo
                                Log.i(tag, "onCreate: tianDetailInfo======" + Gson().toJson(tianDetail))
                                // Prefills the editable field with address plus poi.
                                // updateElderInfo later prefers this edited text over the raw map
                                // values.
                                val addressDesc = "${tianDetail?.address}${tianDetail?.poi}"
                                edit_elder_basic_address.setText(addressDesc)
                                edit_elder_basic_address.setSelection(addressDesc.length)
                            }
                        }
                    }
                }
            }

            R.id.txt_elder_update_more -> {
                onClick {
                    startActivity(Intent(this, ElderMoreInfoActivity::class.java).putExtra("elderId", elderId))
                }
            }

            R.id.btn_modify_elder_basic -> {
                onClick {
                    updateElderInfo()
                }
            }
            R.id.iv_take_pic,
            R.id.iv_head -> {
                onClick {
                    // With the permission already granted, the gallery opens straight away.
                    // Otherwise an explanation layout is shown while the system prompt is up and
                    // hidden once it answers.
                    if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                    ) {
                        runOnUiThread {
                            layout_permission.visibility = View.VISIBLE
                            ResultHelper.with(this).run {
                                requestPermissions(arrayOf(READ_EXTERNAL_STORAGE)) {
                                    layout_permission.visibility = View.GONE
                                    if (it) {
                                        selectImageFromGallery()
                                    } else {
                                        showToast(getString(R.string.toast_no_storage_permission))
                                    }
                                }
                            }
                        }
                    } else {
                        selectImageFromGallery()
                    }
                }
            }
        }
    }

    private fun selectImageFromGallery() {
        val intentFromGallery = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        ResultHelper.with(this).run {
            startForResult(intentFromGallery) { result, data ->
                Log.d(tag, "selectImageFromGallery: code======" + result)
                if (result == Activity.RESULT_OK) {
                    // Both the result intent and its data URI are force-unwrapped, so a RESULT_OK
                    // with no URI throws here.
                    cropPhoto(data!!.data!!)
                }
            }
        }
    }

    private fun cropPhoto(uri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // Asks for a square 600 by 600 crop. With return-data false, the image is expected in the
        // EXTRA_OUTPUT file rather than as bytes in the result intent.
        intent.putExtra("outputX", 600)
        intent.putExtra("outputY", 600)
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("return-data", false)

        // The timestamp from sdfAll gives each crop its own file name under rootFilesPath. The
        // same path string is later used for the preview and the upload.
        val fileSaveUri = rootFilesPath?.path + "/crop_" + sdfAll.format(Date()) + ".jpg"
        val uriForFile =
                FileProvider.getUriForFile(this, "com.selravik.family.app.fileprovider", File(fileSaveUri))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile)

        // Only the first activity that can handle the crop intent is granted read and write access
        // to the FileProvider URI. A crop app without that grant could not write the output file.
        val resInfoList = packageManager.queryIntentActivities(intent, 0)
        Log.v(tag, "cropPhoto: list======" + Gson().toJson(resInfoList))
        if (resInfoList.size > 0) {
            val packageName = resInfoList[0].activityInfo.packageName
            grantUriPermission(
                    packageName, uriForFile,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        ResultHelper.with(this).run {
            startForResult(intent) { result, data ->
                Log.v(tag, "cropPhoto: code======" + result)
                when (result) {
                    Activity.RESULT_OK -> {
                        Log.d(tag, "cropPhoto: filePath==--====" + fileSaveUri)
                        // Shows the cropped local file at once, before the upload result is known,
                        // so the preview can differ from what the server holds if the upload
                        // fails.
                        Glide.with(this@ElderBasicInfoActivity)
                                .load(fileSaveUri)
                                .apply(
                                        RequestOptions()
                                                .fitCenter()
                                                .format(DecodeFormat.PREFER_ARGB_8888)
                                                .override(Target.SIZE_ORIGINAL)
                                )
                                .into(iv_head)
                        Log.e(tag, "cropPhoto: file is exists======" + File(fileSaveUri).exists())
                        // A random UUID contains hyphens but no dots, so uploadFilesInfo splitting
                        // on "." always gets exactly two parts: the UUID and "jpg".
                        val filePathUniId = UUID.randomUUID().toString() + ".jpg"
                        uploadFileToAliyunOSS(fileSaveUri, filePathUniId)
                    }
                    // Any result other than OK or CANCELED is ignored silently.
                    Activity.RESULT_CANCELED -> {
                        showToast(getString(R.string.toast_cancel_selected_photo))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 阿里云上传进度
     */
    private fun onUploadProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        // Progress is only logged; no progress UI is updated.
        Log.d(tag, "currentSize======: $currentSize totalSize======: $totalSize")
    }

    private fun updateElderInfo() {
        val elderName = edit_elder_basic_name.text.toString().trim()
        if (elderName.isEmpty()) {
            showToast(getString(R.string.toast_elder_name_cannot_be_empty))
            showKeyboard(edit_elder_basic_name)
            return
        }

        val identityNum = edit_elder_basic_identity_num.text.toString().trim()
        // The ID number is optional, but when present it must be exactly 18 characters. Only the
        // length is checked, not the digits.
        if (identityNum.isNotEmpty() && identityNum.length != 18) {
            showToast(R.string.input_right_length_identity_num)
            showKeyboard(edit_elder_basic_identity_num)
            return
        }

        val emergencyPhone = edit_elder_basic_emergency_phone.text.toString().trim()
        // The emergency phone is optional. When present it must match regexPhoneNum in full,
        // because Pattern.matches does not accept partial matches.
        if (emergencyPhone.isNotEmpty() && !Pattern.matches(regexPhoneNum, emergencyPhone)) {
            showToast(R.string.hint_input_right_phone)
            showKeyboard(edit_elder_basic_emergency_phone)
            return
        }
        val editAddress = edit_elder_basic_address.text.toString().trim()
        // A map choice is required only when the stored record lacks latitude, longitude or
        // address. With a complete stored location, the text can be edited without reopening the
        // map.
        if (elderInfoBean.latitude.isEmpty() || elderInfoBean.longitude.isEmpty() || elderInfoBean.address.isEmpty()) {
            if (tianDetail == null) {
                showToast(getString(R.string.toast_please_choose_village), 1)
                return
            } else if (editAddress.isEmpty()) {
                showToast(getString(R.string.toast_provide_detailed_address_info))
                return
            }
        }

        val elderInfo = JsonObject().apply {
            addProperty("id", elderId)
            addProperty("name", elderName)
            addProperty("idCard", identityNum)
            // The phone is sent back unchanged from the fetched details, because this screen
            // offers no field to edit it.
            addProperty("telephone", elderPhone)
            addProperty("emergencyTelephone", emergencyPhone)
            if (tianDetail != null) {
                // 地址相关信息
                val areaCode = tianDetail!!.county_code.replace("156", "").toInt()
                // Integer division derives the parent regions from the same code. For example,
                // 110101 / 10000 = 11 for the province and 110101 / 100 = 1101 for the city, with
                // 110101 itself as the area.
                val provinceId = areaCode / 10000
                addProperty("provinceId", provinceId)
                addProperty("provinceName", tianDetail!!.province)
                addProperty("cityId", areaCode / 100)
                addProperty("cityName", tianDetail!!.city)
                addProperty("areaId", areaCode)
                addProperty("areaName", tianDetail!!.county)

                // Text typed by the user takes precedence. The joined map address and poi are used
                // only when the field is empty.
                if (editAddress.isEmpty()) {
                    addProperty("address", tianDetail!!.address + tianDetail!!.poi)
                } else {
                    addProperty("address", editAddress)
                }
                addProperty("longitude", tianDetail!!.longitude)
                addProperty("latitude", tianDetail!!.latitude)
            } else {
                // Without a new map choice, only the address text is sent; the stored region ids
                // and coordinates are not included in this payload.
                addProperty("address", editAddress)
            }
        }

        Log.i(tag, "updateElderInfo: json======$elderInfo")

        RetrofitUtil.netUtil.create(FamilyApi::class.java)
                .saveElderBasic(elderInfo)
                .enqueue(NetCallback(this, true) {
                    showToast(getString(R.string.toast_elder_info_update_success))
                    // Reports success to the caller and stores the trimmed name under "elderName"
                    // only when this screen edits the app-wide current elder. Editing another
                    // elder just finishes.
                    if (elderId == com.selravik.family.app.utils.elderId) {
                        setResult(Activity.RESULT_OK)
                        setStringValue("elderName", edit_elder_basic_name.text.toString().trim())
                    }
                    finish()
                })
    }

    private fun fetchAliyunStsConfig() {
        val uploadApi = RetrofitUtil.netUtil.create(UploadApi::class.java)
        // The object code "4601" is the same one used when registering and listing avatar files.
        val json = JsonObject().apply { addProperty("objectCode", "4601") }
        uploadApi.getOssToken(json)
                .enqueue(NetCallback(this, true) {
                    // A response with no data leaves aliyunSTSConfig uninitialized.
                    it?.data?.let { data -> aliyunSTSConfig = data }
                })
    }

    private fun uploadFileToAliyunOSS(localFilePath: String, fileName: String) {
        Log.d(tag, "uploadFileToAliyunOSS: localFilePath======" + localFilePath)
        val file = File(localFilePath)
        Log.e(tag, "uploadFileToAliyunOSS: file is exists======" + file.exists())
        // If the credentials have not arrived yet, the cropped file is not uploaded. The user sees
        // a failure and a new credential request is started, so the user must pick the photo
        // again.
        if (!::aliyunSTSConfig.isInitialized) {
            showToast(getString(R.string.toast_upload_failed))
            fetchAliyunStsConfig()
            return
        }
        val credentialProvider = OSSStsTokenCredentialProvider(
                aliyunSTSConfig.accessKeyId,
                aliyunSTSConfig.accessKeySecret,
                aliyunSTSConfig.securityToken
        )
        val endpoint = ossEndpoint
        // A new client is built for every upload from the credentials stored at that moment.
        val oss = OSSClient(this, endpoint, credentialProvider)

        // The object key is the server-supplied directory followed by the UUID file name.
        // fetchElderAvatar rebuilds the same key from the registered path, id and suffix.
        val upFilePath = "${aliyunSTSConfig.dir}$fileName"
        val putObjectRequest = PutObjectRequest(bucketName, upFilePath, localFilePath)
        putObjectRequest.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            onUploadProgress(request, currentSize, totalSize)
        }

        val task = oss.asyncPutObject(putObjectRequest, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Log.d(tag, "uploadFileToAliyunOSS: onSuccess() result======$result")
                // The public URL is built only for logging; the server record comes from
                // uploadFilesInfo.
                val fileUrl = "$aliyunFileBaseUrl/${aliyunSTSConfig.dir}$fileName"
                Log.v(tag, "uploadFileToAliyunOSS: onSuccess() fileUrl======$fileUrl")
                // The completion callback is not tied to the main thread, so the registration
                // request and its toasts are moved onto it.
                runOnUiThread {
                    uploadFilesInfo(fileName)
                }
            }

            // 异常处理
            override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
            ) {
                runOnUiThread {
                    showToast(getString(R.string.toast_upload_failed))
                    // Marks the screen's result as cancelled, but the activity stays open so the
                    // user can try again.
                    setResult(Activity.RESULT_CANCELED)
                }
                Log.e(tag, "uploadFileToAliyunOSS: clientException======" + Gson().toJson(clientException))
                Log.e(tag, "uploadFileToAliyunOSS: serviceException======" + Gson().toJson(serviceException))
            }
        })

        // Only the task state is logged here; the result arrives in onSuccess without blocking
        // the calling thread.
        Log.d(tag, "uploadFileToAliyunOSS: completed======" + task.isCompleted)
    }

    private fun uploadFilesInfo(fileName: String) {
        val uploadApi = RetrofitUtil.netUtil.create(UploadApi::class.java)
        val split = fileName.split(".")
        val uploadFile = JsonObject().apply {
            // The UUID part serves as both id and name, and the upload directory as path. This
            // triple is what fetchElderAvatar needs to rebuild base/path + id.suffix.
            addProperty("id", split[0]) // file id
            addProperty("objectId", elderId) // 用户表id
            addProperty("objectCode", "4601") //默认家人分类码 该文件所属分类ID
            addProperty("name", split[0]) // 文件名称
            addProperty("suffix", split[1]) // 文件后缀
            addProperty("path", aliyunSTSConfig.dir) // 文件上传路径
        }
        val uploadFiles = JsonArray().apply {
            add(uploadFile)
        }
        val json = JsonObject().apply {
            add("uploadFiles", uploadFiles)
        }
        Log.d(tag, "uploadFilesInfo: jsonArray======" + Gson().toJson(uploadFiles))
        uploadApi.addFileList(json)
                .enqueue(NetCallback(this, true) {
                    Log.d(tag, "uploadFilesInfo: it======" + Gson().toJson(it))
                    showToast(getString(R.string.toast_avatar_upload_success))
                    // As with the profile save, RESULT_OK is set only for the app-wide current
                    // elder, and the screen stays open.
                    if (elderId == com.selravik.family.app.utils.elderId) {
                        setResult(Activity.RESULT_OK)
                    }
                })
    }

    /**
     * 获取长辈头像
     */
    private fun fetchElderAvatar() {
        // Clears the cached icon path and shows the default picture before the request, so a
        // previous elder's avatar does not remain if this elder has none.
        saveElderIconPath("")
        iv_head?.setImageResource(R.mipmap.ic_default_head_pic)

        val json = JsonObject().apply {
            addProperty("objectId", elderId) // 用户id或者家人分类id
            addProperty("objectCode", "4601") // 默认家人分类码 异常事件类型，如家人 节假日
        }

        RetrofitUtil.netUtil.create(UploadApi::class.java)
                .listFiles(json)
                .enqueue(NetCallback(this, true) {
                    Log.d(tag, "getElderAvatar: elderAvatarImgFiles======$it")
                    // A response without data throws here. An empty list keeps the default picture
                    // and the cleared path.
                    val elderAvatarImgFiles = it?.data!!
                    if (elderAvatarImgFiles.isNotEmpty()) {
                        // Only the first listed file is used. For example, with path "a/", id "x"
                        // and suffix "jpg", the URL is base + "/a/x.jpg".
                        val aliyunFileInfo = elderAvatarImgFiles[0]
                        val elderIconUrl =
                                aliyunFileBaseUrl + "/" + aliyunFileInfo.path + aliyunFileInfo.id + "." + aliyunFileInfo.suffix
                        saveElderIconPath(elderIconUrl)
                        Glide.with(this).load(elderIconUrl)
                                .placeholder(R.mipmap.ic_default_head_pic)
                                .error(R.mipmap.ic_default_head_pic)
                                .into(iv_head!!)
                    }
                })
    }

    /**
     * 获取长辈详情信息
     */
    private fun fetchElderInfo() {
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
                .getElderDetail(elderId)
                .enqueue(NetCallback(this, true) {
                    val info: ElderInfoBean? = it?.data
                    if (info != null) {
                        // This assignment is what makes the lateinit bean readable by
                        // updateElderInfo. It happens only on this non-null branch.
                        elderInfoBean = info
                        elderRecordId = info.id
                        elderPhone = info.telephone
                        elderName = info.name
                        edit_elder_basic_name.setText(info.name)
                        edit_elder_basic_identity_num.setText(info.idCard)
                        edit_elder_basic_emergency_phone.setText(info.emergencyTelephone)
                        edit_elder_basic_address.setText(info.address)
                        tv_elder_regist_phone.text = getString(
                                R.string.format_register_phone,
                                info.username
                        )
                        // Saving and the extra-info screen become available only after the details
                        // have loaded.
                        btn_modify_elder_basic.isEnabled = true
                        txt_elder_update_more.visibility = View.VISIBLE
                    } else {
                        // With no details, saving is disabled and the extra-info link is hidden,
                        // so updateElderInfo is never reached with an uninitialized bean through
                        // this button.
                        showToast(getString(R.string.toast_get_elder_info_failed))
                        btn_modify_elder_basic.isEnabled = false
                        txt_elder_update_more.visibility = View.GONE
                    }
                })
    }
}
