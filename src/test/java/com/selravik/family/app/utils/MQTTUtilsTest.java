/*
 * Connects the shared MQTTUtils client to the broker set up by MqttHarness for the test server,
 * subscribes to a robot status topic's reply and publishes a status query. It then waits for the
 * robot's answer to reach the listener. The listener must be set before publishing, and the answer
 * arrives on the reply topic named inside the query, not on the subscribed one.
 */
package com.selravik.family.app.utils;

import static org.junit.Assert.assertEquals;

import com.selravik.family.app.AppHarness;
import com.selravik.family.app.MqttHarness;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MQTTUtils reaches a robot through the saved broker, with the test topics, and hears its answer. */
@RunWith(RobolectricTestRunner.class)
public class MQTTUtilsTest {

    @Before
    public void setUp() throws Exception {
        MqttHarness.useBroker(AppHarness.useServer());
    }

    @Test
    public void theRobotAnswersTheStatusQuery() throws Exception {
        MQTTUtils mqtt = MQTTUtils.Companion.getINSTANCE();
        List<String> answers = new ArrayList<>();
        // The connection is asynchronous, so isMQTTConnected is awaited before any subscribe or
        // publish.
        mqtt.initAndConnect(RuntimeEnvironment.getApplication(), "13800138000");
        AppHarness.waitUntil(mqtt::isMQTTConnected);
        // Each message is stored as topic, a space and the payload, split apart again below.
        mqtt.setOnMessageReceiveListener((topic, message) -> answers.add(topic + " " + message));

        String topic = "device/robot/functionsStatus/RB01_SN20240001/13800138000_10602/1";
        mqtt.subscribe("back/" + topic);
        // topicContent names the reply topic with a "test/" prefix, and the answer is checked on
        // that topic; the last argument is the QoS level, here 2.
        mqtt.publishData(topic, "{\"commandCode\":1001,\"topicContent\":\"test/back/" + topic + "\"}", 2);
        AppHarness.waitUntil(() -> !answers.isEmpty());

        // The limit of 2 splits only at the first space, since the topic has none but the JSON
        // payload may.
        String[] answer = answers.get(0).split(" ", 2);
        assertEquals("test/back/" + topic, answer[0]);
        // A result of 0 in the answer's JSON is what this test takes as success.
        assertEquals(0, new JSONObject(answer[1]).getInt("result"));
    }
}
