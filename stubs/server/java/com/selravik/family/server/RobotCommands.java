package com.selravik.family.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The robot stand-in's commands of the robot screens: a schedule pushed to the robot
 * (param/push {data: [{parentCode, code, enable, times, intervalTime}]}) becomes its "robotParams"
 * records, which the server then reads back; a patrol started now (robot/control 2031) sets the
 * robot patrolling (onPatrol 1, which the status query 1001 reports).
 */
class RobotCommands {

    RobotCommands(RobotDevice device) {
        State state = device.server.state;

        device.on("param/push", message -> {
            for (JsonElement element : message.body.getAsJsonArray("data")) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject param = null;
                for (JsonObject known : state.where("robotParams", "deviceRobotInfoId", State.text(message.robot, "id"))) {
                    param = State.text(sent, "code").equals(State.text(known, "code")) ? known : param;
                }
                if (param == null) {
                    param = new JsonObject();
                    param.addProperty("id", State.text(message.robot, "id") + "-" + State.text(sent, "code"));
                    param.add("deviceRobotInfoId", message.robot.get("id"));
                    state.rows("robotParams").add(param);
                }
                for (String field : sent.keySet()) {
                    param.add(field.equals("enable") ? "isEnable" : field, sent.get(field));
                }
            }
        });

        device.on("robot/control 2031", message -> {
            message.robot.addProperty("onPatrol", 1);
            message.answer(RobotDevice.reply(2031, 1));
        });
    }
}
