package com.selravik.family.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the care robots (devices): a plain MQTT client (paho mqttv3) beside the server
 * stand-in, on the broker the tests start. It takes what the app publishes to a robot,
 * [test/]device/KIND/{deviceCode}_{sn}/{phone}_10602/1 ("test/" while the app is not on the
 * production server), for the robots of the server's state (table robots; sn, else deviceSn):
 * a command changes that state, or is answered as the robot would, on the message's topicContent,
 * else on [test/]back/ + the topic. An offline robot (isOnline 3802) takes nothing.
 *
 * Adding an area's commands: write AREACommands.java beside this class (AREA as named in
 * AppServer.AREAS, first letter upper case, e.g. ReminderCommands), with a constructor taking
 * this device that registers its handlers through on(); found by name, like the routes.
 *
 * A bed belt is no robot: its stand-in (e.g. BeltDevice beside this class) would publish readings
 * on test/ibreezee/health/report/{imei} through the same broker (MqttHarness gives its URI).
 */
public class RobotDevice {

    /** Takes one message for a robot; runs on the MQTT client's thread, holding the server's lock. */
    public interface Handler {
        void take(Message message);
    }

    /** A message for a robot: its topic (without "test/"), its JSON body and the robot's record. */
    public class Message {
        public final String topic;
        public final JsonObject body;
        public final JsonObject robot;
        private final String prefix;

        Message(String prefix, String topic, JsonObject body, JsonObject robot) {
            this.prefix = prefix;
            this.topic = topic;
            this.body = body;
            this.robot = robot;
        }

        /** Answers on the topic the app listens to. */
        public void answer(JsonObject reply) {
            String to = body.has("topicContent") ? body.get("topicContent").getAsString() : prefix + "back/" + topic;
            try {
                client.publish(to, reply.toString().getBytes(StandardCharsets.UTF_8), 0, false);
            } catch (MqttException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final AppServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final MqttAsyncClient client;

    public RobotDevice(AppServer server, String brokerUri) throws MqttException {
        this.server = server;
        // 1001: is the robot patrolling (its record's onPatrol 1: result 1) or not (0)
        on("robot/functionsStatus 1001", message -> message.answer(reply(1001, "1".equals(State.text(message.robot, "onPatrol")) ? 1 : 0)));
        // 2001: the robot restarts, and says it has
        on("robot/control 2001", message -> {
            message.robot.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            message.answer(reply(2001, 1));
        });
        for (String area : AppServer.AREAS) {
            String name = getClass().getPackage().getName() + "." + Character.toUpperCase(area.charAt(0)) + area.substring(1) + "Commands";
            try {
                Class.forName(name).getDeclaredConstructor(RobotDevice.class).newInstance(this);
            } catch (ClassNotFoundException notWrittenYet) {
                // this area has no commands yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        client = new MqttAsyncClient(brokerUri, "robot-stand-in", new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                take(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        client.connect().waitForCompletion();
        client.subscribe(new String[] {"device/#", "test/device/#"}, new int[] {0, 0}).waitForCompletion();
    }

    /**
     * Registers the handler of a kind of message: the topic's part between device/ and the robot
     * ("robot/control", "param/push", "alarm"...), then, for bodies with a commandCode, a space and
     * that code ("robot/control 2031"). A handler of the kind alone takes the codes that have none.
     */
    public void on(String kind, Handler handler) {
        handlers.put(kind, handler);
    }

    /** A robot's answer to a command: {commandCode, result}. */
    public static JsonObject reply(int commandCode, int result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("commandCode", commandCode);
        reply.addProperty("result", result);
        return reply;
    }

    private void take(String topic, String payload) {
        String prefix = topic.startsWith("test/") ? "test/" : "";
        String[] parts = topic.substring(prefix.length()).split("/");
        synchronized (server) {
            for (int i = 2; i < parts.length; i++) {
                JsonObject robot = robot(parts[i]);
                if (robot == null) {
                    continue;
                }
                if ("3802".equals(State.text(robot, "isOnline"))) {
                    return;
                }
                JsonObject body = JsonParser.parseString(payload).getAsJsonObject();
                String kind = String.join("/", Arrays.copyOfRange(parts, 1, i));
                Handler handler = body.has("commandCode") ? handlers.get(kind + " " + body.get("commandCode").getAsString()) : null;
                handler = handler != null ? handler : handlers.get(kind);
                if (handler != null) {
                    try {
                        handler.take(new Message(prefix, topic.substring(prefix.length()), body, robot));
                    } catch (RuntimeException e) {
                        // a failing handler must not drop the connection (paho closes it on a throw)
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    /** The robot whose {deviceCode}_{sn} the topic part is, or null. */
    private JsonObject robot(String key) {
        for (JsonObject row : server.state.rows("robots")) {
            String sn = State.text(row, "sn") != null ? State.text(row, "sn") : State.text(row, "deviceSn");
            if (key.equals(State.text(row, "deviceCode") + "_" + sn)) {
                return row;
            }
        }
        return null;
    }
}
