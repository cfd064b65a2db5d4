/*
 * Checks the robot camera's live view and its recordings by day under Robolectric, against the
 * local AppServer and CameraCloudServer. setUp logs in, saves the camera server's URL, and fetches
 * the elder's first robot through RobotApi. open passes that robot and the elder id as extras, the
 * inputs every screen here starts from. openLiveView waits for a real connection before any
 * control is used, and record simulates a recording's length with main-looper time. Tests change
 * server.state rows (camera state, token expiry) to reach the offline, empty and expired paths.
 */
package com.selravik.family.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.network.api.RobotApi;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.huawei.act.CameraLiveActivity;
import com.selravik.family.app.huawei.act.LocalVideoDatesActivity;
import com.selravik.family.app.huawei.act.LocalVideoPlaybackActivity;
import com.selravik.family.app.huawei.consts.JVCloudConst;
import com.selravik.family.app.huawei.view.ConnectView;
import com.selravik.family.app.retorfit.RetrofitUtil;
import com.selravik.family.app.robot.bean.RobotInfoBean;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.CameraCloudServer;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 57–58: the robot's camera live (CameraLiveActivity) and its recordings by date (LocalVideoDatesActivity). */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Used both for the robot query and as the elderId extra, so the robot always belongs to the
     * elder the screens are given.
     */
    private static final String ELDER_ID = "2001";

    private AppServer server;
    /**
     * The first robot of the elder's list; get(0) throws in setUp if the server returns none.
     */
    private RobotInfoBean robot;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        // Saved before any screen opens, so the camera screens' requests go to CameraCloudServer.
        PrefsUtilsKt.saveHwBaseUrl(CameraCloudServer.url());
        // the elder's robot, as the robot hub hands it on
        robot = RetrofitUtil.Companion.getNetUtil().create(RobotApi.class).getElderRobots(ELDER_ID).execute().body().getData().get(0);
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Every screen gets the same two extras, elderId and robotBean.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("elderId", ELDER_ID).putExtra("robotBean", robot);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private CameraLiveActivity openLiveView() throws Exception {
        CameraLiveActivity live = open(CameraLiveActivity.class);
        // Controls used before a real connection answer with the wait toast (see the offline
        // test), so the live view is returned only once connected.
        AppHarness.waitUntil(((ConnectView) live.findViewById(R.id.connect_view))::isRealConnected);
        return live;
    }

    /** Records on the live view for the time given, then stops. */
    private static void record(CameraLiveActivity live, long millis) {
        live.findViewById(R.id.img_btn_record).performClick();
        // The looper clock stands in for recording time; JVCloudConst.RECORD_VIDEO_MIN_LENGTH -
        // 1000 yields a recording one second short of the minimum.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Clearing toasts between the taps leaves only what stopping showed, or null if stopping
        // showed nothing.
        ShadowToast.reset();
        live.findViewById(R.id.img_btn_record).performClick();
    }

    /**
     * String.valueOf turns a missing toast into "null", so the startsWith and equals checks fail
     * instead of throwing.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLiveViewShowsThePictureWithSoundAndTakesSnapshotsAndRecordings() throws Exception {
        CameraLiveActivity live = openLiveView();
        assertEquals("客厅机器人(王秀英)", text(live, R.id.txt_robot_name));
        View sound = live.findViewById(R.id.img_btn_audio_control);
        // Sound starts on (selected), and one tap turns it off.
        assertTrue(sound.isSelected());
        sound.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sound.isSelected());

        live.findViewById(R.id.img_btn_capture).performClick();
        // The toast is also the assert message, so a failure shows the text actually toasted.
        assertTrue(toast(), toast().startsWith("截图已保存："));

        View record = live.findViewById(R.id.img_btn_record);
        record.performClick();
        assertEquals("录像中", text(live, R.id.connect_view));
        assertTrue(record.isSelected());
        // Idling exactly the minimum length makes the stop save the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JVCloudConst.RECORD_VIDEO_MIN_LENGTH));
        record.performClick();
        assertTrue(toast(), toast().startsWith("录像结束，已保存："));
        assertFalse(record.isSelected());
    }

    @Test
    public void aRecordingShorterThanTheMinimumStopsWithNoSavedMessage() throws Exception {
        CameraLiveActivity live = openLiveView();
        // One second short, the stop shows no toast, clears the record button and leaves the
        // connect view's text empty.
        record(live, JVCloudConst.RECORD_VIDEO_MIN_LENGTH - 1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(live.findViewById(R.id.img_btn_record).isSelected());
        assertEquals("", text(live, R.id.connect_view));
    }

    @Test
    public void anOfflineCameraFailsToConnectAndTheControlsWait() throws Exception {
        // The camera row is marked OFFLINE before the screen opens, so the first connect already
        // fails.
        server.state.rows("cameras").get(0).addProperty("device_state", "OFFLINE");
        CameraLiveActivity live = open(CameraLiveActivity.class);
        AppHarness.waitUntil(() -> "摄像头离线".equals(toast()));
        assertEquals("摄像头连接失败", text(live, R.id.connect_view));

        // Unconnected, the capture button answers with the wait toast instead of a snapshot.
        live.findViewById(R.id.img_btn_capture).performClick();
        assertEquals("正在连接，请稍候", toast());
    }

    @Test
    public void theDatesListShowsTheDaysWithRecordingsAndADayPlaysTheOneTapped() throws Exception {
        CameraLiveActivity live = openLiveView();
        record(live, JVCloudConst.RECORD_VIDEO_MIN_LENGTH);
        // the player's times are to the second: the second recording starts in a later one
        Thread.sleep(1100);
        // Formatted between the two recordings, so the first starts before this second and the
        // second at or after it. The fixed-width yyyy-MM-dd HH:mm:ss format makes string order
        // match time order, and its first 10 characters give today.
        String second = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        record(live, JVCloudConst.RECORD_VIDEO_MIN_LENGTH);
        String today = second.substring(0, 10);

        LocalVideoDatesActivity dates = open(LocalVideoDatesActivity.class);
        RecyclerView list = dates.findViewById(R.id.recycler_view_local_video_dates);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Laid out so child 0 exists; the first date shown must be today.
        layOut(list);
        TextView day = (TextView) list.getChildAt(0);
        assertEquals(today, day.getText().toString());

        day.performClick();
        Intent intent = shadowOf(dates).getNextStartedActivity();
        // Built from the intent the dates screen started, so it carries the tapped day.
        LocalVideoPlaybackActivity playback = Robolectric.buildActivity(LocalVideoPlaybackActivity.class, intent).setup().get();
        RecyclerView records = playback.findViewById(R.id.recycler_view_local_videos);
        // the first plays at the start; the rows end with the two made here
        AppHarness.waitUntil(() -> records.getAdapter().getItemCount() >= 2 && !text(playback, R.id.txt_playback_end_time).isEmpty());
        String first = text(playback, R.id.txt_playback_begin_time);
        assertTrue(first, first.startsWith(today) && first.compareTo(second) < 0);
        layOut(records);
        // Reads the last row as a child, which works only while every row fits in the 1920 px
        // layout.
        View last = records.getChildAt(records.getAdapter().getItemCount() - 1);
        last.performClick();
        // A changed begin time means the tapped recording is now playing.
        AppHarness.waitUntil(() -> !text(playback, R.id.txt_playback_begin_time).equals(first));
        String begin = text(playback, R.id.txt_playback_begin_time);
        String end = text(playback, R.id.txt_playback_end_time);
        assertTrue(begin, begin.compareTo(second) >= 0 && end.compareTo(begin) >= 0);
        // substring(11, 16) takes the HH:mm that follows the "yyyy-MM-dd " prefix, so the row
        // shows begin-end as HH:mm-HH:mm.
        assertEquals(begin.substring(11, 16) + "-" + end.substring(11, 16), ((TextView) last.findViewById(R.id.txt_item_local_video_time)).getText().toString());
        // The duration is in whole minutes, so a recording this short reads 0.
        assertEquals("0分钟", ((TextView) last.findViewById(R.id.txt_item_local_video_duration)).getText().toString());

        // A copy of the playback intent with its recordDate set to a day with no recordings, which
        // must show the empty tips and no rows.
        LocalVideoPlaybackActivity none = Robolectric.buildActivity(LocalVideoPlaybackActivity.class,
                new Intent(intent).putExtra("recordDate", "2020-01-01")).setup().get();
        AppHarness.waitUntil(() -> none.findViewById(R.id.txt_tips_video_dates).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(none, R.id.txt_tips_video_dates));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recycler_view_local_videos)).getAdapter().getItemCount());
    }

    @Test
    public void backFromADaysPlaybackTheDatesScreenGetsTheMonthItAsksFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoDatesActivity.class).putExtra("elderId", ELDER_ID).putExtra("robotBean", robot);
        ActivityController<LocalVideoDatesActivity> controller = Robolectric.buildActivity(LocalVideoDatesActivity.class, intent).setup();
        LocalVideoDatesActivity dates = controller.get();
        RecyclerView list = dates.findViewById(R.id.recycler_view_local_video_dates);
        TextView tips = dates.findViewById(R.id.txt_tips_video_dates);
        AppHarness.waitUntil(() -> tips.getVisibility() == View.VISIBLE || list.getAdapter().getItemCount() > 0);

        // a day's playback opens in front, then the user goes back
        controller.pause();
        // The lifecycle follows Android's order on back: the dates screen is paused and the
        // playback set up, then playback is paused, dates resumed, and playback stopped and
        // destroyed.
        ActivityController<LocalVideoPlaybackActivity> playback = Robolectric.buildActivity(LocalVideoPlaybackActivity.class,
                new Intent(dates, LocalVideoPlaybackActivity.class).putExtra("recordDate", "2020-01-01")).setup();
        playback.pause();
        controller.resume();
        playback.stop().destroy();

        dates.findViewById(R.id.tv_back).performClick();
        // getLatestDialog is dereferenced, so this relies on the tap having opened a loading
        // dialog; the month's answer must close it and leave the list empty.
        AppHarness.waitUntil(() -> tips.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 0
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无数据", tips.getText().toString());
    }

    private static void layOut(RecyclerView list) {
        // A 1080×1920 measure and layout pass, so the list's rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aMonthWithNoRecordingsSaysSoAndAnExpiredCameraTokenIsRefused() throws Exception {
        LocalVideoDatesActivity dates = open(LocalVideoDatesActivity.class);
        RecyclerView list = dates.findViewById(R.id.recycler_view_local_video_dates);
        TextView tips = dates.findViewById(R.id.txt_tips_video_dates);
        AppHarness.waitUntil(() -> tips.getVisibility() == View.VISIBLE || list.getAdapter().getItemCount() > 0);

        dates.findViewById(R.id.tv_back).performClick();
        // this month may show none already: the month's answer closes the loading dialog the tap opened
        AppHarness.waitUntil(() -> tips.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 0
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无数据", tips.getText().toString());

        // Every token is marked expired before tv_next asks for another month, so that request is
        // refused with the expired toast.
        server.state.rows("hwTokens").forEach(token -> token.addProperty("expires", 0));
        dates.findViewById(R.id.tv_next).performClick();
        AppHarness.waitUntil(() -> "录像回放凭证已过期".equals(toast()));
    }
}
