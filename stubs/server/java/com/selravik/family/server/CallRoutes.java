package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;
import static com.selravik.family.server.AppServer.page;

import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stands in for the server's paths of the calls with the robots and of what the robot's remote
 * control shows: the call records (family/index/save/callInfo, update/callInfo, callList), a
 * robot's map and its points. Tables: "calls" {accountId, deviceCode, sn,
 * rcloudInfoId (the caller), oppositeRcloudInfoId, callType (8601 the family called, 8602 the
 * robot did), callResult (8701 answered, 8702 not), name, oppositeId, oppositeName, startTime,
 * endTime}; "robotMaps" {deviceRobotId, path (the image's URL), imgScaling (metres a pixel)...};
 * "robotPoints" {robotId, placeId, placeName, placeX, placeY, angle} (metres from the map's centre).
 * A call id on the app's side is phone_10602, on the robot's deviceCode_sn.
 */
class CallRoutes {

    CallRoutes(AppServer server) {
        State state = server.state;

        // The family calls a robot: a record, not answered until update/callInfo says so.
        server.post("family/index/save/callInfo", request -> {
            JsonObject robot = robotOfCallId(state, request.field("oppositeRcloudInfoId"));
            if (robot == null || request.field("rcloudInfoId") == null || request.field("startTime") == null) {
                return fail("通话信息不完整", "");
            }
            JsonObject call = new JsonObject();
            call.addProperty("id", UUID.randomUUID().toString());
            call.add("accountId", request.account.get("id"));
            call.add("deviceCode", robot.get("deviceCode"));
            call.add("sn", robot.get("deviceSn"));
            call.addProperty("rcloudInfoId", request.field("rcloudInfoId"));
            call.addProperty("oppositeRcloudInfoId", request.field("oppositeRcloudInfoId"));
            boolean outgoing = request.field("rcloudInfoId").equals(State.text(request.account, "username") + "_10602");
            call.addProperty("callType", outgoing ? 8601 : 8602);
            call.addProperty("callResult", 8702);
            call.add("name", request.account.get("name"));
            call.add("oppositeId", robot.get("id"));
            call.add("oppositeName", robot.get("deviceName"));
            call.addProperty("startTime", request.field("startTime"));
            call.addProperty("endTime", "");
            state.rows("calls").add(call);
            return ok(call.get("id"));
        });

        server.post("family/index/update/callInfo", request -> {
            JsonObject call = state.find("calls", "id", request.field("ids"));
            if (call == null || !call.get("accountId").equals(request.account.get("id"))) {
                return fail("通话记录不存在", "");
            }
            call.addProperty("callResult", "true".equals(request.field("isCallConnected")) ? 8701 : 8702);
            call.addProperty("endTime", request.field("endTime"));
            return ok(null);
        });

        // The account's calls with a robot (deviceCode and sn) on a day (happenDate), newest first.
        server.post("family/index/callList", request -> {
            String day = request.field("happenDate");
            List<JsonObject> calls = state.filter("calls", request, "deviceCode", "sn").stream()
                    .filter(call -> call.get("accountId").equals(request.account.get("id")))
                    .filter(call -> day == null || State.text(call, "startTime").startsWith(day))
                    .sorted(Comparator.comparing((JsonObject call) -> State.text(call, "startTime")).reversed())
                    .collect(Collectors.toList());
            int pageNo = Integer.parseInt(request.field("page"));
            int size = Integer.parseInt(request.field("limit"));
            JsonObject data = new JsonObject();
            data.addProperty("currPage", pageNo);
            data.add("list", list(page(calls, pageNo - 1, size)));
            data.addProperty("pageSize", size);
            data.addProperty("totalCount", calls.size());
            data.addProperty("totalPage", (calls.size() + size - 1) / size);
            return ok(data);
        });

        // null when the robot has no map yet.
        server.get("family/robot/getRobotMapInfo", request -> ok(state.find("robotMaps", "deviceRobotId", request.field("robotId"))));

        server.get("family/robot/getRobotPointsInfo", request -> ok(list(state.where("robotPoints", "robotId", request.field("robotId")))));
    }

    /** The robot whose call id (deviceCode_sn) this is, or null. */
    private static JsonObject robotOfCallId(State state, String callId) {
        for (JsonObject robot : state.rows("robots")) {
            if ((State.text(robot, "deviceCode") + "_" + State.text(robot, "deviceSn")).equals(callId)) {
                return robot;
            }
        }
        return null;
    }
}
