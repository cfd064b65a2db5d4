/*
 * Runs the password-reset screen, where a user picks a dialling code from a fixed list, enters a
 * phone number, requests an SMS code, and submits a new password. The country list is built and
 * the last saved dial code restored before the selector label is drawn. The picker then updates
 * the shared phoneCode, countryCode and selectedCountryIndex and persists the dial code. Both
 * sendVerifyCode and submitResetPassword check the number through validateAndFormatPhone, which
 * reads that shared state, before they enqueue an AccountApi call. A 60-second timer locks the
 * code button after each accepted send request, and onDestroy cancels it.
 */
package com.selravik.family.app.account

import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.network.api.AccountApi
import app.resource.ids.ViewIds
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.CountryCodeBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.getPhone
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.PrefsHelper
import com.selravik.family.app.utils.showKeyboard
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/** 找回密码 */
class RetrievePwdInternationalActivity : BaseActivity() {
    private var countDownTimer: CountDownTimer? = null
    private var passwordVisible = false // 密码可见性状态
    /**
     * Index into countryCodes: the picker's default position and the entry shown on the selector
     * label.
     */
    private var selectedCountryIndex = 0
    private var countryCodes = ArrayList<CountryCodeBean>()
    /**
     * The dial code and region used when nothing is saved; both feed validateAndFormatPhone.
     */
    private var phoneCode = "+86"
    private var countryCode = "CN"
    private val TAG = RetrievePwdInternationalActivity::class.java.simpleName
    /**
     * One PhoneNumberUtil instance, reused for parsing, validating and formatting.
     */
    private val phoneUtil = PhoneNumberUtil.getInstance()

    override fun setLayout(): Int {
        return R.layout.activity_retrieve_password_international
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = getString(R.string.txt_forget_password)
        setToolbarTitle(title)

        // 初始化国家列表
        initCountryList()
        // Must run after initCountryList, because the label is drawn from
        // countryCodes[selectedCountryIndex].
        setupCountrySelector()

        // 预填充已保存的手机号码
        val currentMobile = getPhone()
        findViewById<EditText>(ViewIds.retrieve_edit_phone_num).setText(currentMobile)

        findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).setOnClickListener { onClick { sendVerifyCode() } }

        // 切换密码可见性
        findViewById<ImageView>(ViewIds.retrieve_img_show_hide_password).setOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                // 显示密码
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).setSelection(
                    findViewById<EditText>(ViewIds.retrieve_edit_new_password).text.length
                )
                // The icon shows the action the next tap will take: the hide icon while the
                // password is visible.
                findViewById<ImageView>(ViewIds.retrieve_img_show_hide_password).setImageDrawable(
                    getDrawable(
                        R.mipmap.ic_password_hide
                    )
                )
            } else {
                // 隐藏密码
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).setSelection(
                    findViewById<EditText>(ViewIds.retrieve_edit_new_password).text.length
                )
                findViewById<ImageView>(ViewIds.retrieve_img_show_hide_password).setImageDrawable(
                    getDrawable(
                        R.mipmap.ic_password_show
                    )
                )
            }
        }

        // 重置密码按钮
        findViewById<Button>(ViewIds.retrieve_btn_sure).setOnClickListener {
            onClick { submitResetPassword() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from updating the buttons of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    // 设置国家/地区选择器
    private fun setupCountrySelector() {
        // 设置初始国家代码显示
        updateCountryDisplay()

        // 设置下拉框点击监听器
        findViewById<TextView>(ViewIds.sp_country_code).setOnClickListener { showCountryPicker() }
    }

    // 初始化国家列表
    private fun initCountryList() {
        countryCodes.add(CountryCodeBean("CN", "中国", "+86"))
        countryCodes.add(CountryCodeBean("AU", "Australia", "+61"))
        countryCodes.add(CountryCodeBean("JP", "日本", "+81"))

        // 尝试从 SharedPreferences 恢复之前选择的国家码
        val savedNumber = loadSavedCountryCode()
        // Only a saved code matching an entry's phoneCode moves the selection. With no match,
        // index 0 and "CN" are kept.
        if (savedNumber != null && savedNumber.isNotEmpty()) {
            phoneCode = savedNumber
            // The saved value is a dial code such as "+61", not a region, so it is matched against
            // phoneCode.
            val idx = countryCodes.indexOfFirst { it.phoneCode == savedNumber }

            // 将新的selectedCountryIndex = idx 的 countryCode 赋值给新的countryCode变量
            if (idx >= 0) {
                selectedCountryIndex = idx
                countryCode = countryCodes[idx].countryCode
            }
        }
    }

    // 加载已保存的国家码
    private fun loadSavedCountryCode(): String? {
        val prefs: SharedPreferences = PrefsHelper.getPreference(this)
        return PrefsHelper.getCountryCode(prefs)
    }

    // 保存国家码
    private fun saveCountryCode(code: String) {
        val prefs: SharedPreferences = PrefsHelper.getPreference(this)
        PrefsHelper.setCountryCode(prefs, code)
    }

    // 显示国家/地区选择对话框
    private fun showCountryPicker() {
        // 创建国家代码显示列表
        val displayList = ArrayList<String>()
        for (country in countryCodes) {
            // Built in the same order as countryCodes, so a picked position indexes both lists
            // alike.
            displayList.add("${country.phoneCode} ${country.countryName}")
        }

        val picker = OptionPicker(this).apply {
            setData(displayList)
            setTitle(R.string.please_select_item)
            setCanceledOnTouchOutside(false)
            setDefaultPosition(selectedCountryIndex)
            setOnOptionPickedListener { position, item ->
                selectedCountryIndex = position
                phoneCode = countryCodes[position].phoneCode
                countryCode = countryCodes[position].countryCode
                // 保存用户的选择
                saveCountryCode(phoneCode)
                updateCountryDisplay()
            }
        }
        picker.show()
    }

    // 更新国家显示
    private fun updateCountryDisplay() {
        // If the index is out of range, the label keeps its previous text.
        val country = countryCodes.getOrNull(selectedCountryIndex)
        if (country != null)
            findViewById<TextView>(ViewIds.sp_country_code).text =
                "${country.phoneCode} ${country.countryName}"
    }

    // 验证和格式化手机号码
    fun validateAndFormatPhone(phoneNumber: String): String? {
        // Parse failures throw, and are logged and turned into null, the same result as an invalid
        // number.
        try {
            // 构建完整的telephone number
            val fullNumber = phoneCode + phoneNumber
            // 解析并验证telephone number
            val parsedNumber = phoneUtil.parse(fullNumber, countryCode)
            // For example, phoneCode "+86" and input "13800138000" give "+8613800138000". Because
            // of the leading '+', the dial code decides the region and countryCode is only a
            // fallback. A valid result is returned in E.164 form.
            if (phoneUtil.isValidNumber(parsedNumber)) {
                // 格式化为E164格式
                return phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            } else {
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "validateAndFormatPhone error: ${e.message}")
            return null
        }
    }

    private fun sendVerifyCode() {
        val editPhoneNum = findViewById<EditText>(ViewIds.retrieve_edit_phone_num)
        val phone = editPhoneNum.text.toString().trim()
        // Checked before formatting so an empty field gets its own prompt rather than the
        // invalid-number one.
        if (phone.isEmpty()) {
            showToast(R.string.hint_input_phone)
            editPhoneNum.showKeyboard()
            return
        }

        // 验证telephone number格式
        val formattedPhone = validateAndFormatPhone(phone)
        if (formattedPhone.isNullOrEmpty()) {
            showToast(R.string.hint_input_right_phone)
            editPhoneNum.showKeyboard()
            return
        }

        // 倒计时
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // CountDownTimer calls onTick right after start, so the button is disabled at
                // once. The label counts down whole seconds, e.g. 59000 ms gives "59s".
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).isEnabled = false
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).text =
                    (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).isEnabled = true
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).text =
                    getString(R.string.login_get_msg_code)
            }
        }
        // The timer starts once the number passes validation, before the request is enqueued, so
        // the button stays locked for 60 seconds whatever the response.
        countDownTimer!!.start()

        // 获取短信验证码
        val jsonObject = JsonObject()
        // The number goes out as typed, without the dial code; formattedPhone is only used as a
        // validity check.
        jsonObject.addProperty("username", phone)
        jsonObject.addProperty("type", 2)
        val callback = NetCallback<String>(this, true) {
            // Whatever msg the response carries is shown as a toast.
            it?.msg?.let { msg -> showToast(msg) }
        }
        RetrofitUtil.getNetUtil().create(AccountApi::class.java).sendSmsCode(jsonObject)
            .enqueue(callback)
    }

    private fun submitResetPassword() {
        // 1. 校验 phone 参数
        val editPhoneNum = findViewById<EditText>(ViewIds.retrieve_edit_phone_num)
        // The checks run in field order (phone, then code, then password), and each stops at the
        // first failure and puts focus on that field.
        if (editPhoneNum.text.trim().isEmpty()) {
            showToast(R.string.hint_input_phone)
            editPhoneNum.showKeyboard()
            return
        }

        // 验证telephone number格式
        val phone = editPhoneNum.text.trim().toString()
        val formattedPhone = validateAndFormatPhone(phone)
        if (formattedPhone.isNullOrEmpty()) {
            showToast(R.string.hint_input_right_phone)
            editPhoneNum.showKeyboard()
            return
        }

        // 2. 校验 verifyCode 参数
        val editMsgCode = findViewById<EditText>(ViewIds.retrieve_edit_msg_code)
        if (editMsgCode.text.trim().isEmpty()) {
            showToast(R.string.hint_input_msg_code)
            editMsgCode.showKeyboard()
            return
        }

        // 3. 校验 password 参数
        val editNewPassword = findViewById<EditText>(ViewIds.retrieve_edit_new_password)
        // The length is measured after trimming, so "  abc12 " becomes "abc12", 5 characters, and
        // is rejected.
        val password = editNewPassword.text.trim()
        if (password.isEmpty()) {
            showToast(R.string.hint_input_password)
            editNewPassword.showKeyboard()
            return
        }
        if (password.length < 6) {
            showToast(R.string.hint_password_length)
            editNewPassword.showKeyboard()
            return
        }

        // 构造 JSON 请求体
        val jsonObject = JsonObject()
        // As in sendVerifyCode, the trimmed input is sent rather than the E.164 form.
        jsonObject.addProperty("mobile", phone)
        jsonObject.addProperty("verifyCode", editMsgCode.text.toString().trim())
        jsonObject.addProperty("password", editNewPassword.text.toString().trim())

        // 发送请求
        val callback = NetCallback<String>(this, true) {
            // When NetCallback invokes this lambda, the screen reports RESULT_OK to its caller and
            // closes.
            showToast(getString(R.string.toast_pwd_change_success_relogin))
            setResult(RESULT_OK)
            finish()
        }

        RetrofitUtil.getNetUtil().create(AccountApi::class.java)
            .forgetPassword(jsonObject)
            .enqueue(callback)
    }

}
