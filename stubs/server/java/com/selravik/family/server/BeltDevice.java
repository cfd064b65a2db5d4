package com.selravik.family.server;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the smart bed belts (devices): a plain MQTT client (paho mqttv3) beside the server
 * stand-in, on the broker the tests start. Asked to report, a belt of the server's state (table
 * devices, by imei) publishes its reading (hr, rr, useStatus as aywcStatus, bedbeltType) on
 * test/ibreezee/health/report/{imei}, the "test/" topics of an app that is not on the production
 * server.
 */
public class BeltDevice {

    private final AppServer server;
    private final MqttAsyncClient client;

    public BeltDevice(AppServer server, String brokerUri) throws MqttException {
        this.server = server;
        client = new MqttAsyncClient(brokerUri, "belt-stand-in", new MemoryPersistence());
        client.connect().waitForCompletion();
    }

    /** The belt with that imei publishes its current reading. */
    public void report(String imei) throws MqttException {
        JsonObject reading = new JsonObject();
        synchronized (server) {
            JsonObject belt = server.state.find("devices", "imei", imei);
            reading.add("deviceId", belt.get("id"));
            reading.add("hr", belt.get("hr"));
            reading.add("rr", belt.get("rr"));
            reading.add("aywcStatus", belt.get("useStatus"));
            reading.add("bedbeltType", belt.get("bedbeltType"));
            reading.addProperty("mac", imei);
            reading.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        client.publish("test/ibreezee/health/report/" + imei, reading.toString().getBytes(StandardCharsets.UTF_8), 0, false).waitForCompletion();
    }
}
