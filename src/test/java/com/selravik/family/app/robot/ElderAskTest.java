/*
 * Opens the robot's check-in screen from the robot hub against the test server, after setUp dates
 * every seeded inquiry record today so the day view has rows. cell reads a cell through its
 * column's format, so it sees the text the table draws. tapLastCell measures and lays out the
 * table by hand, then sends a down-up pair near its bottom-right corner. The tests cover the day's
 * table and score, editing an answer, the pie colours, and stepping through days, weeks and
 * months.
 */
package com.selravik.family.app.robot;

import static com.selravik.family.app.robot.RobotTest.click;
import static com.selravik.family.app.robot.RobotTest.next;
import static com.selravik.family.app.robot.RobotTest.start;
import static com.selravik.family.app.robot.RobotTest.text;
import static com.selravik.family.app.robot.RobotTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.view.table.NoScrollSmartTable;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import lib.form.table.core.data.column.Column;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robot job 40: the robot's check-in questions to its elder, by day, week and month. */
@RunWith(RobolectricTestRunner.class)
public class ElderAskTest {

    /**
     * Read once, so setUp's record dates and the expected calendar texts agree on the day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private AppServer server;
    private ElderAskActivity ask;
    private NoScrollSmartTable<?> table;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        // the seed's questions were asked today
        server.state.rows("inquiryRecords").forEach(record -> record.addProperty("inquiryDate", TODAY.toString()));
        // The records are redated before the hub opens, so the screen's first load already sees
        // today's questions.
        RobotManagerActivity hub = RobotTest.hub();
        click(hub, R.id.view_elder_ask);
        ask = start(ElderAskActivity.class, next(hub, ElderAskActivity.class));
        table = ask.findViewById(R.id.table_detail);
        // Tests start only once the first table data has loaded.
        AppHarness.waitUntil(() -> table.getTableData() != null);
    }

    /** The text the table shows in the named column's row. */
    private String cell(String columnName, int row) {
        // Linear search by column name; an unknown name fails the test with that name as the
        // message.
        for (Column<?> column : table.getTableData().getColumns()) {
            if (column.getColumnName().equals(columnName)) {
                // format gives the drawn text, which is why long questions are compared in their
                // shortened form.
                return column.format(row);
            }
        }
        throw new AssertionError(columnName);
    }

    private int rows() {
        return table.getTableData().getList().size();
    }

    /** Taps the table's last row in its last column. */
    private void tapLastCell() {
        // Measuring with UNSPECIFIED and laying out at that size gives the table real bounds, so
        // the touch coordinates fall inside it.
        table.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        table.layout(0, 0, table.getMeasuredWidth(), table.getMeasuredHeight());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Two pixels in from the bottom-right corner lands on the last row's last column.
            table.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, table.getWidth() - 2, table.getHeight() - 2, 0));
        }
    }

    @Test
    public void theDaysQuestionsShowWithTheirScoreAndAnEditedAnswerCounts() throws Exception {
        assertEquals("王秀英的问询", text(ask, R.id.toolbar_txt_title));
        assertEquals(TODAY.toString(), text(ask, R.id.tv_calendar));
        // Three rows, one for each seeded record dated today.
        assertEquals(3, rows());
        assertEquals("今天早上的药吃...", cell("问询问题", 0));
        assertEquals("语音", cell("反馈方式", 0));
        assertEquals("无效", cell("是否有效", 2));
        // Two valid answers out of three gives 2/3, about 66.7, shown as 67; after the edit, 3/3
        // shows as 100.
        assertEquals("67", text(ask, R.id.tv_score));
        assertEquals("共3项，有效2项", text(ask, R.id.tv_score_detail));

        // the last question's edit opens its detail, where the answer is marked as done
        tapLastCell();
        Intent opened = next(ask, ElderAskDetailActivity.class);
        ElderAskDetailActivity detail = start(ElderAskDetailActivity.class, opened);
        AppHarness.waitUntil(() -> text(detail, R.id.tv_question).equals("准备睡觉了吗？"));
        assertEquals("还没有", text(detail, R.id.tv_voice));
        click(detail, R.id.rb_yes);
        click(detail, R.id.tv_confirm);
        AppHarness.waitUntil(detail::isFinishing);
        // Confirming the answer writes the new feedbackResult to the last question's record on the
        // server.
        assertEquals("17701", State.text(server.state.find("inquiryRecords", "id", "20603"), "feedbackResult"));

        // The detail screen's own result code is passed back, and the parent recomputes the score
        // from it.
        shadowOf(ask).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        AppHarness.waitUntil(() -> text(ask, R.id.tv_score).equals("100"));
        assertEquals("共3项，有效3项", text(ask, R.id.tv_score_detail));

        // the robot and elder are chosen among the family's _JG robots and that robot's elders
        shadowOf(ask).clickMenuItem(R.id.action_menu);
        opened = next(ask, ElderAskChooseActivity.class);
        ElderAskChooseActivity choose = start(ElderAskChooseActivity.class, opened);
        // The chooser lists a single elder for the seeded robot.
        AppHarness.waitUntil(() -> ((RecyclerView) choose.findViewById(R.id.rv_elder_name)).getAdapter().getItemCount() == 1);
        click(choose, R.id.tv_close);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Closing the chooser returns the seeded robot and elder ids as extras.
        assertEquals("4001", shadowOf(choose).getResultIntent().getStringExtra("robotId"));
        assertEquals("2001", shadowOf(choose).getResultIntent().getStringExtra("elderId"));
    }

    @Test
    public void eachSliceOfAPieHasItsOwnColour() {
        // today one question was answered by a page click and two by voice
        PieDataSet slices = ((PieChart) ask.findViewById(R.id.chart_page_click)).getData().getDataSet();
        // Two slices, one for each way the day's questions were answered.
        assertEquals(2, slices.getValues().size());
        assertNotEquals(slices.getColor(0), slices.getColor(1));
    }

    @Test
    public void theCalendarStepsByDayWeekAndMonthAndAnEmptyDaySaysSo() throws Exception {
        View back = ask.findViewById(R.id.tv_back);
        View next = ask.findViewById(R.id.tv_next);
        // Next is disabled on today, so the calendar cannot step into the future.
        assertFalse(next.isEnabled());

        click(ask, R.id.tv_back);
        // The previous day has no records, so the empty view replaces the table, a toast appears
        // and the score reads "--".
        AppHarness.waitUntil(() -> ask.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(TODAY.minusDays(1).toString(), text(ask, R.id.tv_calendar));
        assertEquals(View.GONE, table.getVisibility());
        assertEquals("暂无详情", toast());
        assertEquals("--", text(ask, R.id.tv_score));
        assertTrue(next.isEnabled());
        click(ask, R.id.tv_next);
        AppHarness.waitUntil(() -> table.getVisibility() == View.VISIBLE);
        assertFalse(next.isEnabled());

        // the week from its Sunday, a row a day, then the total and percent rows
        LocalDate sunday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        click(ask, R.id.rb_week);
        // Nine rows: seven days plus the total and percent rows.
        AppHarness.waitUntil(() -> rows() == 9);
        assertEquals(sunday + " 起一周", text(ask, R.id.tv_calendar));
        assertEquals("3", cell("任务数", 7));
        // getValue() % 7 turns Monday..Sunday (1..7) into row indexes counted from Sunday, so a
        // Wednesday maps to row 3 and a Sunday to row 0.
        assertEquals("3", cell("任务数", TODAY.getDayOfWeek().getValue() % 7));
        click(ask, R.id.tv_back);
        assertEquals(sunday.minusWeeks(1) + " 起一周", text(ask, R.id.tv_calendar));
        // The week before has no records, so its total row reads 0.
        AppHarness.waitUntil(() -> "0".equals(cell("任务数", 7)));

        // the month by week; a week's row opens that week
        click(ask, R.id.rb_month);
        // rows() - 2 is the month's total row, just above the percent row.
        AppHarness.waitUntil(() -> "3".equals(cell("任务数", rows() - 2)));
        // The first seven characters of the ISO date give the year and month.
        assertEquals(TODAY.toString().substring(0, 7), text(ask, R.id.tv_calendar));
        click(ask, R.id.tv_back);
        assertEquals(TODAY.minusMonths(1).toString().substring(0, 7), text(ask, R.id.tv_calendar));
        assertTrue(back.isEnabled());
        // In a past month both arrows are enabled, since there is a later month to step to.
        assertTrue(next.isEnabled());
        AppHarness.waitUntil(() -> "0".equals(cell("任务数", rows() - 2)));
    }
}
