/*
 * Tests the main tab screen's home tab and the older MainActivity page, which uses the same view
 * ids, against the app server with the seed account logged in. Helpers start an activity through
 * Robolectric, read a TextView, tap and then idle the main looper, lay out a RecyclerView to read
 * its row texts, and check the class of the next started activity. Each test therefore reads as a
 * tap followed by an expected screen or text. The tests cover the dashboard counts, warning tips,
 * banners and IM connect; how each push type is routed; switching the current elder; robot entry
 * by robot count; the state with no elders; notices; and the mall WebView with its link hand-offs.
 */
package com.selravik.family.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.device.DeviceBedBeltDataActivity;
import com.selravik.family.app.main.ElderChooseActivity;
import com.selravik.family.app.main.MainActivity;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.main.MallActivity;
import com.selravik.family.app.mine.ElderBasicInfoActivity;
import com.selravik.family.app.mine.WorkOrderItemsActivity;
import com.selravik.family.app.notice.NoticeDetailActivity;
import com.selravik.family.app.notice.NoticeListActivity;
import com.selravik.family.app.reminder.ReminderHistoryDataActivity;
import com.selravik.family.app.robot.RobotInfoActivity;
import com.selravik.family.app.robot.RobotListActivity;
import com.selravik.family.app.robot.RobotManagerActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.app.warn.WarnDetailActivity;
import com.selravik.family.app.warn.WarnsActivity;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongCoreClient;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab (jobs 12–16) and the legacy home MainActivity, logged in as the seed account. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept from setUp so tests can edit the server's rows, such as robots and familyElders, before
     * a screen loads them.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        // Logging the IM client out first means the dashboard test's user-id check can only pass
        // through a connect made in this run.
        RongIM.getInstance().logout();
    }

    /**
     * A null intent is accepted, as the tests pass one when a screen needs no extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the tabs and waits for the home tab to show the first elder. */
    private static MainTabActivity home() throws Exception {
        MainTabActivity tabs = start(MainTabActivity.class, null);
        // Ends once the relation text for the first elder is bound. Callers may rely on elder data
        // having arrived, but not on the counts, which some tests wait for separately.
        AppHarness.waitUntil(() -> text(tabs, R.id.txt_elder_relation).equals("母亲(王秀英)"));
        return tabs;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        ClickListenerKt.setFirst(0);
        activity.findViewById(id).performClick();
        // Idling the main looper after the tap runs the work it posted, so started activities and
        // toasts are recorded before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the list shows in its rows' view textId (the list laid out as on screen). */
    private static List<String> rows(RecyclerView list, int textId) {
        // An exact width of 1080 with an unbounded height lets the list lay out every row. Its
        // children are then all adapter items, not only those a screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A textId of 0 treats the row itself as the TextView, for lists whose rows are plain
            // text views.
            texts.add(((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    /**
     * Fails unless the next recorded start targets exactly this class, and returns the intent so
     * the test can build that screen from it. Each call consumes one recorded start.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theDashboardShowsCountsBannersWarmTipsAndConnectsTheCallService() throws Exception {
        MainTabActivity tabs = home();
        // The counts arrive after the relation text, so the alarm count is awaited first, and the
        // other counts are read from the same reply.
        AppHarness.waitUntil(() -> text(tabs, R.id.tv_alarm_num).equals("4类预警"));
        assertEquals("2位长者", text(tabs, R.id.tv_elder_num));
        assertEquals("1台机器人", text(tabs, R.id.tv_robot_num));
        assertEquals("2台外接设备", text(tabs, R.id.tv_outer_device_num));
        // the legacy page's entries (its handlers are MainActivity's) stay hidden here
        assertEquals(View.GONE, tabs.findViewById(R.id.layout_main_services).getVisibility());

        // the four pending warnings, newest first; the processed one is not a tip
        RecyclerView tips = tabs.findViewById(R.id.recycler_view_main_tips);
        // rows() lays the list out again on each call, so the wait keeps checking until four tips
        // are bound.
        AppHarness.waitUntil(() -> rows(tips, R.id.txt_main_tips_title).size() == 4);
        List<String> titles = rows(tips, R.id.txt_main_tips_title);
        // Titles are matched by their endings and by the elder's name, because each carries more
        // text in front. Their order is checked only through the first row's time.
        assertTrue(titles.toString(), titles.stream().anyMatch(title -> title.endsWith("(厨房烟感)烟雾报警")));
        assertTrue(titles.toString(), titles.stream().anyMatch(title -> title.contains("王秀英") && title.endsWith("跌倒报警")));
        assertEquals("05-19 09:30:00", rows(tips, R.id.txt_main_tips_time).get(0));

        // the banners are the notices with a picture; the first one's title shows
        AppHarness.waitUntil(() -> text(tabs, R.id.txt_main_banner_title).equals("春季健康讲座"));
        // The banner widget holds a ViewPager2 as its first child. That adapter's count of two is
        // the number of notices with a picture.
        assertEquals(2, ((ViewPager2) ((ViewGroup) tabs.findViewById(R.id.banner_main)).getChildAt(0)).getAdapter().getItemCount());

        // the account's call-service token from the server connects the IM stand-in
        AppHarness.waitUntil(() -> State.text(AppHarness.account(), "ryToken") != null
                && State.text(AppHarness.account(), "ryToken").equals(RongCoreClient.getInstance().getCurrentUserId()));
        // Opening the home tab also left the first elder's id in preferences.
        assertEquals("2001", PrefsUtilsKt.getElderId());
    }

    @Test
    public void eachPushedMessageOpensTheScreenItsTypeNames() throws Exception {
        // Each row gives a push type, the screen it must open, and the extra that must carry
        // msgIdValue 9001.
        Object[][] pushes = {
            {"13101", WarnDetailActivity.class, "warnIdValue"}, {"13106", WarnDetailActivity.class, "warnIdValue"},
            {"13109", WarnDetailActivity.class, "warnIdValue"}, {"13102", WorkOrderItemsActivity.class, "orderItemId"},
            {"13104", RobotInfoActivity.class, "robotUUID"}, {"13108", RobotInfoActivity.class, "robotUUID"},
            {"13105", ReminderHistoryDataActivity.class, "robotUUID"}, {"13110", DeviceBedBeltDataActivity.class, "deviceImei"},
        };
        for (Object[] push : pushes) {
            // A fresh MainTabActivity per push, because next() reads that activity's own record of
            // started screens.
            MainTabActivity tabs = start(MainTabActivity.class, new Intent().putExtra("msgTypeValue", (String) push[0])
                    .putExtra("msgIdValue", "9001").putExtra("elderIdValue", "2001"));
            Intent opened = next(tabs, (Class<?>) push[1]);
            // The push type is the failure message, so a failing row names itself.
            assertEquals((String) push[0], "9001", opened.getStringExtra((String) push[2]));
        }

        // an elder's call: a tip with the elder's name, which the message's id names
        MainTabActivity tabs = start(MainTabActivity.class, new Intent().putExtra("msgTypeValue", "13103").putExtra("msgIdValue", "2001"));
        // All shown dialogs are searched instead of only the latest, since another dialog may be
        // on top. The call push opens an alert and no screen.
        AppHarness.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
                && "王秀英 正在呼叫您".equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())));
        // Nothing was started for the call push.
        assertNull(shadowOf(tabs).getNextStartedActivity());

        // a click on a RongCloud notification opens the tabs
        tabs.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(tabs.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, PushType.RONG)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage("RC:VCInvite")));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the tabs outside the activity, so the application's shadow records
        // that start, not the activity's.
        Intent opened = shadowOf(tabs.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void choosingAnotherElderMakesItTheHomeTabsElder() throws Exception {
        // The controller is kept so the same tabs can be paused and resumed after the chooser
        // closes.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tabs = controller.get();
        AppHarness.waitUntil(() -> text(tabs, R.id.txt_elder_relation).equals("母亲(王秀英)"));
        click(tabs, R.id.img_main_title_mine);
        ElderChooseActivity choose = start(ElderChooseActivity.class, next(tabs, ElderChooseActivity.class));
        RecyclerView elders = choose.findViewById(R.id.rv_elder);
        RecyclerView robots = choose.findViewById(R.id.rv_robot);
        // A robot list holding only the first elder's robot means the chooser's replies have
        // arrived, so the elder rows can be read.
        AppHarness.waitUntil(() -> rows(robots, 0).equals(List.of("客厅机器人")));
        assertEquals(List.of("王秀英(母亲)", "李建国(父亲)"), rows(elders, 0));

        elders.getChildAt(1).performClick();
        // The second elder has no robots, so the empty-robot text showing means the tap has made
        // that elder current and reloaded the robot list.
        AppHarness.waitUntil(() -> choose.findViewById(R.id.tv_robot_empty).getVisibility() == View.VISIBLE);
        assertEquals("2002", PrefsUtilsKt.getElderId());
        assertEquals("父亲", PrefsUtilsKt.getRelationName());
        click(choose, R.id.tv_close);
        assertTrue(choose.isFinishing());

        // The relation text changes only after this pause and resume, so the tab picks up the new
        // elder when it comes back to the front.
        controller.pause().resume();
        AppHarness.waitUntil(() -> text(tabs, R.id.txt_elder_relation).equals("父亲(李建国)"));
    }

    @Test
    public void oneRobotOpensItsElderAndRobotSeveralOpenTheChoices() throws Exception {
        MainTabActivity tabs = home();
        // With one robot, the elder icon opens that elder's info. The robot menu goes straight to
        // the robot's manager with its id and onlyOne set, instead of opening a list.
        AppHarness.waitUntil(() -> text(tabs, R.id.tv_robot_num).equals("1台机器人"));
        click(tabs, R.id.img_elder_icon);
        ElderBasicInfoActivity info = start(ElderBasicInfoActivity.class, next(tabs, ElderBasicInfoActivity.class));
        AppHarness.waitUntil(() -> text(info, R.id.edit_elder_basic_name).equals("王秀英"));
        click(tabs, R.id.menu_robot);
        Intent robot = next(tabs, RobotManagerActivity.class);
        assertEquals("4001", robot.getStringExtra("robotId"));
        assertTrue(robot.getBooleanExtra("onlyOne", false));

        // deepCopy leaves robot 4001's row untouched. The copy gets new ids and elder 2002, giving
        // the account two robots.
        JsonObject second = server.state.find("robots", "id", "4001").deepCopy();
        second.addProperty("id", "4002");
        second.addProperty("deviceId", "4002");
        second.addProperty("elderInfoId", "2002");
        server.state.rows("robots").add(second);
        // A new tabs screen is started so that the counts are fetched again with both robots. Now
        // the icon opens the chooser and the menu opens the robot list.
        MainTabActivity again = home();
        AppHarness.waitUntil(() -> text(again, R.id.tv_robot_num).equals("2台机器人"));
        click(again, R.id.img_elder_icon);
        next(again, ElderChooseActivity.class);
        click(again, R.id.menu_robot);
        next(again, RobotListActivity.class);
    }

    @Test
    public void withNoEldersTheHomeTabSaysSoAndKeepsTheirScreensShut() throws Exception {
        // Cleared before the screen starts, so the account has no elders at all from its first
        // request.
        server.state.rows("familyElders").clear();
        MainTabActivity tabs = start(MainTabActivity.class, null);
        AppHarness.waitUntil(() -> text(tabs, R.id.tv_elder_num).equals("0位长者"));
        assertEquals("未绑定", text(tabs, R.id.txt_elder_relation));
        assertEquals("0台机器人", text(tabs, R.id.tv_robot_num));
        for (int entry : new int[] {R.id.img_main_title_mine, R.id.menu_devices, R.id.tv_warn_center}) {
            // The toast record is reset before each entry, so a toast left over from the previous
            // tap cannot pass the check.
            ShadowToast.reset();
            click(tabs, entry);
            assertEquals("还未绑定长者", ShadowToast.getTextOfLatestToast());
        }
        // None of the three taps started a screen.
        assertNull(shadowOf(tabs).getNextStartedActivity());

        ElderChooseActivity choose = start(ElderChooseActivity.class, null);
        AppHarness.waitUntil(() -> choose.findViewById(R.id.tv_robot_empty).getVisibility() == View.VISIBLE);
        // With no elders, the chooser leaves the stored elder id empty.
        assertEquals("", PrefsUtilsKt.getElderId());
    }

    @Test
    public void theNoticeListOpensANoticesText() throws Exception {
        MainTabActivity tabs = home();
        AppHarness.waitUntil(() -> text(tabs, R.id.txt_main_banner_title).equals("春季健康讲座"));
        click(tabs, R.id.txt_main_banner_title);
        NoticeListActivity notices = start(NoticeListActivity.class, next(tabs, NoticeListActivity.class));
        RecyclerView list = notices.findViewById(R.id.recycler_view_notices);
        // Three notices, the newest first. Only two of them have a picture and appear in the
        // banner.
        AppHarness.waitUntil(() -> rows(list, R.id.txt_notice_title).size() == 3);
        assertEquals(List.of("服务时间调整", "端午节活动通知", "春季健康讲座"), rows(list, R.id.txt_notice_title));

        list.getChildAt(1).performClick();
        // The second row opens its notice. The detail shows the title and loads the notice body as
        // HTML through loadDataWithBaseURL.
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, next(notices, NoticeDetailActivity.class));
        assertEquals("端午节活动通知", text(detail, R.id.txt_notice_title));
        WebView page = detail.findViewById(R.id.web_view_notice_detail);
        AppHarness.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>端午节当天上午10点，社区为老人准备粽子和文艺表演。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theServiceTabOpensTheMallPageOfTheAccount() throws Exception {
        MainTabActivity tabs = home();
        click(tabs, R.id.menu_service_mall);
        MallActivity mall = start(MallActivity.class, next(tabs, MallActivity.class));
        String url = shadowOf((WebView) mall.findViewById(R.id.web_view_mall)).getLastLoadedUrl();
        // The mall URL is built from the server URL, the account's customer id 1001 and a menu id,
        // and ends with the platform parameter. The menu id's value is not checked here.
        assertTrue(url, url.startsWith(server.url() + "app/#/pages/index/category?customerId=1001&menuId="));
        assertTrue(url, url.endsWith("&platform=app"));
    }

    @Test
    public void theMallHandsPaymentAndPhoneLinksToOtherApps() {
        MallActivity mall = start(MallActivity.class, new Intent().putExtra("menuId", "m1"));
        WebView page = mall.findViewById(R.id.web_view_mall);
        // Each link is paired with the intent action it must produce: ACTION_VIEW for the two
        // payment schemes, ACTION_DIAL for tel.
        Map<String, String> handOffs = Map.of("weixin://wap/pay?prepayid=1", Intent.ACTION_VIEW,
                "alipays://platformapi/startapp?appId=1", Intent.ACTION_VIEW, "tel:4000000000", Intent.ACTION_DIAL);
        for (Map.Entry<String, String> link : handOffs.entrySet()) {
            // Calls the page's WebViewClient directly with a hand-built request. A true result
            // means the WebView must not load the link itself.
            assertTrue(link.getKey(), shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(link.getKey())));
            Intent intent = shadowOf(mall).getNextStartedActivity();
            assertEquals(link.getValue(), intent.getAction());
            assertEquals(link.getKey(), intent.getDataString());
        }
        // other links stay in the page
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(server.url() + "app/#/pages/goods")));
        assertNull(shadowOf(mall).getNextStartedActivity());
    }

    private static WebResourceRequest request(String url) {
        // The other request fields hold fixed, ordinary values for a main-frame GET made by a user
        // gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void theLegacyHomePageWorksFromAnIntent() throws Exception {
        // Started with a plain intent, the older page loads the same elder, tips and service
        // entries as the home tab.
        MainActivity page = start(MainActivity.class, new Intent());
        AppHarness.waitUntil(() -> text(page, R.id.txt_elder_relation).equals("母亲(王秀英)"));
        RecyclerView tips = page.findViewById(R.id.recycler_view_main_tips);
        AppHarness.waitUntil(() -> rows(tips, R.id.txt_main_tips_title).size() == 4);

        // its entries call its handlers
        ViewGroup entries = page.findViewById(R.id.layout_main_services);
        assertEquals(View.VISIBLE, entries.getVisibility());
        // Entries are reached by their position. Index 6 opens the mall with a fixed menu id and
        // index 4 opens the warnings, so reordering the layout's entries breaks these checks.
        entries.getChildAt(6).performClick();
        assertEquals("986a5edc-bca9-4944-a996-b85858c7102a", next(page, MallActivity.class).getStringExtra("menuId"));
        entries.getChildAt(4).performClick();
        next(page, WarnsActivity.class);

        // the elder picker makes another elder the current one
        page.findViewById(R.id.txt_elder_relation).performClick();
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        // setDefaultPosition before OK selects the picker's second option, the second elder,
        // without turning the wheel.
        picker.setDefaultPosition(1);
        picker.getOkView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("父亲(李建国)", text(page, R.id.txt_elder_relation));
        // The pick also updates the stored elder id, not only the shown text.
        assertEquals("2002", PrefsUtilsKt.getElderId());
    }
}
