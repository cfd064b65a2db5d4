package com.selravik.family.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the camera cloud that CameraApi calls through HwRetrofitUtil: plain HTTP on
 * 127.0.0.1 with a free port (url(), which the app takes as its HwBaseUrl setting). It shares the
 * state of the app's server stand-in: a request's `Access-Token` must be one of "hwTokens", and
 * "cameras" {device_id, device_name, device_state ONLINE/OFFLINE, channel_total, p2p_nodes} are
 * the devices it knows. Answers are the cloud's own JSON; a refusal is an HTTP error status with
 * {error_code, error_msg}. The user id in the path is not checked: the token stands for the user.
 */
public class CameraCloudServer {

    private static String url;

    private final AppServer server;

    CameraCloudServer(AppServer server) throws IOException {
        this.server = server;
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v1/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** What the app saves as its HwBaseUrl. */
    public static String url() {
        return url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        synchronized (server) {
            String token = exchange.getRequestHeaders().getFirst("Access-Token");
            JsonObject session = server.state.find("hwTokens", "token", token);
            if (token == null || token.isEmpty()) {
                status = 401;
                answer = error("IVM.10000004", "Access-Token is empty");
            } else if (session == null || session.get("expires").getAsLong() < System.currentTimeMillis()) {
                status = 401;
                answer = error("IVM.10000002", "Access-Token is expired");
            } else if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().endsWith("/devices/channels/p2p-connect/live")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = p2pConnect(JsonParser.parseString(body).getAsJsonObject());
            } else {
                status = 404;
                answer = error("IVM.10020001", "no such path");
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        AppServer.send(exchange, status, bytes);
    }

    /** For each asked channel, the camera's P2P nodes and a session token, or why it can't connect. */
    private JsonObject p2pConnect(JsonObject request) {
        JsonArray connections = new JsonArray();
        int failed = 0;
        for (JsonElement element : request.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            JsonObject camera = server.state.find("cameras", "device_id", State.text(channel, "device_id"));
            JsonObject connection = new JsonObject();
            connection.add("device_id", channel.get("device_id"));
            connection.addProperty("device_state", camera == null ? "" : State.text(camera, "device_state"));
            String code = "0";
            if (camera == null) {
                code = "IVM.20000030";
            } else if ("OFFLINE".equals(State.text(camera, "device_state"))) {
                code = "IVM.20000036";
            } else if (Integer.parseInt(State.text(channel, "channel_id")) >= camera.get("channel_total").getAsInt()) {
                code = "IVM.10020001";
            }
            boolean connected = code.equals("0");
            connection.add("p2p_nodes", connected ? camera.get("p2p_nodes") : new JsonArray());
            connection.addProperty("token", connected ? UUID.randomUUID().toString() : "");
            JsonObject result = new JsonObject();
            result.addProperty("code", code);
            result.addProperty("msg", connected ? "Success" : "Failed");
            connection.add("result", result);
            connections.add(connection);
            failed += connected ? 0 : 1;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("fail_num", failed);
        answer.add("live_urls", new JsonArray());
        answer.add("p2p_connections", connections);
        answer.addProperty("request_id", UUID.randomUUID().toString());
        return answer;
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("error_msg", message);
        return error;
    }
}
