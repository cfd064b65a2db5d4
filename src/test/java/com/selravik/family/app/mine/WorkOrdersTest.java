/*
 * Drives an elder's work orders end to end against the test server. The elder page's task menu
 * opens the order list, and a status tab filters that list. A tapped order opens its items, and a
 * tapped item opens its detail. Each screen is built from the intent its parent recorded as
 * started, so the steps only work in this order. Lists are read through rows, which lets pending
 * UI work run before reading, and waitUntil retries it until the server's data has been shown.
 */
package com.selravik.family.app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 53: an elder's work orders, from the elder's page, then an order's items and an item's detail. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrdersTest {

    /** Each row's number and status. */
    private static List<String> rows(RecyclerView list) {
        // Idling the main looper for 50 ms lets pending adapter updates and layout run, so
        // getChildCount reflects the latest data; callers repeat this inside waitUntil until the
        // rows match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so the result holds just the rows currently on screen,
        // not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry is the number and status joined by one space, which is the form the
            // expected lists below are written in.
            rows.add(((TextView) row.findViewById(R.id.txt_item_work_order_num)).getText() + " " + ((TextView) row.findViewById(R.id.tv_order_status)).getText());
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void workOrdersLeadToTheirItemsAndAnItemsDetail() throws Exception {
        AppHarness.useServer();
        AppHarness.logIn();
        ElderBasicInfoActivity elder = Robolectric.buildActivity(ElderBasicInfoActivity.class, new Intent().putExtra("elderId", "2001")).setup().get();
        // The task menu is clicked only after the elder's name has arrived from the server, so the
        // page is fully loaded first.
        AppHarness.waitUntil(() -> text(elder.getWindow().getDecorView(), R.id.edit_elder_basic_name).equals("王秀英"));
        shadowOf(elder).clickMenuItem(R.id.action_task);

        // getNextStartedActivity returns the intent the elder page started, so the orders screen
        // gets exactly the extras the app passed.
        WorkOrdersActivity orders = Robolectric.buildActivity(WorkOrdersActivity.class, shadowOf(elder).getNextStartedActivity()).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view_work_orders);
        AppHarness.waitUntil(() -> rows(list).equals(List.of("GD202405200001 进行中", "GD202405100002 已完成")));
        ((TabLayout) orders.findViewById(R.id.tab_layout_order_types)).getTabAt(3).select();
        AppHarness.waitUntil(() -> rows(list).equals(List.of("GD202405100002 已完成")));
        // With the filter applied, child 0 is the one remaining order, so this tap opens that
        // order's items.
        list.getChildAt(0).performClick();

        WorkOrderItemsActivity items = Robolectric.buildActivity(WorkOrderItemsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The items screen reuses the recycler_view_work_orders id and the same row ids, so rows
        // reads it unchanged.
        RecyclerView itemList = items.findViewById(R.id.recycler_view_work_orders);
        AppHarness.waitUntil(() -> rows(itemList).equals(List.of("GD202405100002-1 已完成")));
        assertEquals("助浴", text(itemList.getChildAt(0), R.id.txt_item_work_order_service_name));
        assertEquals("王秀英", text(itemList.getChildAt(0), R.id.tv_order_elder_name));
        itemList.getChildAt(0).performClick();

        WorkOrderItemDetailActivity detail = Robolectric.buildActivity(WorkOrderItemDetailActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        AppHarness.waitUntil(() -> text(page, R.id.txt_work_order_num).equals("GD202405100002-1"));
        assertEquals("王秀英", text(page, R.id.txt_work_order_served_name));
        assertEquals("赵红", text(page, R.id.txt_work_order_staff_name));
        assertEquals("2024-05-11 14:58:00", text(page, R.id.txt_work_order_sign_out));
        // The sign-out block shows because this item has a sign-out time, checked just above.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_work_order_sign_out).getVisibility());
    }
}
