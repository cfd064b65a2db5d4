package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the server's warning paths: the warning centre's list and menus, a warning's
 * detail, pictures and handling (family/warn/*, family/fndevice/warnmapping/list), the service
 * organisations (family/org/detail). Tables: "warns" (from seed/home.json, extended by id here;
 * state 8201 pending, 8202 in process, 8203 processed), "warnImages" {dutyDisposalInfoId, path},
 * "warnMappings" {deviceTypeCode, warn, warnCode} (the warnings each outer-device type raises),
 * "orgs", "dicts" (items, each with its dictCode), "elders" and "devices".
 */
class WarnRoutes {

    WarnRoutes(AppServer server) {
        State state = server.state;

        // The warnings that the elder's outer devices raise: one menu per warning of each device type.
        server.post("family/fndevice/warnmapping/list", request -> {
            Set<String> types = new HashSet<>();
            for (JsonObject device : state.where("devices", "elderInfoId", request.field("elderId"))) {
                types.add(State.text(device, "deviceTypeCode"));
            }
            List<JsonObject> menus = new ArrayList<>(state.rows("warnMappings"));
            menus.removeIf(menu -> !types.contains(State.text(menu, "deviceTypeCode")));
            return ok(list(menus));
        });

        // The elder's warnings of one device type (and warning type, when given), newest first;
        // lastDate is the cursor: a page holds the pageSize warnings older than it.
        server.post("family/warn/getWarns", request -> {
            String warnType = request.field("warnType");
            String lastDate = request.field("lastDate");
            List<JsonObject> warns = new ArrayList<>();
            for (JsonObject warn : state.where("warns", "elderInfoId", request.field("elderId"))) {
                if (State.text(warn, "deviceTypeCode").equals(request.field("deviceType"))
                        && (warnType == null || warnType.equals(State.text(warn, "warnType")))
                        && (lastDate == null || State.text(warn, "createTime").compareTo(lastDate) < 0)) {
                    warns.add(withElder(state, warn));
                }
            }
            warns.sort(Comparator.comparing((JsonObject warn) -> State.text(warn, "createTime")).reversed());
            return ok(list(AppServer.page(warns, 0, Integer.parseInt(request.field("pageSize")))));
        });

        server.get("family/warn/warnDetail", request -> {
            JsonObject warn = state.find("warns", "id", request.field("id"));
            return warn == null ? fail("预警不存在", "") : ok(withElder(state, warn));
        });

        server.post("family/warn/warnImages", request -> ok(list(state.where("warnImages", "dutyDisposalInfoId", request.field("disposalInfoId")))));

        // Moves a warning on: 8202 in process, 8203 processed; a processed warning stays so.
        server.post("family/warn/dealWarn", request -> {
            JsonObject warn = state.find("warns", "id", request.field("disposalInfoId"));
            String result = request.field("dealResult");
            if (warn == null) {
                return fail("预警不存在", "");
            }
            if (!"8202".equals(result) && !"8203".equals(result)) {
                return fail("处理结果有误", "");
            }
            if ("8203".equals(State.text(warn, "state"))) {
                return fail("该预警已处理", "");
            }
            warn.addProperty("state", Integer.parseInt(result));
            return ok(withElder(state, warn));
        });

        server.get("family/org/detail", request -> {
            JsonObject org = state.find("orgs", "id", request.field("id"));
            return org == null ? fail("机构不存在", "") : ok(org);
        });
    }

    /** A copy of the warning with its elder's id and name, as the warning screens read it. */
    private static JsonObject withElder(State state, JsonObject warn) {
        JsonObject copy = warn.deepCopy();
        JsonObject elder = state.find("elders", "id", State.text(warn, "elderInfoId"));
        copy.add("elderId", warn.get("elderInfoId"));
        copy.add("elderName", elder == null ? null : elder.get("name"));
        return copy;
    }
}
