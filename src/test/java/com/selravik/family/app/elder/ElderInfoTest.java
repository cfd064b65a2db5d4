/*
 * Opens the first elder's basic info from the elder list and checks that edits saved there reach
 * the server. One test edits the emergency phone, one edits food habits and notes on the screen
 * for more info, and one uploads a new avatar. openFirstElder builds a fresh list and info screen
 * each time, so a second call reads back what the server now holds rather than what the first
 * screen showed.
 */
package com.selravik.family.app.elder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.ElderListActivity;
import com.selravik.family.app.mine.ElderBasicInfoActivity;
import com.selravik.family.app.mine.ElderMoreInfoActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21 and 22: the elder's basic info and food habits, opened from the elder list. */
@RunWith(RobolectricTestRunner.class)
public class ElderInfoTest {

    /**
     * Read by the tests for the rows the screens wrote.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so edits from one test never show in another.
        server = AppHarness.useServer();
        AppHarness.logIn();
        PrefsUtilsKt.saveElderId("2001");
    }

    /** Taps the list's first elder (王秀英); its basic info, once loaded. */
    private ElderBasicInfoActivity openFirstElder() throws Exception {
        // A new list each call, so the info screen reloads from the server and shows only what was
        // saved.
        ElderListActivity list = Robolectric.buildActivity(ElderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_robot_list);
        // Two rows: the account's two bound elders.
        AppHarness.waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        ElderBasicInfoActivity info = Robolectric.buildActivity(ElderBasicInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView phone = info.findViewById(R.id.tv_elder_regist_phone);
        // The registered phone fills in only after the elder's data loads, so waiting on it means
        // the whole screen is loaded.
        AppHarness.waitUntil(() -> phone.getText().toString().equals("注册手机号：13900139001"));
        return info;
    }

    @Test
    public void anEditedEmergencyPhoneShowsOnTheNextVisit() throws Exception {
        ElderBasicInfoActivity info = openFirstElder();
        assertEquals("王秀英", ((EditText) info.findViewById(R.id.edit_elder_basic_name)).getText().toString());
        EditText emergency = info.findViewById(R.id.edit_elder_basic_emergency_phone);
        assertEquals("13800138000", emergency.getText().toString());
        emergency.setText("13700137000");
        ClickListenerKt.setFirst(0);
        // Saving finishes the screen once the server has accepted the update.
        info.findViewById(R.id.btn_modify_elder_basic).performClick();
        AppHarness.waitUntil(info::isFinishing);
        assertEquals("长者信息已更新", ShadowToast.getTextOfLatestToast());

        EditText shown = openFirstElder().findViewById(R.id.edit_elder_basic_emergency_phone);
        // The edited phone has come from the server on a new visit, so it was stored and not just
        // kept on the screen.
        assertEquals("13700137000", shown.getText().toString());
    }

    @Test
    public void savedFoodHabitsAndNotesReachTheServer() throws Exception {
        // the home's current elder is the other one: the screen keeps to the elder it was opened for
        PrefsUtilsKt.saveElderId("2002");
        ElderBasicInfoActivity info = openFirstElder();
        ClickListenerKt.setFirst(0);
        info.findViewById(R.id.txt_elder_update_more).performClick();
        // The more-info screen is started from the basic info screen's link and built from that
        // intent.
        ElderMoreInfoActivity more = Robolectric.buildActivity(ElderMoreInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView habits = more.findViewById(R.id.recycler_view_habits);
        // Four habit checkboxes, filled in once the server's habit list and the elder's saved
        // choices arrive.
        AppHarness.waitUntil(() -> habits.getChildCount() == 4);
        CheckBox light = (CheckBox) habits.getChildAt(0);
        assertEquals("清淡", light.getText().toString());
        assertTrue(light.isChecked());
        assertTrue(((CheckBox) habits.getChildAt(2)).isChecked());
        assertFalse(((CheckBox) habits.getChildAt(3)).isChecked());
        EditText notes = more.findViewById(R.id.edit_elder_more_taboos);
        assertEquals("对花生过敏", notes.getText().toString());

        light.performClick();
        // Unchecks the first habit and checks the fourth.
        habits.getChildAt(3).performClick();
        notes.setText("对花生过敏，少油");
        ClickListenerKt.setFirst(0);
        more.findViewById(R.id.btn_modify_elder_more).performClick();
        AppHarness.waitUntil(more::isFinishing);
        // Saved under elder 2001, the elder the screen was opened for, even though the saved
        // current elder is 2002.
        JsonObject saved = server.state.find("elderRecents", "elderInfoId", "2001");
        // The habits are stored as a list of ids, and after the two taps the row holds 3 and 4.
        assertEquals("[3,4]", saved.get("eatingHabitList").toString());
        assertEquals("对花生过敏，少油", State.text(saved, "notices"));
    }

    @Test
    public void aNewAvatarGoesUpAndShowsOnTheNextVisit() throws Exception {
        ElderBasicInfoActivity info = openFirstElder();
        // the upload's credentials come while the loading dialogs show
        AppHarness.waitForLoadingDialogs();
        // a photo picked from the gallery, then its crop, handed back as Android would
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ClickListenerKt.setFirst(0);
        // Tapping the avatar starts the gallery pick for a result.
        info.findViewById(R.id.iv_head).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // A content URI stands for the picked photo; the screen answers by starting a crop.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop intent names its output file, and the screen reads the cropped image from
        // there.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        // Writes seven bytes where the crop would have saved, under the app's external files
        // directory and the output's last path segment.
        Files.write(new File(info.getExternalFilesDir(""), output.getLastPathSegment()).toPath(), image);
        // Delivering the crop result starts the upload of that file.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        AppHarness.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        openFirstElder();
        // After the upload, the new visit saves an icon path under the OSS base URL.
        AppHarness.waitUntil(() -> PrefsUtilsKt.getElderIconPath().startsWith(PrefsUtilsKt.getOssBaseUrl()));
        // Fetching the saved path gives back the exact bytes written, which shows the file went up
        // unchanged.
        assertArrayEquals(image, new URL(PrefsUtilsKt.getElderIconPath()).openStream().readAllBytes());
    }
}
