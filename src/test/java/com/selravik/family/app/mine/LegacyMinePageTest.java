/*
 * Exercises pages reached only by launching them directly: MineActivity and the wallet, recharge
 * and online-service pages it opens, plus PaymentActivity. Each test logs in against the harness
 * server. The local click helper taps a view and returns the intent the tap started, which the
 * next page is then built from. The customer-service test also checks the Me tab's own entry,
 * which dials at once.
 */
package com.selravik.family.app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy Me page MineActivity, which nothing starts, opened as Android would: the wallet
 * (job 52) and online service (job 54); the Me tab's customer-service dial; PaymentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyMinePageTest {

    /**
     * The harness server; the wallet test adds an avatar row to its file table.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
    }

    private static Intent click(Activity activity, int id) {
        // Resets ClickListenerKt's first value to 0 before every tap made through this helper.
        ClickListenerKt.setFirst(0);
        activity.findViewById(id).performClick();
        // Robolectric returns the next recorded intent, or null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theWalletShowsTheBalanceAndOpensTheRechargePageForTheUser() throws Exception {
        // the account's avatar, which the page reads by the saved user id
        JsonObject avatar = new JsonObject();
        // objectId 1001 is the saved user id, which the page looks up the avatar by.
        avatar.addProperty("id", "avatar1001");
        avatar.addProperty("objectId", "1001");
        avatar.addProperty("objectCode", "4614");
        avatar.addProperty("path", "img/");
        avatar.addProperty("suffix", "png");
        // The row's path, id and suffix join into the avatar path checked below: img/ + avatar1001
        // + .png.
        server.state.rows("files").add(avatar);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("李明", text(mine, R.id.txt_mine_name));
        // The avatar path is saved only after the file lookup returns, so it is polled.
        AppHarness.waitUntil(() -> PrefsUtilsKt.getAvatarPath().endsWith("/img/avatar1001.png"));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, click(mine, R.id.view_mine_wallet)).setup().get();
        // The balance arrives from the server, so it is polled rather than read at once.
        AppHarness.waitUntil(() -> text(wallet, R.id.txt_wallet_balance).equals("128.50"));
        WalletRechargeActivity recharge = Robolectric.buildActivity(WalletRechargeActivity.class, click(wallet, R.id.txt_wallet_recharge)).setup().get();
        // The recharge page loads its web page with the logged-in user's id, 1001, as
        // currentUserId.
        assertEquals("https://wallet.example/pay/wx/index.html#/?currentUserId=1001",
                shadowOf((WebView) recharge.findViewById(R.id.web_view_recharge)).getLastLoadedUrl());
    }

    @Test
    public void customerServiceIsDialledFromTheMeTabAndTheOnlineServicePage() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.selectTab(2);
        // On the Me tab this entry starts a dial intent directly, while on MineActivity the same
        // id opens the online-service page.
        Intent dial = click(tabs, R.id.view_mine_service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        OnlineServiceActivity service = Robolectric.buildActivity(OnlineServiceActivity.class, click(mine, R.id.view_mine_service)).setup().get();
        dial = click(service, R.id.txt_online_service_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the one the page shows, whatever that text is.
        assertEquals("tel:" + text(service, R.id.txt_online_service_phone), dial.getDataString());
    }

    @Test
    public void thePaymentPageOpens() {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The page only needs to start and show its title.
        assertEquals(payment.getString(R.string.title_payment), text(payment, R.id.toolbar_txt_title));
    }
}
