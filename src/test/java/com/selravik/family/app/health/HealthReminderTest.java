/*
 * Tests the reminder settings screen opened from a health tab's reminder button, using the app
 * server's detectReminds rows as the record of what was saved. openFromTab starts the health
 * screen on a tab through the selectIndex extra, taps that fragment's button and builds the
 * settings screen from the recorded intent. It then waits for the loading dialogs, so the stored
 * reminder is loaded before any assertion. commit fills the text, turns the switch on, presses
 * commit and waits until the screen finishes, which a successful save does. The three tests cover
 * creating a reminder, updating one in place, and a save refused for lack of an elder.
 */
package com.selravik.family.app.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 25: measurement reminders, set from a health tab; a saved one shows when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class HealthReminderTest {

    /**
     * Kept so the tests can query detectReminds after a save and check how many rows exist and
     * what they hold.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        PrefsUtilsKt.saveElderId("2001");
    }

    /** Opens the health screen on the tab, taps its reminder button and opens the screen it starts. */
    private HealthReminderSettingActivity openFromTab(int tabIndex) throws Exception {
        // selectIndex makes the pager open on this tab, so the fragment at tabIndex has a view.
        // requireView would throw if it had none.
        Intent start = new Intent().putExtra("selectIndex", tabIndex);
        ElderHealthDataVPActivity health = Robolectric.buildActivity(ElderHealthDataVPActivity.class, start).setup().get();
        ClickListenerKt.setFirst(0);
        health.getFragmentList().get(tabIndex).requireView().findViewById(R.id.fab_reminder).performClick();
        Intent intent = shadowOf(health).getNextStartedActivity();
        HealthReminderSettingActivity reminder = Robolectric.buildActivity(HealthReminderSettingActivity.class, intent).setup().get();
        // Waiting out the loading dialogs lets the reminder lookup finish, so the fields show
        // saved values instead of the screen's initial ones.
        AppHarness.waitForLoadingDialogs();
        return reminder;
    }

    private String text(HealthReminderSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void commit(HealthReminderSettingActivity screen, String content) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_health_reminder_content)).setText(content);
        ((Switch) screen.findViewById(R.id.switch_health_reminder_open)).setChecked(true);
        ClickListenerKt.setFirst(0);
        screen.findViewById(R.id.btn_health_reminder_commit).performClick();
        // Finishing is the success signal. The refused case never reaches it, so commit is only
        // used where the save should succeed.
        AppHarness.waitUntil(screen::isFinishing);
    }

    @Test
    public void aNewReminderIsSavedAndShowsWhenTheScreenOpensAgain() throws Exception {
        HealthReminderSettingActivity screen = openFromTab(1);
        assertEquals("血氧提醒", text(screen, R.id.txt_health_item_name));
        assertEquals("该测量血氧了，请按时测量。", text(screen, R.id.edit_health_reminder_content));
        commit(screen, "早饭后测血氧");
        assertEquals("健康提醒设置成功", ShadowToast.getTextOfLatestToast());

        // Tab 1 saves under detectItem 16302. A single row proves that one insert happened, and
        // the row carries the elder id taken from preferences.
        List<JsonObject> saved = server.state.where("detectReminds", "detectItem", "16302");
        assertEquals(1, saved.size());
        assertEquals("2001", State.text(saved.get(0), "elderInfoId"));

        HealthReminderSettingActivity again = openFromTab(1);
        assertEquals("早饭后测血氧", text(again, R.id.edit_health_reminder_content));
        // The test never set the frequency, so this value was sent by the screen itself and read
        // back on reopening.
        assertEquals("每2天", text(again, R.id.txt_health_reminder_frequency));
        assertTrue(((Switch) again.findViewById(R.id.switch_health_reminder_open)).isChecked());
    }

    @Test
    public void anExistingReminderIsShownAndUpdatedInPlace() throws Exception {
        HealthReminderSettingActivity screen = openFromTab(2);
        // Tab 2 already has a reminder on the server, so the screen opens showing its three-day
        // frequency and its text.
        assertEquals("每3天", text(screen, R.id.txt_health_reminder_frequency));
        assertEquals("该测量血压了", text(screen, R.id.edit_health_reminder_content));
        commit(screen, "午睡后测血压");
        assertEquals("健康提醒更新成功", ShadowToast.getTextOfLatestToast());

        List<JsonObject> reminders = server.state.where("detectReminds", "detectItem", "16303");
        // Still one row after the save shows that the reminder was updated instead of duplicated.
        // Its frequency of 3 is kept while the text changes.
        assertEquals(1, reminders.size());
        assertEquals("午睡后测血压", State.text(reminders.get(0), "remindDescription"));
        assertEquals("3", State.text(reminders.get(0), "detectFrequency"));
    }

    @Test
    public void withNoElderChosenTheServerRefusesAndTheScreenStays() throws Exception {
        // The empty id is stored before any screen is built, so both the health screen and the
        // reminder screen send it.
        PrefsUtilsKt.saveElderId("");
        HealthReminderSettingActivity screen = openFromTab(0);
        ((EditText) screen.findViewById(R.id.edit_health_reminder_content)).setText("测血糖");
        ClickListenerKt.setFirst(0);
        screen.findViewById(R.id.btn_health_reminder_commit).performClick();
        // the lookup and the tabs' lists were refused alike: wait for the save's own reply
        AppHarness.waitForLoadingDialogs();
        assertEquals("老人不存在", ShadowToast.getTextOfLatestToast());
        // The screen stays open and no 16301 row exists, so a refused save changes neither the
        // client nor the server.
        assertFalse(screen.isFinishing());
        assertTrue(server.state.where("detectReminds", "detectItem", "16301").isEmpty());
    }
}
