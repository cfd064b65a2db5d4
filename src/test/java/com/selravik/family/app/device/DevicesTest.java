/*
 * Tests the device screens against the in-process AppServer: the overview grouped by room and
 * type, a type's list with its status chart and unbinding, binding by scanned or typed serial, and
 * editing a device. Each test builds activities with Robolectric, follows started intents by hand
 * with getNextStartedActivity and passes results back with receiveResult, and polls with
 * AppHarness.waitUntil for asynchronous replies before reading views. setUp stores elder 2001 and
 * a name; tests then change or read rows in server.state to show that requests reached the server.
 * The static helpers texts, slices and type are shared with the camera and smart bed tests.
 */
package com.selravik.family.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.hms.hmsscankit.RemoteView;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.R;
import com.selravik.family.app.bean.DeviceBoundTypeBean;
import com.selravik.family.app.bean.ElderBean;
import com.selravik.family.app.main.ElderMultiChooseActivity;
import com.selravik.family.app.main.MainTabActivity;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Devices by room and type (job 26). */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.useServer();
        AppHarness.logIn();
        // The stored elder id and name are read by the screens; the home tab test waits for this
        // name to show in its header.
        PrefsUtilsKt.saveElderId("2001");
        PrefsUtilsKt.setStringValue("elderName", "王秀英");
    }

    /**
     * Lays the list out at a fixed 480 by 20000 pixel size so that every row the adapter has gets
     * a child view (a RecyclerView only creates rows that fit), then collects the text of the
     * given view id from each child in order. Children without that id are skipped, so a mixed
     * list such as rooms with types under them yields only the matching rows. Callers also call it
     * just for the layout, before clicking a child.
     */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Formats each pie entry as its label, a space and its value cut to an int, so a slice of 1.0
     * ends in " 1". An empty list comes back while the chart has no data yet, which lets waitUntil
     * poll it before the reply arrives.
     */
    static List<String> slices(PieChart chart) {
        List<String> slices = new ArrayList<>();
        if (chart.getData() == null) {
            return slices;
        }
        for (PieEntry entry : chart.getData().getDataSet().getValues()) {
            slices.add(entry.getLabel() + " " + (int) entry.getY());
        }
        return slices;
    }

    /**
     * Builds a DeviceBoundTypeBean from a type code, room code and name with the other constructor
     * fields fixed (1, 0 and empty strings); the tests vary only these three.
     */
    static DeviceBoundTypeBean type(int code, int room, String name) {
        return new DeviceBoundTypeBean(code, 1, room, 0, "", name, "");
    }

    /**
     * Starts the type screen with the bean as its deviceTypeBean extra and returns once the first
     * fragment has a view and its list reply has filled at least one row.
     */
    private DevicesRoomTypeNewActivity openType(DeviceBoundTypeBean type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesRoomTypeNewActivity.class).putExtra("deviceTypeBean", type);
        DevicesRoomTypeNewActivity screen = Robolectric.buildActivity(DevicesRoomTypeNewActivity.class, intent).setup().get();
        AppHarness.waitUntil(() -> screen.getFragmentList().size() > 0 && screen.getFragmentList().get(0).getView() != null
                && ((RecyclerView) screen.getFragmentList().get(0).getView().findViewById(R.id.recycler_view_smart_bed_belt)).getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void theHomeTabsDevicesMenuShowsTheElderDevicesByRoomAndType() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView elder = tabs.findViewById(R.id.txt_elder_relation);
        // The name in the header shows the home tab has loaded the elder before the devices menu
        // is tapped.
        AppHarness.waitUntil(() -> elder.getText().toString().contains("王秀英"));
        tabs.findViewById(R.id.menu_devices).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        DevicesManagerActivity devices = Robolectric.buildActivity(DevicesManagerActivity.class, intent).setup().get();
        RecyclerView list = devices.findViewById(R.id.recycler_view_all_devices);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Rooms and types share one list: room rows carry txt_item_device_room_name and type rows
        // txt_item_device_type_name, so texts separates them. Each type label holds the name and,
        // on a second line, two counts in brackets, 1 / 1 for the first type and 0 / 1 for the
        // second.
        assertEquals(List.of("卧室", "厨房"), texts(list, R.id.txt_item_device_room_name));
        assertEquals(List.of("智能床带\n(1 / 1)", "烟感\n(0 / 1)"), texts(list, R.id.txt_item_device_type_name));

        // both elders (the state changes under the server's lock: the home screen's requests still run)
        synchronized (server) {
            // Moving device 5005 to elder 2002 in room 15101 puts a device in a room the first
            // elder has none in, so selecting both elders adds a third room row.
            server.state.find("devices", "id", "5005").addProperty("elderInfoId", "2002");
            server.state.find("devices", "id", "5005").addProperty("installPositionCode", 15101);
        }
        devices.findViewById(R.id.iv_action_menu).performClick();
        Intent choose = shadowOf(devices).getNextStartedActivity();
        // The chooser is built from the intent the menu click started; its result is handed back
        // by hand below, since activities built separately in Robolectric do not pass results to
        // each other.
        ElderMultiChooseActivity chooser = Robolectric.buildActivity(ElderMultiChooseActivity.class, choose).setup().get();
        // select-all shows from the layout on: the elders' reply sets up their list
        AppHarness.waitUntil(() -> chooser.findViewById(R.id.tv_select_all).getVisibility() == View.VISIBLE
                && ((RecyclerView) chooser.findViewById(R.id.rv_elder)).getAdapter() != null);
        // Selecting all and closing leaves the chooser's result intent, which is forwarded to the
        // devices screen on the next line.
        chooser.findViewById(R.id.tv_select_all).performClick();
        chooser.findViewById(R.id.tv_close).performClick();
        shadowOf(devices).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Waits for the reload the result triggers: three room rows once both elders' devices are
        // listed, the new room first.
        AppHarness.waitUntil(() -> texts(list, R.id.txt_item_device_room_name).size() == 3);
        assertEquals(List.of("客厅", "卧室", "厨房"), texts(list, R.id.txt_item_device_room_name));
        // With several elders chosen the header shows a fixed label instead of one elder's name.
        assertEquals("已选长者", ((TextView) devices.findViewById(R.id.txt_robot_name)).getText().toString());

        // a tap on a type opens its list, the bed belt the smart bed
        list.getChildAt(3).performClick();
        // The bed belt type opens its own smart bed screen, while the other type opens the generic
        // type screen.
        assertEquals(DevicesSmartBedActivity.class.getName(), shadowOf(devices).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(5).performClick();
        assertEquals(DevicesRoomTypeNewActivity.class.getName(), shadowOf(devices).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypesScreenShowsItsDevicesStatusAndUnbindsOne() throws Exception {
        // Type 13303 in room 15103 lists one device, 5002, which the server reports offline.
        DevicesRoomTypeNewActivity screen = openType(type(13303, 15103, "烟感"));
        // the counts are a request of their own
        AppHarness.waitUntil(() -> slices(screen.findViewById(R.id.pie_chart_status_data)).equals(List.of("离线 1")));
        assertEquals(View.GONE, screen.findViewById(R.id.pie_chart_alert_data).getVisibility());
        RecyclerView list = screen.getFragmentList().get(0).getView().findViewById(R.id.recycler_view_smart_bed_belt);
        assertEquals(List.of("厨房烟感"), texts(list, R.id.tv_device));
        assertEquals(List.of("离线"), texts(list, R.id.tv_status));
        // The alarm column shows two counts separated by a slash, both zero here.
        assertEquals(List.of("0/0"), texts(list, R.id.tv_alarm));

        list.getChildAt(0).findViewById(R.id.iv_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reset to 0 before the popup item's click, as the click helper does, so this click right
        // after the menu tap is handled.
        ClickListenerKt.setFirst(0);
        popup.getContentView().findViewById(R.id.tv_unbind).performClick();
        // Unbinding asks in a dialog first; only its confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppHarness.waitUntil(screen::isFinishing);
        assertEquals("设备解绑成功", ShadowToast.getTextOfLatestToast());
        // Shows the server unbound device 5002: its row no longer has an elderInfoId.
        assertNull(State.text(server.state.find("devices", "id", "5002"), "elderInfoId"));
    }

    @Test
    public void scanningADevicesCodeBindsItToTheElderAndTheOverviewShowsIt() throws Exception {
        // With the camera permission granted first, the add button opens the scanner directly; the
        // last permission test covers the asking path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        DevicesManagerActivity devices = Robolectric.buildActivity(DevicesManagerActivity.class).setup().get();
        RecyclerView overview = devices.findViewById(R.id.recycler_view_all_devices);
        AppHarness.waitUntil(() -> overview.getAdapter().getItemCount() > 0);
        click(devices.findViewById(R.id.iv_action_add));
        Intent scanning = shadowOf(devices).getNextStartedActivity();
        ScanDeviceCodeHwActivity scan = Robolectric.buildActivity(ScanDeviceCodeHwActivity.class, scanning).setup().get();
        // The scan view is the first child of the camera frame; its scan(String) call feeds a code
        // into the screen as a read result.
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.frame_layout_camera_view)).getChildAt(0);
        camera.scan("DM20240001");
        Intent intent = shadowOf(scan).getNextStartedActivity();
        BindEditDeviceActivity bind = Robolectric.buildActivity(BindEditDeviceActivity.class, intent).setup().get();
        RecyclerView rooms = bind.findViewById(R.id.recycler_view_rooms);
        // Four room choices appear once the rooms reply arrives; the serial field is already
        // filled from the scanned code.
        AppHarness.waitUntil(() -> rooms.getAdapter().getItemCount() == 4);
        assertEquals("DM20240001", ((EditText) bind.findViewById(R.id.edit_bind_device_sn)).getText().toString());
        ((EditText) bind.findViewById(R.id.edit_bind_device_alias)).setText("大门门磁");
        // Laid out only so room child 0 exists to click.
        texts(rooms, R.id.rb_item_room_name);
        // The first room, saved as 15101 per the check below.
        rooms.getChildAt(0).performClick();
        click(bind.findViewById(R.id.btn_bind_device_sure));
        AppHarness.waitUntil(bind::isFinishing);
        assertEquals("设备绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding this serial writes the elder, alias and room into device 5005's row.
        var device = server.state.find("devices", "id", "5005");
        assertEquals("2001", State.text(device, "elderInfoId"));
        assertEquals("大门门磁", State.text(device, "deviceName"));
        assertEquals("15101", State.text(device, "installPositionCode"));

        // back through the scan screen, which closes, to the overview, which shows it in its room
        shadowOf(scan).receiveResult(intent, shadowOf(bind).getResultCode(), null);
        assertTrue(scan.isFinishing());
        shadowOf(devices).receiveResult(scanning, shadowOf(scan).getResultCode(), null);
        AppHarness.waitUntil(() -> texts(overview, R.id.txt_item_device_room_name).equals(List.of("客厅", "卧室", "厨房")));
    }

    /**
     * Resets ClickListenerKt.first to 0 and then clicks; tests use it for views wired through the
     * app's click listener, and plain performClick elsewhere.
     */
    private void click(View view) {
        ClickListenerKt.setFirst(0);
        view.performClick();
    }

    @Test
    public void aCodeHeldInViewOpensTheBindScreenOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanDeviceCodeHwActivity scan = Robolectric.buildActivity(ScanDeviceCodeHwActivity.class).setup().get();
        RemoteView camera = (RemoteView) ((FrameLayout) scan.findViewById(R.id.frame_layout_camera_view)).getChildAt(0);
        camera.scan("DM20240001");
        // The same code delivered twice, as when it stays in view, must start the bind screen only
        // once.
        camera.scan("DM20240001");
        assertEquals(BindEditDeviceActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was queued, so the second scan was ignored.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void addingADeviceOnceTheCameraIsAllowedBindsItForThePickedElder() throws Exception {
        // No camera permission is granted in this test, so the add button has to ask for it.
        DevicesManagerActivity devices = Robolectric.buildActivity(DevicesManagerActivity.class).setup().get();
        devices.findViewById(R.id.iv_action_menu).performClick();
        Intent choose = shadowOf(devices).getNextStartedActivity();
        // An elder with id 2002, passed back under selected_elders as the chooser's result would
        // be.
        ArrayList<ElderBean> picked = new ArrayList<>(List.of(new ElderBean("2002", "李建国", "", "", "", "", "", "", true, "")));
        shadowOf(devices).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("selected_elders", picked));
        click(devices.findViewById(R.id.iv_action_add));
        // Idles the main looper so the permission request the add click makes is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        var asked = shadowOf(devices).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // calls onRequestPermissionsResult itself with the recorded request code; the scanner
        // starts only after this.
        devices.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ScanDeviceCodeHwActivity scan = Robolectric.buildActivity(ScanDeviceCodeHwActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        ((RemoteView) ((FrameLayout) scan.findViewById(R.id.frame_layout_camera_view)).getChildAt(0)).scan("DM20240001");
        BindEditDeviceActivity bind = Robolectric.buildActivity(BindEditDeviceActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        // The bind screen names the picked elder rather than the stored one.
        assertEquals("李建国", ((TextView) bind.findViewById(R.id.txt_robot_name)).getText().toString());
    }

    @Test
    public void editingADeviceRenamesItAndSwitchesItsCallNotice() throws Exception {
        DevicesRoomTypeNewActivity screen = openType(type(13303, 15103, "烟感"));
        RecyclerView list = screen.getFragmentList().get(0).getView().findViewById(R.id.recycler_view_smart_bed_belt);
        texts(list, R.id.tv_device);
        click(list.getChildAt(0).findViewById(R.id.iv_menu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        BindEditDeviceActivity edit = Robolectric.buildActivity(BindEditDeviceActivity.class, intent).setup().get();
        RecyclerView rooms = edit.findViewById(R.id.recycler_view_rooms);
        AppHarness.waitUntil(() -> rooms.getAdapter().getItemCount() == 4);
        // Editing fills the serial from the existing device 5002.
        assertEquals("SD20240001", ((EditText) edit.findViewById(R.id.edit_bind_device_sn)).getText().toString());

        // the robot's first map point
        AppHarness.waitUntil(() -> {
            // The click is repeated inside the wait because the map point picker appears only once
            // its data has loaded; earlier clicks open nothing.
            click(edit.findViewById(R.id.layout_bind_device_map_point));
            return ShadowDialog.getLatestDialog() instanceof LinkagePicker;
        });
        ((LinkagePicker) ShadowDialog.getLatestDialog()).getOkView().performClick();
        assertEquals("客厅机器人 - 客厅", ((TextView) edit.findViewById(R.id.txt_bind_device_robot_point)).getText().toString());

        // the family's call notice is off: switching the device's on asks first
        android.widget.CompoundButton call = edit.findViewById(R.id.switch_params_call);
        // the device's own setting (off, as the switch starts) has come when its loading dialog closes
        AppHarness.waitForLoadingDialogs();
        assertEquals(false, call.isChecked());
        click(call);
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppHarness.waitUntil(() -> "设置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The confirm sends the notice setting at once, before the form is submitted, so the row
        // already holds the new value.
        assertEquals("3801", State.text(server.state.find("devices", "id", "5002"), "enabledVoiceNotice"));

        ((EditText) edit.findViewById(R.id.edit_bind_device_alias)).setText("厨房烟雾报警器");
        click(edit.findViewById(R.id.btn_bind_device_sure));
        AppHarness.waitUntil(edit::isFinishing);
        assertEquals("设备修改成功", ShadowToast.getTextOfLatestToast());
        // The map point picked above is written on submit together with the new alias.
        assertEquals("4001,20501", State.text(server.state.find("devices", "id", "5002"), "bindMapPointId"));
        // The type screen reloads its list when the edit screen's result comes back, showing the
        // new name.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        AppHarness.waitUntil(() -> texts(list, R.id.tv_device).equals(List.of("厨房烟雾报警器")));
    }

    @Test
    public void theCodeScannerAnIntentStartsBindsTheScannedDeviceAndCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanDeviceCodeActivity scan = Robolectric.buildActivity(ScanDeviceCodeActivity.class).setup().get();
        assertEquals("绑定-扫码", ((TextView) scan.findViewById(R.id.toolbar_txt_title)).getText().toString());
        // This scanner takes results through onScanResultCallback, called here with a zxing Result
        // built from the code in QR format.
        scan.onScanResultCallback(new Result("DM20240001", null, null, BarcodeFormat.QR_CODE));
        Intent intent = shadowOf(scan).getNextStartedActivity();
        BindEditDeviceActivity bind = Robolectric.buildActivity(BindEditDeviceActivity.class, intent).setup().get();
        RecyclerView rooms = bind.findViewById(R.id.recycler_view_rooms);
        AppHarness.waitUntil(() -> rooms.getAdapter().getItemCount() == 4);
        assertEquals("DM20240001", ((EditText) bind.findViewById(R.id.edit_bind_device_sn)).getText().toString());
        ((EditText) bind.findViewById(R.id.edit_bind_device_alias)).setText("卧室门磁");
        texts(rooms, R.id.rb_item_room_name);
        // The second room this time, saved as 15102.
        rooms.getChildAt(1).performClick();
        click(bind.findViewById(R.id.btn_bind_device_sure));
        AppHarness.waitUntil(bind::isFinishing);
        assertEquals("15102", State.text(server.state.find("devices", "id", "5005"), "installPositionCode"));
        shadowOf(scan).receiveResult(intent, shadowOf(bind).getResultCode(), null);
        assertTrue(scan.isFinishing());
        // After a successful bind the scan screen finishes with RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }

    @Test
    public void bindingRefusesAnEmptySerialAndAnUnknownCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ScanDeviceCodeHwActivity scan = Robolectric.buildActivity(ScanDeviceCodeHwActivity.class).setup().get();
        // Entering without a scan, by the manual link, opens the bind screen with an empty serial.
        click(scan.findViewById(R.id.txt_bind_by_elder_phone));
        Intent intent = shadowOf(scan).getNextStartedActivity();
        BindEditDeviceActivity bind = Robolectric.buildActivity(BindEditDeviceActivity.class, intent).setup().get();
        RecyclerView rooms = bind.findViewById(R.id.recycler_view_rooms);
        AppHarness.waitUntil(() -> rooms.getAdapter().getItemCount() == 4);
        // An empty serial is refused on the screen with a toast, before any request.
        click(bind.findViewById(R.id.btn_bind_device_sure));
        assertEquals("请输入设备序列号", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.edit_bind_device_sn)).setText("XX00000000");
        ((EditText) bind.findViewById(R.id.edit_bind_device_alias)).setText("门磁");
        texts(rooms, R.id.rb_item_room_name);
        rooms.getChildAt(0).performClick();
        click(bind.findViewById(R.id.btn_bind_device_sure));
        // An unknown serial reaches the server, which refuses it; the screen stays open so it can
        // be corrected.
        AppHarness.waitUntil(() -> "设备不存在，请核对设备序列号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(false, bind.isFinishing());
    }
}
