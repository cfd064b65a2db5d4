package com.selravik.family.server;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The robot stand-in's reminder clocks: a clock the app publishes on [test/]device/alarm/… is
 * saved in the server's "alarms" (ReminderRoutes) as the robot keeps it: operateType 1 adds it,
 * 2 changes the clock of its id (an edit, or the list's on/off switch). Times are kept as HH:mm:ss.
 */
class ReminderCommands {

    ReminderCommands(RobotDevice device) {
        State state = device.server.state;
        device.on("alarm", message -> {
            JsonObject clock;
            if ("1".equals(State.text(message.body, "operateType"))) {
                clock = new JsonObject();
                clock.addProperty("id", UUID.randomUUID().toString());
                clock.add("robotId", message.robot.get("id"));
                clock.addProperty("remark", "");
                clock.addProperty("createTime", now());
                state.rows("alarms").add(clock);
            } else {
                clock = state.find("alarms", "id", State.text(message.body, "id"));
                if (clock == null) {
                    return;
                }
            }
            for (String field : new String[] {"ymd", "repeatRule", "customizeDate", "ringtoneType", "ringtone", "ringtonePath", "label", "remark", "alarmFrom"}) {
                if (message.body.has(field)) {
                    clock.add(field, message.body.get(field));
                }
            }
            String[] time = State.text(message.body, "time").split(":");
            clock.addProperty("time", String.format("%02d:%02d:00", Integer.parseInt(time[0]), Integer.parseInt(time[1])));
            clock.addProperty("state", State.text(message.body, "state"));
            clock.addProperty("updateTime", now());
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
