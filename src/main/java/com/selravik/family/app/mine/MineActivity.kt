package com.selravik.family.app.mine

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.account.LoginActivity
import com.selravik.family.app.account.PrivacyPolicyActivity
import com.selravik.family.app.account.ServiceAgreementActivity
import com.selravik.family.app.bean.AliyunFileInfoBean
import com.selravik.family.app.bean.AppVersionBean
import com.selravik.family.app.robot.BindAuthElderPhoneActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.nickName
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveAvatarPath
import com.selravik.family.app.utils.saveHasJPushAliasSuccess
import com.selravik.family.app.utils.saveToken
import com.selravik.family.app.utils.token
// renamed: in an Activity a bare userId is the hidden Context.getUserId() of android-all
import com.selravik.family.app.utils.userId as savedUserId
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import de.hdodenhof.circleimageview.CircleImageView
import app.network.api.AppVersionApi
import app.network.api.UploadApi
import app.resource.ids.ViewIds
import io.rong.imkit.RongIM
import java.util.Calendar

/**
 * 我的
 * 已弃用
 */
@Deprecated("已弃用")
class MineActivity : BaseActivity() {
    private val logTag = MineActivity::class.java.simpleName
    override fun setLayout(): Int {
        return R.layout.activity_mine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("我的")

        // The end year comes from the device clock when the screen is created, so the range
        // advances without a rebuild. The version text is a fixed literal and is not read from the
        // package.
        val copyright = "Copyright © 2019-${Calendar.getInstance().get(Calendar.YEAR)} 示例科技"
        val versionName = String.format("V %s", "2.0.07")
        findViewById<TextView>(ViewIds.txt_mine_copyright_version).text = "$copyright $versionName"
        loadMineAvatar()
        checkNewVersion()
        // Unlike the other rows, the avatar handler opens its editor directly rather than through
        // the onClick wrapper.
        findViewById<CircleImageView>(ViewIds.img_mine_icon).setOnClickListener { onAvatarClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_bind_elder).setOnClickListener { onBindElderClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_wallet).setOnClickListener { onWalletClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_service).setOnClickListener { onServiceClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_agreement).setOnClickListener { onAgreementClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_privacy).setOnClickListener { onPrivacyClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_modify_psw).setOnClickListener { onModifyPasswordClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_feedback).setOnClickListener { onFeedbackClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_msg_notification).setOnClickListener { onMsgNotificationClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_logout).setOnClickListener { onLogoutClicked(it) }
        findViewById<TextView>(ViewIds.view_mine_contract).setOnClickListener { onContractClicked(it) }
        findViewById<TextView>(ViewIds.txt_mine_close_account).setOnClickListener { onCloseAccountClicked(it) }
    }

    /**
     * Runs on every return to the screen, so the labels follow any login or logout done elsewhere.
     */
    override fun onResume() {
        super.onResume()
        // TextUtils.isEmpty treats a null token the same as an empty one, so both count as signed
        // out.
        if (TextUtils.isEmpty(token)) {
            findViewById<TextView>(ViewIds.txt_mine_name).text = "未登录"
            findViewById<TextView>(ViewIds.view_mine_logout).text = "登录"
        } else {
            findViewById<TextView>(ViewIds.txt_mine_name).text = nickName
            findViewById<TextView>(ViewIds.view_mine_logout).text = "登出"
        }
    }

    /**
     * Only RESULT_OK refetches the avatar. A cancelled edit keeps the current image, and data is
     * ignored.
     */
    private fun onModifyResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            loadMineAvatar() //重新加载照片
        }
    }

    /**
     * The same row is login or logout depending on the token. Logout disconnects the RongIM
     * session, then blanks the token so onResume sees a signed-out state, then resets the saved
     * push-alias flag to false, and finally closes this screen.
     */
    private fun onLogoutClicked(view: View) {
        if (TextUtils.isEmpty(token)) {
            toActivity(LoginActivity::class.java)
        } else {
            RongIM.getInstance().logout()
            saveToken("")
            saveHasJPushAliasSuccess(false)
            finish()
        }
    }

    private fun onContractClicked(view: View) {
        onClick {
            toActivity(ContractDetailActivity::class.java)
        }
    }

    private fun onCloseAccountClicked(view: View) {
        onClick {
            toActivity(CloseAccountActivity::class.java)
        }
    }

    private fun onBindElderClicked(view: View) {
        onClick {
            val intent = Intent(this, BindAuthElderPhoneActivity::class.java)
            intent.putExtra("ownerPhone", "")
            intent.putExtra("bindCanEditPhone", true)
            startActivity(intent)
        }
    }

    private fun onWalletClicked(view: View) {
        onClick {
            toActivity(WalletActivity::class.java)
        }
    }

    private fun onServiceClicked(view: View) {
        onClick {
            toActivity(OnlineServiceActivity::class.java)
        }
    }

    private fun onAgreementClicked(view: View) {
        onClick {
            toActivity(ServiceAgreementActivity::class.java)
        }
    }

    private fun onPrivacyClicked(view: View) {
        onClick {
            toActivity(PrivacyPolicyActivity::class.java)
        }
    }

    private fun onModifyPasswordClicked(view: View) {
        onClick {
            // The result arrives in the ResultHelper lambda, so this screen needs no request code
            // and no onActivityResult override.
            ResultHelper.with(this).startForResult(ModifyPasswordActivity::class.java) { resultCode, data ->
                onModifyPasswordResult(resultCode, data)
            }
        }
    }

    /**
     * A successful password change opens the login screen. Any other result code does nothing.
     */
    private fun onModifyPasswordResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            toActivity(LoginActivity::class.java)
        }
    }

    private fun onFeedbackClicked(view: View) {
        onClick {
            toActivity(FeedbackActivity::class.java)
        }
    }

    private fun onMsgNotificationClicked(view: View) {
        onClick {
            toActivity(MsgNoDisturbSettingActivity::class.java)
        }
    }

    private fun onAvatarClicked(view: View) {
        ResultHelper.with(this).startForResult(ModifyMineActivity::class.java) { resultCode, data ->
            onModifyResult(resultCode, data)
        }
    }

    /**
     * The remote appRemark sits between two blank lines of CRLF pairs in the message. The negative
     * button only dismisses the dialog, while the positive one carries the bean on to open its
     * download link.
     */
    private fun showUpdateDialog(bean: AppVersionBean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提醒")
        builder.setMessage("检测到新版本，更新内容：\r\n\r\n" + bean.appRemark + "\r\n\r\n确定立即更新吗？")
        builder.setNegativeButton("取消") { dialogInterface, i -> onCancelUpdateClicked(dialogInterface, i) }
        builder.setPositiveButton("确定") { dialogInterface, i -> onConfirmUpdateClicked(bean, dialogInterface, i) }
        builder.show()
    }

    private fun onCancelUpdateClicked(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Dismisses the dialog first, then hands appDownloadPath to whatever app handles ACTION_VIEW
     * for that URI. No download happens inside this app.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmUpdateClicked(appVersion: AppVersionBean, dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(appVersion.appDownloadPath)
        startActivity(intent)
    }

    /**
     * Posts appLabel and appPlatform as a JSON body. The response decides on its own whether the
     * update dialog appears, and onCreate does not wait for it.
     */
    private fun checkNewVersion() {
        val netUtil = RetrofitUtil.getNetUtil()
        val appVersionApi = netUtil.create(AppVersionApi::class.java)
        val json = JsonObject()
        json.addProperty("appLabel", "大头阿亮客户端")
        json.addProperty("appPlatform", "14101")
        appVersionApi.getLatestAppVersion(json)
                .enqueue(NetCallback(this, false, { it: NetResult<AppVersionBean>? ->
                    Log.e(logTag, "checkNewVersion: it======$it")
                    // The result may be null, so both fields are read with ?. and then come out
                    // null, which fails the check below.
                    val appVersion = it?.data
                    val code = it?.code
                    // All three conditions must hold. For example, a remote appVersionCode of 2008
                    // with code 200 shows the dialog. A code of 2007 or lower, a null data or any
                    // other response code shows nothing and tells the user nothing.
                    if (code == 200 && appVersion != null && appVersion.appVersionCode > 2007) {
                        Log.e(logTag, "openAppMarket: Build.BRAND======${Build.BRAND}")
                        showUpdateDialog(appVersion)
                    }
                }))
    }

    /**
     * Lists the files stored for the saved user id under objectCode 4614 and shows the first one.
     * The stored avatar path is rewritten on every response, with the new URL or with an empty
     * string.
     */
    private fun loadMineAvatar() { //如果有头像，加载展示
        val pictureApi = RetrofitUtil.getNetUtil().create(UploadApi::class.java)
        val json = JsonObject()
        json.addProperty("objectId", savedUserId)
        json.addProperty("objectCode", "4614") //头像
        pictureApi.listFiles(json)
                .enqueue(NetCallback(this, true, { it: NetResult<ArrayList<AliyunFileInfoBean>>? ->
                    val data = it?.data!!
                    if (data.isNotEmpty()) {
                        val aliyunFileBean = data[0]
                        // The parts are joined as base, slash, path, id, dot, suffix, with nothing
                        // between path and id. For example, path "a/b/", id "12" and suffix "png"
                        // give <base>/a/b/12.png.
                        val avatarPath = "${aliyunFileBaseUrl}/${aliyunFileBean.path}${aliyunFileBean.id}.${aliyunFileBean.suffix}"
                        saveAvatarPath(avatarPath) //保存头像地址
                        // The placeholder and error images are the same default icon, so a slow or
                        // failed load still shows it.
                        Glide.with(this@MineActivity)
                                .load(avatarPath)
                                .placeholder(R.mipmap.ic_login_title_icon)
                                .error(R.mipmap.ic_login_title_icon)
                                .into(findViewById<CircleImageView>(ViewIds.img_mine_icon))
                    } else {
                        // With no file on record, the stored path is cleared and the default icon
                        // is set directly, replacing any avatar left from an earlier load.
                        saveAvatarPath("")
                        findViewById<CircleImageView>(ViewIds.img_mine_icon).setImageResource(R.mipmap.ic_login_title_icon)
                    }
                }))
    }
}
