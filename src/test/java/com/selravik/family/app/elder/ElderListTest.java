/*
 * Drives the elder list screen against the app server. The test logs in and stores elder id 2001,
 * then opens the list and waits for its two rows. It unbinds the second row's elder through the
 * row's action icon and the confirm dialog, and checks the result on both sides: the list shrinks
 * to one row, a toast appears, and the server's familyElders rows no longer hold elderId 2002.
 */
package com.selravik.family.app.elder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.main.ElderListActivity;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 17: the elder list, and unbinding an elder from it. */
@RunWith(RobolectricTestRunner.class)
public class ElderListTest {

    /**
     * Kept from setUp so the test can look in the server's stored rows after the unbind has gone
     * through.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        // Stored before any activity is built, so the list screen finds a current elder already in
        // preferences when it starts.
        PrefsUtilsKt.saveElderId("2001");
    }

    @Test
    public void unbindingAnElderTakesItOffTheList() throws Exception {
        ElderListActivity list = Robolectric.buildActivity(ElderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_robot_list);
        AppHarness.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("李建国", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        rows.getChildAt(1).findViewById(R.id.iv_ope).performClick();
        // The confirm button belongs to the dialog the row's icon opened, so it is looked up
        // through the latest shown dialog rather than through the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppHarness.waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王秀英", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertNull(server.state.find("familyElders", "elderId", "2002"));
    }
}
