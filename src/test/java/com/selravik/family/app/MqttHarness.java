/*
 * Starts one moquette MQTT broker and connects the app to it, for the tests that talk to a robot
 * or a bed belt. The broker, the RobotDevice and the BeltDevice live in static fields. They are
 * built on the first useBroker call only, using that call's server, and every later call reuses
 * them. Each call then saves the broker URI into the app's prefs, closes any MQTT client still
 * open, and binds a fresh MqttService. useBroker must run after AppHarness.useServer, because
 * useServer clears the prefs that hold the saved URI.
 */
package com.selravik.family.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import com.selravik.family.app.utils.MQTTUtils;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.AppServer;
import com.selravik.family.server.BeltDevice;
import com.selravik.family.server.RobotDevice;
import io.moquette.broker.Server;
import java.util.Properties;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests that reach a robot over MQTT: the broker (moquette) on 127.0.0.1 with a free
 * port and the robot and belt stand-ins, started once; MQTTUtils pointed at the broker; and the app's MQTT
 * service bound as Android would bind it.
 */
public final class MqttHarness {

    /**
     * Stays null until the first useBroker call, and that null check is what makes the broker
     * start only once while this class stays loaded.
     */
    private static Server broker;
    private static RobotDevice robot;
    private static BeltDevice belt;

    private MqttHarness() {
    }

    /** The broker's URI, as the app saves it. */
    public static String brokerUri() {
        // Valid only after useBroker has run, because broker is null before that. Since port 0 is
        // asked for, getPort reports the port the system actually picked.
        return "tcp://127.0.0.1:" + broker.getPort();
    }

    /** The bed belts' stand-in, on the broker that useBroker started. */
    public static BeltDevice belt() {
        // Null until the first useBroker call.
        return belt;
    }

    /**
     * Call after AppHarness.useServer() (which clears the app's prefs), with the server it returns.
     * Answers the robot stand-in, which reads and changes that server's state.
     */
    public static RobotDevice useBroker(AppServer server) throws Exception {
        if (broker == null) {
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            // Port 0 lets the system choose any free port, so the tests never depend on a fixed
            // one.
            config.setProperty("port", "0");
            // With persistence off, the broker writes no store for retained messages or sessions.
            config.setProperty("persistence_enabled", "false");
            config.setProperty("telemetry_enabled", "false");
            broker = new Server();
            broker.startServer(config);
            // moquette learns the port it was given on its own thread, after startServer returns
            AppHarness.waitUntil(() -> broker.getPort() != 0);
            // Built only after the wait, so both devices get the real port rather than 0.
            robot = new RobotDevice(server, brokerUri());
            belt = new BeltDevice(server, brokerUri());
        }
        // Saved on every call, not only the first, because useServer wipes the prefs before each
        // test.
        PrefsUtilsKt.saveMqttServerUri(brokerUri());
        // an earlier test's screen may have left the app's client connected
        MQTTUtils.Companion.getINSTANCE().closeMQTT();
        // Robolectric's bindService connects only to a binder the test registers: that of a service built here
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        // Maps MqttService's component name to this service's binder, so the app's bindService
        // receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class), service.onBind(new Intent()));
        return robot;
    }
}
