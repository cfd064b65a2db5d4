/*
 * Runs an international sign-up screen that checks a phone number against the country picked from
 * a small built-in list, sends an SMS code and posts the registration. The phone code chosen in
 * the country picker is saved in preferences, and initCountryCodes reads it back to restore the
 * selection. Both sendMsgCode and register call validatePhone first, so both depend on phoneCode
 * and countryCode matching the picked entry. Sending a code starts a 60-second countdown on the
 * code button, and onDestroy cancels it. The register button is enabled or disabled only by the
 * agreement checkbox.
 */
package com.selravik.family.app.account

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.resource.ids.ViewIds
import app.network.api.AccountApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.bean.CountryCodeBean
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.MultiLinkTextUtil
import com.selravik.family.app.utils.PrefsHelper
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveAgreePrivacy
import com.selravik.family.app.utils.savePassword
import com.selravik.family.app.utils.savePhone
import com.selravik.family.app.utils.showKeyboard
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil

class RegisterInternationalActivity : BaseActivity() {

    /**
     * Set to this activity in onCreate, so it must not be read before onCreate runs.
     */
    lateinit var context: Context
    /**
     * Holds the running SMS-code countdown so that onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var countryCodeList = mutableListOf<CountryCodeBean>()
    /**
     * Index into countryCodeList for the current choice. It is used to draw the country view and
     * as the picker's default position.
     */
    private var selectedCountryIndex = 0
    /**
     * Kept in step with countryCode by onCountryPicked and initCountryCodes. validatePhone puts it
     * in front of the typed number.
     */
    private var phoneCode = "+86" //默认中国
    private var countryCode = "CN" //默认中国
    /**
     * Stays -1 until a gender is chosen, then becomes 1 or 2 through either the radio group or the
     * option picker.
     */
    private var genderType = -1
    private var passwordVisible = false
    private val logTag = RegisterInternationalActivity::class.java.simpleName
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.new_user_registration)
        context = this
        // Must run before initCountryView, because updateCountryView reads the list and the
        // restored index that it sets up.
        initCountryCodes()
        initCountryView()
        initAgreements()
        findViewById<Button>(ViewIds.reg_btn_get_msg_code).setOnClickListener { onSendCodeClick(it) }
        findViewById<EditText>(ViewIds.reg_edit_select_gender).setOnClickListener { onGenderClick(it) }
        findViewById<RadioGroup>(ViewIds.reg_radio_group).setOnCheckedChangeListener { group, checkedId ->
            onGenderRadioChecked(group, checkedId)
        }
        findViewById<ImageView>(ViewIds.reg_img_show_hide_password).setOnClickListener { onPasswordToggleClick(it) }
        findViewById<Button>(ViewIds.reg_btn_register_account).setOnClickListener { onRegisterButtonClick(it) }
        findViewById<CheckBox>(ViewIds.reg_cb_agree_service_privacy).setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeCheckChanged(buttonView, isChecked)
        }
    }

    override fun setLayout() = R.layout.activity_register_international

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Flips the plain-text/masked state of the password field and swaps the eye icon to match.
     */
    private fun onPasswordToggleClick(view: View) {
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            findViewById<EditText>(ViewIds.reg_edit_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Moves the cursor back to the end of the text after the transformation method is
            // replaced.
            findViewById<EditText>(ViewIds.reg_edit_password).setSelection(findViewById<EditText>(ViewIds.reg_edit_password).text.length)
            //using drawable to change the icon
            findViewById<ImageView>(ViewIds.reg_img_show_hide_password).setImageDrawable(getDrawable(R.mipmap.ic_password_hide))
        } else {
            findViewById<EditText>(ViewIds.reg_edit_password).transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<EditText>(ViewIds.reg_edit_password).setSelection(findViewById<EditText>(ViewIds.reg_edit_password).text.length)
            //using drawable to change the icon
            findViewById<ImageView>(ViewIds.reg_img_show_hide_password).setImageDrawable(getDrawable(R.mipmap.ic_password_show))
        }
    }

    private fun onRegisterButtonClick(v: View) = onClick {
        register()
    }

    /**
     * The agreement checkbox is the only thing that enables or disables the register button. The
     * choice is also saved through saveAgreePrivacy.
     */
    private fun onAgreeCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        //设置按钮是否可用
        findViewById<Button>(ViewIds.reg_btn_register_account).isEnabled = isChecked
        saveAgreePrivacy(isChecked)
    }

    private fun onCountryCodeClick(v: View) {
        showCountryPicker()
    }

    /**
     * Position maps straight into countryCodeList because showCountryPicker builds its labels in
     * list order. Only phoneCode is saved, for example "+61" for the second entry.
     */
    private fun onCountryPicked(index: Int, item: Any?) {
        selectedCountryIndex = index
        phoneCode = countryCodeList[index].phoneCode
        countryCode = countryCodeList[index].countryCode //两字母简写
        saveCountryCode(phoneCode)
        updateCountryView()
    }

    private fun onGenderRadioChecked(group: RadioGroup, checkedId: Int) {
        // Any radio text other than the male string, including an unexpected one, becomes type 2.
        val type = findViewById<RadioButton>(checkedId).text
        genderType = if (type == getString(R.string.male)) 1 else 2
    }

    private fun onSendCodeClick(view: View) = onClick {
        sendMsgCode()
    }

    /**
     * The two options are listed in the order that makes onGenderPicked turn position 0 into 1 and
     * position 1 into 2.
     */
    private fun onGenderClick(view: View) {
        val list = mutableListOf("男", "女")
        val picker = OptionPicker(this)
        picker.setData(list)
        picker.setTitle(R.string.please_select_item)
        picker.setOnOptionPickedListener { position, item ->
            onGenderPicked(position, item)
        }
        picker.show()
    }

    private fun onGenderPicked(position: Int, item: Any) {
        Log.e(logTag, "onCreate: item======$item")
        findViewById<EditText>(ViewIds.reg_edit_select_gender).setText(item.toString())
        // Gives the same 1/2 numbering as onGenderRadioChecked, as long as the option order stays
        // the same.
        genderType = position + 1
    }

    /**
     * Checks each field in order: phone, phone validity, SMS code, nickname, password. It stops at
     * the first failure with a toast and puts the keyboard on that field.
     */
    private fun register() {
        val phone = findViewById<EditText>(ViewIds.reg_edit_phone_num).text.toString().trim()
        if (phone.isEmpty()) {
            showToast(R.string.hint_input_phone)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_phone_num))
            return
        }
        //验证并格式化手机号
        val formattedPhone = validatePhone(phone)
        if (formattedPhone.isNullOrEmpty()) {
            showToast(R.string.hint_input_right_phone)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_phone_num))
            return
        }
        val msgCode = findViewById<EditText>(ViewIds.reg_edit_msg_code).text.toString().trim()
        if (msgCode.isEmpty()) {
            showToast(R.string.hint_input_msg_code)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_msg_code))
            return
        }
        val nickName = findViewById<EditText>(ViewIds.reg_edit_nick_name).text.trim()
        if (nickName.isEmpty()) {
            showToast(R.string.hint_input_nick_name)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_nick_name))
            return
        }
        val password = findViewById<EditText>(ViewIds.reg_edit_password).text.toString().trim()
        if (password.isEmpty()) {
            showToast(R.string.hint_input_password)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_password))
            return
        } else if (findViewById<EditText>(ViewIds.reg_edit_password).text.length < 6) {
            showToast(R.string.hint_password_length)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_password))
            return
        }
        Log.i(logTag, "onRegisterClick: genderType======$genderType")
        val json = JsonObject()
        json.addProperty("username", phone)
        json.addProperty("verifyCode", findViewById<EditText>(ViewIds.reg_edit_msg_code).text.toString().trim())
        json.addProperty("name", findViewById<EditText>(ViewIds.reg_edit_nick_name).text.toString().trim())
        json.addProperty("password", findViewById<EditText>(ViewIds.reg_edit_password).text.toString().trim())
        // The request is sent asynchronously. A response code of 200 counts as success, and any
        // other response shows the server message if there is one.
        RetrofitUtil.getNetUtil().create(AccountApi::class.java).register(json).enqueue(NetCallback(this, true, {
            if (it != null && it.code == 200) {
                showToast(getString(R.string.toast_account_register_success))
                // The phone and trimmed password are saved only after a successful registration,
                // then the screen closes.
                savePhone(phone)
                savePassword(findViewById<EditText>(ViewIds.reg_edit_password).text.toString().trim())
                finish()
            } else {
                // A null response, or one without a message, closes nothing and shows nothing.
                it?.msg?.let { msg -> showToast(msg) }
            }
        }))
    }

    /**
     * Stores the dialing code, such as "+86", not the two-letter code. initCountryCodes matches on
     * this value when it reads it back.
     */
    private fun saveCountryCode(code: String) {
        val prefs = PrefsHelper.getPreference(this)
        PrefsHelper.setCountryCode(prefs, code)
    }

    private fun getSavedCountryCode(): String? {
        val prefs = PrefsHelper.getPreference(this)
        return PrefsHelper.getCountryCode(prefs)
    }

    private fun initCountryView() {
        updateCountryView()
        findViewById<TextView>(ViewIds.sp_country_code).setOnClickListener { onCountryCodeClick(it) }
    }

    /**
     * Labels combine the dialing code and the country name. Outside touches do not close the
     * picker, so a choice has to be confirmed or cancelled explicitly.
     */
    private fun showCountryPicker() {
        val items = ArrayList<String>(countryCodeList.size)
        for (code in countryCodeList) {
            items.add("${code.phoneCode} ${code.countryName}")
        }
        val picker = OptionPicker(this).apply {
            setData(items)
            setTitle(R.string.please_select_item)
            setCanceledOnTouchOutside(false)
            setDefaultPosition(selectedCountryIndex)
            setOnOptionPickedListener { position, item -> onCountryPicked(position, item) }
            show()
        }
    }

    private fun updateCountryView() {
        // Returns without changing the view if the index is outside the list.
        val item = countryCodeList.getOrNull(selectedCountryIndex) ?: return
        (findViewById<TextView>(ViewIds.sp_country_code) as TextView).text = "${item.phoneCode} ${item.countryName}"
    }

    /**
     * Runs the same phone checks as register before starting the countdown, so an invalid number
     * never starts the timer or the request.
     */
    private fun sendMsgCode() {
        val phone = findViewById<EditText>(ViewIds.reg_edit_phone_num).text.toString().trim()
        if (phone.isEmpty()) {
            showToast(R.string.hint_input_phone)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_phone_num))
            return
        }
        //验证并格式化手机号
        val formattedPhone = validatePhone(phone)
        if (formattedPhone.isNullOrEmpty()) {
            showToast(R.string.hint_input_right_phone)
            showKeyboard(findViewById<EditText>(ViewIds.reg_edit_phone_num))
            return
        }
        // Counts down 60 seconds in 1-second ticks. Each tick disables the button and shows the
        // seconds left, for example "42s", and onFinish restores the original label.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<Button>(ViewIds.reg_btn_get_msg_code).isEnabled = false
                findViewById<Button>(ViewIds.reg_btn_get_msg_code).text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                findViewById<Button>(ViewIds.reg_btn_get_msg_code).isEnabled = true
                findViewById<Button>(ViewIds.reg_btn_get_msg_code).text = getString(R.string.login_get_msg_code)
            }
        }.start()
        // The countdown starts before the request is made, and it keeps running whatever the
        // response is. Any message in the response is shown as a toast.
        val json = JsonObject()
        json.addProperty("username", phone)
        json.addProperty("type", 1)
        RetrofitUtil.getNetUtil().create(AccountApi::class.java).sendSmsCode(json).enqueue(NetCallback(this, true, {
            it?.msg?.let { msg -> showToast(msg) }
        }))
    }

    private fun initAgreements() {
        val serviceAgreement = getString(R.string.agreement_services_link)
        val privacyPolicy = getString(R.string.agreement_privacy_link)
        // The same two link strings are put into the formatted sentence and passed to each
        // LinkInfo, so each link's text is present in raw.
        val raw = getString(R.string.register_agree_privacy_policy, serviceAgreement, privacyPolicy)
        MultiLinkTextUtil.setMultiClickableText(
            findViewById<TextView>(ViewIds.reg_txt_read_agree_agreements) as TextView,
            raw,
            MultiLinkTextUtil.LinkInfo(serviceAgreement, {
                Log.e(logTag, "onClick: ======服务协议======")
                toActivity(ServiceAgreementActivity::class.java)
            }, Color.BLUE),
            MultiLinkTextUtil.LinkInfo(privacyPolicy, {
                Log.e(logTag, "onClick: ======隐私政策======")
                toActivity(PrivacyPolicyActivity::class.java)
            }, Color.BLUE)
        )
    }

    /**
     * Entries are added in a fixed order, so index 0 is the default and matches the initial
     * phoneCode and countryCode.
     */
    private fun initCountryCodes() {
        countryCodeList.add(CountryCodeBean("CN", "中国", "+86"))
        countryCodeList.add(CountryCodeBean("AU", "Australia", "+61"))
        countryCodeList.add(CountryCodeBean("JP", "日本", "+81"))
        val saved = getSavedCountryCode()
        // If the saved code is not in the list, phoneCode still takes the saved value, but
        // selectedCountryIndex and countryCode keep their defaults.
        if (!saved.isNullOrEmpty()) {
            phoneCode = saved
            val idx = countryCodeList.indexOfFirst { it.phoneCode == saved }
            if (idx >= 0) {
                selectedCountryIndex = idx
                countryCode = countryCodeList[idx].countryCode
            }
        }
    }

    /**
     * 验证并格式化国际手机号
     * @param phone 用户输入的号码
     * @return 格式化后的E.164号码或null（无效）
     */
    private fun validatePhone(phone: String): String? {
        return try {
            // Because phoneCode starts with "+", the combined string is read as an international
            // number. The countryCode region is then only a fallback for parsing.
            var number = phoneCode + phone
            val phoneNumber = phoneNumberUtil.parse(
                number,
                countryCode
            )
            // Only numbers that are valid and of type MOBILE are returned in E.164 form. Any other
            // type, including fixed-line-or-mobile, gives null.
            if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                val type = phoneNumberUtil.getNumberType(phoneNumber)
                if (type == PhoneNumberUtil.PhoneNumberType.MOBILE) phoneNumberUtil.format(
                    phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.E164
                ) else null
            } else null
        } catch (e: Exception) {
            // Parse failures, such as letters or an overlong input, are logged and treated as
            // invalid by returning null.
            Log.e(logTag, "validateAndFormatPhone error: ${e.message}")
            null
        }
    }
}
