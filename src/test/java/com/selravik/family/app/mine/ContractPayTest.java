/*
 * Tests the contract and signing flow: reading and agreeing to the contract, choosing services, a
 * robot and a pay cycle, and paying through WeChat. Each test logs in against the harness server,
 * then opens the signing page either from a tab or directly with a fixed elder. It reads the
 * server's in-memory state to check the order and signing rows the app created. WeChat's reply is
 * simulated by calling WXPayEntryActivity's handler directly. The signing page's reaction is then
 * checked through its toasts, whether it is finishing, and its result code.
 */
package com.selravik.family.app.mine;

import static com.selravik.family.app.AppHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.bean.ElderBean;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.wxapi.WXPayEntryActivity;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The common contract (job 50) and signing added services with WeChat pay (job 51). WeChat is not
 * on this machine: its answer reaches WXPayEntryActivity only as the test's own call of the
 * handler, and no order is ever marked paid here.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractPayTest {

    /**
     * The harness server; tests read and change its state directly to seed rows and check what the
     * app sent.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
    }

    /** The signing page once its services, robots and signings are in. */
    private static ContractSignServiceActivity open(Intent intent) throws Exception {
        // The signing page loads services, robots and signings through separate requests, so no
        // row can be clicked until they arrive.
        ContractSignServiceActivity sign = Robolectric.buildActivity(ContractSignServiceActivity.class, intent).setup().get();
        RecyclerView robots = sign.findViewById(R.id.recycler_contract_robot);
        // Exactly one robot row and a visible pay button are taken as the sign that every reply is
        // in; code that clicks earlier would find missing rows.
        AppHarness.waitUntil(() -> robots.getChildCount() == 1 && sign.findViewById(R.id.btn_contract_sure_pay).getVisibility() == View.VISIBLE);
        return sign;
    }

    /** The signing page for the first elder, as the contract page opens it. */
    private static ContractSignServiceActivity open() throws Exception {
        // The elder id 2001 is the beneficiaryId that awaitPayRequest and the no-order check look
        // for.
        ElderBean elder = new ElderBean("2001", "王秀英", "母亲", "1", "3001", "13900139001", "3101", "3201", false, "");
        // These are the extras the contract page passes: the elder under elderBean and the
        // contract id under contractId.
        return open(new Intent().putExtra("elderBean", elder).putExtra("contractId", "21001"));
    }

    private static View service(Activity sign, int position) {
        // getChildAt indexes the rows that have been laid out, so a position is valid only for a
        // row that is currently shown.
        return ((RecyclerView) sign.findViewById(R.id.recycler_contract_service)).getChildAt(position);
    }

    private static void chooseRobot(Activity sign) {
        ((RecyclerView) sign.findViewById(R.id.recycler_contract_robot)).getChildAt(0).findViewById(R.id.cb_item_contract_robot_name).performClick();
    }

    /** The unpaid order the server holds for the elder, once its pay request is out. */
    private JsonObject awaitPayRequest() throws Exception {
        // A one-element array lets the polling lambda keep the row it finds, since a lambda cannot
        // assign a local variable.
        JsonObject[] order = new JsonObject[1];
        // An order row appears before its pay request is prepared, so the wait also requires
        // prepayId.
        AppHarness.waitUntil(() -> (order[0] = server.state.find("serviceOrders", "beneficiaryId", "2001")) != null && order[0].has("prepayId"));
        return order[0];
    }

    /** What the WeChat SDK hands the entry activity once the user leaves WeChat's pay page. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A new entry activity is built and handed the response directly; the signing page learns
        // the outcome only through that activity.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    /** What a tab's entry starts for the current elder, the first one. */
    private static Intent fromTab(int tab, int entry) throws Exception {
        // The tab activity loads elders asynchronously, and its entries act on the current elder,
        // so the click waits until one is set.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppHarness.waitUntil(() -> tabs.getCurrentElder() != null);
        tabs.selectTab(tab);
        click(tabs.findViewById(entry));
        Intent[] started = new Intent[1];
        // Polls because the entry may start its page only after a request returns.
        AppHarness.waitUntil(() -> (started[0] = shadowOf(tabs).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void theContractLeadsToSigningAndTheOrderIsPaidThroughWeChat() throws Exception {
        // Tab 2's contract entry opens the contract detail page.
        ContractDetailActivity contract = Robolectric.buildActivity(ContractDetailActivity.class, fromTab(2, R.id.view_mine_contract)).setup().get();
        AppHarness.waitUntil(() -> contract.findViewById(R.id.btn_agree_contract).isEnabled());
        assertTrue(shadowOf((WebView) contract.findViewById(R.id.web_view_contract_content)).getLastLoadedUrl().contains("duty_center_service_privacy"));
        click(contract.findViewById(R.id.btn_agree_contract));
        // Tapping agree before the box is ticked only shows a toast and starts nothing.
        assertEquals(contract.getString(R.string.toast_read_and_check_agreement), ShadowToast.getTextOfLatestToast());
        ((CheckBox) contract.findViewById(R.id.cb_read_agree_contract)).setChecked(true);
        click(contract.findViewById(R.id.btn_agree_contract));
        // The contract page starts signing for a result; this intent is reused below to hand that
        // result back.
        Intent signIntent = shadowOf(contract).getNextStartedActivityForResult().intent;
        ContractSignServiceActivity sign = open(signIntent);

        // an item's description page
        service(sign, 0).findViewById(R.id.txt_item_service_detail).performClick();
        ContractItemDescActivity desc = Robolectric.buildActivity(ContractItemDescActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf((WebView) desc.findViewById(R.id.web_view_service_desc)).getLastLoadedUrl().startsWith("https://www.eldercare.example/service/21101.html?"));

        // the robot care for the one robot, paid yearly
        service(sign, 0).performClick();
        chooseRobot(sign);
        sign.findViewById(R.id.rb_contract_pay_annually).performClick();
        // One robot, robot care, yearly comes to ¥300.00 on screen and 300 in the order.
        assertEquals("¥300.00", ((TextView) sign.findViewById(R.id.txt_contract_order_amount)).getText().toString());
        click(sign.findViewById(R.id.btn_contract_sure_pay));
        JsonObject order = awaitPayRequest();
        assertEquals(300, order.get("amount").getAsInt());
        assertEquals("12604", State.text(order, "paymentMethod"));
        // The signing row is linked to the order by serviceId and carries the chosen robot's code,
        // 4001.
        assertEquals("4001", State.text(server.state.find("serviceSignings", "serviceId", State.text(order, "id")), "deviceCodeSns"));

        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(sign.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        // Returning RESULT_OK to the contract page makes it finish too, which closes the whole
        // flow.
        shadowOf(contract).receiveResult(signIntent, Activity.RESULT_OK, null);
        assertTrue(contract.isFinishing());
        // paid only when WeChat's notice reaches the server
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void nothingIsOrderedWithoutAServiceItsRobotAndAPayCycle() throws Exception {
        ContractSignServiceActivity sign = open();
        View pay = sign.findViewById(R.id.btn_contract_sure_pay);
        // The checks run in a fixed order: service, then robot, then pay cycle. Each tap shows the
        // toast for the first missing choice.
        click(pay);
        assertEquals(sign.getString(R.string.toast_choose_service), ShadowToast.getTextOfLatestToast());
        service(sign, 0).performClick();
        click(pay);
        assertEquals(sign.getString(R.string.toast_choose_robot_to_sign), ShadowToast.getTextOfLatestToast());
        chooseRobot(sign);
        click(pay);
        assertEquals(sign.getString(R.string.toast_choose_pay_type), ShadowToast.getTextOfLatestToast());
        // None of the rejected taps reached the server, so no order exists for elder 2001.
        assertTrue(server.state.rows("serviceOrders").stream().noneMatch(order -> "2001".equals(State.text(order, "beneficiaryId"))));
    }

    @Test
    public void aCancelledWeChatPaymentLeavesThePageOpenAndTheOrderUnpaid() throws Exception {
        ContractSignServiceActivity sign = open();
        // the cleaning, which needs no robot, monthly
        service(sign, 1).performClick();
        // The cleaning service needs no robot, so the robot choice is skipped here.
        sign.findViewById(R.id.rb_contract_pay_monthly).performClick();
        click(sign.findViewById(R.id.btn_contract_sure_pay));
        JsonObject order = awaitPayRequest();
        // Monthly cleaning comes to 50.
        assertEquals(50, order.get("amount").getAsInt());

        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(sign.getString(R.string.pay_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        // The page stays open and has set no OK result, so its code reads RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sign).getResultCode());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void anElderWithPaidServicesIsShownThemFromTheServiceTab() throws Exception {
        // A seeded order, 21201, is moved to elder 2001 so that this elder has paid services.
        server.state.find("serviceOrders", "id", "21201").addProperty("beneficiaryId", "2001");
        // Tab 1's duty-service entry leads to the same signing page.
        Intent started = fromTab(1, R.id.menu_duty_service);
        assertEquals(ContractSignServiceActivity.class.getName(), started.getComponent().getClassName());
        ContractSignServiceActivity sign = Robolectric.buildActivity(ContractSignServiceActivity.class, started).setup().get();
        // The paid total is shown as ¥270.0, a format that differs from the ¥300.00 of a new
        // order.
        AppHarness.waitUntil(() -> ((TextView) sign.findViewById(R.id.txt_contract_order_amount)).getText().toString().equals("¥270.0"));
        // For an elder with paid services the pay button stays hidden.
        assertEquals(View.GONE, sign.findViewById(R.id.btn_contract_sure_pay).getVisibility());
        // Only the second service carries the signed label.
        AppHarness.waitUntil(() -> service(sign, 1).findViewById(R.id.txt_item_contract_service_signed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, service(sign, 0).findViewById(R.id.txt_item_contract_service_signed).getVisibility());
    }
}
