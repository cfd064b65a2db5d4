/*
 * Runs the login screen: it checks the phone number, password and privacy consent, then logs in
 * and loads the user's profile before closing with RESULT_OK. The phone number and password are
 * saved before the request is sent, and onResume puts the saved values back into the fields, so
 * anything that clears a credential must clear the saved copy too. Finishing is left to
 * getMineInfo, which runs only after the login callback has saved the token. Tapping the title
 * four times in quick succession opens a picker that switches the API server and restarts the app.
 */
package com.selravik.family.app.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selravik.family.app.App
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.main.MainTabActivity
import app.network.api.AccountApi
import app.network.api.FamilyApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.MultiLinkTextUtil
import com.selravik.family.app.utils.baseUrl
import com.selravik.family.app.utils.isAgreePrivacy
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.password
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.regexPhoneNum
import com.selravik.family.app.utils.saveAgreePrivacy
import com.selravik.family.app.utils.saveBaseUrl
import com.selravik.family.app.utils.saveCanRefresh
import com.selravik.family.app.utils.saveHasJPushAliasSuccess
import com.selravik.family.app.utils.saveNickName
import com.selravik.family.app.utils.savePassword
import com.selravik.family.app.utils.savePhone
import com.selravik.family.app.utils.saveToken
import com.selravik.family.app.utils.saveUserId
import com.selravik.family.app.utils.showKeyboard
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import com.yanzhenjie.sofia.Sofia
import kotlinx.android.synthetic.main.activity_login.*
import java.util.Calendar
import java.util.regex.Pattern

class LoginActivity : BaseActivity() {

    private val TAG: String = LoginActivity::class.java.simpleName

    lateinit var mContext: Context

    /**
     * Kept parallel to urlNames: a position chosen in the picker's name list is used directly as
     * an index into this list to find the URL.
     */
    var apiUrls: ArrayList<ApiUrlBean> = arrayListOf()
    var urlNames: ArrayList<String> = arrayListOf()
    /**
     * Sets both how many taps open the server picker and the size of clickTimestamps.
     */
    private val continuousClickCount = 4
    // 连续点击有效的最大间隔时间（单位：毫秒）
    private val clickIntervalMillis = 800L

    // 使用LongArray存储最近的点击时间戳
    private var clickTimestamps = LongArray(continuousClickCount)

    override fun setLayout(): Int {
        return R.layout.activity_login
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        // Makes the status and navigation bars fully transparent, so the layout draws underneath
        // them.
        Sofia.with(this)
            .invasionStatusBar()
            .statusBarBackground(R.color.white)
            .statusBarBackgroundAlpha(0)
            .invasionNavigationBar()
            .navigationBarBackground(R.color.white)
            .navigationBarBackgroundAlpha(0)

        val year: String = getString(R.string.format_copyright, Calendar.getInstance().get(Calendar.YEAR))
        val versionName = String.format("V %s", "2.0.07")
        login_txt_copyright_version.text = "$year $versionName"

        // Order matters: showServerPicker treats index 0 as production and index 1 as test when
        // choosing the picker's default position.
        apiUrls.add(ApiUrlBean(getString(R.string.production_server), RetrofitUtil.netUtil.baseApiUrl))
        apiUrls.add(ApiUrlBean(getString(R.string.test_server), RetrofitUtil.netUtil.baseTestApiUrl))
        for (bean in apiUrls) {
            urlNames.add(bean.urlName)
        }

        // Every tap is recorded by checkContinuousClick; the picker opens only when the last four
        // taps fall within the time window.
        login_app_title.setOnClickListener { view: View ->
            Log.d(TAG, "onCreate: ======login_app_title======")
            if (checkContinuousClick()) {
                // 连续点击了4次
                showServerPicker()
            }
        }

        login_img_show_hide_password.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showHidePw()
            }
        })

        // Consent is saved as soon as the box changes, so a recreated screen and the dialog check
        // in onResume see the same value.
        login_cb_agree_privacy.setOnCheckedChangeListener { buttonView, isChecked ->
            saveAgreePrivacy(isChecked)
        }

        // 适配隐私政策文本带多个超链接的场景
        val agreement_privacy_link = getString(R.string.agreement_privacy_link)
        val read_and_agree_to_the_privacy_policy =
            getString(R.string.read_and_agree_to_the_privacy_policy, agreement_privacy_link)
        // Only the agreement_privacy_link substring of the full sentence becomes a blue clickable
        // link that opens the privacy policy screen.
        MultiLinkTextUtil.setMultiClickableText(
            login_txt_agree_privacy, read_and_agree_to_the_privacy_policy,
            *arrayOf(
                MultiLinkTextUtil.LinkInfo(agreement_privacy_link, {
                    Log.e(TAG, "onClick: ======隐私政策======")
                    toActivity(PrivacyPolicyActivity::class.java)
                }, Color.BLUE)
            )
        )

        login_btn_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onLoginClick()
            }
        })

        login_txt_forget_pw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                toRetrievePasswordActivity()
            }
        })

        login_txt_register.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onRegisterClick()
            }
        })
    }

    /**
     * Runs on every return to the screen, including after the policy or password-reset screens, so
     * the fields always show the latest saved credentials.
     */
    override fun onResume() {
        super.onResume()

        login_edit_phone_num.setText(phone)
        login_edit_phone_num.setSelection(phone!!.length)
        login_edit_password.setText(password)

        login_cb_agree_privacy.isChecked = isAgreePrivacy
        // While consent is not saved, the non-cancelable privacy dialog is shown each time the
        // screen resumes.
        if (!isAgreePrivacy) {
            showPrivacyDialog()
        }
    }


    /**
     * Starts false to match the masked password field; each call to showHidePw flips it.
     */
    var passwordVisible = false
    /**
     * After swapping the transformation, the cursor is moved back to the end of the text. The icon
     * changes along with it: the hide icon shows while the password is visible, and the show icon
     * while it is masked.
     */
    private fun showHidePw() {
        passwordVisible = !passwordVisible

        if (passwordVisible) {
            login_edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            login_edit_password.setSelection(login_edit_password.getText().length)
            login_img_show_hide_password.setImageDrawable(getDrawable(R.mipmap.ic_password_hide))
        } else {
            login_edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance())
            login_edit_password.setSelection(login_edit_password.getText().length)
            login_img_show_hide_password.setImageDrawable(getDrawable(R.mipmap.ic_password_show))
        }
    }

    private fun onRegisterClick() {
        onClick {
            toActivity(RegisterActivity::class.java)
        }
    }

    private fun onLoginClick() {
        onClick {
            attemptLogin()
        }
    }

    /**
     * On RESULT_OK from the reset screen, the saved password is also cleared; otherwise onResume
     * would put the old password back in the field.
     */
    private fun toRetrievePasswordActivity() {
        onClick {
            ResultHelper.with(this).startForResult(RetrievePasswordActivity::class.java) { resultCode, data ->
                if (resultCode == RESULT_OK) {
                    savePassword("")
                    login_edit_password.setText("")
                }
            }
        }
    }

    /**
     * Checks run in order: phone present, phone matches regexPhoneNum, password present, password
     * at least 6 characters, then consent. Only the first failure is reported, and no request is
     * sent until every check passes.
     */
    private fun attemptLogin() {
        val phoneNumber = login_edit_phone_num.getText().toString().trim()
        if (phoneNumber.isEmpty()) {
            showToast(R.string.hint_input_phone)
            showKeyboard(login_edit_phone_num)
        } else if (!Pattern.matches(regexPhoneNum, phoneNumber)) {
            showToast(R.string.hint_input_right_phone)
        } else {
            val inputPassword = login_edit_password.getText().toString().trim()

            if (inputPassword.isEmpty()) {
                showToast(R.string.hint_input_password)
                showKeyboard(login_edit_password)
            } else if (inputPassword.length < 6) {
                showToast(R.string.hint_password_length)
                showKeyboard(login_edit_password)
            } else {
                // Consent is checked last, so input errors are reported before the missing-consent
                // message.
                if (!login_cb_agree_privacy.isChecked) {
                    showToast(getString(R.string.toast_read_privacy_policy))
                    return
                }
                App.instance().init3rdSDKService()
                // The previous phone number is read before savePhone replaces it, so the callback
                // can tell whether a different account has logged in.
                val lastPhone = phone
                savePhone(phoneNumber)
                savePassword(inputPassword)

                val jo = JsonObject()
                jo.addProperty("username", phoneNumber)
                jo.addProperty("password", inputPassword)
                RetrofitUtil.netUtil.create(AccountApi::class.java)
                    .login(jo)
                    .enqueue(NetCallback(this, true, { result ->
                        Log.e(TAG, "onLoginClick: (getPhone() != phoneNumber)======" + (lastPhone != phoneNumber))
                        // When the phone number has changed, the saved alias-success flag is reset
                        // so it no longer carries over from the previous account.
                        if (lastPhone != phoneNumber) {
                            // 清除 发送成功标志
                            saveHasJPushAliasSuccess(false)
                        }

                        //登录成功
                        saveCanRefresh(true)
                        // The login response's data field is stored as the token, and getMineInfo
                        // runs after it.
                        saveToken(result!!.data!!)
                        // The screen stays open until this profile request succeeds; getMineInfo
                        // sets the result and finishes.
                        getMineInfo()

                        // Tags crash reports with the phone number and the device model.
                        com.tencent.bugly.crashreport.CrashReport.setUserId(phoneNumber)
                        com.tencent.bugly.crashreport.CrashReport.setDeviceModel(this, Build.MODEL)
                    }))
            }
        }
    }

    /**
     * Builds the consent dialog text. If the resource contains a <link>…</link> pair, the tags are
     * removed and only that part is clickable, in blue. If not, the whole text is clickable, with
     * no underline.
     */
    private fun showPrivacyDialog() {
        // 示例：需要设置超链接
        val privacyPolicyLink = getString(R.string.tip_read_and_agree_privacy_policy)
        val linkStart = privacyPolicyLink.indexOf("<link>")
        val linkEnd = privacyPolicyLink.indexOf("</link>")
        val alteredLinkPrivacyPolicyText = privacyPolicyLink.replace("<link>", "").replace("</link>", "")

        // 创建一个Spannable对象，以便为超链接设置样式和ClickListener
        val spannable = SpannableString(alteredLinkPrivacyPolicyText)
        // When either tag is missing, the span covers the whole text and keeps the default link
        // color.
        if (linkStart == -1 || linkEnd == -1) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // 处理链接点击
                        Log.e(TAG, "onClick: ======整体文本点击======")
                        toActivity(PrivacyPolicyActivity::class.java)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false // 设置是否有下划线
                    }
                }, 0, spannable.length, // 设置超链接的文本范围
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // Adding 6 skips the "<link>" tag. For "Read <link>Policy</link> now", linkStart is 5
            // and linkEnd is 17, so linkClick is "Policy". After the tags are removed, it occupies
            // 5 to 11 of "Read Policy now", which is the span set here.
            val linkClick = privacyPolicyLink.substring(linkStart + 6, linkEnd)
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // 处理链接点击
                        Log.e(TAG, "onClick: ======隐私政策======")
                        toActivity(PrivacyPolicyActivity::class.java)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.BLUE // 设置超链接文本颜色
                        ds.isUnderlineText = false // 设置是否有下划线
                    }
                }, linkStart, linkClick.length + linkStart, // 设置超链接的文本范围
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val builder = AlertDialog.Builder(this)
        val ctv_mesgBoxPanel: View = layoutInflater.inflate(R.layout.dialog_text_tips, null)
        builder.setView(ctv_mesgBoxPanel)
        ctv_mesgBoxPanel.findViewById<TextView>(R.id.dialog_txt_content).text = spannable
        // 让超链接可点击
        ctv_mesgBoxPanel.findViewById<TextView>(R.id.dialog_txt_content).movementMethod = LinkMovementMethod.getInstance()
        // The dialog cannot be dismissed by Back or by touching outside it, so the user must agree
        // or decline.
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.tips))
        // Agreeing saves consent and ticks the checkbox, so the later login check passes without
        // another tap.
        builder.setPositiveButton(getString(R.string.agree), DialogInterface.OnClickListener { dialog, id ->
            dialog.dismiss()
            Log.d(TAG, "showPrivacyDialog: ======点击了 ‘同意’ 按钮")
            saveAgreePrivacy(true)
            login_cb_agree_privacy.isChecked = true
        })
        // Declining saves the refusal and closes the login screen.
        builder.setNegativeButton(getString(R.string.not_agree), DialogInterface.OnClickListener { dialog, id ->
            saveAgreePrivacy(false)
            login_cb_agree_privacy.isChecked = false
            finish()
        })

        builder.show()
    }

    /**
     * Lists the server names, with the current one preselected. Choosing a different URL saves it
     * and restarts the app one second later; choosing the current server does nothing.
     */
    fun showServerPicker() {
        val picker = OptionPicker(this)
        picker.setData(urlNames)
        picker.setTitle(R.string.please_select_item)
        picker.setCanceledOnTouchOutside(false)
        // Any saved URL other than production preselects position 1, the test server.
        if (baseUrl.equals(RetrofitUtil.netUtil.baseApiUrl)) {
            picker.setDefaultPosition(0)
        } else {
            picker.setDefaultPosition(1)
        }
        picker.setOnOptionPickedListener { position: Int, item: Any? ->
            val url = apiUrls[position].urlContent
            Log.i(TAG, "onCreate: baseUrl======$url")
            Log.i(TAG, "onCreate: baseUrl~~~~~~" + (url != baseUrl))
            if (url != baseUrl) {
                saveBaseUrl(url)
                val restart = getString(R.string.app_restart)
                showToast(restart)
                // The restart is posted to the main looper with a one-second delay, so the restart
                // toast appears first.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    val intent = Intent(this, MainTabActivity::class.java)
                    // CLEAR_TASK with NEW_TASK removes this screen and every other activity in the
                    // task, so the main screen starts again after the server change.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }, 1000)
            }
        }
        picker.show()
    }

    /**
     * Keeps the last four tap times, oldest first, and returns true when the oldest is at most 800
     * ms before now. The 800 ms limit applies to the whole run of four taps, not to each gap. For
     * taps at 1000, 1200, 1400 and 1600, the check is 1000 >= 1600 − 800, so it returns true.
     */
    fun checkContinuousClick(): Boolean {
        // 移动数组元素，将最新的时间戳插入数组末尾
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.size - 1)
        // Each tap shifts the timestamps one place left and writes uptimeMillis into the last
        // slot.
        clickTimestamps[clickTimestamps.size - 1] = SystemClock.uptimeMillis()

        // 检查是否连续点击了4次
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - clickIntervalMillis) {
            // 连续点击了4次，显示弹框
            clickTimestamps = LongArray(continuousClickCount)
            // On success the array is reset to zeros, so four new taps are needed before the
            // picker opens again.
            Log.e(TAG, "continuousClick: ======连续点击了" + continuousClickCount + "次======")
            return true
        } else {
            return false
        }
    }

    /**
     * Saves the user's id and name from the profile response, then closes the screen with
     * RESULT_OK so the caller knows the login finished.
     */
    private fun getMineInfo() {
        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getUserInfo()
            .enqueue(NetCallback(this, false, { it ->
                Log.e(TAG, "getMineInfo: it===~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~===$it")
                saveUserId(it!!.data!!.id)
                saveNickName(it.data!!.name)
                setResult(RESULT_OK)
                finish()
            }))
    }

}
