/*
 * Tests the warning centre and the outer devices screen against the seeded server. Each screen is
 * opened from the home tab, started directly with the elder saved in preferences, or built for a
 * given elder. The tests switch tabs, pick elders and sources through ElderChooseActivity, and
 * page through the list by scrolling. rows and rowCount idle the main looper briefly so the
 * RecyclerView has laid out its children before they are read, and openWarnCentre and rows are
 * also used by WarnDetailTest. The picker is started for a result and must be closed through
 * closePicker, which passes its result code back so the centre reloads.
 */
package com.selravik.family.app.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.ElderChooseActivity;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The warning centre (job 45) and the outer devices' warnings (job 47). */
@RunWith(RobolectricTestRunner.class)
public class WarnsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
    }

    /** Lays the list out and gives each shown row's texts, joined. */
    static List<String> rows(RecyclerView list) {
        // Idling 50 ms lets posted adapter updates and layout run, so the children read below
        // match the adapter's current data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Each row becomes type, date and status joined by spaces, matching strings such as
            // the expected rows in the tests.
            rows.add(((TextView) row.findViewById(R.id.txt_item_warn_type)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txt_item_fall_date)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txt_item_fall_status)).getText());
        }
        return rows;
    }

    /** From the launcher: the home tab, once its elder is in, then the warning centre. */
    static WarnsActivity openWarnCentre() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView elder = tabs.findViewById(R.id.txt_elder_relation);
        // The warning centre reads the home tab's chosen elder, so it is opened only after her
        // name has appeared.
        AppHarness.waitUntil(() -> elder.getText().toString().contains("王秀英"));
        tabs.findViewById(R.id.tv_warn_center).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(WarnsActivity.class, intent).setup().get();
    }

    private WarnsActivity startWarnCentre() {
        // Writes the elder id and name the home tab would have saved, so the centre can start on
        // its own without the home tab.
        PrefsUtilsKt.saveElderId("2001");
        PrefsUtilsKt.setStringValue("elderName", "王秀英");
        return Robolectric.buildActivity(WarnsActivity.class).setup().get();
    }

    @Test
    public void theWarningCentreListsTheElderCallsOfTheFirstTab() throws Exception {
        WarnsActivity warns = openWarnCentre();
        RecyclerView list = warns.findViewById(R.id.recycler_view_warns);
        // The first tab lists only the elder's calls, one seeded warning.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("长者呼叫", ((TabLayout) warns.findViewById(R.id.tab_layout_warn_types)).getTabAt(0).getText());
        assertEquals(List.of("长者呼叫 预警时间：2024-05-19 09:30:00 待处理"), rows(list));
        assertEquals("王秀英", ((TextView) warns.findViewById(R.id.txt_robot_name)).getText().toString());

        // the fall tab shows the robot's fall
        ((TabLayout) warns.findViewById(R.id.tab_layout_warn_types)).getTabAt(1).select();
        AppHarness.waitUntil(() -> rows(list).equals(List.of("跌倒报警 预警时间：2024-05-17 10:20:00 待处理")));
    }

    @Test
    public void aTabChosenBeforeTheFirstTabsReplyShowsOnlyItsOwnWarnings() throws Exception {
        WarnsActivity warns;
        // the server answers once the lock is let go: both tabs' requests are out by then
        synchronized (server) {
            warns = startWarnCentre();
            ((TabLayout) warns.findViewById(R.id.tab_layout_warn_types)).getTabAt(1).select();
        }
        AppHarness.waitForLoadingDialogs();
        // A late reply from the first tab must not replace the fall tab's list, so only the fall
        // warning shows.
        assertEquals(List.of("跌倒报警 预警时间：2024-05-17 10:20:00 待处理"), rows(warns.findViewById(R.id.recycler_view_warns)));
    }

    @Test
    public void thePickerChoosesTheElderAndTheSourceOfTheWarnings() throws Exception {
        WarnsActivity warns = startWarnCentre();
        RecyclerView list = warns.findViewById(R.id.recycler_view_warns);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // another elder, with no warnings: the list says so
        ElderChooseActivity picker = openPicker(warns);
        RecyclerView elders = picker.findViewById(R.id.rv_elder);
        // The picker lists both seeded elders; the second one has no warnings.
        AppHarness.waitUntil(() -> rowCount(elders) == 2);
        elders.getChildAt(1).performClick();
        closePicker(warns, picker);
        TextView noData = warns.findViewById(R.id.txt_warns_no_data);
        AppHarness.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        // the name is shown by the avatar's request, not the list's
        AppHarness.waitUntil(() -> ((TextView) warns.findViewById(R.id.txt_robot_name)).getText().toString().equals("李建国"));

        // back to the first elder, with the devices' warnings: one tab per warning of her devices
        picker = openPicker(warns);
        RecyclerView elders2 = picker.findViewById(R.id.rv_elder);
        AppHarness.waitUntil(() -> rowCount(elders2) == 2);
        elders2.getChildAt(0).performClick();
        RecyclerView sources = picker.findViewById(R.id.rv_warn);
        // Called only for its idle, so the source rows exist before the second one is tapped.
        rowCount(sources);
        // Choosing the second source switches the centre to the device warnings, whose tabs follow
        // the warnings of the elder's devices.
        sources.getChildAt(1).performClick();
        closePicker(warns, picker);
        TabLayout tabs = warns.findViewById(R.id.tab_layout_warn_types);
        AppHarness.waitUntil(() -> rows(list).equals(List.of("烟雾报警 预警时间：2024-05-18 07:45:00 待处理")));
        // Two tabs, one for each kind of warning raised by her devices.
        assertEquals(2, tabs.getTabCount());
        assertEquals("睡眠异常", tabs.getTabAt(1).getText());
        assertEquals(View.GONE, noData.getVisibility());
    }

    private static int rowCount(RecyclerView list) {
        // Same 50 ms idle as rows, but returns only how many child rows are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildCount();
    }

    private static ElderChooseActivity openPicker(WarnsActivity warns) {
        ClickListenerKt.setFirst(0);
        warns.findViewById(R.id.iv_right).performClick();
        // peek leaves the Intent queued so closePicker can take it with getNextStartedActivity and
        // feed the result back against it.
        Intent intent = shadowOf(warns).peekNextStartedActivity();
        return Robolectric.buildActivity(ElderChooseActivity.class, intent).setup().get();
    }

    private static void closePicker(WarnsActivity warns, ElderChooseActivity picker) {
        picker.findViewById(R.id.tv_close).performClick();
        // The picker's result code goes back with no data Intent, so the centre reloads from what
        // the picker saved.
        shadowOf(warns).receiveResult(shadowOf(warns).getNextStartedActivity(), shadowOf(picker).getResultCode(), null);
    }

    @Test
    public void scrollingToTheEndLoadsTheWarningsBeforeTheLastShownUntilNoneIsLeft() throws Exception {
        for (int i = 0; i < 25; i++) {
            // Each copy of warning 6004 gets id "7" plus i and an April day of i + 1, so i = 0
            // gives id 70 on day 01 and i = 24 gives id 724 on day 25, all older than the seeded
            // warning.
            JsonObject warn = server.state.find("warns", "id", "6004").deepCopy();
            warn.addProperty("id", "7" + i);
            warn.addProperty("createTime", String.format("2024-04-%02d 08:00:00", i + 1));
            server.state.rows("warns").add(warn);
        }
        WarnsActivity warns = startWarnCentre();
        RecyclerView list = warns.findViewById(R.id.recycler_view_warns);
        // The first page holds 20 of the 26 warnings, newest first.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 20);

        scrollToEnd(list);
        // The second page adds the remaining 6, giving 26.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 26);
        list.scrollToPosition(25);
        List<String> shown = rows(list);
        // After scrolling to the last position the bottom row is the copy with day 01, the oldest;
        // the list is printed if the check fails.
        assertTrue(shown.toString(), shown.get(shown.size() - 1).contains("2024-04-01 08:00:00"));

        scrollToEnd(list);
        // A third scroll asks for warnings older than the last shown, finds none, toasts and
        // leaves the count at 26.
        AppHarness.waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(26, list.getAdapter().getItemCount());
    }

    private static void scrollToEnd(RecyclerView list) {
        // Starting from the top makes the smooth scroll travel the whole list, so it reaches the
        // end and triggers loading the next page.
        list.scrollToPosition(0);
        rowCount(list);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds lets the smooth scroll finish and the load-more request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void theOuterDevicesScreenShowsOneTabPerWarningOfTheElderDevices() throws Exception {
        PrefsUtilsKt.saveElderId("2001");
        // Reads elder 2001 from preferences; its first tab is the first kind of warning her
        // devices raised.
        WarnOuterDevicesActivity outer = Robolectric.buildActivity(WarnOuterDevicesActivity.class, new Intent()).setup().get();
        RecyclerView list = outer.findViewById(R.id.recycler_view_warns);
        AppHarness.waitUntil(() -> rows(list).equals(List.of("烟雾报警 预警时间：2024-05-18 07:45:00 待处理")));

        ((TabLayout) outer.findViewById(R.id.tab_layout_warn_types)).getTabAt(1).select();
        AppHarness.waitUntil(() -> rows(list).equals(List.of("心率过速报警 预警时间：2024-05-19 02:10:00 待处理")));
    }

    @Test
    public void theOuterDevicesScreenOfAnElderWithNoDevicesSaysSoAndCloses() throws Exception {
        // Elder 2002 has no devices, so the screen toasts that there are no device warning menus
        // and finishes with RESULT_CANCELED.
        PrefsUtilsKt.saveElderId("2002");
        WarnOuterDevicesActivity outer = Robolectric.buildActivity(WarnOuterDevicesActivity.class, new Intent()).setup().get();
        AppHarness.waitUntil(() -> "暂无外设报警提醒菜单数据".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.waitUntil(outer::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(outer).getResultCode());
    }
}
