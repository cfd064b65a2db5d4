/*
 * Opens WarnDetailActivity for seeded warnings and checks what it shows, how the processing and
 * processed buttons move a warning's state on the server, and the screens it opens. Those screens
 * are the dialer, a contract, a vital-signs chart, a talk link and a bed belt's live data. open
 * waits for the slowest parts of the screen before returning, so later assertions see it fully
 * loaded. Tests edit warn rows in server.state to set up cases, and state() reads the row back to
 * confirm what a tap changed.
 */
package com.selravik.family.app.warn;

import static com.selravik.family.app.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.MqttHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.bean.ElderBean;
import com.selravik.family.app.device.DeviceBedBeltDataActivity;
import com.selravik.family.app.mine.ContractDetailActivity;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A warning's detail and its handling (job 46). */
@RunWith(RobolectricTestRunner.class)
public class WarnDetailTest {

    /**
     * The test's server; its warns rows are edited to set up cases and read back by state().
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
    }

    private static WarnDetailActivity open(Intent intent) throws Exception {
        // setup sends the screen's requests, which answer at different times, so the wait below
        // must cover the last of them.
        WarnDetailActivity detail = Robolectric.buildActivity(WarnDetailActivity.class, intent).setup().get();
        // the elder's and the service centre's parts come last
        AppHarness.waitUntil(() -> text(detail, R.id.tv_elder_name).equals("王秀英")
                && !(text(detail, R.id.txt_warn_detail_service_org) + text(detail, R.id.tv_elder_status)).isEmpty());
        return detail;
    }

    private static WarnDetailActivity open(String warnId) throws Exception {
        // The screen reads the warning's id from the warnIdValue extra.
        return open(new Intent().putExtra("warnIdValue", warnId));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String state(String warnId) {
        // Reads the warning's stored state as text, so a numeric state compares equal to its
        // string form.
        return State.text(server.state.find("warns", "id", warnId), "state");
    }

    @Test
    public void aWarningOpenedFromTheListIsTakenInHandThenDoneAndTheListShowsIt() throws Exception {
        WarnsActivity warns = WarnsTest.openWarnCentre();
        RecyclerView list = warns.findViewById(R.id.recycler_view_warns);
        AppHarness.waitUntil(() -> WarnsTest.rows(list).size() == 1);
        // The list's row is tapped directly; the Intent it starts is kept so the detail's result
        // can be fed back to the list later.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(warns).getNextStartedActivity();

        WarnDetailActivity detail = open(intent);
        assertEquals("长者呼叫", text(detail, R.id.txt_warn_detail_warn_type));
        assertEquals("客厅机器人", text(detail, R.id.txt_robot_name));
        assertEquals("幸福里养老服务中心", text(detail, R.id.txt_warn_detail_service_org));
        assertEquals("13900139001", text(detail, R.id.tv_elder_phone));
        // the pictures are a request of their own
        AppHarness.waitUntil(() -> detail.findViewById(R.id.banner_warn_pics).getVisibility() == View.VISIBLE);
        assertEquals("点击“处理中”开始处理此预警", text(detail, R.id.txt_warn_detail_tips));

        // The processing tap moves warning 6004 to state 8202 on the server and the screen then
        // swaps the buttons; both are awaited since the swap follows the reply.
        click(detail, R.id.btn_warn_detail_processing);
        AppHarness.waitUntil(() -> "8202".equals(state("6004")));
        AppHarness.waitUntil(() -> detail.findViewById(R.id.btn_warn_detail_processed).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_warn_detail_processing).getVisibility());
        assertEquals("处理完成后请点击“已处理”", text(detail, R.id.txt_warn_detail_tips));

        click(detail, R.id.btn_warn_detail_processed);
        // The processed tap stores state 8203 and closes the screen, so the state is checked only
        // after finishing.
        AppHarness.waitUntil(detail::isFinishing);
        assertEquals("8203", state("6004"));
        // Feeding the detail's result back to the list makes the list reload, so its row now shows
        // the warning as processed.
        shadowOf(warns).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(List.of("长者呼叫 预警时间：2024-05-19 09:30:00 已处理"), WarnsTest.rows(list));
    }

    @Test
    public void aProcessedWarningOffersNoHandlingAndOneProcessedMeanwhileIsRefused() throws Exception {
        // Warning 6003 is already processed, so both buttons and the tip are hidden.
        WarnDetailActivity done = open("6003");
        assertEquals(View.INVISIBLE, done.findViewById(R.id.btn_warn_detail_processing).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.btn_warn_detail_processed).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.txt_warn_detail_tips).getVisibility());

        WarnDetailActivity pending = open("6001");
        // a fall with no pictures says so: let that toast come before the refusal's
        AppHarness.waitUntil(() -> "暂无跌倒图片".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The state changes on the server after the screen has loaded, so the screen still offers
        // processing; the tap is refused with a toast and both buttons stay as they were.
        server.state.find("warns", "id", "6001").addProperty("state", 8203);
        click(pending, R.id.btn_warn_detail_processing);
        AppHarness.waitUntil(() -> "该预警已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btn_warn_detail_processing).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.btn_warn_detail_processed).getVisibility());
    }

    @Test
    public void aSignedElderCallsTheServiceCentre() throws Exception {
        WarnDetailActivity detail = open("6004");
        // Warning 6004's elder has signed with a service centre, so its phone number shows and a
        // tap opens the dialer with a tel: Uri and no call.
        assertEquals("0571-88886666", text(detail, R.id.txt_warn_detail_service_center_phone));
        click(detail, R.id.txt_warn_detail_service_center_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getDataString());
    }

    @Test
    public void anUnsignedElderIsOfferedAContractAndABedBeltWarningItsVitalSigns() throws Exception {
        // Warning 6005 is a bed belt warning for an unsigned elder, so the centre phone is hidden
        // and the sign button opens a contract for elder 2001.
        WarnDetailActivity detail = open("6005");
        assertEquals("心率过快", text(detail, R.id.txt_warn_detail_warn_type));
        assertEquals("未签约", text(detail, R.id.tv_elder_status));
        assertEquals(View.GONE, detail.findViewById(R.id.txt_warn_detail_service_center_phone).getVisibility());
        click(detail, R.id.img_warn_detail_sign_service);
        Intent contract = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContractDetailActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("2001", ((ElderBean) contract.getSerializableExtra("elderSelected")).getId());

        // The right toolbar button opens the vital-signs chart; its title names the warning and
        // its time once the chart data loads.
        click(detail, R.id.iv_right);
        Intent chartIntent = shadowOf(detail).getNextStartedActivity();
        WarnChartActivity chart = Robolectric.buildActivity(WarnChartActivity.class, chartIntent).setup().get();
        assertEquals("体征数据", text(chart, R.id.toolbar_txt_title));
        AppHarness.waitUntil(() -> text(chart, R.id.tv_chart_title).equals("夜间心率过快  2024-05-19 02:10:00"));
    }

    @Test
    public void aWarningWithATalkUrlOpensItFromTheRightButton() throws Exception {
        // Any warning gets the talk button once it has a talkUrl, which the button opens with
        // ACTION_VIEW.
        server.state.find("warns", "id", "6001").addProperty("talkUrl", "https://talk.example/room/6001");
        WarnDetailActivity detail = open("6001");
        assertEquals("通话", text(detail, R.id.btn_right));
        click(detail, R.id.btn_right);
        Intent talk = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, talk.getAction());
        assertEquals("https://talk.example/room/6001", talk.getDataString());
    }

    @Test
    public void aBedBeltWarningsDeviceRowOpensThatBeltsLiveData() throws Exception {
        // Only the live belt data needs the broker, so only this test joins it.
        MqttHarness.useBroker(server);
        WarnDetailActivity detail = open("6005");
        // The device row opens the live data screen for the belt that raised the warning.
        click(detail, R.id.layout_robots_select);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        DeviceBedBeltDataActivity data = Robolectric.buildActivity(DeviceBedBeltDataActivity.class, intent).setup().get();
        AppHarness.waitUntil(() -> "正在等待实时数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // the belt's name, a request of its own, heads the status line
        AppHarness.waitUntil(() -> text(data, R.id.txt_data_status).equals("卧室床带 当前状态："));
        // Makes the belt harness report for this serial; the status line and heart rate chart
        // update from that report.
        MqttHarness.belt().report("BB20240001");
        AppHarness.waitUntil(() -> text(data, R.id.txt_data_status).equals("卧室床带 当前状态：在床"));
        List<? extends Entry> heart = ((LineChart) data.findViewById(R.id.line_chart_heart_rate)).getData().getDataSetAt(0).getValues();
        // The last point on the heart rate chart holds the reported value, 68.
        assertEquals(68f, heart.get(heart.size() - 1).getY(), 0);
    }
}
