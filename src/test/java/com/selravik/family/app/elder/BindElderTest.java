/*
 * Drives both ways of binding an elder from the elder list against the harness's in-process
 * AppServer. The scan way goes from ScanRobotCodeHwActivity to the authorisation screen with the
 * robot owner's phone filled in, and the phone way opens that authorisation screen directly. Both
 * then go through giveCode, which reads the SMS code the server stored in its bindCodes table, and
 * then bindScreen and fillInAndBind on BindElderByPhoneActivity. Robolectric does not chain
 * activities, so each test hands results back by hand through receiveResult, one screen at a time.
 * The `added` field keeps the list's own intent so the final result can be matched to it.
 */
package com.selravik.family.app.elder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.RemoteView;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.ElderListActivity;
import com.selravik.family.app.robot.BindAuthElderPhoneActivity;
import com.selravik.family.app.robot.BindElderByPhoneActivity;
import com.selravik.family.app.robot.ScanRobotCodeHwActivity;
import com.selravik.family.app.robot.bean.TianMapDetailInfo;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 18 and 19: binding an elder from the elder list, by scanning its robot's code or by the
 * elder's phone and the code the server texts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindElderTest {

    /** The seed's elder whom the account hasn't bound, with no address or emergency phone. */
    private static final String PHONE = "13900139801";

    /**
     * Read by the tests for the codes the server sends and the binding rows it writes.
     */
    private AppServer server;
    /**
     * Built once per test, after login and the elder id are saved, so it loads with both.
     */
    private ElderListActivity list;
    /** What the list's add menu started last. */
    private Intent added;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so each starts from the same seed rows; the tests assume two
        // bound elders.
        server = AppHarness.useServer();
        AppHarness.logIn();
        PrefsUtilsKt.saveElderId("2001");
        // Granted before any scan screen is built, so its setup finds the camera already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        list = Robolectric.buildActivity(ElderListActivity.class).setup().get();
    }

    /** Taps the list's add menu and one of the two ways it offers; the screen it starts. */
    private Intent add(int button) {
        // The menu opens a dialog: its cancel_btn leads to scanning and its confirm_btn to binding
        // by phone.
        shadowOf(list).clickMenuItem(R.id.action_add);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Kept in `added` because the list's receiveResult at the end of a flow needs this exact
        // intent.
        added = shadowOf(list).getNextStartedActivity();
        return added;
    }

    /** Scans the code on a new scan screen; the screen. */
    private ScanRobotCodeHwActivity scan(String code) {
        // cancel_btn is the button in the add dialog that starts the scan screen.
        ScanRobotCodeHwActivity scan = Robolectric.buildActivity(ScanRobotCodeHwActivity.class, add(R.id.cancel_btn)).setup().get();
        FrameLayout camera = scan.findViewById(R.id.frame_layout_camera_view);
        ((RemoteView) camera.getChildAt(camera.getChildCount() - 1)).scan(code);
        return scan;
    }

    /** Asks the code for the phone and gives it (or a wrong one), on a new authorisation screen; the screen. */
    private BindAuthElderPhoneActivity authorise(String phone, boolean rightCode) throws Exception {
        // confirm_btn is the button in the add dialog that starts the authorisation screen.
        BindAuthElderPhoneActivity auth = Robolectric.buildActivity(BindAuthElderPhoneActivity.class, add(R.id.confirm_btn)).setup().get();
        ((EditText) auth.findViewById(R.id.edit_bind_elder_phone)).setText(phone);
        giveCode(auth, rightCode);
        return auth;
    }

    /** Asks the code for the screen's phone and gives it (or a wrong one). */
    private void giveCode(BindAuthElderPhoneActivity auth, boolean rightCode) throws Exception {
        // Read back from the field rather than passed in, so this also works when the scan flow
        // has filled the phone in and locked it.
        String phone = ((EditText) auth.findViewById(R.id.edit_bind_elder_phone)).getText().toString();
        // Zeroed before each tap on a button wired through ClickListenerKt, as every such tap in
        // these tests is.
        ClickListenerKt.setFirst(0);
        auth.findViewById(R.id.btn_bind_elder_get_msg_code).performClick();
        // the app's answer too: its toast would otherwise come over later ones
        AppHarness.waitUntil(() -> server.state.find("bindCodes", "mobile", phone) != null
                && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is taken from the server's own bindCodes row for this phone; a wrong code is
        // made by putting 9 in front, so 123456 becomes 9123456, which cannot match.
        String code = State.text(server.state.find("bindCodes", "mobile", phone), "smsCode");
        ((EditText) auth.findViewById(R.id.edit_bind_elder_sms_code)).setText(rightCode ? code : "9" + code);
        ClickListenerKt.setFirst(0);
        auth.findViewById(R.id.btn_bind_elder_next).performClick();
    }

    /**
     * Returns the bind screen built from the intent the authorisation screen started, once its
     * loading dialog has closed.
     */
    private BindElderByPhoneActivity bindScreen(BindAuthElderPhoneActivity auth) throws Exception {
        // started activities are the app's, not the screen's: wait for the one for this screen's phone
        String phone = ((EditText) auth.findViewById(R.id.edit_bind_elder_phone)).getText().toString();
        AppHarness.waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null
                && phone.equals(shadowOf(auth).peekNextStartedActivity().getStringExtra("elderAccount")));
        // Peeked and not taken, so the intent stays queued and a test can later take it with
        // getNextStartedActivity to return the bind screen's result.
        BindElderByPhoneActivity bind = Robolectric.buildActivity(BindElderByPhoneActivity.class, shadowOf(auth).peekNextStartedActivity()).setup().get();
        // Relation picking compares dialogs, so the loading dialog must be gone first or it could
        // be taken for the relation picker.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return bind;
    }

    /**
     * Opens the relation picker and confirms its first entry; the list test later sees that choice
     * on the new row.
     */
    private static void pickFirstRelation(BindElderByPhoneActivity bind) throws InterruptedException {
        // the relations come from the server after the screen opens; till then a tap only says so
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // performClick returns true when the view has a listener, so the tap is repeated until a
        // dialog other than the one before appears.
        AppHarness.waitUntil(() -> bind.findViewById(R.id.layout_bind_relationship).performClick() && ShadowDialog.getLatestDialog() != before);
        ((ModalDialog) ShadowDialog.getLatestDialog()).getOkView().performClick();
    }

    /** Picks a relation, gives the emergency phone and the address picked on the map, and binds. */
    private static void fillInAndBind(BindElderByPhoneActivity bind) throws Exception {
        // Relation first: with no relation chosen, the sure button stops at the relation toast and
        // does not check the rest.
        pickFirstRelation(bind);
        ((EditText) bind.findViewById(R.id.edit_bind_elder_emergency_phone)).setText("13800138000");
        // the address picked on the map comes back as the map screen hands it
        ClickListenerKt.setFirst(0);
        // Starts the map screen; its intent is then taken to deliver the result the map would
        // give.
        bind.findViewById(R.id.txt_bind_elder_address_map).performClick();
        // The bind screen joins address and poi into the address field, so the tests later expect
        // the street followed by the park's name.
        TianMapDetailInfo place = new Gson().fromJson("{address: '北京市朝阳区朝阳公园南路1号', poi: '朝阳公园', province: '北京市',"
                + " city: '北京市', county: '朝阳区', county_code: '156110105', longitude: 116.4787, latitude: 39.9437}", TianMapDetailInfo.class);
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("tianDetailPoiBean", place));
        tapSure(bind);
        // The screen finishes only after the server accepts the binding, so this waits for the
        // request to complete.
        AppHarness.waitUntil(bind::isFinishing);
    }

    private static void tapSure(BindElderByPhoneActivity bind) {
        ClickListenerKt.setFirst(0);
        bind.findViewById(R.id.btn_bind_elder_sure).performClick();
    }

    @Test
    public void scanningARobotsCodeBindsItsOwnerAndTheListShowsThemOrSaysItHasNone() throws Exception {
        // A robot with no owner gives a toast and starts nothing.
        ScanRobotCodeHwActivity ownerless = scan("RB82-SN20240802");
        AppHarness.waitUntil(() -> "该机器人还未绑定长者".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ownerless).getNextStartedActivity());

        ScanRobotCodeHwActivity owned = scan("RB81-SN20240801");
        // A robot with an owner starts the authorisation screen for that owner's phone.
        AppHarness.waitUntil(() -> shadowOf(owned).peekNextStartedActivity() != null);
        Intent authorising = shadowOf(owned).getNextStartedActivity();
        BindAuthElderPhoneActivity auth = Robolectric.buildActivity(BindAuthElderPhoneActivity.class, authorising).setup().get();
        EditText phone = auth.findViewById(R.id.edit_bind_elder_phone);
        assertEquals(PHONE, phone.getText().toString());
        // The scanned owner's phone is filled in and locked, so only the code can be entered.
        assertFalse(phone.isEnabled());
        giveCode(auth, true);
        BindElderByPhoneActivity bind = bindScreen(auth);
        fillInAndBind(bind);

        // back through the authorisation and the scan screen, which close, to the list, which shows the elder
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The authorisation screen's result is passed on to the scan screen, which finishes, and
        // its code is passed on to the list.
        shadowOf(owned).receiveResult(authorising, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertTrue(owned.isFinishing());
        shadowOf(list).receiveResult(added, shadowOf(owned).getResultCode(), null);
        RecyclerView rows = list.findViewById(R.id.rv_robot_list);
        // Three rows: the two elders already bound plus the new one.
        AppHarness.waitUntil(() -> rows.getChildCount() == 3);
    }

    @Test
    public void aScanThatFindsNoOwnerLeavesTheScreenReadingCodes() throws Exception {
        // An unknown device code gives its toast but leaves the screen open for another scan.
        ScanRobotCodeHwActivity scan = scan("RB99-SN20249999");
        AppHarness.waitUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        FrameLayout camera = scan.findViewById(R.id.frame_layout_camera_view);
        RemoteView view = (RemoteView) camera.getChildAt(camera.getChildCount() - 1);
        // The same RemoteView takes the next codes, which shows the scan screen kept reading after
        // each failure.
        view.scan("RB82-SN20240802");
        AppHarness.waitUntil(() -> "该机器人还未绑定长者".equals(ShadowToast.getTextOfLatestToast()));
        view.scan("RB81-SN20240801");
        AppHarness.waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        // The owner's phone goes to the authorisation screen in the ownerPhone extra.
        assertEquals(PHONE, shadowOf(scan).getNextStartedActivity().getStringExtra("ownerPhone"));
    }

    @Test
    public void bindingByPhoneAndCodeShowsTheElderInTheList() throws Exception {
        BindAuthElderPhoneActivity auth = authorise(PHONE, true);
        BindElderByPhoneActivity bind = bindScreen(auth);
        // The bind screen shows the phone it was authorised for.
        assertEquals(PHONE, ((TextView) bind.findViewById(R.id.txt_bind_elder_phone)).getText().toString());
        fillInAndBind(bind);
        assertEquals("北京市朝阳区朝阳公园南路1号朝阳公园", ((EditText) bind.findViewById(R.id.edit_bind_elder_address_info)).getText().toString());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JsonObject elder = server.state.find("elders", "telephone", PHONE);
        assertEquals("北京市朝阳区朝阳公园南路1号朝阳公园", State.text(elder, "address"));
        // The server saves the joined address and an areaId for the picked place.
        assertEquals("110105", State.text(elder, "areaId"));

        // back through the authorisation screen to the list, which shows the elder
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The authorisation screen finishes once the bind screen returns RESULT_OK.
        assertTrue(auth.isFinishing());
        shadowOf(list).receiveResult(added, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.rv_robot_list);
        AppHarness.waitUntil(() -> rows.getChildCount() == 3);
        // The third row is the new elder, with the relation picked first in the picker.
        assertEquals("母亲", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_relation)).getText().toString());
    }

    @Test
    public void aWrongCodeKeepsTheAuthorisationScreen() throws Exception {
        BindAuthElderPhoneActivity auth = authorise(PHONE, false);
        AppHarness.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code starts nothing, so the user stays on the authorisation screen.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void bindingNeedsARelationAndAnEmergencyPhoneAndRefusesAnElderBoundAlready() throws Exception {
        BindElderByPhoneActivity bind = bindScreen(authorise(PHONE, true));
        tapSure(bind);
        // With nothing filled in, the relation is checked first.
        assertEquals("请选择与长者的关系", ShadowToast.getTextOfLatestToast());
        pickFirstRelation(bind);
        tapSure(bind);
        // With a relation but no emergency phone, the emergency phone is checked next.
        assertEquals("请输入紧急联系人电话", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // Neither refused tap reached the server: there is no familyElders row for elderId 2801.
        assertNull(server.state.find("familyElders", "elderId", "2801"));

        // the seed's first elder, whom the account has bound
        BindElderByPhoneActivity again = bindScreen(authorise("13900139001", true));
        pickFirstRelation(again);
        tapSure(again);
        // The server refuses the elder already bound, and the screen then finishes with the
        // refusal toast.
        AppHarness.waitUntil(again::isFinishing);
        assertEquals("已绑定该长者", ShadowToast.getTextOfLatestToast());
        // The binding table still has only its two seed rows.
        assertEquals(2, server.state.rows("familyElders").size());
    }
}
