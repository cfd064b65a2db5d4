/*
 * Drives the camera flow end to end under Robolectric against the in-process AppServer. setUp logs
 * in, stores elder 2001 and binds device 5004 to that elder and room 15101 in the server's state.
 * tapCamera then opens the type screen for that room and taps the first listed device, and each
 * test follows whatever that tap starts. The main test gives the camera screen a surface and then
 * checks the pan pad, talkback, snapshot, a two-second recording and the recordings list in one
 * sequence, because each step runs on the screen the step before left behind. The other test
 * empties the server's ysAccounts rows and checks that no camera screen starts.
 */
package com.selravik.family.app.device;

import static com.selravik.family.app.device.DevicesTest.texts;
import static com.selravik.family.app.device.DevicesTest.type;
import static com.selravik.family.app.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 34: an EZVIZ camera's live view, pan and tilt, talk, snapshot and recording, and its recordings. */
@RunWith(RobolectricTestRunner.class)
public class CameraYsTest {

    /**
     * Set fresh in setUp; tests change server.state rows through it before building screens, so
     * the replies those screens request reflect the change.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        // The elder id must be stored before any screen is built, because the device lists are
        // requested for it; 2001 matches the elderInfoId given to device 5004 below.
        PrefsUtilsKt.saveElderId("2001");
        // the camera, bound in the elder's living room
        server.state.find("devices", "id", "5004").addProperty("elderInfoId", "2001");
        server.state.find("devices", "id", "5004").addProperty("installPositionCode", 15101);
    }

    /**
     * Returns the type screen, not the camera screen: the click only records an activity start,
     * which callers read with shadowOf(screen).getNextStartedActivity(). The wait covers both the
     * fragment's view being created and the list reply filling a row, since a click before either
     * finds no child.
     */
    private DevicesRoomTypeNewActivity tapCamera() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesRoomTypeNewActivity.class)
                .putExtra("deviceTypeBean", type(13309, 15101, "摄像机"));
        DevicesRoomTypeNewActivity screen = Robolectric.buildActivity(DevicesRoomTypeNewActivity.class, intent).setup().get();
        AppHarness.waitUntil(() -> screen.getFragmentList().size() > 0 && screen.getFragmentList().get(0).getView() != null
                && ((RecyclerView) screen.getFragmentList().get(0).getView().findViewById(R.id.recycler_view_smart_bed_belt)).getAdapter().getItemCount() > 0);
        RecyclerView list = screen.getFragmentList().get(0).getView().findViewById(R.id.recycler_view_smart_bed_belt);
        // The result is discarded: texts is called for its measure and layout pass, without which
        // the RecyclerView has no child views and getChildAt(0) returns null.
        texts(list, R.id.tv_device);
        list.getChildAt(0).performClick();
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCameraPlaysLiveTalksTakesSnapshotsAndRecordings() throws Exception {
        DevicesRoomTypeNewActivity screen = tapCamera();
        // The start can follow an asynchronous step (the second test shows an empty account list
        // stopping it), so the test polls instead of reading it at once.
        AppHarness.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        DeviceCameraYsActivity camera = Robolectric.buildActivity(DeviceCameraYsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        SurfaceView surface = camera.findViewById(R.id.surface_view_real_player);
        // Robolectric never creates a real surface, so the test calls surfaceCreated on every
        // registered callback itself; the loading spinner is only expected to hide after this.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        AppHarness.waitUntil(() -> camera.findViewById(R.id.progress_camera_play_loading).getVisibility() == View.GONE);
        // Once playback runs the sound switch offers to turn sound off, which shows sound is on.
        assertEquals("关闭声音", text(camera, R.id.txt_player_control_sound_switch));

        // pan left: the pad shows the pressed direction while held
        click(camera.findViewById(R.id.txt_player_control_holder_switch));
        View pad = camera.findViewById(R.id.ll_camera_ptz_control);
        assertEquals(View.VISIBLE, pad.getVisibility());
        View left = camera.findViewById(R.id.btn_ptz_move_left);
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): a press at 0,0,
        // followed below by a release, sent straight into the button's touch handling rather than
        // through performClick.
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // getCreatedFromResId gives the drawable resource the pad's background was loaded from,
        // which tells the held-left image apart from the idle one.
        assertEquals(R.mipmap.bg_camera_ptz_control_left, shadowOf(pad.getBackground()).getCreatedFromResId());
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(R.mipmap.bg_camera_ptz_control, shadowOf(pad.getBackground()).getCreatedFromResId());

        // Granted before the click so the talkback button's record-audio permission check passes
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        click(camera.findViewById(R.id.txt_player_control_talkback));
        AppHarness.waitUntil(() -> text(camera, R.id.talkback_control_btn).equals("对讲中..."));

        click(camera.findViewById(R.id.txt_player_control_screenshot));
        AppHarness.waitUntil(() -> "截图已保存至系统相册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        click(camera.findViewById(R.id.txt_player_control_video_record));
        // While recording, the same button shows elapsed time, starting at 00:00.
        assertEquals("00:00", text(camera, R.id.txt_player_control_video_record));
        // Advances the main looper's clock two seconds so the recording lasts a while before the
        // stop click.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(camera.findViewById(R.id.txt_player_control_video_record));
        // The second click stops the recording and restores the label; the toast naming the saved
        // file comes afterwards, hence the wait.
        assertEquals("录像", text(camera, R.id.txt_player_control_video_record));
        AppHarness.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("录制的视频文件存至:"));

        click(camera.findViewById(R.id.txt_player_control_local_videos));
        // The recordings screen is built from the intent the camera started and is expected to
        // list one item after the single recording above.
        DeviceCameraPlaybackActivity playback = Robolectric.buildActivity(DeviceCameraPlaybackActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        RecyclerView records = playback.findViewById(R.id.recycler_view_ys_camera_local_videos);
        AppHarness.waitUntil(() -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anOrganisationWithNoCameraAccountCannotWatch() throws Exception {
        // Clearing ysAccounts removes every camera account row the server holds, so the tap finds
        // none.
        server.state.rows("ysAccounts").clear();
        DevicesRoomTypeNewActivity screen = tapCamera();
        AppHarness.waitUntil(() -> "摄像头账号为空".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // getNextStartedActivity returns null when nothing was started, showing the tap ended at
        // the toast.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
