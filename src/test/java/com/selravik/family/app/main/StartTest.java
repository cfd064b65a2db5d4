/*
 * Drives the app's start-up under Robolectric against the harness server. setUp starts the tab
 * activity with no token, takes the intent it launches, and builds the login activity from that
 * intent, so every test begins on the login screen with the tab activity still beneath it. logIn
 * accepts the privacy dialog and submits the account's username with a given password. The tests
 * then either hand the login result back to the tab activity and wait for the home tab, or check
 * that a wrong password keeps the user on the login screen.
 */
package com.selravik.family.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.account.LoginActivity;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.State;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher sends a user with no token to the login screen, and back once logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MainTabActivity tabs;
    private Intent loginIntent;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // The server is set up before any activity is built, because the tab activity and the
        // login screen talk to it as soon as they start.
        AppHarness.useServer();
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Robolectric records the intents an activity starts, so this returns the one the tab
        // activity fired at creation; with no token it is the login intent.
        loginIntent = shadowOf(tabs).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
    }

    private void logIn(String password) {
        // the privacy dialog comes first; agreeing ticks the box
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog click posted to the main looper, so the form is ready before
        // the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.login_edit_phone_num)).setText(State.text(AppHarness.account(), "username"));
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
    }

    @Test
    public void withNoTokenTheLauncherOpensTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The tab activity stays open under the login screen, so it can receive the login result
        // later.
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void loggingInShowsTheHomeTabWithTheAccountsElder() throws Exception {
        logIn(State.text(AppHarness.account(), "password"));
        AppHarness.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Robolectric delivers RESULT_OK to the tab activity as if the login screen had returned,
        // which is what starts the home tab loading.
        shadowOf(tabs).receiveResult(loginIntent, Activity.RESULT_OK, null);
        TextView elder = tabs.findViewById(R.id.txt_elder_relation);
        // The elder's relation text fills in only after the server answers, so the test polls for
        // the name instead of reading it once.
        AppHarness.waitUntil(() -> elder.getText().toString().contains("王秀英"));
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreenAndSaysSo() throws Exception {
        logIn("wrong-password");
        AppHarness.waitUntil(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // A rejected login leaves no token saved.
        assertTrue(PrefsUtilsKt.getToken().isEmpty());
    }
}
