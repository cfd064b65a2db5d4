/*
 * Runs the international phone and password sign-in screen, with a dial-code picker, a
 * privacy-consent gate and a server switch opened by tapping the title quickly. onCreate fills the
 * country list, restoring the saved dial code, and wires the listeners, and onResume refills the
 * saved phone, password and consent. A login tap validates the input, checks the full number with
 * libphonenumber, saves the credentials and posts the login. On success it stores the token and
 * then fetches the user info, which sets RESULT_OK and finishes the screen. countryIndex,
 * phoneCode and countryCode describe one selection and are always set together.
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
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox

import app.network.api.AccountApi
import app.network.api.FamilyApi
import com.tencent.bugly.crashreport.CrashReport

import com.selravik.family.app.App
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.CountryCodeBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.MultiLinkTextUtil
import com.selravik.family.app.utils.PrefsHelper
import com.selravik.family.app.utils.getBaseUrl
import com.selravik.family.app.utils.getPassword
import com.selravik.family.app.utils.getPhone
import com.selravik.family.app.utils.isAgreePrivacy
import com.selravik.family.app.utils.onClick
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
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.leo.result.helper.ResultHelper
import com.yanzhenjie.sofia.Sofia

import java.util.Calendar

class LoginInternationalActivity : BaseActivity() {

    /**
     * Position of the selected entry in countryCodes, used both as the picker's default position
     * and as the source of the country label.
     */
    private var countryIndex = 0
    /**
     * Starts false, so the password is masked until the first tap on the eye icon.
     */
    private var passwordVisible = false
    private val logTag = LoginInternationalActivity::class.java.simpleName

    override fun setLayout() = R.layout.activity_login_international

    private var apiUrls = ArrayList<ApiUrlBean>()
    private var apiUrlNames = ArrayList<String>()
    private var countryCodes = ArrayList<CountryCodeBean>()
    /**
     * These defaults match entry 0 of countryCodes (CN, +86), so index 0 agrees with them before
     * any saved dial code is loaded.
     */
    private var phoneCode = "+86"
    private var countryCode = "CN"

    private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    // 用于记录连续点击的时间（4次）
    private val clickCountThreshold = 4
    /**
     * The four taps must fall within this many milliseconds, measured from the oldest tap to the
     * newest.
     */
    private val clickIntervalMillis = 800L

    /**
     * Holds the last four tap times with the oldest at index 0; the array starts as all zeros, so
     * once the device has been up for more than 800 ms, fewer than four real taps cannot pass the
     * check.
     */
    private var clickTimestamps = LongArray(clickCountThreshold)

    /**
     * Assigned at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        // Lays the content under the status and navigation bars, with both bar backgrounds white
        // at zero alpha.
        Sofia.with(this)
            .invasionStatusBar()
            .statusBarBackground(R.color.white)
            .statusBarBackgroundAlpha(0)
            .invasionNavigationBar()
            .navigationBarBackground(R.color.white)
            .navigationBarBackgroundAlpha(0)


        // This must run before initCountrySelector, because the label is read from
        // countryCodes[countryIndex]; with an empty list updateCountryLabel returns early and the
        // label stays blank.
        initCountryCodes()
        initCountrySelector()

        val calendar = Calendar.getInstance()  //当前日期
        val year = calendar.get(Calendar.YEAR)      //获取年份
        val copyright = getString(R.string.format_copyright, year)


        // The version label is fixed text and is not read from the package info.
        val version = String.format("V %s", "2.0.07")  //版本号

        findViewById<TextView>(R.id.login_txt_copyright_version).text = "$copyright $version"

        // Production is index 0 and test is index 1; showServerPicker picks its default by this
        // order, and onServerPicked maps the chosen position back through it.
        apiUrls.add(ApiUrlBean(getString(R.string.production_server), RetrofitUtil.netUtil.baseApiUrl))
        apiUrls.add(ApiUrlBean(getString(R.string.test_server), RetrofitUtil.netUtil.baseTestApiUrl))
        // apiUrlNames runs parallel to apiUrls, so a position in the picker is also an index into
        // apiUrls.
        for (item in apiUrls) {
            apiUrlNames.add(item.urlName)
        }

        findViewById<TextView>(R.id.login_app_title).setOnClickListener {
            onTitleClick(it)
        }

        findViewById<ImageView>(R.id.login_img_show_hide_password).setOnClickListener {
            togglePasswordVisibility(it)
        }

        findViewById<AppCompatCheckBox>(R.id.login_cb_agree_privacy)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onPrivacyCheckedChanged(buttonView, isChecked)
            }

        // Only the link substring inside the formatted sentence becomes clickable and blue, and
        // tapping it opens the privacy policy screen.
        val login_register_privacy_link = getString(R.string.agreement_privacy_link)
        val login_register_privacy_format = getString(R.string.read_and_agree_to_the_privacy_policy, login_register_privacy_link)
        val linkInfo1 = MultiLinkTextUtil.LinkInfo(login_register_privacy_link, {
            Log.e(logTag, "onClick: ======隐私政策======")
            toActivity(PrivacyPolicyActivity::class.java)
        }, Color.BLUE)
        MultiLinkTextUtil.setMultiClickableText(
            findViewById(R.id.login_txt_agree_privacy),
            login_register_privacy_format,
            linkInfo1
        )

        findViewById<android.widget.Button>(R.id.login_btn_login).setOnClickListener {
            onLoginButtonClick(it)
        }

        findViewById<TextView>(R.id.login_txt_forget_pw).setOnClickListener {
            onForgetPasswordClick(it)
        }

        findViewById<TextView>(R.id.login_txt_register).setOnClickListener {
            onRegisterClick(it)
        }

    }


    /**
     * The fields are refilled here rather than in onCreate, so they are refreshed when the user
     * returns from the register or retrieve-password screens.
     */
    override fun onResume() {
        super.onResume()

        val phone = getPhone()
        if (!phone.isNullOrEmpty()) {
            findViewById<EditText>(R.id.login_edit_phone_num).setText(phone)
            findViewById<EditText>(R.id.login_edit_phone_num).setSelection(phone.length)
        }
        findViewById<EditText>(R.id.login_edit_password).setText(getPassword())
        // Setting isChecked also fires onPrivacyCheckedChanged, which saves the same value again.
        findViewById<AppCompatCheckBox>(R.id.login_cb_agree_privacy).isChecked = isAgreePrivacy()

        // The consent dialog appears on every resume until the user agrees.
        if (!isAgreePrivacy()) {
            showPrivacyDialog()
        }
    }

    private fun onTitleClick(view: View) {
        Log.d(logTag, "onCreate: ======login_app_title======")
        if (isContinuousClick()) {
            showServerPicker()
        }
    }

    /**
     * Each tap flips the flag and swaps the transformation method, then puts the cursor at the end
     * of the text; while the password is visible the icon shows the hide image.
     */
    private fun togglePasswordVisibility(view: View) {
        passwordVisible = !passwordVisible

        if (passwordVisible) {
            val et = findViewById<EditText>(R.id.login_edit_password)
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            et.setSelection(et.text.length)
            findViewById<ImageView>(R.id.login_img_show_hide_password)
                .setImageDrawable(getDrawable(R.mipmap.ic_password_hide))
        } else {
            val et = findViewById<EditText>(R.id.login_edit_password)
            et.transformationMethod = PasswordTransformationMethod.getInstance()
            et.setSelection(et.text.length)
            findViewById<ImageView>(R.id.login_img_show_hide_password)
                .setImageDrawable(getDrawable(R.mipmap.ic_password_show))
        }
    }

    /**
     * Persists every change, including the programmatic ones from onResume and from the dialog
     * buttons.
     */
    private fun onPrivacyCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        saveAgreePrivacy(isChecked)
    }

    private fun onLoginButtonClick(view: View) {
        onClick {
            attemptLogin()
        }
    }

    private fun onForgetPasswordClick(view: View) {
        onClick {
            ResultHelper.with(this).startForResult(RetrievePwdInternationalActivity::class.java) { resultCode, data ->
                onRetrievePwdResult(resultCode, data)
            }
        }
    }

    /**
     * On RESULT_OK from the retrieve screen, both the saved and the shown password are cleared, so
     * the old password is not prefilled.
     */
    private fun onRetrievePwdResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            savePassword("")
            findViewById<EditText>(R.id.login_edit_password).setText("")
        }
    }

    private fun onRegisterClick(view: View) {
        onClick {
            toActivity(RegisterInternationalActivity::class.java)
        }
    }

    /**
     * The checks run in this order: phone empty, password empty, password shorter than 6, consent
     * unchecked, then phone format. Each failure shows a toast and returns before any network
     * call. Both values are trimmed, so "  abcde " counts as 5 characters and is rejected.
     */
    private fun attemptLogin() {
        val phoneNum = findViewById<EditText>(R.id.login_edit_phone_num).text.toString().trim()
        if (phoneNum.isEmpty()) {
            showToast(R.string.hint_input_account)
            showKeyboard(findViewById<EditText>(R.id.login_edit_phone_num))
            return
        }

        val password = findViewById<EditText>(R.id.login_edit_password).text.toString().trim()
        if (password.isEmpty()) {
            showToast(R.string.hint_input_password)
            showKeyboard(findViewById<EditText>(R.id.login_edit_password))
            return
        }

        if (password.length < 6) {
            showToast(R.string.hint_password_length)
            showKeyboard(findViewById<EditText>(R.id.login_edit_password))
            return
        }

        if (!findViewById<AppCompatCheckBox>(R.id.login_cb_agree_privacy).isChecked) {
            val tip = getString(R.string.toast_read_privacy_policy)
            showToast(tip)
            return
        }

        // 完整生成 E.164 格式手机号
        val fullPhone = phoneCode + phoneNum
        val formattedPhone = validateAndFormatPhone(fullPhone)

        if (formattedPhone.isNullOrEmpty()) {
            showToast(R.string.hint_input_right_phone)
            showKeyboard(findViewById<EditText>(R.id.login_edit_phone_num))
            return
        }

        // Third-party services are started only after every local check has passed.
        App.instance().init3rdSDKService()

        // The previous phone is read before savePhone overwrites it, so the account-switch check
        // further down can compare the two.
        val previousPhone = getPhone()
        savePhone(phoneNum)
        savePassword(password)

        val para = JsonObject()
        // The server receives the local number without the dial code; formattedPhone is used only
        // for the crash-report user id.
        para.addProperty("username", phoneNum)
        para.addProperty("password", password)

        RetrofitUtil.netUtil.create(AccountApi::class.java).login(para)
            .enqueue(NetCallback(this, true) {
                // The success block dereferences the response and its data with !!, so a success
                // with no data throws.
                Log.e(logTag, "onLoginClick: formattedPhone======${formattedPhone}")
                // 判断是否正在切换账号
                if (previousPhone != phoneNum) {
                    // 换用户了，重置极光别名状态
                    saveHasJPushAliasSuccess(false)
                }

                saveCanRefresh(true)

                saveToken(it!!.data!!)

                // The screen finishes only inside fetchUserInfo's callback; the two CrashReport
                // calls below run right after that request is queued, before the user info
                // arrives.
                fetchUserInfo()

                CrashReport.setUserId(formattedPhone)
                CrashReport.setDeviceModel(this, Build.MODEL)

            })
    }

    /**
     * Stores the dial code, such as "+61", not the ISO code; initCountryCodes maps it back to an
     * entry on the next start.
     */
    private fun saveCountryCode(phoneCode: String) {
        PrefsHelper.setCountryCode(PrefsHelper.getPreference(this), phoneCode)
    }

    private fun loadCountryCode(): String? {
        return PrefsHelper.getCountryCode(PrefsHelper.getPreference(this))
    }

    private fun initCountrySelector() {
        updateCountryLabel()
        findViewById<TextView>(R.id.sp_country).setOnClickListener {
            onCountryClick(it)
        }
    }

    private fun onCountryClick(view: View) {
        showCountryPicker()
    }

    /**
     * Each option reads like "+61 Australia" and keeps the order of countryCodes, so the picked
     * position indexes that list directly.
     */
    private fun showCountryPicker() {
        val countryOptions = ArrayList<String>(countryCodes.size)
        for (item in countryCodes) {
            countryOptions += "${item.phoneCode} ${item.countryName}"
        }
        val picker = OptionPicker(this)
        picker.setData(countryOptions)
        picker.setTitle(R.string.please_select_item)
        picker.setCanceledOnTouchOutside(false)
        picker.setDefaultPosition(countryIndex)
        picker.setOnOptionPickedListener { position, item ->
            onCountryPicked(position, item)
        }
        picker.show()
    }

    /**
     * All three selection fields are updated from the same entry, then the dial code is saved and
     * the label is refreshed.
     */
    private fun onCountryPicked(position: Int, item: Any?) {
        countryIndex = position
        phoneCode = countryCodes[position].phoneCode
        countryCode = countryCodes[position].countryCode
        saveCountryCode(phoneCode)
        updateCountryLabel()
    }

    /**
     * Removes the <link> markers from the tip text and makes the text between them clickable. For
     * example, "Read <link>Policy</link>" displays as "Read Policy", with linkStart 5 and a span
     * over "Policy". If either marker is missing, the whole text becomes clickable.
     */
    private fun showPrivacyDialog() {
        val privacyPolicyClick = getString(R.string.tip_read_and_agree_privacy_policy)

        // 定位 <link> 标签
        val linkStartTag = "<link>"
        val linkEndTag = "</link>"
        val linkStart = privacyPolicyClick.indexOf(linkStartTag)
        val linkEnd = privacyPolicyClick.indexOf(linkEndTag)

        val displayText = privacyPolicyClick
            .replace(linkStartTag, "")
            .replace(linkEndTag, "")

        val spannableString = SpannableString(displayText)

        if (linkStart != -1 && linkEnd != -1) {
            val linkText = privacyPolicyClick.substring(linkStart + linkStartTag.length, linkEnd)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Log.e(logTag, "onClick: ======隐私政策======")
                    toActivity(PrivacyPolicyActivity::class.java)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.BLUE
                    ds.isUnderlineText = false
                }
            }
            // Only text after linkStart is shortened by removing the tags, so linkStart in the raw
            // string is also the start of the link in displayText.
            spannableString.setSpan(clickableSpan, linkStart, linkStart + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // 针对未使用<link>标签的场景整体绑定
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Log.e(logTag, "onClick: ======整体文本点击======")
                    toActivity(PrivacyPolicyActivity::class.java)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            spannableString.setSpan(clickableSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_text_tips, null)
        builder.setView(view)
        view.findViewById<TextView>(R.id.dialog_txt_content).apply {
            text = spannableString
            // Without LinkMovementMethod, taps on a ClickableSpan are not delivered.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The dialog cannot be dismissed with back or an outside tap; the user must choose one of
        // the buttons.
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.tips))
        builder.setPositiveButton(getString(R.string.agree)) { dialog, which -> onPrivacyAgreed(dialog, which) }
        builder.setNegativeButton(getString(R.string.not_agree)) { dialog, which -> onPrivacyDeclined(dialog, which) }
        builder.show()
    }

    private fun onPrivacyAgreed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        saveAgreePrivacy(true)
        findViewById<AppCompatCheckBox>(R.id.login_cb_agree_privacy).isChecked = true
    }

    /**
     * Declining saves false and closes the login screen, and onResume shows the dialog again the
     * next time the screen resumes.
     */
    private fun onPrivacyDeclined(dialog: DialogInterface, which: Int) {
        saveAgreePrivacy(false)
        findViewById<AppCompatCheckBox>(R.id.login_cb_agree_privacy).isChecked = false
        finish()
    }

    /**
     * The default position is 0 only when the saved base URL exactly equals the production URL,
     * compared case-sensitively. Any other value, including a missing one, selects position 1.
     */
    private fun showServerPicker() {
        val picker = OptionPicker(this)
        picker.setData(apiUrlNames)
        picker.setTitle(R.string.please_select_item)
        picker.setCanceledOnTouchOutside(false)
        if (getBaseUrl().equals(RetrofitUtil.netUtil.baseApiUrl, false)) {
            picker.setDefaultPosition(0)
        } else {
            picker.setDefaultPosition(1)
        }
        picker.setOnOptionPickedListener { position, item ->
            onServerPicked(position, item)
        }
        picker.show()
    }

    /**
     * Nothing happens if the chosen URL is already the saved one. Otherwise the URL is saved and,
     * after 1000 ms, MainTabActivity starts in a cleared task so the app begins again with the new
     * address.
     */
    private fun onServerPicked(position: Int, item: Any?) {
        val baseUrl = apiUrls[position].urlContent
        Log.i(logTag, "onCreate: baseUrl======${baseUrl}")
        Log.i(logTag, "onCreate: baseUrl~~~~~~${baseUrl != getBaseUrl()}")
        if (baseUrl != getBaseUrl()) {
            saveBaseUrl(baseUrl)
            showToast(getString(R.string.app_restart))

            Handler(Looper.getMainLooper()).postDelayed({
                val intent = Intent(this, com.selravik.family.app.main.MainTabActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }, 1000)
        }
    }

    private fun updateCountryLabel() {
        // Returns without changing the label when countryIndex is outside countryCodes.
        val item = countryCodes.getOrNull(countryIndex) ?: return
        findViewById<TextView>(R.id.sp_country).text = "${item.phoneCode} ${item.countryName}"
    }

    /**
     * Because the input starts with "+", the parser takes the country from the dial code, and
     * countryCode is used only as a fallback region. A number must be both valid and of type
     * MOBILE; numbers classified as FIXED_LINE_OR_MOBILE are rejected as well. A parse failure is
     * logged and yields null.
     */
    private fun validateAndFormatPhone(input: String): String? {
        return try {
            val parsed = phoneNumberUtil.parse(input, countryCode)
            if (phoneNumberUtil.isValidNumber(parsed) &&
                phoneNumberUtil.getNumberType(parsed) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
                phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(logTag, "validateAndFormatPhone error: ${e.message}")
            null
        }
    }

    /**
     * Each call shifts the older times left and writes the current uptime at the end, then returns
     * true when the oldest of the last four lies within 800 ms of now. For example, taps at 1000,
     * 1200, 1400 and 1700 pass because 1000 >= 1700 - 800 = 900.
     */
    private fun isContinuousClick(): Boolean {
        // 移动点击时间数组，保留最近N次的记录
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.size - 1)
        clickTimestamps[clickTimestamps.size - 1] = SystemClock.uptimeMillis()

        // 检查时间窗口
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - clickIntervalMillis) {
            // Clearing the array after a hit means a fifth quick tap cannot trigger the picker
            // again straight away.
            clickTimestamps = LongArray(clickCountThreshold)
            Log.e(logTag, "continuousClick: ======连续点击了${clickCountThreshold}次======")
            return true
        }
        return false
    }

    /**
     * Called only after a successful login. It saves the user id and name from the response, which
     * throws via !! if the data is missing, then returns RESULT_OK to the caller and closes the
     * screen.
     */
    private fun fetchUserInfo() {
        RetrofitUtil.netUtil.create(FamilyApi::class.java).getUserInfo()
            .enqueue(NetCallback(this, false) {
                Log.e(logTag, "getMineInfo: it===~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~===$it")
                val user = it!!.data!!

                saveUserId(user.id)
                saveNickName(user.name)

                setResult(RESULT_OK)
                finish()
            })
    }

    /**
     * Three entries are built in a fixed order. A saved dial code replaces phoneCode, and when it
     * matches an entry, countryIndex and countryCode follow that entry so the label, the picker
     * default and the phone region stay consistent.
     */
    private fun initCountryCodes() {
        countryCodes.add(CountryCodeBean("CN", "中国", "+86"))
        countryCodes.add(CountryCodeBean("AU", "Australia", "+61"))
        countryCodes.add(CountryCodeBean("JP", "日本", "+81"))

        // 加载保存的区号
        val savedPhoneCode = loadCountryCode()
        if (!savedPhoneCode.isNullOrEmpty()) {
            phoneCode = savedPhoneCode
            // 根据保存的区号查找对应的国家代码
            val countryIndex = countryCodes.indexOfFirst { it.phoneCode == savedPhoneCode }
            if (countryIndex >= 0) {
                this.countryIndex = countryIndex
                this.countryCode = countryCodes[countryIndex].countryCode
            }
        }
    }
}
