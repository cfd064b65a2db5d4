/*
 * Collects a phone number, SMS code, nickname and password for a new account and sends them to
 * AccountApi's register call. The get-code button checks the phone number, starts a 60-second
 * countdown that keeps the button disabled, then asks the server for an SMS code. Register checks
 * each field in screen order and stops at the first empty or invalid one, usually opening the
 * keyboard on it. On a 200 response the phone and password are stored locally and the screen
 * closes. The agree checkbox turns the register button on or off and saves the choice. The
 * agreement sentence links open the service and privacy screens.
 */
package com.selravik.family.app.account

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.network.api.AccountApi
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.MultiLinkTextUtil
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.regexPhoneNum
import com.selravik.family.app.utils.savePassword
import com.selravik.family.app.utils.savePhone
import com.selravik.family.app.utils.saveAgreePrivacy
import com.selravik.family.app.utils.showKeyboard
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.JsonObject
import java.util.regex.Pattern

class RegisterActivity : BaseActivity() {

    /**
     * The eye icon toggles this; true means the password field shows plain text.
     */
    private var passwordVisible: Boolean = false
    /**
     * The timer is kept so onDestroy can cancel a countdown that is still running.
     */
    private var countDownTimer: CountDownTimer? = null
    private val tag = RegisterActivity::class.java.simpleName

    override fun setLayout() = R.layout.activity_register
    /**
     * The value stays -1 until a choice is made; both the picker and the radio group set it to 1
     * or 2.
     */
    private var genderType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.new_user_registration)
        setContext(this)
        initAgreementLinks()
        findViewById<Button>(R.id.reg_btn_get_msg_code).setOnClickListener {
            onClick {
                sendMsgCode()
            }
        }
        findViewById<EditText>(R.id.reg_edit_select_gender).setOnClickListener {
            //选择性别
            val data = mutableListOf("男", "女")
            val picker = OptionPicker(this).apply {
                setData(data)
                setTitle(R.string.please_select_item)
                // The picker position starts at 0, so the first option gives genderType 1 and the
                // second gives 2.
                setOnOptionPickedListener { position, item ->
                    Log.e(tag, "onCreate: item======$item")
                    this@RegisterActivity.findViewById<EditText>(R.id.reg_edit_select_gender).setText(item.toString())
                    genderType = position + 1
                }
            }
            picker.show()

        }

        // The checked button's label is compared with the male string: a match gives 1, and any
        // other label gives 2.
        findViewById<RadioGroup>(R.id.reg_radio_group).setOnCheckedChangeListener { group, checkedId ->
            genderType =
                if (findViewById<RadioButton>(checkedId).text.equals(getString(R.string.male))) {
                    1
                } else {
                    2
                }
        }
        findViewById<ImageView>(R.id.reg_img_show_hide_password).setOnClickListener {
            passwordVisible = !passwordVisible
            // Each branch swaps the field's transformation and the icon, then puts the cursor back
            // at the end of the text.
            if (passwordVisible) {
                //显示密码
                findViewById<EditText>(R.id.reg_edit_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance();
                findViewById<EditText>(R.id.reg_edit_password).setSelection(
                    findViewById<EditText>(
                        R.id.reg_edit_password
                    ).text.length
                );
                findViewById<ImageView>(R.id.reg_img_show_hide_password).setImageDrawable(getDrawable(R.mipmap.ic_password_hide))

            } else {
                //隐藏密码
                findViewById<EditText>(R.id.reg_edit_password).transformationMethod =
                    PasswordTransformationMethod.getInstance();
                findViewById<EditText>(R.id.reg_edit_password).setSelection(
                    findViewById<EditText>(
                        R.id.reg_edit_password
                    ).text.length
                );
                findViewById<ImageView>(R.id.reg_img_show_hide_password).setImageDrawable(getDrawable(R.mipmap.ic_password_show))

            }
        }
        findViewById<Button>(R.id.reg_btn_register_account).setOnClickListener {
            onClick {
                register()
            }
        }

        // Unchecking disables register again, and every change is saved, so the stored agreement
        // follows the box.
        findViewById<CheckBox>(R.id.reg_cb_agree_service_privacy).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<Button>(R.id.reg_btn_register_account).isEnabled = isChecked
            saveAgreePrivacy(isChecked)
        }
    }

    /**
     * This repeats the phone checks from register, but it opens no keyboard for a number that
     * fails the pattern.
     */
    private fun sendMsgCode() {

        //验证手机号
        var phoneNum = findViewById<EditText>(R.id.reg_edit_phone_num).text.toString().trim()
        // The text is trimmed first, so a number made only of spaces counts as empty.
        if (phoneNum!!.isEmpty()) {
            showToast(R.string.hint_input_phone)
            showKeyboard(findViewById<EditText>(R.id.reg_edit_phone_num))
            return
        }
        if (!Pattern.matches(regexPhoneNum, phoneNum)) {
            showToast(R.string.hint_input_right_phone)
            return
        }
        // The timer runs 60,000 ms with 1,000 ms ticks, and the label shows whole seconds left, so
        // 59,400 ms left reads "59s". It starts before the request is sent, so the button stays
        // locked for the full minute even if the request fails.
        countDownTimer = object : CountDownTimer((1000 * 60).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // onTick keeps the button disabled, and onFinish enables it again and restores its
                // label.
                findViewById<Button>(R.id.reg_btn_get_msg_code).isEnabled = false
                val btn = findViewById<Button>(R.id.reg_btn_get_msg_code)
                btn.text = ("${(millisUntilFinished / 1000)}s")
            }

            override fun onFinish() {
                findViewById<Button>(R.id.reg_btn_get_msg_code).isEnabled = true
                val btn = findViewById<Button>(R.id.reg_btn_get_msg_code)
                btn.text = (getString(R.string.login_get_msg_code))
            }
        }
        countDownTimer!!.start()

        val jsonObject = JsonObject()
        jsonObject.addProperty("username", phoneNum)
        jsonObject.addProperty("type", 1)

        val sendSmsCode = RetrofitUtil.netUtil.create(AccountApi::class.java)
        sendSmsCode.sendSmsCode(jsonObject)
            .enqueue(NetCallback<String>(this, true) {
                // Any message the server sends back is shown, whatever its result code.
                it?.msg?.let { msg -> showToast(msg) }
            })
    }

    private fun initAgreementLinks() {
        val agreementService = getString(R.string.agreement_services_link)
        val agreementPrivacy = getString(R.string.agreement_privacy_link)
        // The two link strings are placed into the full sentence and passed again in each
        // LinkInfo, together with the click action and the blue colour.
        val startTxt = getString(R.string.register_agree_privacy_policy, agreementService, agreementPrivacy)
        MultiLinkTextUtil.setMultiClickableText(
            findViewById<TextView>(R.id.reg_txt_read_agree_agreements),
            startTxt,
            MultiLinkTextUtil.LinkInfo(
                agreementService,
                {
                    //服务协议点击回调
                    Log.e(tag, "onClick: ======服务协议======")
                    toActivity(ServiceAgreementActivity::class.java)
                },
                Color.BLUE
            ),
            MultiLinkTextUtil.LinkInfo(
                agreementPrivacy, {
                    //隐私政策点击回调
                    Log.e(tag, "onClick: ======隐私政策======")
                    toActivity(PrivacyPolicyActivity::class.java)
                },
                Color.BLUE
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any later onTick or onFinish call from touching the views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * The checks run in screen order and return at the first failure, so only one hint toast shows
     * per click.
     */
    private fun register() {
        //验证手机号
        var phoneNum = findViewById<EditText>(R.id.reg_edit_phone_num).text.toString().trim()
        if (phoneNum!!.isEmpty()) {
            showToast(R.string.hint_input_phone)
            showKeyboard(findViewById<EditText>(R.id.reg_edit_phone_num))
            return
        }

        if (!Pattern.matches(regexPhoneNum, phoneNum)) {
            showToast(R.string.hint_input_right_phone)
            showKeyboard(findViewById<EditText>(R.id.reg_edit_phone_num))
            return
        }

        if (findViewById<EditText>(R.id.reg_edit_msg_code).text.toString().trim().isEmpty()) {
            showToast(R.string.hint_input_msg_code)
            showKeyboard(findViewById<EditText>(R.id.reg_edit_msg_code))
            return
        }
        if (findViewById<EditText>(R.id.reg_edit_nick_name).text.trim().isEmpty()) {
            showToast(R.string.hint_input_nick_name)
            showKeyboard(findViewById<EditText>(R.id.reg_edit_nick_name))
            return
        }
        if (findViewById<EditText>(R.id.reg_edit_password).text.toString().trim().isEmpty()) {
            showToast(R.string.hint_input_password)
            showKeyboard(findViewById<EditText>(R.id.reg_edit_password))
            return
        }
        // Passwords shorter than 6 characters stop here; blank ones were already caught by the
        // check above.
        if (findViewById<EditText>(R.id.reg_edit_password).text.length < 6) {
            showToast(R.string.hint_password_length)
            showKeyboard(findViewById<EditText>(R.id.reg_edit_password))
            return
        }

        Log.i(tag, "onRegisterClick: genderType======" + genderType)

        // Every value is trimmed before it is sent, and the phone number goes as the username.
        val params = JsonObject()
        params.addProperty("username", phoneNum)
        params.addProperty("verifyCode", findViewById<EditText>(R.id.reg_edit_msg_code).text.toString().trim())
        params.addProperty("name", findViewById<EditText>(R.id.reg_edit_nick_name).text.toString().trim())
        params.addProperty("password", findViewById<EditText>(R.id.reg_edit_password).text.toString().trim())

        val register = RetrofitUtil.netUtil.create(AccountApi::class.java)
        register.register(params)
            .enqueue(NetCallback<String>(this, true) {
                // On code 200 the phone and password are read again from their fields and saved,
                // then the screen closes. Any other code shows the server message if there is one.
                if (it?.code == 200) {
                    showToast(getString(R.string.toast_account_register_success))
                    savePhone(findViewById<EditText>(R.id.reg_edit_phone_num).text.toString().trim())
                    savePassword(findViewById<EditText>(R.id.reg_edit_password).text.toString().trim())

                    finish()
                } else {
                    it?.msg?.let { msg -> showToast(msg) }
                }
            })
    }

    fun setContext(context: Context) {

    }

}
