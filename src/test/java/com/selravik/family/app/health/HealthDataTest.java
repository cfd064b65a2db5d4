/*
 * Checks an elder's health readings screen, a pager with one fragment per measure, reached by
 * tapping a measure's row on the daily report. open() builds the report, taps the row holding a
 * value view and follows the recorded intent into ElderHealthDataVPActivity. It then stores the
 * chosen tab's fragment view in the shared field tab, which rows, click and chart all read, so
 * every test must call open first. The tests cover the newest-first list and its first page,
 * loading the next page on scroll and the end-of-data toast, rebuilding a tab after the pager
 * drops its view, a chart filtered by a picked state, and an elder with no readings.
 */
package com.selravik.family.app.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.mine.ElderDailyReportActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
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

/** Job 24: an elder's readings of the eight measures, as a list and as a chart, reached from the daily report. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataTest {

    /**
     * Set by open; the paging test reads the pager and its fragment list through it.
     */
    private ElderHealthDataVPActivity health;
    /**
     * Root view of the fragment under test. It is reassigned when the pager rebuilds that
     * fragment's view, so later lookups reach the live view instead of the discarded one.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        AppHarness.useServer();
        AppHarness.logIn();
        PrefsUtilsKt.saveElderId("2001");
    }

    /** Opens the daily report, taps the measure's row (found by its value view) and shows that measure's tab. */
    private void open(int rowValueId, int tabIndex) throws Exception {
        // The report is built fresh on each call. The value view's parent row carries the click
        // that starts the health screen.
        ElderDailyReportActivity report = Robolectric.buildActivity(ElderDailyReportActivity.class).setup().get();
        ((View) report.findViewById(rowValueId).getParent()).performClick();
        // Robolectric only records the started intent, so the health screen is built from that
        // intent by hand. The intent carries whatever the report put in it for this row.
        Intent intent = shadowOf(report).getNextStartedActivity();
        health = Robolectric.buildActivity(ElderHealthDataVPActivity.class, intent).setup().get();
        tab = health.getFragmentList().get(tabIndex).getView();
        // Either outcome ends the wait: a filled adapter for an elder with readings, or the
        // visible no-data text for an elder without any.
        AppHarness.waitUntil(() -> rows().getAdapter().getItemCount() > 0 || tab.findViewById(R.id.txt_health_no_data).getVisibility() == View.VISIBLE);
    }

    private RecyclerView rows() {
        return tab.findViewById(R.id.recycler_view_health_data);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        ClickListenerKt.setFirst(0);
        tab.findViewById(id).performClick();
    }

    /** Shows the chart and waits for the line(s) the server sends. */
    private LineData chart() throws Exception {
        LineChart chart = tab.findViewById(R.id.line_chart_health_data);
        // Clearing the chart first turns the non-null check below into a real wait for the reply
        // to this tap. Without it, data left from an earlier chart request would end the wait at
        // once.
        chart.setData(null);
        click(R.id.fab_chart_list);
        AppHarness.waitUntil(() -> chart.getData() != null);
        // The chart layout must be shown as well, which proves the tap switched the tab from list
        // to chart.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_health_data_chart).getVisibility());
        return chart.getData();
    }

    /**
     * Collects the y values of one data set in entry order. In the blood pressure chart, set 0 is
     * systolic and set 1 diastolic.
     */
    private List<Float> values(LineData data, int line) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : data.getDataSetAt(line).getValues()) {
            values.add(entry.getY());
        }
        return values;
    }

    @Test
    public void theBloodPressureTabListsTheNewestReadingsFirstAndChartsTheNormalOnes() throws Exception {
        open(R.id.txt_health_data_blood_pressure, 2);
        // Measured, then laid out 20000 pixels tall, so all twenty rows of the first page exist as
        // children and getChildAt(0) is the top, newest row.
        rows().measure(0, 0);
        rows().layout(0, 0, 480, 20000);
        // Twenty is one page. The paging tests below show that the second page adds two more, 22
        // in all.
        assertEquals(20, rows().getAdapter().getItemCount());
        View newest = rows().getChildAt(0);
        assertEquals("132", text(newest, R.id.txt_health_data_blood_pressure_systolic));
        assertEquals("84", text(newest, R.id.txt_health_data_blood_pressure_diastolic));
        assertEquals("正常", text(newest, R.id.txt_health_data_blood_pressure_state));
        assertEquals("2024-05-22 08:00:00", text(newest, R.id.txt_health_data_blood_pressure_time));

        // the chart starts on the dictionary's first state, 正常: oldest first, systolic and diastolic
        assertEquals("正常", ((TextView) tab.findViewById(R.id.txt_health_data_chart_type)).getText().toString());
        LineData line = chart();
        // Only the 16 readings in the chosen state are charted. The others from the list are left
        // out of the line.
        assertEquals(16, line.getDataSetAt(0).getValues().size());
        assertEquals(List.of(128f, 135f), values(line, 0).subList(0, 2));
        assertEquals(List.of(82f, 85f), values(line, 1).subList(0, 2));
        // Each entry carries its reading time as data. The first entry being the oldest shows that
        // the chart runs in the reverse of the list's order.
        assertEquals("2024-05-01 08:00:00", line.getDataSetAt(0).getValues().get(0).getData());
    }

    /** The blood pressure tab, scrolled to its end so that its second page is in. */
    private void openBloodPressureWithItsSecondPage() throws Exception {
        open(R.id.txt_health_data_blood_pressure, 2);
        // smoothScrollToPosition animates, so the main looper is advanced three seconds of fake
        // time. That lets the scroll reach row 19, the last one, and trigger the next page's load.
        rows().smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 22 is the 20 rows of the first page plus the 2 on the second.
        AppHarness.waitUntil(() -> rows().getAdapter().getItemCount() == 22);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenSaysThereIsNoMore() throws Exception {
        openBloodPressureWithItsSecondPage();

        // Scrolling to the new end asks for a third page. That page is empty, so the count stays
        // at 22 and the end-of-data toast is shown.
        rows().smoothScrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // String.valueOf turns a missing toast into the text "null" instead of failing, so the
        // wait can begin before any toast exists.
        AppHarness.waitUntil(() -> "没有更多数据了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(22, rows().getAdapter().getItemCount());
    }

    @Test
    public void aTabLeftAfterPagingStartsAgainFromTheFirstPage() throws Exception {
        openBloodPressureWithItsSecondPage();

        // three pages away the pager drops the tab's view; back on it, the list is built anew
        ViewPager pages = health.findViewById(R.id.vp_health_data);
        pages.setCurrentItem(5, false);
        pages.setCurrentItem(2, false);
        // The view fetched before the switch is stale, so the field is taken again from the
        // fragment at index 2.
        tab = health.getFragmentList().get(2).getView();
        AppHarness.waitUntil(() -> rows().getAdapter().getItemCount() > 0);
        // Waiting out the loading dialogs means every pending request has finished. The count of
        // 20 then shows that the list started over from page one instead of keeping both pages.
        AppHarness.waitForLoadingDialogs();
        assertEquals(20, rows().getAdapter().getItemCount());
    }

    @Test
    public void pickingAStateChartsOnlyItsReadings() throws Exception {
        // Opened on tab 6. Its chart for the first state holds three readings.
        open(R.id.txt_health_data_heart_rate, 6);
        LineData normal = chart();
        assertEquals(List.of(72f, 76f, 70f), values(normal, 0));

        click(R.id.txt_health_data_chart_type);
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        // The picker exposes no wheel getter, so the wheel is reached through the view tree. The
        // OK button's parent is the header, and the header's parent's second child wraps the wheel
        // as its first child.
        View header = (View) picker.getOkView().getParent();
        WheelView wheel = (WheelView) ((ViewGroup) ((ViewGroup) header.getParent()).getChildAt(1)).getChildAt(0);
        // Index 2 selects the third option of the state list before OK confirms it.
        wheel.setValue(2);
        picker.getOkView().performClick();
        LineChart chart = tab.findViewById(R.id.line_chart_health_data);
        // The check compares references. The wait ends when the chart holds a LineData other than
        // the one drawn for the first state, meaning the reply for the picked state has been
        // applied.
        AppHarness.waitUntil(() -> chart.getData() != normal);
        assertEquals("过慢", ((TextView) tab.findViewById(R.id.txt_health_data_chart_type)).getText().toString());
        assertEquals(List.of(58f), values(chart.getData(), 0));
    }

    @Test
    public void anElderWithNoReadingsSeesNoDataInTheListAndTheChart() throws Exception {
        // Switching to elder 2002 before open makes the screen load that elder, who is expected to
        // have no blood oxygen readings.
        PrefsUtilsKt.saveElderId("2002");
        open(R.id.txt_health_data_blood_oxygen, 1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txt_health_no_data).getVisibility());
        assertEquals(View.GONE, rows().getVisibility());

        // Even with nothing to draw, the chart receives a LineData with no data sets, so chart()'s
        // non-null wait still ends. The toast then says there is no curve.
        assertEquals(0, chart().getDataSets().size());
        assertEquals("暂无曲线数据", ShadowToast.getTextOfLatestToast());
    }
}
