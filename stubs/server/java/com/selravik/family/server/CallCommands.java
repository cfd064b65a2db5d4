package com.selravik.family.server;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The robot's side of the calls and of its remote control (RobotDevice): it moves its wheels and
 * head as told (device/control, {motion, value}: its record's motion) and answers with its motion
 * status; on device/robot/control it takes the heartbeat of the one at the controls (2041: its
 * heartbeatTime), reports its position on its map while asked to (2042 on, 2043 off: its
 * reportingPosition; reply {commandCode 2042, placeX, placeY, angle}), relocates on its map
 * (2044: result 1, or 0 with no map in "robotMaps") and goes to a point (2045: its placeX/placeY
 * become the point's).
 */
class CallCommands {

    CallCommands(RobotDevice device) {
        device.on("control", message -> {
            message.robot.add("motion", message.body.get("motion"));
            JsonObject status = new JsonObject();
            status.add("aiAntiFallSwitchStatus", message.robot.get("aiFallEnable"));
            status.add("emergencyButtonStatus", message.robot.get("urgentButtonEnable"));
            message.answer(status);
        });
        device.on("robot/control 2041", message ->
                message.robot.addProperty("heartbeatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        device.on("robot/control 2042", message -> {
            message.robot.addProperty("reportingPosition", true);
            reportPosition(message);
        });
        device.on("robot/control 2043", message -> message.robot.addProperty("reportingPosition", false));
        device.on("robot/control 2044", message -> {
            boolean hasMap = device.server.state.find("robotMaps", "deviceRobotId", State.text(message.robot, "id")) != null;
            message.answer(RobotDevice.reply(2044, hasMap ? 1 : 0));
        });
        device.on("robot/control 2045", message -> {
            message.robot.add("placeX", message.body.get("placeX"));
            message.robot.add("placeY", message.body.get("placeY"));
            if ("true".equals(State.text(message.robot, "reportingPosition"))) {
                reportPosition(message);
            }
        });
    }

    private static void reportPosition(RobotDevice.Message message) {
        JsonObject position = RobotDevice.reply(2042, 1);
        position.add("placeX", message.robot.get("placeX"));
        position.add("placeY", message.robot.get("placeY"));
        position.add("angle", message.robot.get("angle"));
        message.answer(position);
    }
}
