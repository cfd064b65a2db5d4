/*
 * Opens the elder daily report for elder 2001 after moving every seeded summary to today, which is
 * the day the report opens on. The tests then wait for the report's asynchronous loads and read
 * its text views. From there they step back a day, which has no summaries, and switch to the
 * second elder, who has none either.
 */
package com.selravik.family.app.elder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.health.ElderHealthDataVPActivity;
import com.selravik.family.app.main.ElderChooseActivity;
import com.selravik.family.app.mine.ElderDailyReportActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the elder's daily report, for a day, another day and another elder. */
@RunWith(RobolectricTestRunner.class)
public class ElderDailyReportTest {

    private ElderDailyReportActivity report;

    @Before
    public void setUp() throws Exception {
        // Kept local, because only setUp edits the server's rows.
        AppServer server = AppHarness.useServer();
        AppHarness.logIn();
        PrefsUtilsKt.saveElderId("2001");
        // the seed's summaries are of the first elder's day: make it today, where the report opens
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String table : new String[] {"elderUseDataSummaries", "elderDutySummaries", "elderBedBeltDataSummaries"}) {
            // Every row in all three tables is moved, so any day other than today has no
            // summaries.
            server.state.rows(table).forEach(summary -> summary.addProperty("summaryTime", today));
        }
        // Built after the rows are rewritten, so its first requests already see today's data.
        report = Robolectric.buildActivity(ElderDailyReportActivity.class).setup().get();
    }

    /**
     * Reads a text view's current text; the waits call it repeatedly until the async load has
     * filled it.
     */
    private String text(int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void theReportShowsTheDaysSummariesAndADayWithNoneSaysSo() throws Exception {
        // Both fields come from the loaded summaries, so waiting on both avoids reading a
        // half-filled report.
        AppHarness.waitUntil(() -> text(R.id.txt_first_find_people).equals("06:30") && text(R.id.txt_sleep_data_sleep_time).equals("22:30"));
        assertEquals("128 / 82", text(R.id.txt_health_data_blood_pressure));
        assertEquals("7小时45分钟", text(R.id.txt_ai_chat_time));
        // The forward arrow is disabled on today's report.
        assertFalse(report.findViewById(R.id.tv_next).isEnabled());
        // the day's duty summary is a request of its own
        AppHarness.waitUntil(() -> ((PieChart) report.findViewById(R.id.chart_warn)).getData() != null);
        assertEquals(View.VISIBLE, report.findViewById(R.id.chart_warn).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.tv_chart_empty).getVisibility());
        ((View) report.findViewById(R.id.txt_health_data_blood_pressure).getParent()).performClick();
        Intent readings = shadowOf(report).getNextStartedActivity();
        assertEquals(ElderHealthDataVPActivity.class.getName(), readings.getComponent().getClassName());
        // Tab index 2 is the one opened; -1 as the default makes a missing extra fail.
        assertEquals(2, readings.getIntExtra("selectIndex", -1));

        // Goes to the previous day, which no summary row has, so each field falls back to its
        // placeholder and the chart to its empty label.
        report.findViewById(R.id.tv_back).performClick();
        AppHarness.waitUntil(() -> text(R.id.txt_first_find_people).equals("暂无数据") && text(R.id.txt_sleep_data_sleep_time).equals("暂无数据"));
        AppHarness.waitUntil(() -> report.findViewById(R.id.tv_chart_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void choosingAnotherElderShowsTheirReport() throws Exception {
        AppHarness.waitUntil(() -> text(R.id.txt_first_find_people).equals("06:30"));
        ClickListenerKt.setFirst(0);
        report.findViewById(R.id.iv_right).performClick();
        Intent choose = shadowOf(report).getNextStartedActivity();
        ElderChooseActivity chooser = Robolectric.buildActivity(ElderChooseActivity.class, choose).setup().get();
        RecyclerView elders = chooser.findViewById(R.id.rv_elder);
        // The chooser lists both of the account's elders.
        AppHarness.waitUntil(() -> elders.getChildCount() == 2);
        elders.getChildAt(1).performClick();
        // The choice is handed back to the report by hand, as Robolectric does not return it.
        shadowOf(report).receiveResult(choose, Activity.RESULT_OK, null);

        // The second elder has no summaries, so the report shows their name with the placeholder
        // text.
        AppHarness.waitUntil(() -> text(R.id.txt_robot_name).equals("李建国") && text(R.id.txt_first_find_people).equals("暂无数据"));
    }
}
