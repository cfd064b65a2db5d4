package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the server's elder paths: binding an elder, by its robot's code or by the elder's
 * phone and an SMS code, and unbinding it (family/robot/queryElderByDeviceData, unbindDevice,
 * family/elder/getBindCode, elderBindAuth, smsBindElder); saving the elder's basic info (HomeRoutes
 * reads it) and food habits (family/elder/basic/save, recent/*); the daily report's summaries.
 * Tables: "elders" and "familyElders" (HomeRoutes), "robots" {deviceCode,
 * deviceSn, elderInfoId}, "bindCodes" {mobile, smsCode}, "bindAuths" {authToken, elderId},
 * "elderRecents" {id, elderInfoId, notices, eatingHabitList}, "dicts" (HealthRoutes; the relation
 * a binding names is a Relationship's itemValue), and the summaries of a day "elderUseDataSummaries",
 * "elderDutySummaries", "elderBedBeltDataSummaries" {elderInfoId, summaryTime, ...}.
 * It also starts the map search stand-in (MapSearchServer).
 */
class ElderRoutes {

    private final Random random = new Random();

    ElderRoutes(AppServer server) {
        State state = server.state;
        try {
            new MapSearchServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // The owner of the robot with that code and serial number; no data when it has none.
        server.get("family/robot/queryElderByDeviceData", request -> {
            List<JsonObject> robots = state.filter("robots", request, "deviceCode", "deviceSn");
            if (robots.isEmpty()) {
                return fail("设备不存在", "");
            }
            JsonObject elder = state.find("elders", "id", State.text(robots.get(0), "elderInfoId"));
            return ok(elder == null ? JsonNull.INSTANCE : elder);
        });

        server.post("family/robot/unbindDevice", request -> {
            JsonObject relation = relation(state, request.account, request.field("elderId"));
            if (relation == null) {
                return fail("未绑定该长者", "");
            }
            state.rows("familyElders").remove(relation);
            return ok(JsonNull.INSTANCE);
        });

        // Sends the elder's phone a code (kept in "bindCodes", where the SMS would carry it).
        server.post("family/elder/getBindCode", request -> {
            String mobile = request.field("mobile");
            if (state.find("elders", "telephone", mobile) == null) {
                return fail("该手机号未登记长者信息", "");
            }
            state.rows("bindCodes").removeAll(state.where("bindCodes", "mobile", mobile));
            JsonObject code = new JsonObject();
            code.addProperty("mobile", mobile);
            code.addProperty("smsCode", String.format("%06d", random.nextInt(1_000_000)));
            state.rows("bindCodes").add(code);
            return ok(JsonNull.INSTANCE);
        });

        // A right code is used up and gives a token that binds the elder.
        server.post("family/elder/elderBindAuth", request -> {
            JsonObject code = state.find("bindCodes", "mobile", request.field("mobile"));
            if (code == null || !State.text(code, "smsCode").equals(request.field("smsCode"))) {
                return fail("验证码错误", "");
            }
            state.rows("bindCodes").remove(code);
            JsonObject elder = state.find("elders", "telephone", request.field("mobile"));
            JsonObject auth = new JsonObject();
            auth.addProperty("authToken", UUID.randomUUID().toString());
            auth.add("elderId", elder.get("id"));
            state.rows("bindAuths").add(auth);
            JsonObject info = auth.deepCopy();
            info.add("longitude", elder.get("longitude"));
            info.add("latitude", elder.get("latitude"));
            info.add("emergencyTelephone", elder.get("emergencyTelephone"));
            return ok(info);
        });

        server.post("family/elder/smsBindElder", request -> {
            JsonObject auth = state.find("bindAuths", "authToken", request.field("authToken"));
            if (auth == null) {
                return fail("授权已失效，请重新验证", "");
            }
            String elderId = State.text(auth, "elderId");
            if (relation(state, request.account, elderId) != null) {
                return fail("该长者已绑定", "GE003");
            }
            JsonObject relationship = dict(state, "Relationship", request.field("relation"));
            if (relationship == null) {
                return fail("请选择与长者的关系", "");
            }
            JsonObject elder = state.find("elders", "id", elderId);
            // the emergency phone and the address, where the elder lacked them
            JsonObject fields = request.body.deepCopy();
            fields.remove("authToken");
            fields.remove("relation");
            fields.entrySet().forEach(field -> elder.add(field.getKey(), field.getValue()));
            JsonObject relation = new JsonObject();
            relation.addProperty("familyId", State.text(request.account, "id"));
            relation.addProperty("elderId", elderId);
            relation.add("relationName", relationship.get("description"));
            relation.addProperty("relationType", request.field("relation"));
            state.rows("familyElders").add(relation);
            return ok(JsonNull.INSTANCE);
        });

        server.post("family/elder/basic/save", request -> {
            JsonObject elder = state.find("elders", "id", request.field("id"));
            if (elder == null) {
                return fail("长者信息不存在", "");
            }
            request.body.entrySet().forEach(field -> elder.add(field.getKey(), field.getValue()));
            return ok(JsonNull.INSTANCE);
        });

        server.get("family/elder/recent/query", request -> {
            JsonObject recent = state.find("elderRecents", "elderInfoId", request.field("elderId"));
            return ok(recent == null ? JsonNull.INSTANCE : recent);
        });

        // Saves the elder's food habits and notes, into its record or a new one.
        server.post("family/elder/recent/save", request -> {
            JsonObject recent = state.find("elderRecents", "elderInfoId", request.field("elderInfoId"));
            if (recent == null) {
                recent = new JsonObject();
                recent.addProperty("id", UUID.randomUUID().toString());
                state.rows("elderRecents").add(recent);
            }
            recent.add("elderInfoId", request.body.get("elderInfoId"));
            recent.add("notices", request.body.get("notices"));
            recent.add("eatingHabitList", request.body.get("eatingHabitList"));
            return ok(JsonNull.INSTANCE);
        });

        server.post("family/elder/elderusedatasummary/detail", request -> ok(summary(state, "elderUseDataSummaries", request)));
        server.post("family/elder/elderusedatasummary/duty", request -> ok(summary(state, "elderDutySummaries", request)));
        server.post("family/elder/elderbedbeltdatasummary/detail",
                request -> ok(list(state.filter("elderBedBeltDataSummaries", request, "elderInfoId", "summaryTime"))));
    }

    /** The account's binding to the elder, or null. */
    private static JsonObject relation(State state, JsonObject account, String elderId) {
        for (JsonObject relation : state.where("familyElders", "familyId", State.text(account, "id"))) {
            if (State.text(relation, "elderId").equals(elderId)) {
                return relation;
            }
        }
        return null;
    }

    private static JsonObject dict(State state, String dictCode, String itemValue) {
        for (JsonObject item : state.where("dicts", "dictCode", dictCode)) {
            if (State.text(item, "itemValue").equals(itemValue)) {
                return item;
            }
        }
        return null;
    }

    /** The elder's summary of the day; a day with nothing recorded has an empty one. */
    private static JsonObject summary(State state, String table, AppServer.Request request) {
        List<JsonObject> rows = state.filter(table, request, "elderInfoId", "summaryTime");
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JsonObject empty = new JsonObject();
        empty.addProperty("elderInfoId", request.field("elderInfoId"));
        empty.addProperty("summaryTime", request.field("summaryTime"));
        return empty;
    }
}
