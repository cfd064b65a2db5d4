package com.selravik.family.app.main.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import app.resource.ids.ViewIds
import app.network.api.AppVersionApi
import app.network.api.UploadApi
import com.selravik.family.app.BaseFragment
import com.selravik.family.app.R
import com.selravik.family.app.account.PrivacyPolicyActivity
import com.selravik.family.app.account.ServiceAgreementActivity
import com.selravik.family.app.bean.AliyunFileInfoBean
import com.selravik.family.app.bean.AppVersionBean
import com.selravik.family.app.main.MainTabActivity
import com.selravik.family.app.mine.ContractDetailActivity
import com.selravik.family.app.mine.CloseAccountActivity
import com.selravik.family.app.mine.FeedbackActivity
import com.selravik.family.app.mine.ModifyMineActivity
import com.selravik.family.app.mine.ModifyPasswordActivity
import com.selravik.family.app.mine.MsgNoDisturbSettingActivity
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.NetResult
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.StatusBarUtil
import com.selravik.family.app.utils.aliyunFileBaseUrl
import com.selravik.family.app.utils.loginActivityClass
import com.selravik.family.app.utils.nickName
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveAvatarPath
import com.selravik.family.app.utils.saveHasJPushAliasSuccess
import com.selravik.family.app.utils.saveToken
import com.selravik.family.app.utils.token
import com.selravik.family.app.utils.userId
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import de.hdodenhof.circleimageview.CircleImageView
import io.rong.imkit.RongIM
import java.util.Calendar

class MineFragment : BaseFragment() {

    /**
     * Log tag for the login and version-check traces, taken from the class's simple name.
     */
    private val tag: String = MineFragment::class.java.simpleName

    /**
     * ResultHelper hands the login screen's result code to the lambda. RESULT_OK reloads the
     * avatar for the new user. Any other code finishes the host activity rather than leaving the
     * tabs open signed out.
     */
    fun startLogin() {
        ResultHelper.with(requireActivity())
            .startForResult(loginActivityClass) { resultCode, _ ->
                Log.i(tag, "onResume: resultCode======$resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    loadMineAvatar()
                } else {
                    requireActivity().finish()
                }
            }
    }

    /**
     * The message is the tips string filled with appRemark. OK hands appDownloadPath to
     * ACTION_VIEW, so the system picks the app that opens the link. Cancel only dismisses and
     * nothing is stored, so the dialog returns on the next check.
     */
    private fun showNewVersionDialog(bean: AppVersionBean) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.tips)
        builder.setMessage(getString(R.string.tip_have_new_version, bean.appRemark))
        builder.setNegativeButton(R.string.cancel) { di: DialogInterface, _: Int ->
            di.dismiss()
        }
        builder.setPositiveButton(R.string.ok) { di: DialogInterface, _: Int ->
            di.dismiss()
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(bean.appDownloadPath)
            startActivity(intent)
        }
        builder.show()
    }



    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Stays null until initView runs. Every lookup uses ?., so a callback or onResume that arrives
     * before then leaves the views untouched.
     */
    private var rootView: View? = null
    override fun initView(view: View) {

        StatusBarUtil.setTranslucentForImageViewInFragment(
            requireActivity(),
            0, view.findViewById<TextView>(ViewIds.title)
        )
        rootView = view

        val copyright: String = getString(
            R.string.format_copyright,
            Calendar.getInstance()
                .get(Calendar.YEAR)
        )
        val versionName: String = String.format("V %s", "2.0.07")
        rootView?.findViewById<TextView>(ViewIds.txt_mine_copyright_version)?.text =
            "$copyright $versionName"

        // Without a token both calls are skipped. The avatar then loads from startLogin's success
        // branch, but the version check runs only here, once per view creation.
        if (!TextUtils.isEmpty(token)) {
            loadMineAvatar()
            checkNewVersion()
        }
        bindClickListeners()
    }

    /**
     * Posts a JSON body with appLabel and appPlatform. A null result fails the check because
     * it?.code is then null. Only code 200 with data and appVersionCode above 2007 shows the
     * dialog, so 2008 prompts while 2007 stays silent.
     */
    fun checkNewVersion() {
        val appVersionApi = RetrofitUtil.getNetUtil().create(AppVersionApi::class.java)
        val json = JsonObject()
        json.addProperty("appLabel", "示例应用客户端")
        json.addProperty("appPlatform", "14101")
        val call = appVersionApi.getLatestAppVersion(json)
        call.enqueue(
            NetCallback(requireActivity(), false) { it: NetResult<AppVersionBean>? ->
                Log.e(tag, "checkNewVersion: it======$it")
                val bean: AppVersionBean? = it?.data
                // 2007 is the version code of this build
                if (it?.code == 200 && bean != null && bean.appVersionCode > 2007) {
                    Log.e(tag, "openAppMarket: Build.BRAND======" + Build.BRAND)
                    showNewVersionDialog(bean)
                }
            }
        )
    }

    /**
     * Lists the files stored for the current userId with objectCode "4614" and uses only the first
     * entry. Null data returns before touching the view or the saved path. An empty list clears
     * the saved path and shows the default icon.
     */
    fun loadMineAvatar() {
        val uploadApi = RetrofitUtil.getNetUtil().create(UploadApi::class.java)
        val json = JsonObject()
        json.addProperty("objectId", userId)
        json.addProperty("objectCode", "4614")
        val call = uploadApi.listFiles(json)
        call.enqueue(
            NetCallback(requireActivity(), true) { result: NetResult<ArrayList<AliyunFileInfoBean>>? ->
                val imgFiles = result?.data ?: return@NetCallback
                if (imgFiles.isNotEmpty()) {
                    val fileBean = imgFiles[0]
                    // path is joined straight to id, so it must end in a separator. For example,
                    // path "a/b/", id "12" and suffix "jpg" give base + "/a/b/12.jpg".
                    val imgUrl: String =
                        aliyunFileBaseUrl + "/" + fileBean.path + fileBean.id + "." + fileBean.suffix
                    saveAvatarPath(imgUrl)
                    // Glide.with(this) ties the request to this fragment's lifecycle. The
                    // placeholder and error image are the same default icon.
                    Glide.with(this).load(imgUrl)
                        .placeholder(R.mipmap.ic_login_title_icon)
                        .error(R.mipmap.ic_login_title_icon)
                        .into(rootView?.findViewById<CircleImageView>(ViewIds.img_mine_icon)!!)
                } else {
                    saveAvatarPath("")
                    rootView?.findViewById<CircleImageView>(ViewIds.img_mine_icon)
                        ?.setImageResource(R.mipmap.ic_login_title_icon)
                }
            }
        )
    }

    /**
     * Runs on every return to the tab, so a login, a logout or a nickname edit made on another
     * screen shows up here. nickName is read again each time.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(token)) {
            rootView?.findViewById<TextView>(ViewIds.txt_mine_name)?.text = getString(R.string.not_logged_in)
            rootView?.findViewById<TextView>(ViewIds.view_mine_logout)?.text = getString(R.string.login)
        } else {
            rootView?.findViewById<TextView>(ViewIds.txt_mine_name)?.text = nickName
            rootView?.findViewById<TextView>(ViewIds.view_mine_logout)?.text = getString(R.string.logout)
        }
    }


    /**
     * Only the service, agreement, privacy, feedback and notification entries clear
     * MainTabActivity.canRefresh before leaving. Each cast to MainTabActivity requires that
     * activity as the host.
     */
    fun bindClickListeners() {

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        rootView?.findViewById<TextView>(ViewIds.view_mine_service)?.setOnClickListener {
            onClick {
                val mainTabActivity = requireActivity() as MainTabActivity
                mainTabActivity.canRefresh = false
                onClick {
                    val data = Uri.parse("tel:4000000000")
                    startActivity(Intent(Intent.ACTION_DIAL, data))
                }
            }
        }
        rootView?.findViewById<TextView>(ViewIds.view_mine_agreement)?.setOnClickListener {
            onClick {
                val mainActivity = requireActivity() as MainTabActivity
                mainActivity.canRefresh = false
                toActivity(ServiceAgreementActivity::class.java)
            }
        }
        rootView?.findViewById<TextView>(ViewIds.view_mine_privacy)?.setOnClickListener {
            onClick {
                val mainActivity = requireActivity() as MainTabActivity
                mainActivity.canRefresh = false
                toActivity(PrivacyPolicyActivity::class.java)
            }
        }

        rootView?.findViewById<TextView>(ViewIds.view_mine_modify_psw)?.setOnClickListener {
            onClick {
                toActivity(ModifyPasswordActivity::class.java)
            }
        }
        rootView?.findViewById<TextView>(ViewIds.view_mine_feedback)?.setOnClickListener {
            onClick {
                val mainTabActivity = requireActivity() as MainTabActivity
                mainTabActivity.canRefresh = false
                toActivity(FeedbackActivity::class.java)
            }
        }

        rootView?.findViewById<TextView>(ViewIds.view_mine_msg_notification)?.setOnClickListener {
            onClick {
                val mainTabActivity = requireActivity() as MainTabActivity
                mainTabActivity.canRefresh = false
                toActivity(MsgNoDisturbSettingActivity::class.java)
            }
        }

        // Unlike the other entries, this one is not wrapped in onClick. The avatar reloads only
        // when the edit screen returns RESULT_OK.
        rootView?.findViewById<CircleImageView>(ViewIds.img_mine_icon)?.setOnClickListener {
            ResultHelper.with(requireActivity())
                .startForResult(ModifyMineActivity::class.java) { resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK) {
                        loadMineAvatar()
                    }
                }
        }

        // The same entry logs in when no token is stored. When signed in, it logs out of RongIM,
        // clears the stored token, resets the alias-success flag and then starts login. Cancelling
        // that login finishes the host activity through startLogin.
        rootView?.findViewById<TextView>(ViewIds.view_mine_logout)?.setOnClickListener {
            if (TextUtils.isEmpty(token)) {
                startLogin()
            } else {

                RongIM.getInstance().logout()
                saveToken("")
                saveHasJPushAliasSuccess(false)
                startLogin()
            }
        }

        rootView?.findViewById<TextView>(ViewIds.view_mine_contract)?.setOnClickListener {
            onClick {
                // the contract page reads the current elder, as the service tab hands it on
                toIntent(Intent(requireActivity(), ContractDetailActivity::class.java).putExtra("elderSelected", (requireActivity() as MainTabActivity).currentElder))
            }
        }

        // Only opens the close-account screen; no state is changed here.
        rootView?.findViewById<TextView>(ViewIds.txt_mine_close_account)?.setOnClickListener {
            onClick {
                toActivity(CloseAccountActivity::class.java)
            }
        }
    }
}
