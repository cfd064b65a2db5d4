/*
 * Verifies an elder's phone number with an SMS code before binding. The get-code button checks the
 * phone, starts a 60-second countdown that disables the button, and requests a code. The next
 * button checks the phone and the code, then posts them to bindElderAuth. On code 200 it opens
 * BindElderByPhoneActivity with the phone number and the returned data. Only when that screen
 * returns RESULT_OK does this one return RESULT_OK and finish. The timer is cancelled in onDestroy
 * so it stops updating the views.
 */
package com.selravik.family.app.robot

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.Button
import android.widget.EditText
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import app.network.api.FamilyApi
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.regexPhoneNum
import com.selravik.family.app.utils.showKeyboard
import com.google.gson.JsonObject
import com.leo.result.helper.ResultHelper
import java.util.regex.Pattern

/**
 * 绑定老人时，通过手机号和验证码校验老人,获取老人信息后跳转至绑定老人界面
 */
class BindAuthElderPhoneActivity : BaseActivity() {

    private val tag = BindAuthElderPhoneActivity::class.java.simpleName
    private var ownerPhone = ""
    /**
     * Defaults to true when the launching intent has no bindCanEditPhone extra.
     */
    private var canEditPhone = true

    /**
     * Kept so onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = getString(R.string.title_bind_elder)
        setToolbarTitle(title)

        // The launching intent must supply ownerPhone; the !! throws if the extra is absent.
        ownerPhone = intent.getStringExtra("ownerPhone")!!

        canEditPhone = intent.getBooleanExtra("bindCanEditPhone", true)
        Log.e(tag, "onCreate: canEditPhone======$canEditPhone")
        // The field is prefilled and locked only when editing is disallowed and ownerPhone is
        // non-empty. With canEditPhone false and an empty ownerPhone, the field stays editable.
        if (!canEditPhone && ownerPhone.isNotEmpty()) {
            findViewById<EditText>(R.id.edit_bind_elder_phone).setText(ownerPhone)
            findViewById<EditText>(R.id.edit_bind_elder_phone).isEnabled = false
        }

        //获取验证码
        findViewById<Button>(R.id.btn_bind_elder_get_msg_code).setOnClickListener {
            onClick {
                getAuthCode()
            }
        }

        //校验老人信息
        findViewById<Button>(R.id.btn_bind_elder_next).setOnClickListener {
            onClick {
                authPhoneAndCode()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks that would otherwise touch the button's views after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_bind_auth_elder_phone
    }

    /**
     * 根据手机号和验证码获取老人信息,成功后跳转至绑定老人界面
     */
    private fun authPhoneAndCode() {
        val phone = findViewById<EditText>(R.id.edit_bind_elder_phone).text.toString().trim()
        if (phone.isEmpty()) {
            showToast(getString(R.string.hint_input_elder_phone))
            showKeyboard(findViewById(R.id.edit_bind_elder_phone))
            return
        }

        // Pattern.matches must match the whole trimmed input, so extra characters around a valid
        // number fail the check.
        if (!Pattern.matches(regexPhoneNum, phone)) {
            showToast(R.string.hint_input_right_phone)
            return
        }

        val smsCode = findViewById<EditText>(R.id.edit_bind_elder_sms_code).text.toString().trim()
        if (smsCode.isEmpty()) {
            showToast(getString(R.string.toast_input_received_code))
            showKeyboard(findViewById(R.id.edit_bind_elder_sms_code))
            return
        }

        // The request body is a JSON object with the keys "mobile" and "smsCode".
        val params = JsonObject()
        params.addProperty("mobile", phone)
        params.addProperty("smsCode", smsCode)

        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .bindElderAuth(params)
            .enqueue(NetCallback(this, true) {
                // Only a response code of 200 counts as success; any other code falls through to
                // the error branch.
                if (it != null && it.code == 200) {
                    //成功获取老人信息
                    val intent = Intent()
                    intent.putExtra("elderAccount", phone)
                    intent.putExtra("elderAuthInfo", it.data)
                    // Any result other than RESULT_OK, such as the user backing out, leaves this
                    // screen open so they can try again.
                    ResultHelper.with(this).startForResult(BindElderByPhoneActivity::class.java, intent) { resultCode, _ ->
                        Log.e(tag, "authPhoneAndCode: code======$resultCode")
                        if (resultCode == RESULT_OK) {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                } else {
                    // If the response or its message is null, no toast is shown.
                    it?.msg?.let { msg -> showToast(msg) }
                }
            })
    }

    /**
     * 获取验证码
     */
    private fun getAuthCode() {
        val phone = findViewById<EditText>(R.id.edit_bind_elder_phone).text.toString().trim()
        if (phone.isEmpty()) {
            showToast(getString(R.string.hint_input_elder_phone))
            showKeyboard(findViewById(R.id.edit_bind_elder_phone))
            return
        }

        if (!Pattern.matches(regexPhoneNum, phone)) {
            showToast(R.string.hint_input_right_phone)
            return
        }

        // The countdown starts before the request is sent and is not stopped if the request fails,
        // so the button stays disabled for the full 60 seconds either way. The label uses integer
        // division, so 59999 ms shows "59s".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                findViewById<Button>(R.id.btn_bind_elder_get_msg_code).isEnabled = true
                findViewById<Button>(R.id.btn_bind_elder_get_msg_code).text = getString(R.string.login_get_msg_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                // The button is disabled on every tick and enabled again only in onFinish.
                findViewById<Button>(R.id.btn_bind_elder_get_msg_code).isEnabled = false
                findViewById<Button>(R.id.btn_bind_elder_get_msg_code).text = "${millisUntilFinished / 1000}s"
            }
        }.start()

        val params = JsonObject()
        params.addProperty("mobile", phone)

        RetrofitUtil.netUtil.create(FamilyApi::class.java)
            .getElderBindCode(params)
            .enqueue(NetCallback(this, true) {
                if (it != null && it.code == 200) {
                    showToast(getString(R.string.toast_code_send_success))
                } else {
                    // A null response or null msg shows no toast.
                    it?.msg?.let { msg -> showToast(msg) }
                }
            })
    }
}
