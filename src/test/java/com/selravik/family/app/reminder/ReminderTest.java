/*
 * Exercises the robot's reminder clocks through the app's screens, backed by the test server and
 * an MQTT broker attached to it. The list is read from server state, while adding, editing and
 * switching go out over MQTT until the robot's alarm rows on the server change. Each test opens
 * the reminder screen, then opens SetClockActivity for a result by tapping add or a row. It drives
 * that screen's wheels, pickers and dialogs, and confirm hands the result back so the list
 * reloads. Child screens are built from the intents their parents recorded, and their results are
 * passed back by hand with receiveResult.
 */
package com.selravik.family.app.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.network.api.RobotApi;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.MqttHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.retorfit.RetrofitUtil;
import com.selravik.family.app.robot.bean.RobotInfoBean;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.ConstantsKt;
import com.selravik.family.app.utils.MQTTUtils;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 41–44: the robot's reminder clocks (ReminderActivity), adding and editing one (SetClockActivity,
 * over MQTT to the robot stand-in), its ringtone (SelectRingtoneActivity, CustomizeRingtoneActivity)
 * and the reminder feedback history (ReminderHistoryDataActivity).
 */
@RunWith(RobolectricTestRunner.class)
// tall enough to show every clock
@Config(qualifiers = "h1000dp")
public class ReminderTest {

    /**
     * Set in setUp and shared with the broker, so HTTP calls, MQTT messages and the assertions all
     * see one state.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The broker is attached to this server before logging in, so the reminder screen can both
        // load and publish once a test opens it.
        server = AppHarness.useServer();
        MqttHarness.useBroker(server);
        AppHarness.logIn();
    }

    @Test
    public void theRobotsClocksShowAndTheSwitchTurnsOneOffOnTheRobot() throws Exception {
        ReminderActivity reminders = openReminders();
        // The status text comes from the seeded robot passed in by openReminders.
        assertEquals("在线", text(reminders, R.id.txt_robot_offline));
        // Expected seeded clocks as rows renders them: time, type and text, repeat, then the
        // switch as on or off.
        assertEquals(List.of("08:00 铃声：晨曦 每天 开", "19:30 语音播报：该量血压了 每周一三五 关"), rows(reminders, R.id.recycler_view_clocks));

        // Turns the first clock's switch off; the app sends the change to the robot rather than
        // saving it locally.
        row(reminders, R.id.recycler_view_clocks, 0).findViewById(R.id.switch_item_clock).performClick();
        // The success toast only shows that the message went out, so the next line also waits for
        // the robot to change the alarm's state in server state.
        AppHarness.waitUntil(() -> reminders.getString(R.string.toast_alarm_update_success).equals(toast()));
        AppHarness.waitUntil(() -> "0".equals(State.text(alarms().get(0), "state")));
        // A freshly opened screen reloads from the server, so the switch showing off there proves
        // the change was kept.
        assertEquals("08:00 铃声：晨曦 每天 关", rows(openReminders(), R.id.recycler_view_clocks).get(0));
    }

    @Test
    public void aNewClockWithASystemRingtoneOnChosenDaysIsAddedOnTheRobot() throws Exception {
        ReminderActivity reminders = openReminders();
        // The add icon opens an empty clock whose repeat starts as once only.
        SetClockActivity setClock = openSetClock(reminders, reminders.findViewById(R.id.iv_right));
        assertEquals("仅一次", text(setClock, R.id.txt_reminder_clock_repeat_info));
        setTime(setClock, 7, 5);
        ((EditText) setClock.findViewById(R.id.edit_reminder_clock_label)).setText("午饭后散步");

        setClock.findViewById(R.id.layout_reminder_type_ring).performClick();
        // The request intent is kept so that receiveResult further down can answer exactly this
        // startActivityForResult call.
        Intent selectIntent = shadowOf(setClock).getNextStartedActivityForResult().intent;
        SelectRingtoneActivity select = Robolectric.buildActivity(SelectRingtoneActivity.class, selectIntent).setup().get();
        // The loading dialog closing marks that the ringtone list has arrived.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("晨曦", "鸟鸣", "钢琴"), rows(select, R.id.recycler_view_ringtones));
        // a tap plays the ringtone from the store
        String preview = ConstantsKt.getRingBaseUrl() + "鸟鸣.mp3";
        // The shadow player refuses a data source it has no media info for, so the preview URL is
        // registered with a 3000 ms duration before the tap prepares it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(select, R.id.recycler_view_ringtones, 1).performClick();
        // The player is read from the screen's private field; idling lets its prepare and start
        // callbacks run before isPlaying is checked.
        MediaPlayer player = ReflectionHelpers.getField(select, "mediaPlayer");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Delivers the selection screen's result intent to SetClockActivity as if the selection
        // screen had finished with RESULT_OK.
        shadowOf(setClock).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("鸟鸣", text(setClock, R.id.txt_reminder_clock_ring_info));

        // Option 2 opens the custom days dialog that tickDays then acts on.
        pickRepeat(setClock, 2);
        // Dialog indexes 0, 2 and 4 are Monday, Wednesday and Friday; they are saved below as
        // customizeDate 1,3,5, so stored days count from 1.
        tickDays(0, 2, 4);
        assertEquals("周一 周三 周五", text(setClock, R.id.txt_reminder_clock_repeat_info).trim());
        // Three alarms are expected: the two seeded ones plus this new one, which is therefore at
        // index 2.
        confirm(reminders, setClock, 3);
        assertEquals("07:05:00 3 1,3,5 ringtone 鸟鸣 " + preview + " 午饭后散步 1",
                fields(alarms().get(2), "time", "repeatRule", "customizeDate", "ringtoneType", "ringtone", "ringtonePath", "label", "state"));
        assertEquals("07:05 铃声：鸟鸣 每周一三五 开", rows(reminders, R.id.recycler_view_clocks).get(2));
    }

    @Test
    public void editingAClockChangesThatClockAndAddsNone() throws Exception {
        ReminderActivity reminders = openReminders();
        // Tapping seeded row 1 opens that clock for editing, so its label, spoken text and repeat
        // are filled in.
        SetClockActivity setClock = openSetClock(reminders, row(reminders, R.id.recycler_view_clocks, 1));
        assertEquals("量血压", text(setClock, R.id.edit_reminder_clock_label));
        assertEquals("该量血压了", text(setClock, R.id.edit_reminder_clock_tts_info));
        assertEquals("每周一三五", text(setClock, R.id.txt_reminder_clock_repeat_info));
        setTime(setClock, 20, 30);
        // Option 1 switches the repeat to every day, which clears the custom days.
        pickRepeat(setClock, 1);
        assertEquals("每天", text(setClock, R.id.txt_reminder_clock_repeat_info));

        // An edit leaves the count at two, so confirm waits for the alarms' content to change
        // instead.
        confirm(reminders, setClock, 2);
        // The edited clock is looked up by its id; its customizeDate is now empty, which fields
        // joins as two adjacent spaces.
        assertEquals("20:30:00 2  tts 该量血压了 量血压 1",
                fields(server.state.find("alarms", "id", "41002"), "time", "repeatRule", "customizeDate", "ringtoneType", "ringtone", "label", "state"));
        assertEquals("20:30 语音播报：该量血压了 每天 开", rows(reminders, R.id.recycler_view_clocks).get(1));
    }

    @Test
    public void aClockNeedsARingtoneAndWithNoDaysNorLabelRingsOnceTomorrowAsTheFamilysReminder() throws Exception {
        ReminderActivity reminders = openReminders();
        SetClockActivity setClock = openSetClock(reminders, reminders.findViewById(R.id.iv_right));
        setTime(setClock, 0, 0);
        ClickListenerKt.setFirst(0);
        // With no ringtone chosen, OK only shows a toast and sends nothing.
        setClock.findViewById(R.id.btn_reminder_sure_add).performClick();
        assertEquals(setClock.getString(R.string.toast_choose_one_ringtone), toast());

        // custom days with none ticked stays once only
        pickRepeat(setClock, 2);
        // Ticking no days and tapping OK leaves the repeat at once only.
        tickDays();
        assertEquals("仅一次", text(setClock, R.id.txt_reminder_clock_repeat_info));
        // spoken, with no words and no label
        setClock.findViewById(R.id.layout_reminder_type_tts).performClick();
        // The clock is still saved, as the third alarm, with the default spoken text and label
        // shown in the expected string below.
        confirm(reminders, setClock, 3);

        // 00:00 has passed today
        Calendar tomorrow = Calendar.getInstance();
        // A once-only clock at 00:00 has already passed today, so its ymd is expected to be
        // tomorrow, formatted in the default time zone.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 00:00:00 1 tts 时间到了 家属添加的提醒",
                fields(alarms().get(2), "ymd", "time", "repeatRule", "ringtoneType", "ringtone", "label"));
        assertEquals("00:00 语音播报：时间到了 仅一次 开", rows(reminders, R.id.recycler_view_clocks).get(2));
    }

    @Test
    public void cancellingTheCustomDaysKeepsTheClockOnceOnly() throws Exception {
        ReminderActivity reminders = openReminders();
        SetClockActivity setClock = openSetClock(reminders, reminders.findViewById(R.id.iv_right));
        pickRepeat(setClock, 2);
        // Cancelling the custom days dialog must leave the repeat at once only.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("仅一次", text(setClock, R.id.txt_reminder_clock_repeat_info));
        setTime(setClock, 0, 0);
        setClock.findViewById(R.id.layout_reminder_type_tts).performClick();
        confirm(reminders, setClock, 3);
        // repeatRule 1 with an empty customizeDate, joined as "1 ".
        assertEquals("1 ", fields(alarms().get(2), "repeatRule", "customizeDate"));
    }

    @Test
    public void anOfflineRobotsClocksCanBeNeitherAddedEditedNorSwitched() throws Exception {
        // With this isOnline value on the seeded robot, the screen reports the robot as offline.
        server.state.find("robots", "id", "4001").addProperty("isOnline", 3802);
        ReminderActivity reminders = openReminders();
        assertEquals("离线", text(reminders, R.id.txt_robot_offline));
        String offline = reminders.getString(R.string.toast_robot_is_offline_retry_later);
        ClickListenerKt.setFirst(0);
        reminders.findViewById(R.id.iv_right).performClick();
        assertEquals(offline, toast());
        // The toast is reset between actions so each check sees only the toast from the action
        // just taken.
        ShadowToast.reset();
        row(reminders, R.id.recycler_view_clocks, 1).performClick();
        assertEquals(offline, toast());
        // Neither the add icon nor a row tap starts SetClockActivity while the robot is offline.
        assertNull(shadowOf(reminders).getNextStartedActivity());

        ShadowToast.reset();
        row(reminders, R.id.recycler_view_clocks, 0).findViewById(R.id.switch_item_clock).performClick();
        assertEquals(offline, toast());
        // The switch tap leaves the alarm's state unchanged on the server.
        assertEquals("1", State.text(alarms().get(0), "state"));
    }

    @Test
    public void aRecordedRingtoneIsUploadedAndRingsOnTheNewClock() throws Exception {
        ReminderActivity reminders = openReminders();
        SetClockActivity setClock = openSetClock(reminders, reminders.findViewById(R.id.iv_right));
        // The ring radio button opens ringtone selection just as the ring layout does.
        setClock.findViewById(R.id.rb_reminder_clock_type_ring).performClick();
        Intent selectIntent = shadowOf(setClock).getNextStartedActivityForResult().intent;
        SelectRingtoneActivity select = Robolectric.buildActivity(SelectRingtoneActivity.class, selectIntent).setup().get();
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> custom = new ArrayList<>();
        // The custom ringtone entry is found by its text rather than by id.
        select.getWindow().getDecorView().findViewsWithText(custom, "自定义铃声", View.FIND_VIEWS_WITH_TEXT);
        custom.get(0).performClick();

        Intent customizeIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        // RECORD_AUDIO is granted before the screen is built, so the start button can begin
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CustomizeRingtoneActivity customize = Robolectric.buildActivity(CustomizeRingtoneActivity.class, customizeIntent).setup().get();
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        customize.findViewById(R.id.btn_customize_record_start).performClick();
        // The recorder is read from the screen's private field to learn the output path it was
        // given.
        MediaRecorder recorder = ReflectionHelpers.getField(customize, "recorder");
        assertEquals(View.VISIBLE, customize.findViewById(R.id.btn_customize_record_stop).getVisibility());
        // what the microphone takes, in the recorder's file
        byte[] voice = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};
        // Whatever sits in the recorder's output file when stop is tapped is what gets uploaded,
        // so these bytes are written there first.
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), voice);
        customize.findViewById(R.id.btn_customize_record_stop).performClick();
        // The upload runs after stop; its success toast is awaited before the play button is
        // checked.
        AppHarness.waitUntil(() -> customize.getString(R.string.file_upload_success).equals(toast()));
        assertEquals(View.VISIBLE, customize.findViewById(R.id.btn_customize_record_playing).getVisibility());

        customize.findViewById(R.id.btn_customize_sure).performClick();
        String url = shadowOf(customize).getResultIntent().getStringExtra("ringtoneUrl");
        // Downloading the returned URL yields the same bytes, which shows the server stored the
        // uploaded file.
        assertArrayEquals(voice, new URL(url).openStream().readAllBytes());
        // Results travel up two levels, innermost first: the custom screen's result goes to the
        // selection screen, then the selection screen's result goes to SetClockActivity.
        shadowOf(select).receiveResult(customizeIntent, Activity.RESULT_OK, shadowOf(customize).getResultIntent());
        shadowOf(setClock).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("默认铃声", text(setClock, R.id.txt_reminder_clock_ring_info));
        confirm(reminders, setClock, 3);
        assertEquals("audio " + url, fields(alarms().get(2), "ringtoneType", "ringtonePath"));
        // Token 1 of the row, after the time, is the ringtone type and name.
        assertEquals("录音：默认铃声", rows(reminders, R.id.recycler_view_clocks).get(2).split(" ")[1]);
    }

    @Test
    public void theFeedbackHistoryShowsNewestFirstWhetherTheElderConfirmed() throws Exception {
        ReminderActivity reminders = openReminders();
        ClickListenerKt.setFirst(0);
        reminders.findViewById(R.id.btn_reminder_record).performClick();
        Intent intent = shadowOf(reminders).getNextStartedActivity();
        ReminderHistoryDataActivity history = Robolectric.buildActivity(ReminderHistoryDataActivity.class, intent).setup().get();
        // The loading dialog closing marks that the history has loaded; rows are newest first.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("2024-05-18 08:00:00 未确认 吃早饭后的药 反馈时间: 2024-05-18 08:05:00",
                "2024-05-17 08:00:00 已确认 吃早饭后的药 反馈时间: 2024-05-17 08:01:12"), rows(history, R.id.recycler_view_remind_history));

        // With every feedback row cleared, a second history screen built from the same intent
        // finds nothing and shows the no-data toast.
        server.state.rows("remindFeedbacks").clear();
        Robolectric.buildActivity(ReminderHistoryDataActivity.class, intent).setup();
        AppHarness.waitUntil(() -> history.getString(R.string.toast_no_reminder_data).equals(toast()));
    }

    /** The reminder screen as the robot hub opens it, with the elder's robot, once its clocks are in. */
    private ReminderActivity openReminders() throws Exception {
        // The robot is fetched through the app's own API, so the bean is the same one the robot
        // hub would pass.
        RobotInfoBean robot = RetrofitUtil.Companion.getNetUtil().create(RobotApi.class).getElderRobots("2001").execute().body().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("elderId", "2001").putExtra("robotBean", robot);
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Waiting for the MQTT connection means later switches and confirms can publish straight
        // away.
        AppHarness.waitUntil(MQTTUtils.Companion.getINSTANCE()::isMQTTConnected);
        return reminders;
    }

    /** Each shown row's texts, joined, with 开/关 for a switch on or off. */
    private static List<String> rows(Activity screen, int listId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // texts puts a space before each child, and nested groups give runs of spaces, so
            // collapsing and trimming yields "08:00 铃声：晨曦 每天 开".
            rows.add(texts(list.getChildAt(i)).replaceAll("\\s+", " ").trim());
        }
        return rows;
    }

    private static String texts(View view) {
        // Switch is checked before TextView because a Switch is itself a TextView and would
        // otherwise give its own text instead of its checked state.
        if (view instanceof Switch) {
            return ((Switch) view).isChecked() ? "开" : "关";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // The loop condition includes the ViewGroup check, so a view that is neither a text view
        // nor a group contributes an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(' ').append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static View row(Activity screen, int listId, int index) {
        // Only laid-out children exist, so index is a position on screen.
        return ((RecyclerView) screen.findViewById(listId)).getChildAt(index);
    }

    private static String toast() {
        // String.valueOf turns a null toast text into "null", so the equals checks never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens SetClockActivity as the reminder screen starts it, for a result. */
    private static SetClockActivity openSetClock(ReminderActivity reminders, View tapped) {
        ClickListenerKt.setFirst(0);
        tapped.performClick();
        // Taken for a result so that confirm can later answer it with receiveResult.
        Intent intent = shadowOf(reminders).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SetClockActivity.class, intent).setup().get();
    }

    /** Turns the clock's wheels to the time. */
    private static void setTime(SetClockActivity setClock, int hour, int minute) {
        // Child 0 of the time layout is the hour wheel and child 1 is the minute wheel.
        TimeWheelLayout time = setClock.findViewById(R.id.layout_time_clock);
        ((WheelView) time.getChildAt(0)).setValue(hour);
        ((WheelView) time.getChildAt(1)).setValue(minute);
    }

    /** Picks the repeat option (0 once, 1 every day, 2 custom days) on its picker's wheel. */
    private static void pickRepeat(SetClockActivity setClock, int position) {
        setClock.findViewById(R.id.txt_reminder_clock_repeat_info).performClick();
        // Tapping the repeat text makes the OptionPicker the latest dialog.
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        // The picker's wheel is found depth first and set to the option position before OK.
        wheel(picker.getWindow().getDecorView()).setValue(position);
        picker.getOkView().performClick();
    }

    private static WheelView wheel(View view) {
        // Depth-first search returning the first WheelView found, or null if the tree has none.
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView wheel = wheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    /** Ticks the days (0 Monday .. 6 Sunday) on the custom days dialog and taps OK. */
    private static void tickDays(int... days) {
        // The latest alert dialog has to be the custom days dialog opened by pickRepeat with
        // option 2.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int day : days) {
            // clickOnItem toggles the multi-choice item at that index.
            shadowOf(dialog).clickOnItem(day);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's callback update the repeat text before callers read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK on the clock, waits for the robot to take it, and hands the result back to the list. */
    private void confirm(ReminderActivity reminders, SetClockActivity setClock, int clocks) throws Exception {
        // A snapshot of the alarms is taken before the tap, so an edit that keeps the count can
        // still be detected as a change.
        String before = alarms().toString();
        ClickListenerKt.setFirst(0);
        setClock.findViewById(R.id.btn_reminder_sure_add).performClick();
        AppHarness.waitUntil(() -> setClock.getString(R.string.toast_alarm_set_success).equals(toast()));
        // The screen sets RESULT_OK once the message is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(setClock).getResultCode());
        // the toast is the broker's receipt; an edit keeps the count, so wait for the robot to change the clocks
        AppHarness.waitUntil(() -> alarms().size() == clocks && !before.equals(alarms().toString()));
        // The result is delivered with SetClockActivity's own intent, matching the request that
        // openSetClock recorded, and the reloaded list is then awaited.
        shadowOf(reminders).receiveResult(setClock.getIntent(), Activity.RESULT_OK, null);
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String fields(JsonObject record, String... names) {
        // Values are joined by single spaces, so an empty field shows as two adjacent spaces.
        List<String> values = new ArrayList<>();
        for (String name : names) {
            values.add(State.text(record, name));
        }
        return String.join(" ", values);
    }

    private List<JsonObject> alarms() {
        // The copy is made while holding the server's monitor, so later changes to the alarm rows
        // don't alter the list the test is reading.
        synchronized (server) {
            return new ArrayList<>(server.state.where("alarms", "robotId", "4001"));
        }
    }
}
