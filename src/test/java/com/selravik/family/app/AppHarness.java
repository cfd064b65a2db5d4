/*
 * Prepares each Robolectric test to run the app against a local AppServer, and offers the steps
 * most tests share. useServer must come first in every test. It starts the server once per JVM,
 * resets its data, and wipes the app's static state before saving the server URLs into the app's
 * preferences. account and logIn read the seeded data, with logIn going through the app's own
 * Retrofit client. click, waitUntil and waitForLoadingDialogs drive the UI and drain the main
 * looper until replies arrive.
 */
package com.selravik.family.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import app.network.api.AccountApi;
import app.network.api.FamilyApi;
import com.google.gson.JsonObject;
import com.selravik.family.app.retorfit.RetrofitUtil;
import com.selravik.family.app.utils.ClickListenerKt;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.State;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;

/**
 * Shared by the tests (under Robolectric): the server stand-in, started once and reseeded for
 * each test, with the app pointed at it; a login; and waiting for the app's HTTP replies.
 */
public final class AppHarness {

    /**
     * Static, so one server and its port serve every test in the JVM.
     */
    private static AppServer server;
    private static Object externalFiles;

    private AppHarness() {
    }

    /**
     * Starts the server stand-in once, makes its state the seed again and saves its URL as the
     * app's BaseUrl (after App.onCreate, which saves the production URL into an empty BaseUrl)
     * and, under the name localhost, as its OssBaseUrl (the OSS uploads and file URLs).
     */
    public static AppServer useServer() throws IOException {
        if (server == null) {
            server = new AppServer();
            // Retrofit posts replies to the main looper only on Android, which it tells by the VM's
            // name when it first loads: name it so, as on a device.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            new Retrofit.Builder();
            // Creating the builder is enough for the platform check to run under the changed name;
            // the real name is put back at once.
            System.setProperty("java.vm.name", vm);
        }
        // reset runs on every call, so each test starts from the seed whatever the last test
        // wrote.
        server.reset();
        // the app keeps its preferences object in a static, which outlives each test's App
        PrefsUtilsKt.getPrefs().edit().clear().commit();
        // and the time of the last click, which drops a click within 500 ms of it
        ClickListenerKt.setFirst(0L);
        // and paths under its external files dir (utils/Constants.kt): every test gets the first one's
        try {
            java.lang.reflect.Field dir = org.robolectric.shadows.ShadowEnvironment.class.getDeclaredField("EXTERNAL_FILES_DIR");
            dir.setAccessible(true);
            if (externalFiles == null) {
                // the one they took on loading, maybe in an earlier test's App.onCreate: ITS/Android/data/PACKAGE
                externalFiles = com.selravik.family.app.utils.ConstantsKt.getRootFilesPath().toPath().getParent().getParent().getParent();
            }
            // A null target is correct because the field is static.
            dir.set(null, externalFiles);
        } catch (ReflectiveOperationException e) {
            // Wrapped as unchecked because useServer declares only IOException; a missing field
            // then fails the test at once.
            throw new IllegalStateException(e);
        }
        // These saves come after the preference clear above, which would otherwise erase them.
        PrefsUtilsKt.saveBaseUrl(server.url());
        PrefsUtilsKt.saveHwBaseUrl(com.selravik.family.server.CameraCloudServer.url());
        PrefsUtilsKt.saveTianMapBaseUrl(com.selravik.family.server.MapSearchServer.url());
        // by name: the OSS SDK takes an IP endpoint only with a Host header the app does not set
        PrefsUtilsKt.saveOssBaseUrl("http://localhost:" + URI.create(server.url()).getPort());
        return server;
    }

    /** The seed's family account: its username (a phone number) and password log in. */
    public static JsonObject account() {
        // The first row of the server's accounts table. useServer must have run first, since
        // server is null until then.
        return server.state.rows("accounts").get(0);
    }

    /** Logs in as the seed account through the server, saving what LoginActivity saves. */
    public static void logIn() throws IOException {
        String phone = State.text(account(), "username");
        String password = State.text(account(), "password");
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", password);
        // execute() runs the call on this thread, so the token is in hand before anything is
        // saved. A failed login gives a null body(), and the test throws here.
        String token = RetrofitUtil.Companion.getNetUtil().create(AccountApi.class).login(body).execute().body().getData();
        PrefsUtilsKt.saveAgreePrivacy(true);
        PrefsUtilsKt.savePhone(phone);
        PrefsUtilsKt.savePassword(password);
        PrefsUtilsKt.saveCanRefresh(true);
        PrefsUtilsKt.saveToken(token);
        // Fetched only after the login values are saved, as a logged-in screen would fetch it; its
        // id and name complete what logIn saves.
        var user = RetrofitUtil.Companion.getNetUtil().create(FamilyApi.class).getUserInfo().execute().body().getData();
        PrefsUtilsKt.saveUserId(user.getId());
        PrefsUtilsKt.saveNickName(user.getName());
    }

    /** Taps the view as a user would, after the 500 ms that the app's onClick {} drops a second tap within. */
    public static void click(View view) {
        ClickListenerKt.setFirst(0);
        view.performClick();
    }

    /** Taps the activity's view of that id, as click(View). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Runs the main looper until the condition holds, or fails after 10 s: the app's replies come
     * on OkHttp threads and are posted to the main looper.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall time. The condition is checked before the deadline, so a condition
        // that holds on the last pass still succeeds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app's replies did not come within 10 s");
            }
            // The short sleep lets OkHttp threads finish and post their replies before the next
            // idle.
            Thread.sleep(10);
        }
    }

    /**
     * Waits until every loading dialog shown so far has closed: each request the app makes shows
     * one until its reply comes, and another screen's request (the home tab's) may open one after
     * the screen under test has opened its own.
     */
    public static void waitForLoadingDialogs() throws InterruptedException {
        // With no dialog shown yet, the stream is empty and the wait ends on the first pass.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
