/*
 * Changes the user's password. modifyPassword checks the old and new entries, then posts both as
 * JSON through FamilyApi.changePassword. When that succeeds, it clears the stored credentials,
 * sets RESULT_OK and closes the screen after a delay. onCreate wires the eye icon to
 * togglePasswordVisibility, which flips passwordVisible and switches the new-password field's
 * transformation and icon. It also wires the confirm button to onSureClick, which passes
 * modifyPassword to onClick.
 */
package com.selravik.family.app.mine

import android.app.Activity
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.selravik.family.app.BaseActivity
import com.selravik.family.app.R
import com.selravik.family.app.retorfit.NetCallback
import com.selravik.family.app.retorfit.RetrofitUtil
import com.selravik.family.app.utils.onClick
import com.selravik.family.app.utils.saveToken
import com.selravik.family.app.utils.savePassword
import com.selravik.family.app.utils.showKeyboard
import com.google.gson.JsonObject
import app.network.api.FamilyApi
import kotlinx.android.synthetic.main.activity_modify_password.*
import java.util.Timer

class ModifyPasswordActivity : BaseActivity() {

    /**
     * Starts false, so the first tap reveals the new password; only the new-password field is
     * toggled.
     */
    private var passwordVisible = false

    private fun togglePasswordVisibility(view: View) {
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            modify_edit_new_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Puts the caret back at the end of the text after the transformation is swapped, in
            // both branches.
            modify_edit_new_password.setSelection(modify_edit_new_password.text.length)
            modify_img_show_hide_password.setImageDrawable(getDrawable(R.mipmap.ic_password_hide))
        } else {
            modify_edit_new_password.transformationMethod = PasswordTransformationMethod.getInstance()
            modify_edit_new_password.setSelection(modify_edit_new_password.text.length)
            modify_img_show_hide_password.setImageDrawable(getDrawable(R.mipmap.ic_password_show))
        }
    }

    fun onSureClick(view: View) {
        onClick { modifyPassword() }
    }

    /**
     * Checks run in order: old password, new password, then length. The first failure shows a
     * toast, calls showKeyboard on that field and returns without sending a request.
     */
    private fun modifyPassword() {
        val beforeText = modify_edit_old_password.text.trim()
        if (beforeText.isEmpty()) {
            showToast(getString(R.string.toast_input_current_pwd))
            showKeyboard(modify_edit_old_password)
            return
        }
        val newPassword = modify_edit_new_password.text.trim()
        if (newPassword.isEmpty()) {
            showToast(getString(R.string.toast_input_new_pwd))
            showKeyboard(modify_edit_new_password)
            return
        }
        // The length is taken from trimmed text, so "  abc12  " counts 5 and is rejected.
        if (newPassword.length < 6) {
            showToast(R.string.hint_password_length)
            showKeyboard(modify_edit_new_password)
            return
        }

        val body = JsonObject()
        // The trimmed values are sent, so the request matches what was validated.
        body.addProperty("password", modify_edit_old_password.text.toString().trim())
        body.addProperty("newPassword", modify_edit_new_password.text.toString().trim())

        RetrofitUtil.getNetUtil().create(FamilyApi::class.java).changePassword(body)
            .enqueue(NetCallback(this, true) {
                // The saved token and password are overwritten with empty strings and the caller
                // gets RESULT_OK. FinishActivityTask then closes the screen 1500 ms later, from
                // the Timer's thread.
                showToast(getString(R.string.toast_pwd_edit_success))
                saveToken("")
                savePassword("")
                setResult(Activity.RESULT_OK)
                Timer().schedule(FinishActivityTask(this), 1500)
            })
    }

    override fun setLayout(): Int = R.layout.activity_modify_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_edit_pwd))

        modify_img_show_hide_password.setOnClickListener { view -> togglePasswordVisibility(view) }
        modify_btn_sure.setOnClickListener { view -> onSureClick(view) }
    }
}
