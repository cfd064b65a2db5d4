/*
 * Robolectric tests for the account entries on the Me tab, each starting from a logged-in user on
 * the local server. Each test opens the tab screen on the Me tab, clicks an entry, builds any
 * screen that click starts, and then checks toasts, the stored token, started intents or the
 * server's account row. Because the app's requests finish off the main thread, results are awaited
 * with AppHarness.waitUntil rather than read right away. One test edits the server state before
 * the screen opens, so the screen's first requests see an expired session or a newer app version.
 */
package com.selravik.family.app.account;

import static com.selravik.family.app.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.mine.CloseAccountActivity;
import com.selravik.family.app.mine.ModifyPasswordActivity;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's entries of the Me tab: log out, change the password, close the account, the update check; and a lost session. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Kept so tests can change the server's rows before a screen loads.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        // Leaves a token in prefs, so the tab screen opens as a logged-in user.
        AppHarness.logIn();
    }

    private MainTabActivity openMeTab() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Tab index 2 holds the views that these tests click.
        tabs.selectTab(2);
        return tabs;
    }

    @Test
    public void loggingOutDropsTheTokenAndOpensLogin() {
        MainTabActivity tabs = openMeTab();
        tabs.findViewById(R.id.view_mine_logout).performClick();
        // Logging out clears the token to an empty string, not to null.
        assertEquals("", PrefsUtilsKt.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception {
        // Setting expires to 0 on every session makes the stored token stale, so the tab's first
        // request is rejected.
        server.state.rows("sessions").forEach(session -> session.addProperty("expires", 0));
        MainTabActivity tabs = openMeTab();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        AppHarness.waitUntil(() -> (started[0] = shadowOf(tabs).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // The mask checks that CLEAR_TASK is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() throws Exception {
        MainTabActivity tabs = openMeTab();
        click(tabs, R.id.view_mine_modify_psw);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // The five-character new password fails the length check before any request. The wrong old
        // password is only tested on the next attempt.
        type(modify, R.id.modify_edit_old_password, "wrong-password");
        type(modify, R.id.modify_edit_new_password, "12345");
        click(modify, R.id.modify_btn_sure);
        assertEquals(modify.getString(R.string.hint_password_length), ShadowToast.getTextOfLatestToast());

        type(modify, R.id.modify_edit_new_password, "new-secret");
        click(modify, R.id.modify_btn_sure);
        // The server refuses the wrong old password, and the next assertion shows the stored
        // password is still the seeded one.
        AppHarness.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", State.text(AppHarness.account(), "password"));

        type(modify, R.id.modify_edit_old_password, "123456");
        click(modify, R.id.modify_btn_sure);
        AppHarness.waitUntil(modify::isFinishing);
        assertEquals(modify.getString(R.string.toast_pwd_edit_success), ShadowToast.getTextOfLatestToast());
        // A successful change also clears the token, so the user has to log in again.
        assertEquals("", PrefsUtilsKt.getToken());
        assertEquals("new-secret", State.text(AppHarness.account(), "password"));
    }

    @Test
    public void closingTheAccountAsksThenSaysApplied() throws Exception {
        MainTabActivity tabs = openMeTab();
        click(tabs, R.id.txt_mine_close_account);
        CloseAccountActivity close = Robolectric.buildActivity(CloseAccountActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        String page = shadowOf((WebView) close.findViewById(R.id.web_view_close_account)).getLastLoadedUrl();
        // Throws, and fails the test, if the page the WebView loaded is not an asset of the app.
        close.getAssets().open(page.substring(page.indexOf("android_asset/") + "android_asset/".length())).close();

        click(close, R.id.btn_close_account);
        // Confirming in the dialog sends the request. The idle runs the click handling that was
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.waitUntil(close::isFinishing);
        // the timer's thread finishes the page and posts the toast to the main looper
        AppHarness.waitUntil(() -> close.getString(R.string.toast_apply_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewerVersionOffersItsDownload() throws Exception {
        // The copy leaves the seeded row untouched. Adding it with a higher version code makes the
        // server report a newer release.
        JsonObject release = server.state.rows("appVersions").get(0).deepCopy();
        release.addProperty("id", "9102");
        release.addProperty("appVersionCode", 2008);
        release.addProperty("appRemark", "新增健康提醒");
        release.addProperty("appDownloadPath", "https://www.eldercare.example/app/family-2.0.08.apk");
        server.state.rows("appVersions").add(release);

        MainTabActivity tabs = openMeTab();
        AlertDialog[] offer = new AlertDialog[1];
        // Polls for an alert dialog whose message holds the new remark, since other dialogs may
        // also be showing.
        AppHarness.waitUntil(() -> (offer[0] = versionDialog("新增健康提醒")) != null);
        AlertDialog dialog = offer[0];
        // The positive button opens the release's download path as an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.eldercare.example/app/family-2.0.08.apk", view.getDataString());
    }

    private static AlertDialog versionDialog(String remark) {
        // Looks through every dialog shown so far, not just the latest, and returns null if none
        // matches.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(remark)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
