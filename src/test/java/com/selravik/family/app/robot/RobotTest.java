/*
 * Drives the family app's robot screens under Robolectric against an in-process AppServer, with
 * MqttHarness joining the MQTT broker to that same server. Each test builds a screen with start,
 * taps with click and follows the Intent a tap fires with next. It then uses AppHarness.waitUntil
 * to wait for the asynchronous server or MQTT reply before checking views or rows in server.state.
 * The robot row captured in setUp reflects what the server holds, so a test can edit it before a
 * screen opens to change what that screen loads. Reading it after a command shows what the command
 * changed. Screens that send robot commands must wait for the MQTT connection first, which is why
 * fromHub and the reboot test do so.
 */
package com.selravik.family.app.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.MqttHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.MQTTUtils;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import com.warkiz.widget.IndicatorSeekBar;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Robot jobs 35–39: the family's robots, the robot hub, rename and reboot, the schedule, patrols and fall pictures. */
@RunWith(RobolectricTestRunner.class)
public class RobotTest {

    /**
     * The server seeded for this test; its state rows are live, so tests add, remove or edit rows
     * to set up a case and read them back to check results.
     */
    private AppServer server;
    /**
     * Robot 4001's row, looked up once; tests set model, deviceVersion or isOnline on it before a
     * screen loads, and read deviceName, startTime or onPatrol from it after a command.
     */
    private JsonObject robot;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        robot = server.state.find("robots", "id", "4001");
        // Runs after logIn and joins the broker to the same server, so a command a screen
        // publishes over MQTT changes server.state; the reboot and patrol tests rely on that.
        MqttHarness.useBroker(server);
    }

    /** Opens the hub's menu entry, the screen it starts, once the screen reaches the robot over MQTT. */
    static <T extends Activity> T fromHub(Activity hub, int entry, Class<T> screen) throws Exception {
        click(hub, entry);
        // next checks which class the tap started before start builds it, so a wrong menu entry
        // fails here rather than later on a missing view.
        T opened = start(screen, next(hub, screen));
        // Waits on the shared MQTTUtils instance rather than on the screen, so the returned screen
        // can be tapped for a robot command at once without that command going out before the link
        // is up.
        AppHarness.waitUntil(MQTTUtils.Companion.getINSTANCE()::isMQTTConnected);
        return opened;
    }

    private JsonObject param(String code) {
        // Filters robot 4001's parameter rows by their code field; get throws
        // NoSuchElementException when no row has that code, so a missing seed row fails the test
        // instead of giving null.
        return server.state.where("robotParams", "deviceRobotInfoId", "4001").stream().filter(p -> code.equals(State.text(p, "code"))).findFirst().get();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and its
        // first requests are already sent when this returns; the home tab test passes a null
        // Intent here.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        // Works for any TextView subclass, such as the EditText and button views these tests read;
        // any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        // Reset before every tap so each click starts from the same ClickListenerKt state,
        // whatever an earlier tap left there; rows tapped directly repeat this by hand.
        ClickListenerKt.setFirst(0);
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as a dialog or a started
        // activity, so callers can inspect it on the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity takes the recorded Intent off the queue, so each started screen
        // can be fetched only once; if nothing was started the Intent is null and the class check
        // throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so checks such as
        // "成功".equals(toast()) stay false inside waitUntil instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The list laid out as on screen: its rows. */
    static List<View> rows(RecyclerView list) {
        // A RecyclerView makes child rows only during layout; measuring it at 1080 px wide with no
        // height bound, then laying it out at its measured height, gives it rows without an
        // attached window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The hub of the seed robot, as the robot list opens it, once it shows the robot. */
    static RobotManagerActivity hub() throws Exception {
        // These are the same two extras the robot list row puts on its Intent, as the first test
        // checks, so the hub opens as it would from that list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobotManagerActivity.class).putExtra("robotId", "4001").putExtra("elderId", "2001");
        RobotManagerActivity hub = start(RobotManagerActivity.class, intent);
        // The offline label stays empty until the robot's status has loaded, so any text there
        // means the hub is ready for assertions, whether online or offline.
        AppHarness.waitUntil(() -> !text(hub, R.id.txt_robot_offline).isEmpty());
        return hub;
    }

    /** Confirms the app's MsgDialog. */
    static void confirm() {
        // getLatestDialog is the last dialog shown at any point in the test, so tests that check
        // for no dialog call ShadowDialog.reset first; with no dialog at all this throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomesRobotCountListsTheFamilysRobotsAndARowOpensItsHub() throws Exception {
        // A null Intent opens the home tab as the launcher would.
        MainTabActivity tabs = start(MainTabActivity.class, null);
        // The robot count comes from the server and the elder id from preferences saved while the
        // tab loads, so both are awaited before the count is tapped.
        AppHarness.waitUntil(() -> text(tabs, R.id.tv_robot_num).equals("1台机器人") && "2001".equals(PrefsUtilsKt.getElderId()));
        click(tabs, R.id.tv_robot_num);
        RobotListActivity list = start(RobotListActivity.class, next(tabs, RobotListActivity.class));
        RecyclerView robots = list.findViewById(R.id.rv_robot_list);
        AppHarness.waitUntil(() -> robots.getAdapter().getItemCount() == 1);
        View row = rows(robots).get(0);
        assertEquals("客厅机器人", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王秀英", ((TextView) row.findViewById(R.id.tv_elder)).getText().toString());
        assertEquals("2024-03-02 10:00:00", ((TextView) row.findViewById(R.id.tv_bind_time)).getText().toString());

        // The row is tapped directly, not through click, so the reset is done here by hand.
        ClickListenerKt.setFirst(0);
        row.performClick();
        // Only the Intent's extras are checked here; the hub itself is covered by the tests that
        // follow.
        Intent hub = next(list, RobotManagerActivity.class);
        assertEquals("4001", hub.getStringExtra("robotId"));
        assertEquals("2001", hub.getStringExtra("elderId"));
    }

    @Test
    public void theHubShowsTheRobotItsStatusAndItsMenu() throws Exception {
        RobotManagerActivity hub = hub();
        assertEquals("客厅机器人", text(hub, R.id.txt_robot_name));
        assertEquals("在线", text(hub, R.id.txt_robot_offline));
        assertEquals("上次寻人：2024-05-20 09:15", text(hub, R.id.txt_robot_last_people_time));
        // a robot on the _JG software patrols and asks its elder questions
        assertEquals(View.VISIBLE, hub.findViewById(R.id.view_robot_patrol_manager).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.view_elder_ask).getVisibility());
        // The elder's details and the stored push token arrive separately from the robot's status
        // that hub() waits for, so they are awaited before the phone number is checked.
        AppHarness.waitUntil(() -> text(hub, R.id.tv_elder_name).equals("王秀英") && !PrefsUtilsKt.getHwToken().isEmpty());
        assertEquals("13900139001", text(hub, R.id.tv_elder_phone));
    }

    @Test
    public void theRobotIsRenamedAndRebooted() throws Exception {
        RobotManagerActivity hub = hub();
        click(hub, R.id.view_robot_info);
        Intent opened = next(hub, RobotInfoActivity.class);
        RobotInfoActivity info = start(RobotInfoActivity.class, opened);
        // The info screen shows the name with the elder's name in brackets, so this text appears
        // only once both have loaded.
        AppHarness.waitUntil(() -> text(info, R.id.txt_robot_name).equals("客厅机器人(王秀英)"));
        assertEquals("RB01-SN20240001", text(info, R.id.txt_robot_info_serial));

        EditText name = info.findViewById(R.id.edit_robot_info_name);
        // A lone space counts as an empty name, and the toast comes straight from the tap with no
        // request, so it is checked without waiting.
        name.setText(" ");
        click(info, R.id.txt_robot_info_name_edit);
        assertEquals("机器人名称不能为空", toast());
        name.setText("卧室机器人");
        click(info, R.id.txt_robot_info_name_edit);
        AppHarness.waitUntil(() -> "成功".equals(toast()));
        // The server's robot row now holds the new name, proving the rename request went out and
        // not just the screen's text.
        assertEquals("卧室机器人", State.text(robot, "deviceName"));
        // back on the hub, the new name shows
        shadowOf(hub).receiveResult(opened, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("卧室机器人", text(hub, R.id.txt_robot_name));

        // The reboot goes over MQTT and this screen was not opened through fromHub, so the
        // connection is awaited here before the tap.
        AppHarness.waitUntil(MQTTUtils.Companion.getINSTANCE()::isMQTTConnected);
        // Taken before the tap; a changed startTime afterwards shows the reboot went through the
        // broker and reached the server, not just that the toast appeared.
        String started = State.text(robot, "startTime");
        click(info, R.id.btn_reboot_robot);
        // The reboot asks for confirmation first; the command goes out only after the dialog's
        // confirm button.
        confirm();
        AppHarness.waitUntil(() -> "重启指令已发送".equals(toast()) && !started.equals(State.text(robot, "startTime")));
    }

    @Test
    public void aRebootTapBeforeTheRobotsInfoCameIsIgnored() throws Exception {
        // Built by hand with the robotUUID extra the info screen reads, without going through the
        // hub.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), RobotInfoActivity.class).putExtra("robotUUID", "4001");
        // the robot was unbound meanwhile, so its info never comes
        server.state.rows("robots").remove(robot);
        RobotInfoActivity info = start(RobotInfoActivity.class, opened);
        AppHarness.waitUntil(() -> "机器人不存在".equals(toast()) && MQTTUtils.Companion.getINSTANCE().isMQTTConnected());
        // Clears earlier dialogs so the null check below sees only what this tap might show.
        ShadowDialog.reset();
        click(info, R.id.btn_reboot_robot);
        // No confirmation dialog means the tap did nothing, since the robot's info never loaded.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theScheduleIsPushedToTheRobotAndReadBack() throws Exception {
        ParamsSettingActivity params = fromHub(hub(), R.id.view_robot_params_setting, ParamsSettingActivity.class);
        AppHarness.waitUntil(() -> text(params, R.id.txt_morning_start_time).equals("07:00"));
        assertEquals("08:30", text(params, R.id.txt_morning_end_time));
        assertEquals("18:00", text(params, R.id.txt_voice_broadcast_end_time));
        // a _JG robot keeps the house instead of the afternoon and night greetings
        assertEquals(View.GONE, params.findViewById(R.id.layout_afternoon_greeting).getVisibility());
        assertEquals(View.GONE, params.findViewById(R.id.layout_times_gatekeeper).getVisibility());

        // The morning switch starts on, so this tap turns it off; the gatekeeper switch turns on
        // and shows its time rows, checked on the next line.
        click(params, R.id.switch_params_morning);
        click(params, R.id.switch_params_gatekeeper);
        assertEquals(View.VISIBLE, params.findViewById(R.id.layout_times_gatekeeper).getVisibility());
        ((IndicatorSeekBar) params.findViewById(R.id.seekbar_voice_broadcast_duration)).setProgress(45f);
        click(params, R.id.btn_param_update);
        // Param 6801's isEnable must reach "0" as well as the toast; the offline test checks the
        // same row after toggling only the morning switch and finds it unchanged.
        AppHarness.waitUntil(() -> "设置已发送".equals(toast()) && "0".equals(State.text(param("6801"), "isEnable")));

        // A second screen built from the same Intent loads its values from the server, so what it
        // shows proves the settings were stored, not kept by the first screen.
        ParamsSettingActivity again = start(ParamsSettingActivity.class, params.getIntent());
        AppHarness.waitUntil(() -> ((CompoundButton) again.findViewById(R.id.switch_params_gatekeeper)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_params_morning)).isChecked());
        assertEquals("22:00", text(again, R.id.txt_gatekeeper_start_time));
        assertEquals(45, ((IndicatorSeekBar) again.findViewById(R.id.seekbar_voice_broadcast_duration)).getProgress());
    }

    @Test
    public void aPatrolStartsNowAndTheFallPicturesShow() throws Exception {
        PatrolManagerActivity patrol = fromHub(hub(), R.id.view_robot_patrol_manager, PatrolManagerActivity.class);
        RecyclerView tasks = patrol.findViewById(R.id.recycler_view_patrol_tasks);
        AppHarness.waitUntil(() -> tasks.getAdapter().getItemCount() == 1);
        View task = rows(tasks).get(0);
        assertEquals("09:00", ((TextView) task.findViewById(R.id.txt_item_patrol_time)).getText().toString());
        assertEquals("每天", ((TextView) task.findViewById(R.id.txt_item_patrol_repeat)).getText().toString());
        assertEquals("使用中", ((TextView) task.findViewById(R.id.chip_item_patrol_status)).getText().toString());

        click(patrol, R.id.btn_temp_patrol);
        confirm();
        // The robot row's onPatrol becoming "1" shows the patrol command reached the server
        // through the broker after the confirm.
        AppHarness.waitUntil(() -> "临时巡逻指令已发送".equals(toast()) && "1".equals(State.text(robot, "onPatrol")));

        // today's fall picture, at the bedroom point
        server.state.rows("fallImages").get(0).addProperty("photoTime", LocalDate.now() + " 06:40:00");
        click(patrol, R.id.iv_right);
        RobotOrgPicturesActivity pictures = start(RobotOrgPicturesActivity.class, next(patrol, RobotOrgPicturesActivity.class));
        RecyclerView grid = pictures.findViewById(R.id.recycler_view_robot_org_pics);
        AppHarness.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        // The title pairs the robot's name with a filter label, here the one for all points.
        assertEquals("客厅机器人(全部)", text(pictures, R.id.toolbar_txt_title));
        assertTrue(((TextView) rows(grid).get(0).findViewById(R.id.txt_item_org_pic_loc)).getText().toString().startsWith("卧室"));
    }

    @Test
    public void newPatrolFirmwareListsTheRouteTasks() throws Exception {
        // Both are set before the hub loads, so the patrol screen takes its route-task path and
        // shows a seeded task with a route name rather than the daily task of the previous test.
        robot.addProperty("model", "AL5");
        robot.addProperty("deviceVersion", "ROS_2026-05-01-1200");
        PatrolManagerActivity patrol = fromHub(hub(), R.id.view_robot_patrol_manager, PatrolManagerActivity.class);
        RecyclerView tasks = patrol.findViewById(R.id.recycler_view_patrol_tasks);
        AppHarness.waitUntil(() -> tasks.getAdapter().getItemCount() == 1);
        View task = rows(tasks).get(0);
        assertEquals("14:30", ((TextView) task.findViewById(R.id.txt_item_patrol_time)).getText().toString());
        assertEquals("客厅-卧室", ((TextView) task.findViewById(R.id.txt_item_patrol_route_name)).getText().toString());
        assertEquals("未使用", ((TextView) task.findViewById(R.id.chip_item_patrol_status)).getText().toString());
    }

    @Test
    public void anOfflineRobotTakesNoCommands() throws Exception {
        // Set before hub() so every screen opened from it loads the robot as offline (离线), as the
        // next assertion shows.
        robot.addProperty("isOnline", 3802);
        RobotManagerActivity hub = hub();
        assertEquals("离线", text(hub, R.id.txt_robot_offline));

        RobotInfoActivity info = fromHub(hub, R.id.view_robot_info, RobotInfoActivity.class);
        AppHarness.waitUntil(() -> text(info, R.id.txt_robot_offline).equals("离线"));
        // Clears earlier dialogs so the null check below covers only the reboot tap.
        ShadowDialog.reset();
        click(info, R.id.btn_reboot_robot);
        // An offline robot gets a toast asking to try later, and no confirmation dialog.
        assertEquals("机器人离线，请稍后再试", toast());
        assertNull(ShadowDialog.getLatestDialog());

        ParamsSettingActivity params = fromHub(hub, R.id.view_robot_params_setting, ParamsSettingActivity.class);
        AppHarness.waitUntil(() -> text(params, R.id.txt_morning_start_time).equals("07:00"));
        click(params, R.id.switch_params_morning);
        // Clears the reboot's identical toast so the assertion below can only pass on a toast from
        // this tap.
        ShadowToast.reset();
        click(params, R.id.btn_param_update);
        assertEquals("机器人离线，请稍后再试", toast());
        // Param 6801 keeps "1" because the refused update sent nothing.
        assertEquals("1", State.text(param("6801"), "isEnable"));

        PatrolManagerActivity patrol = fromHub(hub, R.id.view_robot_patrol_manager, PatrolManagerActivity.class);
        AppHarness.waitUntil(() -> text(patrol, R.id.txt_robot_offline).equals("离线"));
        // The temporary patrol button is hidden, so no patrol can be started.
        assertEquals(View.GONE, patrol.findViewById(R.id.btn_temp_patrol).getVisibility());
    }
}
