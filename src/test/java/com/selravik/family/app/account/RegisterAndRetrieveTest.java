/*
 * Robolectric tests for registering a new number and resetting a forgotten password, each
 * confirmed with an SMS code. setUp starts the local server, opens the login screen from the tab
 * screen and agrees to the privacy dialog. Each test then opens the register or retrieve screen
 * from the intent the login screen starts. The SMS code is read from the server's smsCodes rows
 * rather than guessed, and the tests wait on toasts and row changes because the requests are
 * asynchronous.
 */
package com.selravik.family.app.account;

import static com.selravik.family.app.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering and retrieving the password from the login screen, each with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndRetrieveTest {

    /**
     * A number with no account, so the failed registration test can show that no account row was
     * created for it.
     */
    private static final String PHONE = "13900001111";

    private AppServer server;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The controller is kept so the login screen can be paused and resumed, which reloads the
        // saved number and password.
        controller = Robolectric.buildActivity(LoginActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        login = controller.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeThenLogsIn() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.reg_edit_phone_num, PHONE);
        click(register, R.id.reg_btn_get_msg_code);
        // Waits for the code-sent toast. By then the server holds a code for this number.
        AppHarness.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Uses the code the server stored, so registration passes the code check.
        type(register, R.id.reg_edit_msg_code, State.text(server.state.find("smsCodes", "username", PHONE), "code"));
        type(register, R.id.reg_edit_nick_name, "张华");
        type(register, R.id.reg_edit_password, "zhang123");
        ((CheckBox) register.findViewById(R.id.reg_cb_agree_service_privacy)).setChecked(true);
        click(register, R.id.reg_btn_register_account);
        AppHarness.waitUntil(register::isFinishing);
        // Registration finishes the screen only after the server accepts the account.
        assertEquals(register.getString(R.string.toast_account_register_success), ShadowToast.getTextOfLatestToast());

        // the login screen shows the new number and password
        controller.pause().resume();
        // Logs in with the number and password that registration saved, which the resume put back
        // into the fields.
        click(login, R.id.login_btn_login);
        AppHarness.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("张华", PrefsUtilsKt.getNickName());
    }

    @Test
    public void registeringNeedsTheTickedBoxAndTheRightCode() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.reg_edit_phone_num, PHONE);
        click(register, R.id.reg_btn_get_msg_code);
        // the code's reply too: its toast could otherwise come after the register's
        AppHarness.waitUntil(() -> server.state.find("smsCodes", "username", PHONE) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = State.text(server.state.find("smsCodes", "username", PHONE), "code");
        // Picks a code that cannot match: 111111 if the real code is 000000, and 000000 otherwise.
        type(register, R.id.reg_edit_msg_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.reg_edit_nick_name, "张华");
        type(register, R.id.reg_edit_password, "zhang123");
        // The register button stays disabled until the agreement box is ticked, whatever the other
        // fields hold.
        assertFalse(register.findViewById(R.id.reg_btn_register_account).isEnabled());
        ((CheckBox) register.findViewById(R.id.reg_cb_agree_service_privacy)).setChecked(true);
        assertTrue(register.findViewById(R.id.reg_btn_register_account).isEnabled());
        click(register, R.id.reg_btn_register_account);
        AppHarness.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The wrong code leaves the screen open and creates no account for the number.
        assertNull(server.state.find("accounts", "username", PHONE));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = State.text(AppHarness.account(), "username");
        // Typed in first so that, after the reset, the test can show the field was cleared.
        type(login, R.id.login_edit_password, "forgotten");
        click(login, R.id.login_txt_forget_pw);
        // The intent is kept so the result can be delivered back against it later.
        Intent intent = shadowOf(login).getNextStartedActivity();
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
        type(retrieve, R.id.retrieve_edit_phone_num, phone);
        click(retrieve, R.id.retrieve_btn_get_msg_code);
        // the code's reply too: its toast could otherwise come after the reset's
        AppHarness.waitUntil(() -> server.state.find("smsCodes", "username", phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(retrieve, R.id.retrieve_edit_msg_code, State.text(server.state.find("smsCodes", "username", phone), "code"));
        type(retrieve, R.id.retrieve_edit_new_password, "654321");
        // The seeded account's own number gets the SMS code, and the new password is saved on the
        // server.
        click(retrieve, R.id.retrieve_btn_sure);
        AppHarness.waitUntil(retrieve::isFinishing);
        assertEquals(retrieve.getString(R.string.toast_pwd_change_success_relogin), ShadowToast.getTextOfLatestToast());
        assertEquals("654321", State.text(AppHarness.account(), "password"));

        // back on login, the typed password is gone
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("", ((EditText) login.findViewById(R.id.login_edit_password)).getText().toString());
    }

    /**
     * Taps register on the login screen and builds the screen that tap started.
     */
    private RegisterActivity openRegister() {
        click(login, R.id.login_txt_register);
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
