package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the server's home-tab paths: the account's elders, the banner notices, the
 * family's counts, the warm tips, the news, the file lists (family/index/*, family/warn/indexWarns,
 * family/upload/list), and an elder's details and robots for the account's elders
 * (family/elder/basic/detail, family/robot/getElderRobots). Tables: "elders", "familyElders" {familyId, elderId, relationName,
 * relationType}, "robots" and "devices" (each with elderInfoId), "warns" (state 8201 pending,
 * 8202 in process, 8203 processed), "notices" (a banner when swiperPath is set; content is the
 * news text as escaped HTML, as the app decodes it), "files"
 * {objectId, objectCode (4601 an elder's avatar, 4614 an account's), path, id, suffix}.
 */
class HomeRoutes {

    HomeRoutes(AppServer server) {
        State state = server.state;

        server.post("family/index/getElders", request -> ok(list(elders(state, request.account))));

        server.get("family/index/getRotation", request -> {
            List<JsonObject> banners = new ArrayList<>(state.rows("notices"));
            banners.removeIf(notice -> State.text(notice, "swiperPath") == null || State.text(notice, "swiperPath").isEmpty());
            return ok(list(banners));
        });

        server.post("family/index/data/view", request -> {
            String familyId = State.text(request.account, "id");
            JsonArray elderList = new JsonArray();
            List<JsonObject> robots = new ArrayList<>();
            List<JsonObject> devices = new ArrayList<>();
            Set<String> warnTypes = new HashSet<>();
            for (JsonObject elder : elders(state, request.account)) {
                String elderId = State.text(elder, "id");
                JsonObject item = new JsonObject();
                item.addProperty("familyInfoId", familyId);
                item.addProperty("elderInfoId", elderId);
                item.add("elderName", elder.get("name"));
                item.add("relation", elder.get("relationName"));
                elderList.add(item);
                robots.addAll(state.where("robots", "elderInfoId", elderId));
                devices.addAll(state.where("devices", "elderInfoId", elderId));
                for (JsonObject warn : pendingWarns(state, elderId)) {
                    warnTypes.add(State.text(warn, "warnType"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("elderNum", elderList.size());
            data.addProperty("deviceNum", robots.size());
            data.addProperty("fnDeviceNum", devices.size());
            data.addProperty("alarmTypeNum", warnTypes.size());
            data.add("elderList", elderList);
            data.add("deviceList", familyDevices(robots, familyId));
            data.add("fnDeviceList", familyDevices(devices, familyId));
            return ok(data);
        });

        // The pending warnings of the account's elders, newest first, each with its elder's name.
        server.get("family/warn/indexWarns", request -> {
            List<JsonObject> warns = new ArrayList<>();
            for (JsonObject elder : elders(state, request.account)) {
                for (JsonObject warn : pendingWarns(state, State.text(elder, "id"))) {
                    JsonObject tip = warn.deepCopy();
                    tip.add("elderName", elder.get("name"));
                    warns.add(tip);
                }
            }
            warns.sort(Comparator.comparing((JsonObject warn) -> State.text(warn, "createTime")).reversed());
            return ok(list(warns));
        });

        // All the news, newest first.
        server.get("family/index/getNews", request -> {
            List<JsonObject> news = new ArrayList<>(state.rows("notices"));
            news.sort(Comparator.comparing((JsonObject notice) -> State.text(notice, "createTime")).reversed());
            return ok(list(news));
        });

        server.get("family/index/getNewsDetail", request -> {
            JsonObject notice = state.find("notices", "id", request.field("newsId"));
            return notice == null ? fail("公告不存在", "") : ok(notice.get("content"));
        });

        server.get("family/elder/basic/detail", request -> {
            JsonObject elder = elder(state, request);
            return elder == null ? fail("未找到该长者", "") : ok(elder);
        });

        // The robots bound to one of the account's elders, as RobotInfoBean: sn is the robot's deviceSn, with its elder's name.
        server.get("family/robot/getElderRobots", request -> {
            JsonObject elder = elder(state, request);
            if (elder == null) {
                return fail("未找到该长者", "");
            }
            JsonArray robots = new JsonArray();
            for (JsonObject robot : state.where("robots", "elderInfoId", State.text(elder, "id"))) {
                JsonObject item = robot.deepCopy();
                item.add("sn", robot.get("deviceSn"));
                item.add("elderInfoName", elder.get("name"));
                robots.add(item);
            }
            return ok(robots);
        });

        server.post("family/upload/list", request -> ok(list(state.filter("files", request, "objectId", "objectCode"))));
    }

    /** The account's elders as the app lists them: each elder with the relation the account holds to it. */
    static List<JsonObject> elders(State state, JsonObject account) {
        List<JsonObject> elders = new ArrayList<>();
        for (JsonObject relation : state.where("familyElders", "familyId", State.text(account, "id"))) {
            JsonObject elder = state.find("elders", "id", State.text(relation, "elderId")).deepCopy();
            elder.add("relationName", relation.get("relationName"));
            elder.add("relationType", relation.get("relationType"));
            elders.add(elder);
        }
        return elders;
    }

    /** The account's elder that the request's elderId names, or null. */
    static JsonObject elder(State state, AppServer.Request request) {
        for (JsonObject elder : elders(state, request.account)) {
            if (State.text(elder, "id").equals(request.field("elderId"))) {
                return elder;
            }
        }
        return null;
    }

    private static List<JsonObject> pendingWarns(State state, String elderId) {
        List<JsonObject> warns = state.where("warns", "elderInfoId", elderId);
        warns.removeIf(warn -> !"8201".equals(State.text(warn, "state")));
        return warns;
    }

    private static JsonArray familyDevices(List<JsonObject> devices, String familyId) {
        JsonArray array = new JsonArray();
        for (JsonObject device : devices) {
            JsonObject item = device.deepCopy();
            item.addProperty("familyInfoId", familyId);
            array.add(item);
        }
        return array;
    }
}
