/*
 * Exercises the address picker screen against a separate map search server, whose base URL is
 * saved into preferences before the activity starts. setUp grants the location permissions and
 * opens the screen. It then picks the first city in the toolbar's city picker and waits until the
 * screen's private cityCode holds the code the service returned, so every test starts with a
 * search bound to that city. Each test types a keyword and presses search. It then checks either
 * the single result row and the place handed back in the result intent, or the toasts for a blank
 * and for a fruitless search.
 */
package com.selravik.family.app.elder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.robot.TianMapSelectAddressActivity;
import com.selravik.family.app.robot.bean.TianMapDetailInfo;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.MapSearchServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 20: picking an address by searching the places of a city, against the map search stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapSelectAddressTest {

    private TianMapSelectAddressActivity map;

    @Before
    public void setUp() throws Exception {
        AppHarness.useServer();
        AppHarness.logIn();
        // Saved before the activity is built, so the screen's searches can only go to
        // MapSearchServer's url.
        PrefsUtilsKt.saveTianMapBaseUrl(MapSearchServer.url());
        // Granted to the application before the activity exists, so any permission check the
        // screen makes during setup already passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        map = Robolectric.buildActivity(TianMapSelectAddressActivity.class).setup().get();
        // the city picker's first city, 北京市; the search is limited to the code the service gives it
        map.getToolbarTitleView().performClick();
        ((ModalDialog) ShadowDialog.getLatestDialog()).getOkView().performClick();
        // cityCode is private, so it is read by reflection. The wait ends only once the city
        // lookup's reply has set it to 156110000.
        AppHarness.waitUntil(() -> "156110000".equals(ReflectionHelpers.getField(map, "cityCode")));
    }

    /**
     * Fills the keyword box and presses the search button. Results and the no-result toast arrive
     * after a server reply, so callers wait on them themselves.
     */
    private void search(String keyword) {
        ((EditText) map.findViewById(R.id.edit_map_search_keyword)).setText(keyword);
        map.findViewById(R.id.btn_mapview_search).performClick();
    }

    @Test
    public void choosingAFoundPlaceReturnsItsAddress() throws Exception {
        assertEquals("选择地址（北京市）", map.getToolbarTitleView().getText().toString());
        search("公园");
        RecyclerView results = map.findViewById(R.id.recycler_view_search_results);
        AppHarness.waitUntil(() -> results.getChildCount() == 1);
        assertEquals("朝阳公园", ((TextView) results.getChildAt(0).findViewById(R.id.txt_search_result_name)).getText().toString());

        ClickListenerKt.setFirst(0);
        results.getChildAt(0).findViewById(R.id.btn_search_sure).performClick();
        AppHarness.waitUntil(map::isFinishing);
        // The chosen place comes back as a Serializable extra named tianDetailPoiBean in the
        // result intent. Robolectric's shadow keeps that intent after the activity finishes.
        TianMapDetailInfo place = (TianMapDetailInfo) shadowOf(map).getResultIntent().getSerializableExtra("tianDetailPoiBean");
        assertEquals("朝阳公园", place.getPoi());
        assertEquals("156110105", place.getCounty_code());
        // The longitude is a double, so it is compared with a 1e-9 tolerance.
        assertEquals(116.4787, place.getLongitude(), 1e-9);
    }

    @Test
    public void anEmptyOrFruitlessSearchSaysSo() throws Exception {
        // A blank keyword is rejected at once with a toast, so no wait is needed. The second
        // keyword has to reach the server and come back empty before its toast appears, which is
        // why that check is a wait.
        search(" ");
        assertEquals("请输入小区或楼宇关键词", ShadowToast.getTextOfLatestToast());
        search("医院");
        AppHarness.waitUntil(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
    }
}
