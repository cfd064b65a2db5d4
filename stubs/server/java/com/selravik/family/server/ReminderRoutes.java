package com.selravik.family.server;

import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the server's paths of the robots' reminder clocks: a robot's clocks and the
 * feedback its elder gave when one rang. The system ringtones are "dicts" items of dictCode
 * RobotSystemRingtone (HealthRoutes answers family/index/getDicts). Tables: "alarms" {id, robotId,
 * time (HH:mm:ss), ymd, repeatRule (1 once, 2 every day, 3 the days of customizeDate, 1 Monday
 * .. 7 Sunday), customizeDate, state ("1" on, "0" off), ringtoneType (ringtone, tts, audio),
 * ringtone, ringtonePath, label, remark, alarmFrom, createTime, updateTime}, which the robot
 * stand-in changes (ReminderCommands); "remindFeedbacks" {id, deviceId, deviceCodeSn, alarmId,
 * alarmLabel, alarmTime, collectDataTime, collectDataType (15915 not confirmed, else confirmed),
 * createTime}.
 */
class ReminderRoutes {

    ReminderRoutes(AppServer server) {
        State state = server.state;

        server.get("family/robot/getRobotAlarms", request -> ok(list(state.filter("alarms", request, "robotId"))));

        // newest first
        server.post("family/robot/query/device/remindFeedback", request -> {
            List<JsonObject> feedbacks = state.filter("remindFeedbacks", request, "deviceId");
            feedbacks.sort(Comparator.comparing((JsonObject feedback) -> State.text(feedback, "collectDataTime")).reversed());
            return ok(list(feedbacks));
        });
    }
}
