package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;
import static com.selravik.family.server.AppServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the server's health paths (family/elder/health/*): the readings of the eight
 * measures, as pages of a list and as chart lines, and the measurement reminders. Also the
 * dictionaries (family/index/getDicts), shared by all areas.
 * Tables: one per measure, named as in its list path ("bloodPressure", "bloodOxygen", ...), each
 * reading {id, elderInfoId, collectTime, its values, state (a dictionary itemCode; the measures
 * with a state filter only)}; "detectReminds" {id, elderInfoId, detectItem (16301 blood glucose
 * .. 16308 uric acid), detectFrequency (days), isRemind (3801 on, 3802 off), remindDescription};
 * "dicts": one record per item {id, dictCode, dictId, itemText, itemValue, itemCode, description,
 * state}: each area seeds the items of its own dictCodes.
 */
class HealthRoutes {

    HealthRoutes(AppServer server) {
        State state = server.state;

        server.get("family/index/getDicts", request -> ok(list(state.where("dicts", "dictCode", request.field("dictCode")))));

        // measure, its chart path, the fields of the chart's two lines, and the first line's scale
        measure(server, "bloodPressure", "bloodPressureLine", "systolicPressure", "diastolicPressure", 1);
        measure(server, "bloodOxygen", "bloodOxygenLine", "bloodOxygen", null, 100);
        measure(server, "bodyTemperature", "temperatureLine", "bodyTemperature", null, 1);
        measure(server, "heartRate", "heartRateLine", "heartRate", null, 1);
        measure(server, "bodyFat", "bodyFatLine", "bodyFat", "weight", 100);
        measure(server, "bloodGlucose", "bloodGlucoseLine", "bloodGlucose", null, 1);
        measure(server, "cholesterol", "cholesterolLine", "cholesterol", null, 1);
        measure(server, "uricAcid", "uricAcidLine", "uricAcid", null, 1);

        server.post("family/elder/health/detect/remind/list", request -> {
            if (!ownElder(state, request)) {
                return fail("老人不存在", "");
            }
            return ok(list(state.filter("detectReminds", request, "elderInfoId", "detectItem")));
        });

        server.post("family/elder/health/detect/remind/save", request -> {
            if (!ownElder(state, request)) {
                return fail("老人不存在", "");
            }
            if (request.field("detectItem") == null) {
                return fail("请选择监测项目", "");
            }
            JsonObject remind = new JsonObject();
            remind.addProperty("id", UUID.randomUUID().toString());
            for (String field : new String[] {"elderInfoId", "detectItem", "detectFrequency", "isRemind", "remindDescription"}) {
                remind.add(field, request.body.get(field));
            }
            state.rows("detectReminds").add(remind);
            return ok(null);
        });

        server.post("family/elder/health/detect/remind/update", request -> {
            JsonObject remind = state.find("detectReminds", "id", request.field("id"));
            if (remind == null) {
                return fail("提醒不存在", "");
            }
            for (String field : new String[] {"detectItem", "detectFrequency", "isRemind", "remindDescription"}) {
                if (request.body.has(field)) {
                    remind.add(field, request.body.get(field));
                }
            }
            return ok(null);
        });
    }

    /**
     * A measure's two paths: its list, the elder's readings newest first, paged by page (from 1)
     * and limit; and its chart line, the elder's readings (of the state asked for) oldest first.
     */
    private static void measure(AppServer server, String table, String linePath, String field1, String field2, double scale) {
        State state = server.state;
        server.post("family/elder/health/" + table + "/list", request -> {
            if (!ownElder(state, request)) {
                return fail("老人不存在", "");
            }
            List<JsonObject> rows = state.filter(table, request, "elderInfoId", "state");
            rows.sort(Comparator.comparing((JsonObject row) -> State.text(row, "collectTime")).reversed());
            JsonObject data = new JsonObject();
            data.add("list", list(page(rows, Integer.parseInt(request.field("page")) - 1, Integer.parseInt(request.field("limit")))));
            return ok(data);
        });
        server.post("family/elder/health/" + linePath, request -> {
            if (!ownElder(state, request)) {
                return fail("老人不存在", "");
            }
            List<JsonObject> rows = state.filter(table, request, "elderInfoId", "state");
            rows.sort(Comparator.comparing(row -> State.text(row, "collectTime")));
            JsonArray xdata = new JsonArray();
            JsonArray ydata1 = new JsonArray();
            JsonArray ydata2 = new JsonArray();
            for (JsonObject row : rows) {
                xdata.add(row.get("collectTime"));
                ydata1.add(Math.round(row.get(field1).getAsDouble() * scale * 10) / 10.0);
                if (field2 != null) {
                    ydata2.add(row.get(field2));
                }
            }
            JsonObject data = new JsonObject();
            data.add("xdata", xdata);
            data.add("ydata1", ydata1);
            data.add("ydata2", ydata2);
            return ok(data);
        });
    }

    /** Whether the request's elderInfoId is one of the logged-in account's elders. */
    private static boolean ownElder(State state, AppServer.Request request) {
        String elderId = request.field("elderInfoId");
        return HomeRoutes.elders(state, request.account).stream().anyMatch(elder -> State.text(elder, "id").equals(elderId));
    }
}
