/*
 * Lets a user reset a forgotten password with a phone number, an SMS verification code and a new
 * password. The phone field starts out holding the imported phone value. The get-code button
 * checks the number, starts a 60-second countdown on that button and asks the server to send a
 * code. The eye icon switches the new-password field between masked and plain text. The confirm
 * button checks the fields in order and posts them. On success it sets RESULT_OK and finishes.
 */
package com.selravik.family.app.account

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.phone
import com.selravik.family.app.utils.regexPhoneNum
import com.selravik.family.app.utils.showKeyboard
import com.google.gson.JsonObject
import app.network.api.AccountApi
import app.resource.ids.ViewIds
import java.util.regex.Pattern

class RetrievePasswordActivity : BaseActivity() {

    /**
     * Set by getMsgCode and cancelled in onDestroy, so its callbacks stop touching this activity's
     * views once it is destroyed.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text.
     */
    private var passwordVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.txt_forget_password))

        val edtPhoneNum = findViewById<EditText>(ViewIds.retrieve_edit_phone_num)
        edtPhoneNum.setText(phone)

        findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).setOnClickListener { onClick { getMsgCode() } }

        findViewById<ImageView>(ViewIds.retrieve_img_show_hide_password).setOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Moves the cursor to the end of the text after swapping the transformation
                // method.
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).setSelection(findViewById<EditText>(ViewIds.retrieve_edit_new_password).text.length)
                findViewById<ImageView>(ViewIds.retrieve_img_show_hide_password).setImageDrawable(getDrawable(R.mipmap.ic_password_hide))
            } else {
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<EditText>(ViewIds.retrieve_edit_new_password).setSelection(findViewById<EditText>(ViewIds.retrieve_edit_new_password).text.length)
                findViewById<ImageView>(ViewIds.retrieve_img_show_hide_password).setImageDrawable(getDrawable(R.mipmap.ic_password_show))
            }
        }

        findViewById<Button>(ViewIds.retrieve_btn_sure).setOnClickListener { onClick { onRetrieveClick() } }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending onTick or onFinish calls that would update the button after
        // destruction.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    private fun getMsgCode() {
        val edtPhoneNum = findViewById<EditText>(ViewIds.retrieve_edit_phone_num)
        val phoneNum = edtPhoneNum.text.toString().trim()
        if (phoneNum.trim().isEmpty()) {
            showToast(R.string.hint_input_phone)
            edtPhoneNum.showKeyboard()
            return
        }

        // Pattern.matches needs the whole trimmed string to match regexPhoneNum, not just part of
        // it.
        if (!Pattern.matches(regexPhoneNum, phoneNum)) {
            showToast(R.string.hint_input_right_phone)
            return
        }

        // Disables the button and shows the remaining seconds until a new code may be requested
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onFinish() {
                // When the countdown ends, the button is enabled again and gets back its original
                // label.
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).isEnabled = true
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).text = getString(R.string.login_get_msg_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).isEnabled = false
                // Integer division drops the fraction, so 59,400 ms remaining shows as "59s".
                findViewById<Button>(ViewIds.retrieve_btn_get_msg_code).text = "${millisUntilFinished / 1_000}s"
            }
        }
        countDownTimer!!.start()

        // The request body carries the phone number as username and a fixed type of 2.
        val jsonObject = JsonObject()
        jsonObject.addProperty("username", phoneNum)
        jsonObject.addProperty("type", 2)
        RetrofitUtil.netUtil
            .create(AccountApi::class.java)
            .sendSmsCode(jsonObject)
            .enqueue(NetCallback(this, true, { it?.msg?.let { msg -> showToast(msg) } }))
    }

    override fun setLayout(): Int {
        return R.layout.activity_retrieve_password
    }

    /**
     * Each check stops at the first failure, shows a toast and focuses the field at fault with the
     * keyboard. The checks run in order: phone present, phone format, code present, password
     * present, password length.
     */
    private fun onRetrieveClick() {

        if (findViewById<EditText>(ViewIds.retrieve_edit_phone_num).text.trim().isEmpty()) {
            showToast(R.string.hint_input_phone)
            findViewById<EditText>(ViewIds.retrieve_edit_phone_num).showKeyboard()
            return
        }

        if (!Pattern.matches(regexPhoneNum, findViewById<EditText>(ViewIds.retrieve_edit_phone_num).text.trim())) {
            showToast(R.string.hint_input_right_phone)
            findViewById<EditText>(ViewIds.retrieve_edit_phone_num).showKeyboard()
            return
        }

        if (findViewById<EditText>(ViewIds.retrieve_edit_msg_code).text.trim().isEmpty()) {
            showToast(R.string.hint_input_msg_code)
            findViewById<EditText>(ViewIds.retrieve_edit_msg_code).showKeyboard()
            return
        }

        val newPassword = findViewById<EditText>(ViewIds.retrieve_edit_new_password).text.trim()
        if (newPassword.isEmpty()) {
            showToast(R.string.hint_input_password)
            findViewById<EditText>(ViewIds.retrieve_edit_new_password).showKeyboard()
            return
        }

        // The length is counted after trimming, so "abc12 " counts as 5 characters and is
        // rejected.
        if (newPassword.length < 6) {
            showToast(R.string.hint_password_length)
            findViewById<EditText>(ViewIds.retrieve_edit_new_password).showKeyboard()
            return
        }

        val jsonObject = JsonObject()
        // Each value is read again and trimmed the same way it was checked, so the server gets
        // exactly what passed the checks.
        jsonObject.addProperty("mobile", findViewById<EditText>(ViewIds.retrieve_edit_phone_num).text.toString().trim())
        jsonObject.addProperty("verifyCode", findViewById<EditText>(ViewIds.retrieve_edit_msg_code).text.toString().trim())
        jsonObject.addProperty("password", findViewById<EditText>(ViewIds.retrieve_edit_new_password).text.toString().trim())

        RetrofitUtil.netUtil
            .create(AccountApi::class.java)
            .forgetPassword(jsonObject)
            .enqueue(NetCallback(this, true, {

                showToast(getString(R.string.toast_pwd_change_success_relogin))

                // RESULT_OK tells the calling screen that the reset succeeded before this screen
                // closes.
                setResult(RESULT_OK)
                finish()
            }))
    }

}
