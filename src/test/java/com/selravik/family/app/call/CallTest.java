/*
 * Drives the robot-call screens end to end under Robolectric, against a local AppServer and an
 * MQTT broker bound to it. The app's commands land in the server's robot row, and the tests wait
 * on that row, on shadow logs or on toasts. Every test reaches the robot hub through openRobotHub,
 * which first waits for the home tab to connect the call service. From the hub, next builds the
 * screen the last tap started and click taps a control and drains the main looper. push drags a
 * rocker and checks the motion it sends, and row lays out a list so its rows exist.
 */
package com.selravik.family.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.MqttHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.RongYunCallService;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.robot.RobotManagerActivity;
import com.selravik.family.app.rongyun.CallHistoryActivity;
import com.selravik.family.app.rongyun.VideoCallActivity;
import com.selravik.family.app.rongyun.VideoRemoteActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.ConstantsKt;
import com.selravik.family.app.utils.MQTTUtils;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.RobotDevice;
import com.selravik.family.server.State;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.platform.meizu.MeiZuReceiver;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongCoreClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 55–56: calling a robot and driving it (VideoCallActivity, CallHistoryActivity), its remote control (VideoRemoteActivity). */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Replaced in every setUp, so rows a test changes, such as isOnline or onPatrol, never carry
     * over into the next test.
     */
    private AppServer server;
    /**
     * The robot row the tests both read and change: waits read motion, placeX and
     * reportingPosition from it, and tests set onPatrol or isOnline on it before a screen reads
     * it.
     */
    private JsonObject robot;

    @Before
    public void setUp() throws Exception {
        // useBroker takes the server returned here, so it must run after useServer and before any
        // screen opens.
        server = AppHarness.useServer();
        MqttHarness.useBroker(server);
        AppHarness.logIn();
        // Camera and microphone are granted on the shadow application before any call screen asks
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Taken after useServer, so it is a row of this test's server rather than the previous
        // one's.
        robot = server.state.find("robots", "id", "4001");
        // the ringtone plays from the app's bucket: Robolectric's player is told it is there
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ConstantsKt.getRingBaseUrl() + "Ring_Synth_02.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** From the home tab, which connects the call service, to the robot hub of the elder's one robot. */
    private RobotManagerActivity openRobotHub() throws Exception {
        // setup() runs create, start and resume, so the home tab begins connecting the call
        // service straight away.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView robots = tabs.findViewById(R.id.tv_robot_num);
        // All three conditions must hold together, so no test taps a call button before the call
        // client exists and reports CONNECTED. The robot count uses contains, so a count such as
        // 10 would pass as well as 1.
        AppHarness.waitUntil(() -> RongCallClient.getInstance() != null
                && RongCoreClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED
                && robots.getText().toString().contains("1"));
        tabs.findViewById(R.id.menu_robot).performClick();
        // Robolectric does not launch started activities itself; the hub is built from the intent
        // the tab recorded.
        RobotManagerActivity hub = Robolectric.buildActivity(RobotManagerActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        TextView name = hub.findViewById(R.id.txt_robot_name);
        // The hub is handed back only once the robot's name has loaded, so its buttons act on a
        // known robot.
        AppHarness.waitUntil(() -> name.getText().toString().contains("客厅机器人"));
        return hub;
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each start can be read only once.
     * When nothing was started the intent is null and getComponent throws instead of the assert
     * failing.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Reset before every tap, so each click starts from the same ClickListenerKt state
        // whatever earlier taps left behind.
        ClickListenerKt.setFirst(0);
        activity.findViewById(id).performClick();
        // Draining the main looper runs whatever the click posted, so the caller's next assert
        // sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pushes a rocker's knob by (dx, dy) from its centre, then lets go. */
    private void push(View rocker, float dx, float dy, String motion) throws Exception {
        // Laid out at 400×400, the rocker's centre is (200, 200), where the down event lands; a
        // push of (0, -150) therefore moves the knob to (200, 50), straight above the centre.
        rocker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rocker.layout(0, 0, 400, 400);
        long time = SystemClock.uptimeMillis();
        // All three events share one timestamp.
        rocker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 200, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        // The knob is released only after the server shows the motion. If the up event went first,
        // its stop could replace the motion before this wait ever saw it.
        AppHarness.waitUntil(() -> motion.equals(State.text(robot, "motion")));
        rocker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        // Each push ends with motion back at stop, so the next push starts from a known state and
        // its own motion is what the next wait sees.
        AppHarness.waitUntil(() -> "stop".equals(State.text(robot, "motion")));
    }

    /** The list's row at the position, laid out on a phone-sized screen. */
    private static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the list has no children, and findViewByPosition
        // returns null for any position that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a missing toast into "null", so equals checks and startsWith fail
     * plainly instead of throwing.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Covers a whole video call: the patrol check, the picture, both rockers, the hang-up, and
     * then the history list.
     */
    @Test
    public void aVideoCallDrivesTheRobotAndShowsInTheHistory() throws Exception {
        RobotManagerActivity hub = openRobotHub();
        click(hub, R.id.view_robot_media_call);
        VideoCallActivity call = next(hub, VideoCallActivity.class);
        // the screen asks the robot whether it is on patrol, and shows the call buttons on a "no" (they show before it too)
        AppHarness.waitUntil(() -> ShadowLog.getLogsForTag("VideoCallActivity").stream().anyMatch(log -> log.msg.startsWith("onMessageReceive: isOnPatrol"))
                && call.findViewById(R.id.layout_video_call_operations).getVisibility() == View.VISIBLE);
        // The history intent is taken now but opened only after hang-up, so the list it shows
        // already includes this call's record.
        click(call, R.id.img_video_call_history);
        Intent history = shadowOf(call).getNextStartedActivity();

        // Starts a video call; the wait below then needs both the remote view attached and the
        // call record uploaded.
        click(call, R.id.img_video_call_video);
        // the robot's picture, and the call's record, whose id the hang-up needs to finish the screen
        AppHarness.waitUntil(() -> ((ViewGroup) call.findViewById(R.id.frame_layout_call_remote)).getChildCount() == 1
                && ShadowLog.getLogsForTag("VideoCallActivity").stream().anyMatch(log -> log.msg.startsWith("uploadCallRecord")));
        assertEquals(View.VISIBLE, call.findViewById(R.id.img_video_call_hangup).getVisibility());
        // The move rocker is pushed up, down, left and right by 150 px, and each direction must
        // produce its own motion on the robot row.
        click(call, R.id.img_robot_move_control);
        View move = call.findViewById(R.id.rocker_view_move);
        push(move, 0, -150, "forward");
        push(move, 0, 150, "back");
        push(move, -150, 0, "turn_left");
        push(move, 150, 0, "turn_right");
        // Only the vertical directions of the head rocker are checked, giving head_up for up and
        // head_down for down.
        click(call, R.id.img_robot_head_control);
        View head = call.findViewById(R.id.rocker_view_head);
        push(head, 0, -150, "head_up");
        push(head, 0, 150, "head_down");

        click(call, R.id.img_video_call_hangup);
        // Hang-up must finish the screen itself; the history opens only after it has gone.
        AppHarness.waitUntil(call::isFinishing);
        CallHistoryActivity calls = Robolectric.buildActivity(CallHistoryActivity.class, history).setup().get();
        RecyclerView list = calls.findViewById(R.id.recycler_view_call_history);
        // Exactly two records are expected; row 0 puts the direction before the robot's name, and
        // row 1 puts the name before the direction.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("呼出 客厅机器人", text(row(list, 0), R.id.txt_item_call_history_user));
        assertEquals("客厅机器人 呼入", text(row(list, 1), R.id.txt_item_call_history_user));
    }

    @Test
    public void theRemoteControlCallsTheRobotAndSendsItAroundItsMap() throws Exception {
        RobotManagerActivity hub = openRobotHub();
        click(hub, R.id.view_robot_remote_avatar);
        VideoRemoteActivity remote = next(hub, VideoRemoteActivity.class);
        // not on patrol: the call starts by itself, the robot's picture and then its map show
        AppHarness.waitUntil(() -> ((ViewGroup) remote.findViewById(R.id.frame_layout_remote)).getChildCount() == 1);
        // A visible hang-up button shows the call is running.
        assertEquals(View.VISIBLE, remote.findViewById(R.id.txt_video_remote_hangup).getVisibility());
        // The map is opened only after the robot row holds both heartbeatTime and
        // reportingPosition.
        AppHarness.waitUntil(() -> robot.has("heartbeatTime") && robot.has("reportingPosition"));
        click(remote, R.id.img_video_remote_map);
        RecyclerView points = remote.findViewById(R.id.recycle_map_points);
        // Three points are expected; labels count from 1, so position 1 reads "2." followed by the
        // point's name.
        AppHarness.waitUntil(() -> points.getAdapter().getItemCount() == 3);
        assertEquals("2. 客厅", ((TextView) row(points, 1)).getText().toString());

        // Tapping a point opens a confirmation dialog, and only its positive button sends the
        // robot there, which the wait sees as placeX "0.5".
        row(points, 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil(() -> "0.5".equals(State.text(robot, "placeX")));

        click(remote, R.id.img_video_remote_move);
        push(remote.findViewById(R.id.portrait_rocker_view_move), 0, -150, "forward");

        click(remote, R.id.btn_cp_robot_relocation);
        // The success toast must follow the relocation tap.
        AppHarness.waitUntil(() -> "操作成功".equals(toast()));

        click(remote, R.id.txt_video_remote_hangup);
        AppHarness.waitUntil(() -> remote.findViewById(R.id.txt_video_remote_call).getVisibility() == View.VISIBLE);
        // After hang-up the call button returns and the robot stops reporting its position.
        AppHarness.waitUntil(() -> "false".equals(State.text(robot, "reportingPosition")));
    }

    @Test
    public void anOfflineRobotOrNoCallServiceKeepsBothCallScreensShut() throws Exception {
        RobotManagerActivity hub = openRobotHub();
        // the call service's connection is lost, after the home tab's own connect (openRobotHub may not wait for it)
        AppHarness.waitUntil(() -> ShadowLog.getLogsForTag("MainFragment").stream().anyMatch(log -> log.msg.contains("融云IM服务连接")));
        // The logout happens only after the home tab has logged its own connection, so a late
        // connect cannot undo it before the buttons are tapped.
        RongIM.getInstance().logout();
        for (int button : new int[] {R.id.view_robot_media_call, R.id.view_robot_remote_avatar}) {
            click(hub, button);
            assertEquals("机器人音视频通话服务未连接", toast());
            // No intent may be recorded, so neither screen was started.
            assertNull(shadowOf(hub).getNextStartedActivity());
        }

        // Changed before the hub reopens, so the new hub reads it. openRobotHub waits for
        // CONNECTED again, so this loop reaches the offline branch rather than the disconnected
        // one.
        robot.addProperty("isOnline", 3802);
        hub = openRobotHub();
        for (int button : new int[] {R.id.view_robot_media_call, R.id.view_robot_remote_avatar}) {
            // Cleared before each tap, so the assert reads this tap's toast and never the previous
            // one.
            ShadowToast.reset();
            click(hub, button);
            assertEquals("机器人离线，请稍后再试", toast());
            assertNull(shadowOf(hub).getNextStartedActivity());
        }
    }

    @Test
    public void aPatrollingRobotTakesNoCall() throws Exception {
        // Set before the hub opens, so both screens see a robot on patrol.
        robot.addProperty("onPatrol", "1");
        RobotManagerActivity hub = openRobotHub();
        click(hub, R.id.view_robot_media_call);
        VideoCallActivity call = next(hub, VideoCallActivity.class);
        // The video-call screen closes itself with the patrol toast.
        AppHarness.waitUntil(call::isFinishing);
        assertEquals("机器人正在巡逻，暂时无法连接", toast());

        click(hub, R.id.view_robot_remote_avatar);
        VideoRemoteActivity remote = next(hub, VideoRemoteActivity.class);
        AppHarness.waitUntil(() -> "机器人正在巡逻，暂时无法通话".equals(toast()));
        // The remote screen stays open but starts no call, leaving the call button visible.
        assertNull(RongCallClient.getInstance().getCallSession());
        assertEquals(View.VISIBLE, remote.findViewById(R.id.txt_video_remote_call).getVisibility());
    }

    @Test
    public void theRobotHangingUpEndsTheCallOnBothScreens() throws Exception {
        RobotManagerActivity hub = openRobotHub();
        click(hub, R.id.view_robot_media_call);
        VideoCallActivity call = next(hub, VideoCallActivity.class);
        // the call needs the robot's code and sn, which come with the elder's robots, before the patrol question
        AppHarness.waitUntil(() -> ShadowLog.getLogsForTag("VideoCallActivity").stream().anyMatch(log -> log.msg.startsWith("onMessageReceive: isOnPatrol")));
        click(call, R.id.img_video_call_audio);
        // the call's record is saved
        AppHarness.waitUntil(() -> ShadowLog.getLogsForTag("VideoCallActivity").stream().anyMatch(log -> log.msg.startsWith("uploadCallRecord")));
        // The robot ends the call; the screen must close, toast, and fill in callResult and
        // endTime on the call record.
        RongCallClient.getInstance().remoteHangUp();
        AppHarness.waitUntil(call::isFinishing);
        assertTrue(ShadowToast.showedToast("通话已挂断"));
        // Row 1 of calls is read as this call's record; its endTime must begin with today's
        // yyyy-MM-dd.
        JsonObject record = server.state.rows("calls").get(1);
        assertEquals("8701", State.text(record, "callResult"));
        assertTrue(State.text(record, "endTime").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        click(hub, R.id.view_robot_remote_avatar);
        VideoRemoteActivity remote = next(hub, VideoRemoteActivity.class);
        // reportingPosition reads "true" while the remote call is up.
        AppHarness.waitUntil(() -> "true".equals(State.text(robot, "reportingPosition")));
        RongCallClient.getInstance().remoteHangUp();
        // After the robot hangs up, reporting stops, the call button returns and the remote frame
        // is emptied.
        AppHarness.waitUntil(() -> "false".equals(State.text(robot, "reportingPosition")));
        assertEquals(View.VISIBLE, remote.findViewById(R.id.txt_video_remote_call).getVisibility());
        assertEquals(0, ((ViewGroup) remote.findViewById(R.id.frame_layout_remote)).getChildCount());
    }

    @Test
    public void aRelocationTheRobotDoesNotAnswerTimesOut() throws Exception {
        RobotManagerActivity hub = openRobotHub();
        click(hub, R.id.view_robot_remote_avatar);
        VideoRemoteActivity remote = next(hub, VideoRemoteActivity.class);
        AppHarness.waitUntil(() -> remote.findViewById(R.id.txt_video_remote_hangup).getVisibility() == View.VISIBLE);
        // isOnline is changed only after the call is up, so the relocation tap is sent but gets no
        // answer.
        robot.addProperty("isOnline", 3802);
        click(remote, R.id.btn_cp_robot_relocation);
        // Advances the main looper's clock by 30 s, so any delayed work posted within that span
        // runs, including the no-result toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("机器人未返回定位结果", toast());
    }

    /** Android starts the call service and hands the push broadcasts to the receivers the manifest declares. */
    @Test
    public void theCallServiceAndThePushReceiversRunAsDeclared() throws Exception {
        // Opening the hub first leaves the call client connected for startCall.
        openRobotHub();
        // flags 0 and startId 1; the service is created and started much as Android would start
        // it.
        Robolectric.buildService(RongYunCallService.class, new Intent()).create().startCommand(0, 1);
        // An audio call that the robot then hangs up must reach the service's onCallDisconnected
        // with REMOTE_HANGUP.
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, "RB01_SN20240001", List.of("RB01_SN20240001"), null, RongCallCommon.CallMediaType.AUDIO, "");
        RongCallClient.getInstance().remoteHangUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("RongYunCallService").stream().anyMatch(log -> log.msg.equals("onCallDisconnected reason ~~~~~~REMOTE_HANGUP")));

        Application app = RuntimeEnvironment.getApplication();
        // A clicked push broadcast of type RONG carrying an RC:VCInvite message must start
        // MainTabActivity.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, PushType.RONG)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage("RC:VCInvite")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A notification-clicked broadcast must reach MeiZuReceiver, which logs under
        // RongMzPushReceiver.
        app.sendBroadcast(new Intent(MeiZuReceiver.ACTION_MESSAGE).putExtra(MeiZuReceiver.EXTRA_METHOD, MeiZuReceiver.METHOD_NOTIFICATION_CLICKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("RongMzPushReceiver").stream().anyMatch(log -> log.msg.startsWith("onNotificationClicked")));
    }
}
