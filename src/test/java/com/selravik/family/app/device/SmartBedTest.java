/*
 * Tests the smart bed screens against AppServer and an MQTT broker from MqttHarness: the bed
 * overview with its in-bed chart and tabs, a belt's live data updated by a published report, the
 * two kinds of sleep report, and the alarm threshold screens for the two belt kinds. setUp binds
 * device 5003 to elder 2001 in room 15102, so that room holds two belts, rows 0 and 1 in every
 * list. Helpers open each screen and wait for its reply before the tests read views, and number
 * pickers are driven through pick, which turns a WheelView found in the dialog's view tree.
 */
package com.selravik.family.app.device;

import static com.selravik.family.app.device.DevicesTest.slices;
import static com.selravik.family.app.device.DevicesTest.texts;
import static com.selravik.family.app.device.DevicesTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.MqttHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The smart bed (job 30), a belt's live data (31), its sleep report (32) and its alarm thresholds (33). */
@RunWith(RobolectricTestRunner.class)
public class SmartBedTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        // Connects the broker to this server, so a report published later carries values from the
        // server's device rows, as the hr change below shows.
        MqttHarness.useBroker(server);
        AppHarness.logIn();
        PrefsUtilsKt.saveElderId("2001");
        PrefsUtilsKt.setStringValue("elderName", "王秀英");
        // Reset once here as well as in click, so plain performClick calls made early in a test
        // are handled too.
        ClickListenerKt.setFirst(0);
        // the sleep-report belt, bound in the elder's bedroom beside the first
        server.state.find("devices", "id", "5003").addProperty("elderInfoId", "2001");
        server.state.find("devices", "id", "5003").addProperty("installPositionCode", 15102);
    }

    private static void click(View view) {
        ClickListenerKt.setFirst(0);
        view.performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the smart bed for type 13311 in room 15102 and waits until all three tab fragments
     * exist and the first tab's belt rows have loaded.
     */
    private DevicesSmartBedActivity openSmartBed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesSmartBedActivity.class)
                .putExtra("deviceTypeBean", type(13311, 15102, "智能床带"));
        DevicesSmartBedActivity bed = Robolectric.buildActivity(DevicesSmartBedActivity.class, intent).setup().get();
        AppHarness.waitUntil(() -> bed.getFragmentList().size() == 3 && bed.getFragmentList().get(0).getView() != null
                && belts(bed, 0).getAdapter().getItemCount() > 0);
        return bed;
    }

    /**
     * The belt list inside the given tab's fragment; valid only once that fragment has a view.
     */
    private static RecyclerView belts(DevicesSmartBedActivity bed, int tab) {
        return bed.getFragmentList().get(tab).getView().findViewById(R.id.recycler_view_smart_bed_belt);
    }

    /** Opens the belt's live data from the smart bed, waiting for its type and for the subscription. */
    private DeviceBedBeltDataActivity openBelt(int row) throws Exception {
        DevicesSmartBedActivity bed = openSmartBed();
        RecyclerView list = belts(bed, 0);
        texts(list, R.id.tv_device);
        // The row index picks the belt: 0 for the first belt, 1 for the second.
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(bed).getNextStartedActivity();
        DeviceBedBeltDataActivity data = Robolectric.buildActivity(DeviceBedBeltDataActivity.class, intent).setup().get();
        AppHarness.waitUntil(() -> "正在等待实时数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return data;
    }

    @Test
    public void theSmartBedShowsWhoIsInBedAndTheBeltsByTab() throws Exception {
        DevicesSmartBedActivity bed = openSmartBed();
        // the counts are a request of their own
        AppHarness.waitUntil(() -> slices(bed.findViewById(R.id.pie_chart_inbed_data)).equals(List.of("在床 1", "离床 1")));
        assertEquals(View.GONE, bed.findViewById(R.id.pie_chart_alert_data).getVisibility());
        TabLayout tabs = bed.findViewById(R.id.tab_layout_bed_belt);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        RecyclerView all = belts(bed, 0);
        assertEquals(List.of("卧室床带", "睡眠床带"), texts(all, R.id.tv_device));
        assertEquals(List.of("在床", "离床"), texts(all, R.id.tv_status));
        // The report column shows one report for the first belt and none for the second.
        assertEquals(List.of("已生成1份", "未生成"), texts(all, R.id.tv_report));
        assertEquals(List.of("王秀英", "王秀英"), texts(all, R.id.tv_owner));

        // Tab 2 lists only out-of-bed belts; the test waits for its fragment view and rows after
        // selecting it.
        tabs.getTabAt(2).select();
        AppHarness.waitUntil(() -> bed.getFragmentList().get(2).getView() != null && belts(bed, 2).getAdapter().getItemCount() > 0);
        assertEquals("离床", tabs.getTabAt(2).getText().toString());
        assertEquals(List.of("睡眠床带"), texts(belts(bed, 2), R.id.tv_device));
    }

    @Test
    public void aPullToRefreshStopsSpinningOnceTheSmartBedHasReloaded() throws Exception {
        DevicesSmartBedActivity bed = openSmartBed();
        SwipeRefreshLayout swipe = bed.findViewById(R.id.layout_swipe_refresh);
        swipe.setRefreshing(true);
        // what the layout does when the user pulls: it spins and calls its listener
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The screen must stop the spinner after its reload; otherwise the wait times out and the
        // test fails.
        AppHarness.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void theBeltsLiveReadingsAndWarningsShow() throws Exception {
        DeviceBedBeltDataActivity data = openBelt(0);
        AppHarness.waitUntil(() -> text(data, R.id.txt_data_status).startsWith("卧室床带"));
        RecyclerView warns = data.findViewById(R.id.recycler_view_list);
        // the warnings are a request of their own
        AppHarness.waitUntil(() -> texts(warns, R.id.txt_bed_belt_warn_title).equals(List.of("离床超时", "心率过低")));

        synchronized (server) {
            // Changed under the server's lock because the screen's requests may read state at the
            // same time.
            server.state.find("devices", "id", "5001").addProperty("hr", 72);
        }
        // Publishes a report for the first belt's serial; the screen updates its status and charts
        // from it.
        MqttHarness.belt().report("BB20240001");
        AppHarness.waitUntil(() -> text(data, R.id.txt_data_status).endsWith("在床"));
        List<? extends Entry> heart = ((LineChart) data.findViewById(R.id.line_chart_heart_rate)).getData().getDataSetAt(0).getValues();
        // The last entry of each chart is the newest reading: heart rate 72 from the changed row,
        // breathing 16.
        assertEquals(72f, heart.get(heart.size() - 1).getY(), 0);
        List<? extends Entry> breath = ((LineChart) data.findViewById(R.id.line_chart_breathe_rate)).getData().getDataSetAt(0).getValues();
        assertEquals(16f, breath.get(breath.size() - 1).getY(), 0);
    }

    @Test
    public void eachBeltTypeOpensItsOwnSleepReport() throws Exception {
        // Today's date in yyyy-MM-dd is written as report 15701's time, and the same date is
        // expected at the end of the second belt's report link.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server.state.find("beltReports", "id", "15701").addProperty("reportTime", today);
        DeviceBedBeltDataActivity data = openBelt(0);
        AppHarness.waitUntil(() -> text(data, R.id.txt_data_status).startsWith("卧室床带"));
        click(data.findViewById(R.id.btn_belt_daily_report));
        Intent intent = shadowOf(data).getNextStartedActivity();
        DeviceBedBeltDailyActivity daily = Robolectric.buildActivity(DeviceBedBeltDailyActivity.class, intent).setup().get();
        // The score appears once the report has loaded; the evaluation, 7 hours 32 minutes and
        // four heart-rate points come from the same reply.
        AppHarness.waitUntil(() -> text(daily, R.id.txt_belt_daily_report_score).equals("82"));
        assertEquals("良好", text(daily, R.id.txt_belt_daily_report_evaluation));
        assertEquals("7", text(daily, R.id.txt_belt_daily_total_sleep_duration_hour));
        assertEquals("32", text(daily, R.id.txt_belt_daily_total_sleep_duration_minute));
        assertEquals(4, ((LineChart) daily.findViewById(R.id.line_chart_heart_rate)).getData().getDataSetAt(0).getValues().size());

        // The second belt is of the other kind and opens a web page for its report instead.
        DeviceBedBeltDataActivity sleepy = openBelt(1);
        AppHarness.waitUntil(() -> text(sleepy, R.id.txt_data_status).startsWith("睡眠床带"));
        click(sleepy.findViewById(R.id.btn_belt_daily_report));
        intent = shadowOf(sleepy).getNextStartedActivity();
        SleepyLittleReportActivity report = Robolectric.buildActivity(SleepyLittleReportActivity.class, intent).setup().get();
        WebView page = report.findViewById(R.id.web_view_page);
        AppHarness.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The timestamp in the middle changes on each run, so the link is checked only by its
        // start and end.
        assertTrue(url, url.startsWith("https://insight.sleepthing.com/personSleepReport/#/?appId=st-app-3001&timestamp="));
        assertTrue(url, url.endsWith("&day=" + today + "&deviceCode=SL20240001"));
    }

    @Test
    public void theOldDailyReportAnIntentStartsLoadsItsPage() throws Exception {
        // Built with no intent extras; the title and a fixed page link are still expected.
        DeviceBedBeltReportActivity report = Robolectric.buildActivity(DeviceBedBeltReportActivity.class).setup().get();
        assertEquals("每日报告", text(report, R.id.toolbar_txt_title));
        assertEquals("https://care-report.example/datav/report?sn=332016850441",
                shadowOf((WebView) report.findViewById(R.id.web_view_mall)).getLastLoadedUrl());
    }

    /** Turns the open number picker to the value and confirms. */
    private static void pick(int value) {
        ModalDialog picker = (ModalDialog) ShadowDialog.getLatestDialog();
        WheelView wheel = find(picker.getWindow().getDecorView(), WheelView.class);
        for (int position = 0; position <= wheel.getMaxValue(); position++) {
            wheel.setValue(position);
            if (wheel.<Integer>getCurrentItem() == value) {
                break;
            }
        }
        picker.getOkView().performClick();
    }

    /**
     * Depth-first search that returns the first view of the given type, the starting view
     * included, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a belt's config from the belt list, waiting for the saved thresholds. */
    private <T extends Activity> T openConfig(Class<T> screen, int row, int loadedId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesRoomTypeActivity.class)
                .putExtra("deviceTypeBean", type(13311, 15102, "智能床带"));
        DevicesRoomTypeActivity types = Robolectric.buildActivity(DevicesRoomTypeActivity.class, intent).setup().get();
        RecyclerView list = types.findViewById(R.id.recycler_view_room_type_devices);
        // Both belts in room 15102 are listed before a row is clicked.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        texts(list, R.id.txt_item_device_sn);
        click(list.getChildAt(row).findViewById(R.id.btn_item_device_config));
        T config = Robolectric.buildActivity(screen, shadowOf(types).getNextStartedActivity()).setup().get();
        AppHarness.waitUntil(() -> !text(config, loadedId).isEmpty());
        return config;
    }

    @Test
    public void aBeltsAlarmThresholdsAreSavedAndReadBack() throws Exception {
        DeviceBedBeltConfigActivity quantum = openConfig(DeviceBedBeltConfigActivity.class, 0, R.id.txt_heart_tachycardia_value);
        assertEquals("120", text(quantum, R.id.txt_heart_tachycardia_value));
        assertEquals("22:00", text(quantum, R.id.txt_leave_bed_time_start));
        quantum.findViewById(R.id.layout_heart_tachycardia).performClick();
        pick(130);
        click(quantum.findViewById(R.id.btn_bed_belt_param_update));
        AppHarness.waitUntil(quantum::isFinishing);
        assertEquals("设置已更新", ShadowToast.getTextOfLatestToast());
        // Reopening reads the thresholds back from the server, showing 130 was saved.
        quantum = openConfig(DeviceBedBeltConfigActivity.class, 0, R.id.txt_heart_tachycardia_value);
        assertEquals("130", text(quantum, R.id.txt_heart_tachycardia_value));

        DeviceSleepyBeltConfigActivity sleepy = openConfig(DeviceSleepyBeltConfigActivity.class, 1, R.id.txt_heart_rate_upper_value);
        assertEquals("110", text(sleepy, R.id.txt_heart_rate_upper_value));
        CompoundButton breath = sleepy.findViewById(R.id.switch_breath_rate_setting);
        assertEquals(false, breath.isChecked());
        // The switch is toggled with a plain performClick, while the heart rate field goes through
        // the click helper.
        breath.performClick();
        click(sleepy.findViewById(R.id.txt_heart_rate_upper_value));
        pick(120);
        click(sleepy.findViewById(R.id.btn_bed_belt_param_update));
        AppHarness.waitUntil(sleepy::isFinishing);
        sleepy = openConfig(DeviceSleepyBeltConfigActivity.class, 1, R.id.txt_heart_rate_upper_value);
        assertEquals("120", text(sleepy, R.id.txt_heart_rate_upper_value));
        // Reopening shows both the new upper heart rate and the switched-on breath setting were
        // saved.
        assertEquals(true, ((CompoundButton) sleepy.findViewById(R.id.switch_breath_rate_setting)).isChecked());
    }
}
