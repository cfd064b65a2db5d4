package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

/**
 * Stands in for the server's paths of the robots' cameras: the camera cloud's token for the
 * account ("hwTokens" {token, accountId, expires (ms)}, which the cloud stand-in checks), an
 * elder's robots, and a robot's camera serial (the robot's cameraSerial, a camera of the cloud's
 * "cameras"). Starts the camera cloud's stand-in beside this server (CameraCloudServer).
 */
class CameraRoutes {

    /** How long a camera cloud token holds. */
    static final long HW_TOKEN_LIFETIME_MILLIS = 60L * 60 * 1000;

    CameraRoutes(AppServer server) {
        State state = server.state;
        try {
            new CameraCloudServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        server.get("family/robot/get/hw/token", request -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            token.addProperty("accountId", State.text(request.account, "id"));
            token.addProperty("expires", System.currentTimeMillis() + HW_TOKEN_LIFETIME_MILLIS);
            state.rows("hwTokens").add(token);
            JsonObject data = new JsonObject();
            data.add("access_token", token.get("token"));
            return ok(data);
        });

        // "" for a robot with no camera.
        server.get("family/robot/getHuaWeiCameraSerial", request -> {
            for (JsonObject robot : state.where("robots", "deviceCode", request.field("robotCode"))) {
                if (State.text(robot, "deviceSn").equals(request.field("robotSn"))) {
                    String serial = State.text(robot, "cameraSerial");
                    return ok(new JsonPrimitive(serial == null ? "" : serial));
                }
            }
            return fail("机器人不存在", "");
        });
    }
}
