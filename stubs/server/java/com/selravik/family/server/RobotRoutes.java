package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.list;
import static com.selravik.family.server.AppServer.ok;
import static com.selravik.family.server.AppServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the server's paths of the care robots (family/robot/*): the family's robots, a
 * robot's details and name, its schedule parameters ("robotParams" {deviceRobotInfoId, parentCode,
 * code, isEnable (1 on), start/end hour and minute, intervalTime (ms)}, which the robot's
 * param/push command writes, RobotCommands), its patrol tasks as old firmware keeps them
 * ("patrolTasks") and as new firmware does, on a map route ("patrolTasksNew"), its fall pictures
 * ("fallImages" {deviceId, deviceMapPointInfoId, photoTime}) and map points ("mapPoints"
 * {deviceRobotInfoId, name}), and its check-in questions to its elder ("inquiryRecords"
 * {deviceRobotInfoId, elderInfoId, inquiryDate, inquiryTime, feedbackType 17601 page click /
 * 17602 voice, feedbackValid 12501 valid / 12502 invalid, feedbackResult 17701 forward / 17702
 * reverse / "" not done}).
 */
class RobotRoutes {

    RobotRoutes(AppServer server) {
        State state = server.state;

        // The robots of the account's elders (all of them for an empty elderInfoId) as AllRobotBean.
        server.get("family/robot/getFamilyRobots", request -> {
            String elderId = request.field("elderInfoId");
            List<JsonObject> robots = new ArrayList<>();
            for (JsonObject elder : HomeRoutes.elders(state, request.account)) {
                if (elderId == null || elderId.isEmpty() || elderId.equals(State.text(elder, "id"))) {
                    for (JsonObject robot : state.where("robots", "elderInfoId", State.text(elder, "id"))) {
                        JsonObject item = robot.deepCopy();
                        item.add("familyInfoId", request.account.get("id"));
                        item.add("elderInfoName", elder.get("name"));
                        robots.add(item);
                    }
                }
            }
            return ok(list(robots));
        });

        server.get("family/robot/getRobotInfo", request -> {
            JsonObject robot = robot(state, request, request.field("robotId"));
            if (robot == null) {
                return fail("机器人不存在", "");
            }
            JsonObject info = robot.deepCopy();
            info.add("elderInfoName", state.find("elders", "id", State.text(robot, "elderInfoId")).get("name"));
            return ok(info);
        });

        server.post("family/robot/name/update", request -> {
            JsonObject robot = robot(state, request, request.field("deviceId"));
            String name = request.field("deviceName");
            if (robot == null) {
                return fail("机器人不存在", "");
            }
            if (name == null || name.trim().isEmpty()) {
                return fail("机器人名称不能为空", "");
            }
            robot.addProperty("deviceName", name.trim());
            return ok(new JsonPrimitive("修改成功"));
        });

        server.post("family/robot/getRobotParamSettingsInfo", request -> {
            List<JsonObject> params = state.where("robotParams", "deviceRobotInfoId", request.field("deviceId"));
            params.removeIf(param -> !State.text(param, "parentCode").equals(request.field("parentCode")));
            return ok(list(params));
        });

        server.post("family/robot/query/device/patroltasks", request ->
                ok(list(state.where("patrolTasks", "deviceRobotInfoId", request.field("deviceRobotInfoId")))));
        server.post("family/robot/query/device/patrolTasksNew", request ->
                ok(list(state.where("patrolTasksNew", "deviceRobotInfoId", request.field("deviceRobotInfoId")))));

        // A page (page from 1, limit a page) of the robot's fall pictures between the two minutes,
        // at one map point when deviceMapPointInfoId is given.
        server.post("family/robot/query/fall/images", request -> {
            List<JsonObject> images = state.filter("fallImages", request, "deviceId", "deviceMapPointInfoId");
            images.removeIf(image -> {
                String minute = State.text(image, "photoTime").substring(0, 16);
                return minute.compareTo(request.field("startPhotoTime")) < 0 || minute.compareTo(request.field("endPhotoTime")) > 0;
            });
            int index = Integer.parseInt(request.field("page")) - 1;
            int size = Integer.parseInt(request.field("limit"));
            JsonObject pages = new JsonObject();
            pages.addProperty("currPage", index + 1);
            pages.add("list", list(page(images, index, size)));
            pages.addProperty("pageSize", size);
            pages.addProperty("totalCount", images.size());
            pages.addProperty("totalPage", (images.size() + size - 1) / size);
            return ok(pages);
        });

        // The elder's robots, each with its map points, as ElderRobotPointBean.
        server.post("family/elder/device/map/point/cascade/elder", request -> ok(DeviceRoutes.mapPoints(state, List.of(String.valueOf(request.field("elderInfoId"))))));

        // The elder the robot asks: its own.
        server.post("family/robot/patrol/inquiryinfo/elderlist", request -> {
            JsonArray elders = new JsonArray();
            JsonObject robot = state.find("robots", "id", request.field("deviceRobotInfoId"));
            JsonObject elder = robot == null ? null : state.find("elders", "id", State.text(robot, "elderInfoId"));
            if (elder != null) {
                JsonObject item = new JsonObject();
                item.add("elderInfoId", elder.get("id"));
                item.add("elderInfoName", elder.get("name"));
                item.addProperty("selected", false);
                elders.add(item);
            }
            return ok(elders);
        });

        // The questions of a day (queryType 1, queryDate yyyy-MM-dd), of the week from queryDate by
        // day (2), or of a month (3, yyyy-MM) by week from its 1st and each Sunday: the counts and
        // the day's records, or one row a day or week.
        server.post("family/robot/patrol/inquiryrecord/list", request -> {
            String type = request.field("queryType");
            String date = request.field("queryDate");
            List<LocalDate> starts = new ArrayList<>();
            LocalDate end;
            if ("1".equals(type)) {
                starts.add(LocalDate.parse(date));
                end = starts.get(0);
            } else if ("2".equals(type)) {
                for (int day = 0; day < 7; day++) {
                    starts.add(LocalDate.parse(date).plusDays(day));
                }
                end = starts.get(6);
            } else {
                YearMonth month = YearMonth.parse(date);
                end = month.atEndOfMonth();
                for (LocalDate day = month.atDay(1); !day.isAfter(end); day = day.plusDays(1)) {
                    if (day.getDayOfMonth() == 1 || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
                        starts.add(day);
                    }
                }
            }
            List<JsonObject> records = between(state.filter("inquiryRecords", request, "deviceRobotInfoId", "elderInfoId"), starts.get(0), end.plusDays(1));
            JsonObject data = counts(records);
            JsonObject elder = state.find("elders", "id", request.field("elderInfoId"));
            data.add("elderName", elder == null ? null : elder.get("name"));
            JsonArray slots = new JsonArray();
            for (int i = 0; i < starts.size() && !"1".equals(type); i++) {
                JsonObject slot = counts(between(records, starts.get(i), i + 1 < starts.size() ? starts.get(i + 1) : end.plusDays(1)));
                JsonObject row = new JsonObject();
                row.addProperty("displayDate", starts.get(i).toString());
                row.add("recordWeekNum", slot.get("totalTasksNum"));
                row.add("pageClickWeekNum", slot.get("pageClickNum"));
                row.add("validWeekNum", slot.get("validNum"));
                row.add("voiceValidWeekNum", slot.get("voiceValidNum"));
                row.add("forwardExecWeekNum", slot.get("forwardExecNum"));
                slots.add(row);
            }
            data.add("inquiryRecordSlotVos", slots);
            data.add("inquiryRecordVos", list("1".equals(type) ? records : new ArrayList<>()));
            return ok(data);
        });

        server.post("family/robot/patrol/inquiryrecord/detail", request -> {
            JsonObject record = state.find("inquiryRecords", "id", request.field("deviceInquiryRecordId"));
            return record == null ? fail("记录不存在", "") : ok(record);
        });

        server.post("family/robot/patrol/inquiryrecord/edit", request -> {
            JsonObject record = state.find("inquiryRecords", "id", request.field("deviceInquiryRecordId"));
            String result = request.field("feedbackResult");
            if (record == null) {
                return fail("记录不存在", "");
            }
            if (!"17701".equals(result) && !"17702".equals(result)) {
                return fail("反馈结果不正确", "");
            }
            record.addProperty("feedbackResult", result);
            return ok(new JsonPrimitive("修改成功"));
        });
    }

    /** The robot of the id if it belongs to one of the account's elders, else null. */
    private static JsonObject robot(State state, AppServer.Request request, String id) {
        JsonObject robot = state.find("robots", "id", id);
        for (JsonObject elder : HomeRoutes.elders(state, request.account)) {
            if (robot != null && State.text(elder, "id").equals(State.text(robot, "elderInfoId"))) {
                return robot;
            }
        }
        return null;
    }

    /** The records dated from the day from up to, not with, the day to. */
    private static List<JsonObject> between(List<JsonObject> records, LocalDate from, LocalDate to) {
        List<JsonObject> in = new ArrayList<>(records);
        in.removeIf(record -> {
            LocalDate day = LocalDate.parse(State.text(record, "inquiryDate"));
            return day.isBefore(from) || !day.isBefore(to);
        });
        return in;
    }

    /** The counts of InquiryRecordBean over the records. */
    private static JsonObject counts(List<JsonObject> records) {
        List<JsonObject> voice = new ArrayList<>(records);
        voice.removeIf(record -> !"17602".equals(State.text(record, "feedbackType")));
        JsonObject data = new JsonObject();
        data.addProperty("pageClickNum", count(records, "feedbackType", "17601"));
        data.addProperty("voiceNum", voice.size());
        data.addProperty("validNum", count(records, "feedbackValid", "12501"));
        data.addProperty("invalidNum", count(records, "feedbackValid", "12502"));
        data.addProperty("voiceValidNum", count(voice, "feedbackValid", "12501"));
        data.addProperty("voiceInvalidNum", count(voice, "feedbackValid", "12502"));
        data.addProperty("forwardExecNum", count(records, "feedbackResult", "17701"));
        data.addProperty("reverseExecNum", count(records, "feedbackResult", "17702"));
        data.addProperty("unexecutedNum", count(records, "feedbackResult", ""));
        data.addProperty("totalTasksNum", records.size());
        data.addProperty("executeTasksNum", records.size() - count(records, "feedbackResult", ""));
        return data;
    }

    private static int count(List<JsonObject> records, String field, String value) {
        int count = 0;
        for (JsonObject record : records) {
            String text = State.text(record, field);
            count += value.equals(text == null ? "" : text) ? 1 : 0;
        }
        return count;
    }
}
