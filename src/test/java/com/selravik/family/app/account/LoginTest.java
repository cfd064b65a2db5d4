/*
 * Robolectric tests that drive the login screens through their views and check the toasts,
 * preferences, started intents and server rows that result. setUp starts the local server, opens
 * the tab screen and builds LoginActivity from the intent that screen starts, which leaves the
 * privacy dialog as the latest dialog. Most tests begin with that dialog. Several tests wait on
 * the server's rows because the app's requests complete off the main thread. The helpers at the
 * bottom tap spans inside text, check WebView pages against the app's assets, and turn the wheel
 * pickers.
 */
package com.selravik.family.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.retorfit.RetrofitUtil;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsHelper;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screens: the privacy consent, the input rules, the hidden server switch, and the country-code login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept so a test can read the server's rows, for example to check that no session was made.
     */
    private AppServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        // The prefs were cleared, so no user is logged in and the tab screen starts the login
        // screen. Its next started intent builds LoginActivity.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Setting up LoginActivity shows the privacy dialog, which privacyDialog() later returns
        // as the latest dialog.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheLoginScreen() {
        // Cancel is the negative button. The idle on the next line runs the posted work that
        // finishes the screen.
        privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertFalse(PrefsUtilsKt.isAgreePrivacy());
    }

    @Test
    public void thePrivacyPolicyAndTheServiceAgreementShowTheirPages() throws Exception {
        AlertDialog dialog = privacyDialog();
        // Taps the span over the policy title, and the next line builds the policy page from the
        // intent that the tap started.
        clickLink(dialog.findViewById(R.id.dialog_txt_content), "《隐私政策》");
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertAssetPage(policy.findViewById(R.id.web_view_agreement));

        // Agreeing ticks the login screen's privacy box, which the next assertion checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) login.findViewById(R.id.login_cb_agree_privacy)).isChecked());
        // The register screen is built from the intent this tap started, and its agreement link is
        // checked in the same way.
        login.findViewById(R.id.login_txt_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        clickLink(register.findViewById(R.id.reg_txt_read_agree_agreements), "《服务协议》");
        ServiceAgreementActivity agreement = Robolectric.buildActivity(ServiceAgreementActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertAssetPage(agreement.findViewById(R.id.web_view_agreement_content));
    }

    @Test
    public void loginChecksThePhoneThePasswordAndThePrivacyBox() {
        ((CheckBox) login.findViewById(R.id.login_cb_agree_privacy)).setChecked(false);
        // Takes the seeded account's own number and password, so only the rule under test can
        // fail.
        String phone = State.text(AppHarness.account(), "username");
        String password = State.text(AppHarness.account(), "password");
        // Each step fails one check in turn: an empty number, a number rejected as invalid, an
        // empty password, a five-character password, and finally the unticked privacy box. Each
        // step expects its own toast.
        tryLogin("", password, R.string.hint_input_phone);
        // This number has eleven digits and is still rejected.
        tryLogin("12800138000", password, R.string.hint_input_right_phone);
        tryLogin(phone, "", R.string.hint_input_password);
        tryLogin(phone, "12345", R.string.hint_password_length);
        tryLogin(phone, password, R.string.toast_read_privacy_policy);
        assertFalse(login.isFinishing());
        // An empty sessions table shows that no login request reached the server.
        assertTrue(server.state.rows("sessions").isEmpty());
    }

    @Test
    public void fourQuickTapsOnTheTitleSwitchToTheTestServerAndRestart() {
        // Agreeing closes the dialog before the title is tapped.
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the device has been up a while: taps are timed against its uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View title = login.findViewById(R.id.login_app_title);
        title.performClick();
        title.performClick();
        title.performClick();
        // The one-second gap splits the taps into three and then one. Neither run reaches four
        // within the window, so no picker appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        title.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof OptionPicker);

        // with the last tap, four within 800 ms
        title.performClick();
        title.performClick();
        title.performClick();
        // Position 1 on the wheel chooses the test server entry. Once it is chosen, the base URL
        // in prefs becomes the test URL.
        pick((OptionPicker) ShadowDialog.getLatestDialog(), 1);
        assertEquals(RetrofitUtil.Companion.getNetUtil().getBaseTestApiUrl(), PrefsUtilsKt.getBaseUrl());
        assertEquals(login.getString(R.string.app_restart), ShadowToast.getTextOfLatestToast());
        // The restart is posted with a delay, and advancing one second runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        // Masking out the other bits checks only that CLEAR_TASK is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Nothing starts the international login: Android starts it from an Intent. */
    @Test
    public void anAustralianRegistersAndLogsInWithTheCountryCode() throws Exception {
        // The controller is kept so the screen can be paused and resumed later, which makes it
        // reload the saved number and password.
        ActivityController<LoginInternationalActivity> controller = Robolectric.buildActivity(LoginInternationalActivity.class).setup();
        LoginInternationalActivity international = controller.get();
        privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        international.findViewById(R.id.sp_country).performClick();
        pick((OptionPicker) ShadowDialog.getLatestDialog(), 1);
        assertEquals("+61 Australia", text(international, R.id.sp_country));
        // The country code chosen in the spinner is written to prefs, where the register and
        // retrieve screens read it.
        assertEquals("+61", PrefsHelper.INSTANCE.countryCodeOf(PrefsHelper.INSTANCE.getPreference(international)));
        // a Chinese mobile number is no Australian one
        ((EditText) international.findViewById(R.id.login_edit_phone_num)).setText(State.text(AppHarness.account(), "username"));
        ((EditText) international.findViewById(R.id.login_edit_password)).setText(State.text(AppHarness.account(), "password"));
        international.findViewById(R.id.login_btn_login).performClick();
        assertEquals(international.getString(R.string.hint_input_right_phone), ShadowToast.getTextOfLatestToast());

        // first is set back to 0 before each click the test relies on, the same way tryLogin does.
        ClickListenerKt.setFirst(0);
        international.findViewById(R.id.login_txt_register).performClick();
        RegisterInternationalActivity register = Robolectric.buildActivity(RegisterInternationalActivity.class,
                shadowOf(international).getNextStartedActivity()).setup().get();
        assertEquals("+61 Australia", text(register, R.id.sp_country_code));
        ((EditText) register.findViewById(R.id.reg_edit_phone_num)).setText("412345678");
        ClickListenerKt.setFirst(0);
        register.findViewById(R.id.reg_btn_get_msg_code).performClick();
        // The code request is asynchronous, so the test waits for the server to store a code for
        // this number. The next line reads that code.
        AppHarness.waitUntil(() -> server.state.find("smsCodes", "username", "412345678") != null);
        ((EditText) register.findViewById(R.id.reg_edit_msg_code)).setText(State.text(server.state.find("smsCodes", "username", "412345678"), "code"));
        ((EditText) register.findViewById(R.id.reg_edit_nick_name)).setText("Emma");
        ((EditText) register.findViewById(R.id.reg_edit_password)).setText("kangaroo");
        ((CheckBox) register.findViewById(R.id.reg_cb_agree_service_privacy)).setChecked(true);
        ClickListenerKt.setFirst(0);
        register.findViewById(R.id.reg_btn_register_account).performClick();
        // Registration finishes the screen only after the server accepts the account.
        AppHarness.waitUntil(register::isFinishing);

        // back on the login screen, which shows the saved number and password
        controller.pause().resume();
        ClickListenerKt.setFirst(0);
        // The number and password shown here came from the registration, so logging in with them
        // must succeed.
        international.findViewById(R.id.login_btn_login).performClick();
        AppHarness.waitUntil(international::isFinishing);
        // On success the login screen returns RESULT_OK to its caller and stores the nickname in
        // prefs.
        assertEquals(Activity.RESULT_OK, shadowOf(international).getResultCode());
        assertEquals("Emma", PrefsUtilsKt.getNickName());

        ClickListenerKt.setFirst(0);
        international.findViewById(R.id.login_txt_forget_pw).performClick();
        RetrievePwdInternationalActivity retrieve = Robolectric.buildActivity(RetrievePwdInternationalActivity.class,
                shadowOf(international).getNextStartedActivity()).setup().get();
        assertEquals("+61 Australia", text(retrieve, R.id.sp_country_code));
        // The retrieve screen is filled in with the country and the number saved by the login.
        assertEquals("412345678", text(retrieve, R.id.retrieve_edit_phone_num));
    }

    /**
     * Types both fields, clicks login and compares the latest toast. Every failing case above
     * stops before any request is sent.
     */
    private void tryLogin(String phone, String password, int toast) {
        ((EditText) login.findViewById(R.id.login_edit_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        ClickListenerKt.setFirst(0);
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals(login.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog privacyDialog() {
        // Returns whatever dialog showed last. The cast fails if that dialog is not an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the link showing the text. */
    private static void clickLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(link);
        // Takes the first ClickableSpan covering the link text. This assumes the link text is in
        // the view's text.
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The page is one of the app's assets, which the WebView shows. */
    private static void assertAssetPage(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        assertNotNull(url);
        // Keeps the path after "android_asset/", so a URL ending in android_asset/a/b.html opens
        // a/b.html. open throws, and the test fails, if no such asset exists.
        view.getContext().getAssets().open(url.substring(url.indexOf("android_asset/") + "android_asset/".length())).close();
    }

    /** Turns the picker's wheel to the position and taps OK. */
    private static void pick(OptionPicker picker, int position) {
        // The wheel is the first WheelView found in the dialog's view tree. Setting its value and
        // then tapping OK makes the picker report that position.
        wheel(picker.getWindow().getDecorView()).setValue(position);
        picker.getOkView().performClick();
    }

    /**
     * Searches depth-first, checking a view before its children, and returns null if the tree
     * holds no WheelView.
     */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView wheel = wheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }
}
