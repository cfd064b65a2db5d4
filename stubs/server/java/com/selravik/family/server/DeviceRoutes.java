package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stands in for the server's paths of the elders' outer devices (family/elder/device/*,
 * family/fndevice/*) and their call notices (family/robot/get/all/voicenotice,
 * family/robot/update/voicenotice). Tables: "devices" (with home.json; one record per device the
 * server knows, bound to an elder while elderInfoId is set: serialNumber, imei, deviceTypeCode,
 * installPositionCode, connectTypeCode, isOnline 3801/3802, bindMapPointId "robotId,pointId",
 * enabledVoiceNotice 3801/3802, and for a bed belt bedbeltType 17101/17102, useStatus 16901..16908
 * and its live hr and rr), "warns" (a device's alarms: deviceRobotInfoId, state 8203 processed),
 * "mapPoints" {deviceRobotInfoId, name}, "beltWarns", "beltReports" {serialNumber, reportTime
 * (day), reportDesc}, "quantumSettings" and "sleepAlarmSettings" (a belt's alarm thresholds),
 * "ysAccounts" {sysOrganizationId, appKey} (the camera cloud's account of an elder's organisation),
 * "sleepThingAccounts" {appId, secret} (the sleep report site's), the accounts'
 * enabledVoiceNotice, and the dicts InstallPosition, FnDeviceType and ConnectDeviceType.
 */
class DeviceRoutes {

    private static final String BELT = "13311";

    DeviceRoutes(AppServer server) {
        State state = server.state;

        // The elders' bound devices by room, then by type, with counts.
        server.post("family/elder/device/batchSummary", request -> {
            List<String> elderIds = new ArrayList<>();
            request.json.getAsJsonArray().forEach(id -> elderIds.add(id.getAsString()));
            Map<Integer, Map<Integer, JsonObject>> rooms = new TreeMap<>();
            for (JsonObject device : devices(state, request, elderIds)) {
                int room = device.get("installPositionCode").getAsInt();
                int type = device.get("deviceTypeCode").getAsInt();
                JsonObject item = rooms.computeIfAbsent(room, key -> new TreeMap<>()).computeIfAbsent(type, key -> {
                    JsonObject typeItem = new JsonObject();
                    typeItem.addProperty("deviceTypeCode", type);
                    typeItem.addProperty("deviceTypeNum", 0);
                    typeItem.addProperty("installPositionCode", room);
                    typeItem.addProperty("onlineNum", 0);
                    typeItem.addProperty("deviceTypeName", dictText(state, "FnDeviceType", type));
                    return typeItem;
                });
                item.addProperty("deviceTypeNum", item.get("deviceTypeNum").getAsInt() + 1);
                if ("3801".equals(State.text(device, "isOnline"))) {
                    item.addProperty("onlineNum", item.get("onlineNum").getAsInt() + 1);
                }
            }
            JsonArray summary = new JsonArray();
            rooms.forEach((room, types) -> {
                JsonObject item = new JsonObject();
                item.addProperty("installPositionCode", room);
                item.addProperty("installPositionNum", types.values().stream().mapToInt(type -> type.get("deviceTypeNum").getAsInt()).sum());
                item.add("positionDataList", list(new ArrayList<>(types.values())));
                item.addProperty("installPosName", dictText(state, "InstallPosition", room));
                item.addProperty("installPosBgColor", "");
                summary.add(item);
            });
            return ok(summary);
        });

        // The counts of one room's devices of one type: by online state, and their alarms of today.
        server.post("family/fndevice/queryThirdPartyByElders", request -> {
            int online = 0;
            int offline = 0;
            int unknown = 0;
            int processed = 0;
            int notProcessed = 0;
            for (JsonObject device : ofType(devices(state, request, elderIds(request)), request)) {
                String isOnline = State.text(device, "isOnline");
                online += "3801".equals(isOnline) ? 1 : 0;
                offline += "3802".equals(isOnline) ? 1 : 0;
                unknown += "3801".equals(isOnline) || "3802".equals(isOnline) ? 0 : 1;
                for (JsonObject warn : alarmsToday(state, device)) {
                    processed += "8203".equals(State.text(warn, "state")) ? 1 : 0;
                    notProcessed += "8203".equals(State.text(warn, "state")) ? 0 : 1;
                }
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("onlineNum", online);
            totals.addProperty("unknownStateNum", unknown);
            totals.addProperty("offlineNum", offline);
            totals.addProperty("alarmProcessedNum", processed);
            totals.addProperty("alarmNotProcessedNum", notProcessed);
            return ok(totals);
        });

        // One room's devices of one type: queryType 0 all of them, 1 those with alarms today.
        server.post("family/fndevice/queryThirdPartyDateByElders", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject device : ofType(devices(state, request, elderIds(request)), request)) {
                JsonObject row = view(state, device);
                if (!"1".equals(request.field("queryType")) || row.get("alarmNum").getAsInt() > 0) {
                    rows.add(row);
                }
            }
            return ok(list(rows));
        });

        // The elder's devices of one type in one room (the older list screen).
        server.post("family/elder/device/list", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject device : devices(state, request, List.of(String.valueOf(request.field("elderId"))))) {
                if (device.get("deviceTypeCode").getAsString().equals(request.field("deviceTypeCode"))
                        && device.get("installPositionCode").getAsString().equals(request.field("installPositionCode"))) {
                    rows.add(view(state, device));
                }
            }
            return ok(list(rows));
        });

        // Binds a device the server knows, by its serial number, to the elder.
        server.post("family/elder/device/bind", request -> {
            if (!ownElder(state, request.account, request.field("elderId"))) {
                return fail("老人不存在", "");
            }
            JsonObject device = state.find("devices", "serialNumber", request.field("serialNumber"));
            if (device == null) {
                return fail("设备不存在，请核对设备序列号", "");
            }
            if (State.text(device, "elderInfoId") != null && !State.text(device, "elderInfoId").isEmpty()) {
                return fail("该设备已被绑定", "");
            }
            device.addProperty("elderInfoId", request.field("elderId"));
            place(device, request);
            JsonObject bound = view(state, device);
            bound.addProperty("fenceInitMsg", "");
            return ok(bound);
        });

        server.post("family/elder/device/edit", request -> {
            JsonObject device = boundDevice(state, request);
            if (device == null) {
                return fail("设备不存在", "");
            }
            place(device, request);
            return ok(new JsonPrimitive("编辑成功"));
        });

        server.post("family/elder/device/unbind", request -> {
            JsonObject device = boundDevice(state, request);
            if (device == null) {
                return fail("设备不存在", "");
            }
            device.remove("elderInfoId");
            device.addProperty("deviceName", "");
            device.addProperty("installPositionCode", 0);
            device.addProperty("bindMapPointId", "");
            return ok(new JsonPrimitive("解绑成功"));
        });

        // A camera's viewing token: the organisation's camera-cloud app key and a new token
        // (no data when the organisation has no camera-cloud account).
        server.post("family/elder/device/getYSToken", request -> {
            JsonObject device = boundDevice(state, request);
            if (device == null || !"13309".equals(State.text(device, "deviceTypeCode"))) {
                return fail("摄像机不存在", "");
            }
            JsonObject elder = state.find("elders", "id", State.text(device, "elderInfoId"));
            JsonObject account = state.find("ysAccounts", "sysOrganizationId", State.text(elder, "sysOrganizationId"));
            if (account == null) {
                return ok(JsonNull.INSTANCE);
            }
            JsonObject token = new JsonObject();
            token.add("appKey", account.get("appKey"));
            token.addProperty("subToken", UUID.randomUUID().toString());
            return ok(token);
        });

        // The robots of the elder (or elders) with their map points.
        server.post("family/elder/device/map/point/cascade", request -> ok(mapPoints(state, List.of(String.valueOf(request.field("elderInfoId"))))));
        server.post("family/elder/device/map/point/cascade/elders", request -> ok(mapPoints(state, elderIds(request))));

        server.post("family/fndevice/thirdParty/query/byId", request -> {
            JsonObject device = state.find("devices", "id", request.field("id"));
            return device == null ? fail("设备不存在", "") : ok(view(state, device));
        });

        // No data when the server knows no device with that serial number.
        server.post("family/fndevice/thirdParty/query/bySn", request -> {
            JsonObject device = state.find("devices", "serialNumber", request.field("serialNumber"));
            return ok(device == null ? JsonNull.INSTANCE : view(state, device));
        });

        // The account's own call-notice switch for all its devices, with its other notice settings.
        server.post("family/robot/get/all/voicenotice", request -> {
            JsonObject notice = request.account.deepCopy();
            notice.remove("password");
            return ok(notice);
        });

        // One device's call-notice switch: isDeviceRobot 3801 a robot, else an outer device.
        server.post("family/robot/update/voicenotice", request -> {
            JsonObject device = state.find("3801".equals(request.field("isDeviceRobot")) ? "robots" : "devices", "id", request.field("id"));
            String value = request.field("enabledVoiceNotice");
            if (device == null) {
                return fail("设备不存在", "");
            }
            if (!"3801".equals(value) && !"3802".equals(value)) {
                return fail("参数有误", "");
            }
            device.addProperty("enabledVoiceNotice", Integer.parseInt(value));
            return ok(new JsonPrimitive("设置成功"));
        });

        // The bed belts of the elders in one room: in bed, out of bed and offline; their alarms of today.
        server.post("family/fndevice/smartBedBelt/dataSummary", request -> {
            List<String> elderIds = request.field("elderId") != null ? List.of(request.field("elderId")) : elderIds(request);
            int[] counts = new int[5];
            for (JsonObject belt : belts(state, request, elderIds)) {
                counts[bedState(belt)]++;
                for (JsonObject warn : alarmsToday(state, belt)) {
                    counts["8203".equals(State.text(warn, "state")) ? 3 : 4]++;
                }
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("inBedNum", counts[1]);
            totals.addProperty("outBedNum", counts[2]);
            totals.addProperty("offlineNum", counts[0]);
            totals.addProperty("alarmProcessedNum", counts[3]);
            totals.addProperty("alarmNotProcessedNum", counts[4]);
            return ok(totals);
        });

        // The bed belts of the elders in one room: queryType 0 all, 1 those in bed, 2 those out of bed.
        server.post("family/fndevice/smartBedBelt/list", request -> {
            int queryType = Integer.parseInt(request.field("queryType"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject belt : belts(state, request, elderIds(request))) {
                if (queryType == 0 || bedState(belt) == queryType) {
                    JsonObject row = view(state, belt);
                    row.addProperty("reportNum", state.where("beltReports", "serialNumber", State.text(belt, "serialNumber")).size());
                    rows.add(row);
                }
            }
            return ok(list(rows));
        });

        server.post("family/fndevice/quantumwarn/list", request -> {
            List<JsonObject> warns = state.where("beltWarns", "serialNumber", request.field("imei"));
            warns.sort(Comparator.comparing((JsonObject warn) -> State.text(warn, "warnTime")).reversed());
            return ok(list(warns));
        });

        // The belt's sleep report of the day (summaryTime yyyy-MM-dd); no data when it has none.
        server.post("family/fndevice/fndevicequantumreport/detail", request -> {
            for (JsonObject report : state.where("beltReports", "serialNumber", request.field("serialNumber"))) {
                if (State.text(report, "reportTime").startsWith(request.field("summaryTime"))) {
                    return ok(report);
                }
            }
            return ok(JsonNull.INSTANCE);
        });

        server.post("family/fndevice/quantumsetting/detail", request ->
                ok(orNull(state.find("quantumSettings", "fndeviceThirdPartyId", request.field("fndeviceThirdPartyId")))));

        server.post("family/fndevice/quantumsetting/edit", request -> {
            JsonObject setting = state.find("quantumSettings", "id", request.field("id"));
            if (setting == null) {
                return fail("床带设置不存在", "");
            }
            for (String field : new String[] {"rhHigh", "rhLow", "hxHigh", "hxLow", "leaveDuration"}) {
                setting.addProperty(field, Integer.parseInt(request.field(field)));
            }
            setting.add("leaveStart", request.body.get("leaveStart"));
            setting.add("leaveEnd", request.body.get("leaveEnd"));
            setting.addProperty("modifyId", State.text(request.account, "id"));
            return ok(new JsonPrimitive("修改成功"));
        });

        server.post("family/fndevice/sleepthing/get/alarmSetting", request ->
                ok(orNull(state.find("sleepAlarmSettings", "devID", request.field("deviceCode")))));

        server.post("family/fndevice/sleepthing/set/alarmSetting", request -> {
            JsonObject setting = state.find("sleepAlarmSettings", "devID", request.field("devID"));
            if (setting == null) {
                return fail("床带设置不存在", "");
            }
            for (Map.Entry<String, JsonElement> field : request.body.entrySet()) {
                JsonElement value = field.getValue();
                setting.add(field.getKey(), field.getKey().endsWith("Time") || field.getKey().equals("devID") ? value : new JsonPrimitive(value.getAsInt()));
            }
            return ok(new JsonPrimitive("设置成功"));
        });

        // The signed query that opens the sleep report site: appId, timestamp and their SHA-256 with the secret.
        server.post("family/fndevice/sleepthing/sign", request -> {
            JsonObject account = state.rows("sleepThingAccounts").get(0);
            String appId = State.text(account, "appId");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            return ok(new JsonPrimitive("appId=" + appId + "&timestamp=" + timestamp + "&sign=" + sha256(appId + timestamp + State.text(account, "secret"))));
        });
    }

    /** The request's elderIds (a list). */
    private static List<String> elderIds(AppServer.Request request) {
        List<String> ids = new ArrayList<>();
        JsonElement list = request.body.get("elderIds");
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(id -> ids.add(id.isJsonNull() ? "" : id.getAsString()));
        }
        return ids;
    }

    /** The devices bound to those of the elders that are the account's. */
    private static List<JsonObject> devices(State state, AppServer.Request request, List<String> elderIds) {
        List<JsonObject> devices = new ArrayList<>();
        for (String elderId : elderIds) {
            if (ownElder(state, request.account, elderId)) {
                devices.addAll(state.where("devices", "elderInfoId", elderId));
            }
        }
        return devices;
    }

    /** Those of the devices in the request's room and of its deviceType. */
    private static List<JsonObject> ofType(List<JsonObject> devices, AppServer.Request request) {
        devices.removeIf(device -> !State.text(device, "deviceTypeCode").equals(request.field("deviceType"))
                || !State.text(device, "installPositionCode").equals(request.field("installPositionCode")));
        return devices;
    }

    private static List<JsonObject> belts(State state, AppServer.Request request, List<String> elderIds) {
        List<JsonObject> belts = devices(state, request, elderIds);
        belts.removeIf(belt -> !BELT.equals(State.text(belt, "deviceTypeCode"))
                || !State.text(belt, "installPositionCode").equals(request.field("installPositionCode")));
        return belts;
    }

    /** A belt's state: 0 offline, 1 in bed (lying, snoring, moving, quiet), 2 out of bed, 3 else. */
    private static int bedState(JsonObject belt) {
        switch (State.text(belt, "useStatus")) {
            case "16901":
                return 0;
            case "16902":
            case "16904":
            case "16905":
            case "16908":
                return 1;
            case "16903":
                return 2;
            default:
                return 3;
        }
    }

    /** The device bound to the request's elderId (one of the account's) with its deviceId. */
    private static JsonObject boundDevice(State state, AppServer.Request request) {
        JsonObject device = state.find("devices", "id", request.field("deviceId"));
        String elderId = request.field("elderId");
        return device != null && ownElder(state, request.account, elderId) && elderId.equals(State.text(device, "elderInfoId")) ? device : null;
    }

    /** Sets the device's name, room and map point from the request. */
    private static void place(JsonObject device, AppServer.Request request) {
        device.addProperty("deviceName", request.field("deviceName"));
        device.addProperty("installPositionCode", Integer.parseInt(request.field("installPositionCode")));
        device.addProperty("bindMapPointId", request.field("bindMapPointId") == null ? "" : request.field("bindMapPointId"));
    }

    /** A device as the app reads it, with its elder and its alarms of today. */
    private static JsonObject view(State state, JsonObject device) {
        JsonObject row = device.deepCopy();
        String elderId = State.text(device, "elderInfoId");
        JsonObject elder = elderId == null ? null : state.find("elders", "id", elderId);
        row.addProperty("elderId", elderId == null ? "" : elderId);
        row.addProperty("elderName", elder == null ? "" : State.text(elder, "name"));
        row.addProperty("connectTypeName", "");
        row.addProperty("bindMapPointName", "");
        List<JsonObject> alarms = alarmsToday(state, device);
        row.addProperty("alarmNum", alarms.size());
        row.addProperty("alarmProcessedNum", alarms.stream().filter(warn -> "8203".equals(State.text(warn, "state"))).count());
        return row;
    }

    private static List<JsonObject> alarmsToday(State state, JsonObject device) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> warns = state.where("warns", "deviceRobotInfoId", State.text(device, "id"));
        warns.removeIf(warn -> !State.text(warn, "createTime").startsWith(today));
        return warns;
    }

    /** The elders' robots, each with its map points (label, value, children), as ElderRobotPointBean. */
    static JsonArray mapPoints(State state, List<String> elderIds) {
        JsonArray robots = new JsonArray();
        for (String elderId : elderIds) {
            for (JsonObject robot : state.where("robots", "elderInfoId", elderId)) {
                JsonArray points = new JsonArray();
                for (JsonObject point : state.where("mapPoints", "deviceRobotInfoId", State.text(robot, "id"))) {
                    points.add(point(State.text(point, "name"), State.text(point, "id")));
                }
                JsonObject item = point(State.text(robot, "deviceName"), State.text(robot, "id"));
                item.add("children", points);
                robots.add(item);
            }
        }
        return robots;
    }

    private static JsonObject point(String label, String value) {
        JsonObject point = new JsonObject();
        point.addProperty("label", label);
        point.addProperty("value", value);
        return point;
    }

    private static boolean ownElder(State state, JsonObject account, String elderId) {
        return HomeRoutes.elders(state, account).stream().anyMatch(elder -> State.text(elder, "id").equals(elderId));
    }

    private static String dictText(State state, String dictCode, int value) {
        for (JsonObject item : state.where("dicts", "dictCode", dictCode)) {
            if (String.valueOf(value).equals(State.text(item, "itemValue"))) {
                return State.text(item, "itemText");
            }
        }
        return "";
    }

    private static JsonElement orNull(JsonObject row) {
        return row == null ? JsonNull.INSTANCE : row;
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
