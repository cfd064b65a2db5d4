/*
 * Tests the Me tab's settings pages: do-not-disturb hours and the call-notice switch, feedback
 * with photos, and the nickname. Each test logs in against the harness server and resets the photo
 * picker's static tap time. openFromMeTab selects the Me tab, taps an entry and builds the started
 * page once its loading dialogs are gone. Helpers pick a time on the wheel dialog and wait for the
 * server's copy to match, or feed a photo back through the picker's result listener without
 * running the gallery. Assertions read the logged-in account and other rows straight from the
 * server's state.
 */
package com.selravik.family.app.mine;

import static com.selravik.family.app.AppHarness.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.app.view.dialog.MsgDialog;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Me tab's settings: do-not-disturb hours and call notices (job 48), feedback (job 49), the nickname. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    /**
     * The harness server, read to check what each page saved.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        // the picker keeps its last tap's time in a static, which outlives each test's clock
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /** The Me tab's entry, then the page it opens, once its first replies are in. */
    private static <T extends Activity> T openFromMeTab(int entry, Class<T> page) throws Exception {
        // Tab 2 is the Me tab; every page these tests open is reached from its entries.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.selectTab(2);
        click(tabs, entry);
        // The page is built from the intent the entry started, so it receives the same extras the
        // app would pass.
        T opened = Robolectric.buildActivity(page, shadowOf(tabs).getNextStartedActivity()).setup().get();
        AppHarness.waitForLoadingDialogs();
        return opened;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The add tile opens the gallery; the photo picked there comes back to the page's listener. */
    private static void pickPhoto(FeedbackActivity feedback, long id, File file) throws Exception {
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = feedback.findViewById(R.id.recycler_view_topic_photos);
        // At first the photo list holds only the add tile.
        AppHarness.waitUntil(() -> photos.getChildCount() == 1);
        // a second on: the picker drops a tap within 600 ms of the last (at first, of the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photos.getChildAt(0).performClick();
        // The tap must start the picker's own activity; only then is the result listener below
        // fed.
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setId(id);
        media.setPath("content://media/external/images/media/" + id);
        // The real path is the file that gets uploaded; pointing it at a missing file makes the
        // upload fail.
        media.setRealPath(file.getPath());
        media.setMimeType("image/jpeg");
        // Calls the listener the page registered on the picker's config, standing in for the
        // gallery's answer.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
    }

    private String account(String field) {
        return State.text(AppHarness.account(), field);
    }

    private void pickTime(Activity page, int label, int hour, int minute) throws Exception {
        click(page, label);
        // The time picker is the latest dialog the label opened.
        TimePicker picker = (TimePicker) ShadowDialog.getLatestDialog();
        TimeEntity time = new TimeEntity();
        time.setHour(hour);
        time.setMinute(minute);
        // The wheel's default value becomes the time that OK hands back.
        picker.getWheelLayout().setDefaultValue(time);
        picker.getOkView().performClick();
        // The server stores times as HH:mm:00, so 22 and 30 must come back as 22:30:00.
        String sent = String.format("%02d:%02d:00", hour, minute);
        // The start label is saved under disturbanceStarTime, spelled as the account field is, and
        // the end label under disturbanceEndTime.
        AppHarness.waitUntil(() -> sent.equals(account(label == R.id.txt_notice_start_time ? "disturbanceStarTime" : "disturbanceEndTime")));
    }

    @Test
    public void doNotDisturbHoursAreSentAndShownAgainOnReturn() throws Exception {
        MsgNoDisturbSettingActivity page = openFromMeTab(R.id.view_mine_msg_notification, MsgNoDisturbSettingActivity.class);
        click(page, R.id.switch_is_receive_msg);
        // Turning the switch on makes the account's isEnableDisturbance 3801.
        AppHarness.waitUntil(() -> "3801".equals(account("isEnableDisturbance")));
        pickTime(page, R.id.txt_notice_start_time, 22, 30);
        pickTime(page, R.id.txt_notice_end_time, 7, 0);
        // an end before the start is the next day's
        assertEquals("次日07:00", text(page, R.id.txt_notice_end_time));

        // A new instance of the page reads the saved switch and hours back.
        MsgNoDisturbSettingActivity again = Robolectric.buildActivity(MsgNoDisturbSettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_is_receive_msg)).isChecked());
        assertEquals("22:30", text(again, R.id.txt_notice_start_time));
        assertEquals("次日07:00", text(again, R.id.txt_notice_end_time));

        // off hides the hours; the server keeps them, off
        click(again, R.id.switch_is_receive_msg);
        // Turning it off sets 3802.
        AppHarness.waitUntil(() -> "3802".equals(account("isEnableDisturbance")));
        assertEquals(android.view.View.GONE, again.findViewById(R.id.layout_notice_time_duration).getVisibility());
        // The start time is kept on the server while the switch is off.
        assertEquals("22:30:00", account("disturbanceStarTime"));
    }

    @Test
    public void theCallNoticeSwitchChangesOnlyWhenItsQuestionIsConfirmed() throws Exception {
        MsgNoDisturbSettingActivity page = openFromMeTab(R.id.view_mine_msg_notification, MsgNoDisturbSettingActivity.class);
        CompoundButton calls = page.findViewById(R.id.switch_is_receive_call_msg);
        click(page, R.id.switch_is_receive_call_msg);
        // Turning calls on also asks first, and only a confirm changes the switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppHarness.waitUntil(() -> "3801".equals(account("enabledVoiceNotice")));
        assertTrue(calls.isChecked());

        click(page, R.id.switch_is_receive_call_msg);
        MsgDialog question = (MsgDialog) ShadowDialog.getLatestDialog();
        // Turning calls off asks with this warning text.
        assertEquals(page.getString(R.string.tip_all_device_notification_will_be_turned_off), ((TextView) question.findViewById(R.id.tv_content)).getText().toString());
        question.findViewById(R.id.cancel_btn).performClick();
        // Cancelling leaves the switch on, and nothing is sent.
        assertTrue(calls.isChecked());

        click(page, R.id.switch_is_receive_call_msg);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppHarness.waitUntil(() -> "3802".equals(account("enabledVoiceNotice")));
        // off silences every device of the account's elders
        assertEquals("3802", State.text(server.state.find("robots", "id", "4001"), "enabledVoiceNotice"));
        assertEquals("3802", State.text(server.state.find("devices", "id", "5001"), "enabledVoiceNotice"));
    }

    @Test
    public void feedbackWithAPhotoIsFiledWithThePhotoInTheStore() throws Exception {
        FeedbackActivity feedback = openFromMeTab(R.id.view_mine_feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText("希望增加夜间提醒");
        ((EditText) feedback.findViewById(R.id.edit_feedback_contact)).setText("13800138000");

        // A few bytes, written to a file in the app's external files directory, are compared byte
        // for byte after the upload.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        File photo = new File(feedback.getExternalFilesDir(""), "window.jpg");
        Files.write(photo.toPath(), image);
        pickPhoto(feedback, 7, photo);
        // The counter reads 1/4 once one photo is picked.
        assertEquals("1/4", text(feedback, R.id.view_feedback_pics_count));

        click(feedback, R.id.btn_commit_feedback);
        AppHarness.waitUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.toast_feedback_submit_success), ShadowToast.getTextOfLatestToast());
        // The opinion row is found by its text; its id links it to the uploaded file.
        JsonObject opinion = server.state.find("opinions", "opinion", "希望增加夜间提醒");
        assertEquals("13800138000", State.text(opinion, "telephone"));
        JsonObject file = server.state.find("files", "objectId", State.text(opinion, "id"));
        // The file row records objectCode 4615.
        assertEquals("4615", State.text(file, "objectCode"));
        // The stored file's address is the storage base URL plus the row's path, id and suffix.
        String url = PrefsUtilsKt.getOssBaseUrl() + "/" + State.text(file, "path") + State.text(file, "id") + "." + State.text(file, "suffix");
        // Reads the file back from that address and checks that the bytes are the same.
        assertArrayEquals(image, new URL(url).openStream().readAllBytes());
    }

    @Test
    public void feedbackWhosePhotoFailsToUploadIsStillFiled() throws Exception {
        FeedbackActivity feedback = openFromMeTab(R.id.view_mine_feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText("照片传不上去");
        // a photo picked from the gallery whose file can no longer be read, so its upload fails
        pickPhoto(feedback, 8, new File(feedback.getExternalFilesDir(""), "gone.jpg"));

        click(feedback, R.id.btn_commit_feedback);
        AppHarness.waitUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.toast_feedback_submit_success), ShadowToast.getTextOfLatestToast());
        JsonObject opinion = server.state.find("opinions", "opinion", "照片传不上去");
        // The opinion is filed anyway, with no file row linked to it.
        assertTrue(server.state.where("files", "objectId", State.text(opinion, "id")).isEmpty());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackActivity feedback = openFromMeTab(R.id.view_mine_feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText("   ");
        click(feedback, R.id.btn_commit_feedback);
        assertEquals(feedback.getString(R.string.toast_content_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // The check fails before anything is sent, so the opinions table stays empty.
        assertTrue(server.state.rows("opinions").isEmpty());
    }

    @Test
    public void aNewNicknameIsSavedOnTheServer() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.selectTab(2);
        // Tapping the avatar on the Me tab opens the profile edit page for a result.
        tabs.findViewById(R.id.img_mine_icon).performClick();
        ModifyMineActivity modify = Robolectric.buildActivity(ModifyMineActivity.class, shadowOf(tabs).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) modify.findViewById(R.id.edit_mine_nickname)).setText("李小明");
        click(modify, R.id.btn_update_mine);
        AppHarness.waitUntil(modify::isFinishing);
        // The nickname is saved both on the server and in the local preferences.
        assertEquals("李小明", account("name"));
        assertEquals("李小明", PrefsUtilsKt.getNickName());
    }
}
