/*
 * Robolectric tests for the AI-accompany event list and its emotion report, using elder 2001's
 * seeded events after they have been shifted to today. setUp logs in, selects the elder, moves
 * every event and file time by the same number of days, then opens the list and waits for its
 * first load. report() opens the report screen from the list's chart button. The day, week and
 * month tests step that screen with its arrows and the month picker. The last test calls the chart
 * value formatters directly with fixed inputs.
 */
package com.selravik.family.app.ai;

import static com.selravik.family.app.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.linkage.ChineseUnitFormatter;
import app.linkage.IntegerAxisFormatter;
import app.linkage.TimeAxisFormatter;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.app.view.chart.MyLineChartRenderer;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 59 and 60: a day's AI-accompany events with their photos, and the emotion report by day,
 * week and month. The seed's events of elder 2001 fall on 2026-12-10 (three) and a week before
 * (one); each test first moves them so that 2026-12-10 is today.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyTest {

    /**
     * The format of the seed's time strings, used both to read them and to write them back.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Read once per test instance, so every expected date is relative to the day the tests run.
     */
    private final LocalDate today = LocalDate.now();
    private AccompanyActivity events;

    @Before
    public void setUp() throws Exception {
        AppServer server = AppHarness.useServer();
        AppHarness.logIn();
        PrefsUtilsKt.saveElderId("2001");
        // Days from the seed's day to today. Adding this to every time keeps the events' spacing,
        // so the seed's event day becomes today and the event a week before lands a week before
        // today.
        long days = ChronoUnit.DAYS.between(LocalDate.parse("2026-12-10"), today);
        // A new list, so adding the files rows does not change the server's aiEvents list. The
        // rows themselves are shared and edited in place.
        List<JsonObject> rows = new ArrayList<>(server.state.rows("aiEvents"));
        rows.addAll(server.state.rows("files"));
        for (JsonObject row : rows) {
            for (String field : new String[]{"startTime", "endTime", "time"}) {
                // Only fields that a row actually has are shifted. Events and files carry
                // different time fields.
                if (State.text(row, field) != null) {
                    row.addProperty(field, LocalDateTime.parse(State.text(row, field), TIME).plusDays(days).format(TIME));
                }
            }
        }
        events = Robolectric.buildActivity(AccompanyActivity.class).setup().get();
        // The list loads asynchronously, so the test waits until the adapter holds items.
        AppHarness.waitUntil(() -> list().getAdapter().getItemCount() > 0);
    }

    private RecyclerView list() {
        return events.findViewById(R.id.rv_accompany);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The report screen as the chart button opens it, once its first report has come. */
    private AccompanyDetailActivity report() throws Exception {
        // The chart button starts the report screen, which is built here from the intent it
        // started.
        events.findViewById(R.id.iv_action_chart).performClick();
        Intent intent = shadowOf(events).getNextStartedActivity();
        AccompanyDetailActivity report = Robolectric.buildActivity(AccompanyDetailActivity.class, intent).setup().get();
        // The score info text stays empty until the first report arrives.
        AppHarness.waitUntil(() -> !text(report, R.id.tv_score_info).isEmpty());
        return report;
    }

    /**
     * Each slice reads as its label plus its formatted value, for example "聊天 1".
     */
    private static List<String> slices(PieChart chart) {
        List<String> slices = new ArrayList<>();
        PieData data = chart.getData();
        for (Entry entry : data.getDataSet().getValues()) {
            slices.add(((com.github.mikephil.charting.data.PieEntry) entry).getLabel() + " "
                    + data.getDataSet().getValueFormatter().getFormattedValue(entry.getY()));
        }
        return slices;
    }

    @Test
    public void aDaysEventsShowWithTheirPhotosWhichPageInThePreview() throws Exception {
        assertEquals(today.toString(), text(events, R.id.tv_calendar));
        assertEquals(3, list().getAdapter().getItemCount());
        // Measuring and laying out the list makes the RecyclerView create its rows. A height of
        // 4000 fits all three.
        list().measure(0, 0);
        list().layout(0, 0, 480, 4000);
        View chat = list().getChildAt(0);
        assertEquals("事件：聊天", text(chat, R.id.tv_event_name));
        assertEquals("09:05", text(chat, R.id.tv_event_time));
        assertEquals("摘要：和机器人聊起孙子考上大学的事", text(chat, R.id.tv_summary));
        assertEquals("情绪：开心，持续300秒", text(chat, R.id.tv_emotion));
        assertEquals(View.GONE, chat.findViewById(R.id.label_ai_intervene).getVisibility());
        // The second event has no photos, so its photo list is hidden.
        assertEquals(View.GONE, list().getChildAt(1).findViewById(R.id.rv_pics).getVisibility());

        // the intervention's photos: the one before, then the one after
        View sad = list().getChildAt(2);
        assertEquals("AI干预", text(sad, R.id.label_ai_intervene));
        RecyclerView pictures = sad.findViewById(R.id.rv_pics);
        assertEquals("干预前", text(pictures.getChildAt(0), R.id.tv_after));
        assertEquals("干预后", text(pictures.getChildAt(1), R.id.tv_after));
        assertEquals("平静:15.0", text(pictures.getChildAt(1), R.id.tv_mood));

        ((RecyclerView) chat.findViewById(R.id.rv_pics)).getChildAt(1).performClick();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(events).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(preview, R.id.tv_image_count));
        ((ViewPager2) preview.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        assertEquals("1/2", text(preview, R.id.tv_image_count));
        RecyclerView pages = (RecyclerView) ((ViewPager2) preview.findViewById(R.id.view_pager)).getChildAt(0);
        // The pager binds its pages later, so the test waits for page 0's view holder.
        AppHarness.waitUntil(() -> pages.findViewHolderForAdapterPosition(0) != null);
        assertEquals("开心:80.0", text(pages.findViewHolderForAdapterPosition(0).itemView, R.id.tv_mood));
    }

    @Test
    public void theDayArrowsStepBackToAnEmptyDayAndNeverPastToday() throws Exception {
        assertFalse(events.findViewById(R.id.tv_next).isEnabled());
        click(events, R.id.tv_back);
        AppHarness.waitUntil(() -> events.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(today.minusDays(1).toString(), text(events, R.id.tv_calendar));
        assertEquals(View.GONE, list().getVisibility());
        assertTrue(events.findViewById(R.id.tv_next).isEnabled());

        click(events, R.id.tv_next);
        AppHarness.waitUntil(() -> list().getVisibility() == View.VISIBLE);
        assertEquals(today.toString(), text(events, R.id.tv_calendar));
        assertFalse(events.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void theDayReportShowsTheScoreFiguresChartsAndWarnings() throws Exception {
        AccompanyDetailActivity report = report();
        assertEquals(today.toString(), text(report, R.id.tv_calendar));
        assertFalse(report.findViewById(R.id.tv_next).isEnabled());
        // scores 80, 20 and -45: (18.3 + 100) / 2
        assertEquals("59", text(report, R.id.tv_score));
        assertEquals("共3件事，情绪以开心为主", text(report, R.id.tv_score_info));
        assertEquals("AI干预1次，AI疗愈0次", text(report, R.id.tv_score_detail));
        // against yesterday, which had no events
        assertEquals("1次", text(report, R.id.txt_ai_chat_count));
        assertEquals("↑100%", text(report, R.id.txt_ai_chat_count_compare));
        // The chat lasted 300 seconds, which shows as 5 minutes.
        assertEquals("5分钟", text(report, R.id.txt_ai_chat_time));
        // Two of the three scores, 80 and 20, are positive: 2/3 rounds to 67%.
        assertEquals("67%", text(report, R.id.txt_positive_emotion));
        assertEquals("0次", text(report, R.id.txt_ai_warn));
        assertEquals("0%", text(report, R.id.txt_ai_warn_compare));

        LineChart line = report.findViewById(R.id.line_chart);
        assertTrue(line.getRenderer() instanceof MyLineChartRenderer);
        List<Float> scores = new ArrayList<>();
        for (Entry entry : line.getData().getDataSetAt(0).getValues()) {
            scores.add(entry.getY());
        }
        assertEquals(List.of(80f, 20f, -45f), scores);
        // x value 1 is the second point, the health query's time.
        assertEquals("14:20", line.getXAxis().getValueFormatter().getFormattedValue(1f));
        assertEquals(List.of("聊天 1", "健康问询 1", "情绪监测 1"), slices(report.findViewById(R.id.chart_event_type)));
        assertEquals(List.of("播放音乐 1"), slices(report.findViewById(R.id.chart_intervene)));

        RecyclerView warnings = report.findViewById(R.id.rv_ai);
        warnings.measure(0, 0);
        warnings.layout(0, 0, 480, 2000);
        View warning = warnings.getChildAt(0);
        // Only the sad event, which had an AI intervention, appears as a warning.
        assertEquals(1, warnings.getAdapter().getItemCount());
        assertEquals("情绪监测", text(warning, R.id.txt_event_name));
        assertEquals("难过", text(warning, R.id.txt_ai_emotion_recognition));
        assertEquals("持续90秒", text(warning, R.id.txt_emotion_duration));
        assertEquals("AI干预", text(warning, R.id.txt_positive_emotion));
        assertEquals("有效", text(warning, R.id.txt_result));

        // the day before: an empty day, and back to today, not past it
        click(report, R.id.tv_back);
        AppHarness.waitUntil(() -> "暂无事件记录".equals(text(report, R.id.tv_score_info)));
        assertEquals(today.minusDays(1).toString(), text(report, R.id.tv_calendar));
        // An empty day shows "--" in place of a score and hides the charts.
        assertEquals("--", text(report, R.id.tv_score));
        assertEquals(View.GONE, report.findViewById(R.id.layout_chart).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_empty).getVisibility());
        assertTrue(report.findViewById(R.id.tv_next).isEnabled());
        click(report, R.id.tv_next);
        AppHarness.waitUntil(() -> "59".equals(text(report, R.id.tv_score)));
        assertEquals(today.toString(), text(report, R.id.tv_calendar));
        assertFalse(report.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void theWeekRunsFromSundayAndItsArrowsStopAtThisWeek() throws Exception {
        AccompanyDetailActivity report = report();
        // previousOrSame gives today itself when today is a Sunday.
        LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        report.findViewById(R.id.rb_week).performClick();
        // this week against the one before, whose one event was positive and an AI warning
        AppHarness.waitUntil(() -> "↓33%".equals(text(report, R.id.txt_positive_emotion_compare)));
        assertEquals(sunday + " 起一周", text(report, R.id.tv_calendar));
        assertEquals("王秀英本周得分59分", text(report, R.id.tv_score_info));
        assertEquals("↓100%", text(report, R.id.txt_ai_warn_compare));
        assertFalse(report.findViewById(R.id.tv_next).isEnabled());

        click(report, R.id.tv_back);
        // The week before holds the one shifted event, which scores 55.
        AppHarness.waitUntil(() -> "55".equals(text(report, R.id.tv_score)));
        assertEquals(sunday.minusWeeks(1) + " 起一周", text(report, R.id.tv_calendar));
        assertEquals(List.of("巡逻 1"), slices(report.findViewById(R.id.chart_event_type)));
        assertTrue(report.findViewById(R.id.tv_next).isEnabled());

        click(report, R.id.tv_next);
        AppHarness.waitUntil(() -> "59".equals(text(report, R.id.tv_score)));
        assertEquals(sunday + " 起一周", text(report, R.id.tv_calendar));
        assertFalse(report.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void theMonthStartsAtThisMonthAndGoesBackAYearAtMost() throws Exception {
        AccompanyDetailActivity report = report();
        // The first seven characters of the ISO date, which is the year and month.
        String month = today.toString().substring(0, 7);
        report.findViewById(R.id.rb_month).performClick();
        AppHarness.waitUntil(() -> text(report, R.id.tv_score_info).startsWith("王秀英本月得分"));
        assertEquals(month, text(report, R.id.tv_calendar));
        assertEquals("1次", text(report, R.id.txt_ai_chat_count));
        assertFalse(report.findViewById(R.id.tv_next).isEnabled());

        // the month picker offers a year back at most, where the back arrow stops
        click(report, R.id.tv_calendar);
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        DateEntity twoYearsBack = new DateEntity();
        // Asks for two years back, which is outside the picker's range. The screen lands a year
        // back, where the back arrow is disabled.
        twoYearsBack.setYear(today.getYear() - 2);
        twoYearsBack.setMonth(today.getMonthValue());
        picker.getWheelLayout().setDefaultValue(twoYearsBack);
        picker.getOkView().performClick();
        AppHarness.waitUntil(() -> report.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(today.minusYears(1).toString().substring(0, 7), text(report, R.id.tv_calendar));
        assertEquals("暂无数据支持", text(report, R.id.tv_score_info));
        assertFalse(report.findViewById(R.id.tv_back).isEnabled());
        assertTrue(report.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void theChartFormattersWriteWholeNumbersAndTimes() {
        // Holds whatever the default locale was, and the finally block restores it so later tests
        // keep it.
        Locale english = Locale.getDefault();
        // 3.7 is cut down to 3. Under the China locale the same formatter adds a unit after the
        // number.
        assertEquals("3", new ChineseUnitFormatter().getFormattedValue(3.7f));
        Locale.setDefault(Locale.CHINA);
        try {
            assertEquals("3个", new ChineseUnitFormatter().getFormattedValue(3.7f));
        } finally {
            Locale.setDefault(english);
        }
        // The axis labels round ties to the even number: 2.5 gives 2 and 3.5 gives 4. The point
        // label cuts 72.6 down to 72.
        assertEquals("2", new IntegerAxisFormatter().getAxisLabel(2.5f, null));
        assertEquals("4", new IntegerAxisFormatter().getAxisLabel(3.5f, null));
        assertEquals("72", new IntegerAxisFormatter().getPointLabel(new Entry(0f, 72.6f)));
        List<Entry> entries = List.of(new Entry(0f, 16f, "20241210083015"), new Entry(1f, 18f, "20241210093000"));
        // 1.9 is read as entry index 1, and the time is formatted from that entry's data string.
        assertEquals("09:30:00", new TimeAxisFormatter(entries).getFormattedValue(1.9f));
    }
}
