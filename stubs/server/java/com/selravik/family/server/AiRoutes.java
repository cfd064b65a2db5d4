package com.selravik.family.server;

import static com.selravik.family.server.AppServer.fail;
import static com.selravik.family.server.AppServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.Period;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/**
 * Stands in for the server's AI-accompany paths (family/mood/elder/*): the events the robot noted
 * about an elder on a day, with their photos, and the elder's emotion report over a day, a week or
 * a month, each figure beside that of the period before. Tables: "aiEvents" {id, elderId,
 * startTime, endTime, eventType (18301 a chat), eventTypeName, parentEventType, summary, mood,
 * moodName, moodScore (-100 to 100), holdTime (s), isIntervene, warringType (18901 an AI
 * intervention, 18902 an AI warning, else 0) and, on those, warringTypeName, warningRuleType (how
 * the robot dealt with it), warningRuleName, isValid}; the events' photos are "files" {objectId:
 * the event, objectCode 4630 a photo, 4631 one taken after the intervention, path, id, suffix,
 * time, mood, moodName, moodScore}, their images kept by the OSS stand-in (UploadRoutes).
 */
class AiRoutes {

    AiRoutes(AppServer server) {
        State state = server.state;

        server.post("family/mood/elder/getRobotElderEventListByDate", request -> {
            JsonObject elder = elder(state, request);
            if (elder == null) {
                return fail("老人不存在", "");
            }
            String day = request.field("queryDate");
            JsonArray events = new JsonArray();
            for (JsonObject event : events(state, elder, day, day)) {
                JsonObject item = event.deepCopy();
                item.add("photos", photos(state, event, "4630", server.url()));
                item.add("intervenePhotos", photos(state, event, "4631", server.url()));
                events.add(item);
            }
            return ok(events);
        });

        // queryDate alone is a day; with queryEndDate, the days from one to the other.
        server.post("family/mood/elder/getElderMoodReportData", request -> {
            JsonObject elder = elder(state, request);
            if (elder == null) {
                return fail("老人不存在", "");
            }
            LocalDate from = LocalDate.parse(request.field("queryDate"));
            LocalDate to = request.field("queryEndDate") == null ? from : LocalDate.parse(request.field("queryEndDate"));
            // the period before: the day, week or month before
            LocalDate before = from.minus(Period.between(from, to.plusDays(1)));
            List<JsonObject> now = events(state, elder, from.toString(), to.toString());
            List<JsonObject> then = events(state, elder, before.toString(), from.minusDays(1).toString());
            List<JsonObject> warnings = now.stream().filter(event -> !"0".equals(State.text(event, "warringType"))).collect(Collectors.toList());

            JsonObject report = new JsonObject();
            report.add("elderId", elder.get("id"));
            report.add("elderName", elder.get("name"));
            Map<String, Integer> moods = tally(now, "moodName");
            report.addProperty("totalDesc", now.isEmpty() ? "暂无事件记录"
                    : String.format("共%d件事，情绪以%s为主", now.size(), most(moods)));
            double average = now.stream().mapToInt(event -> event.get("moodScore").getAsInt()).average().orElse(0);
            report.add("moodScore", now.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(Math.round((average + 100) / 2)));
            report.addProperty("eventTypeName", most(tally(now, "eventTypeName")));
            report.add("interactionCount", indicator(AiRoutes::chats, now, then));
            report.add("todayInteractionTime", indicator(events -> Math.round(chatSeconds(events) / 60f), now, then));
            report.add("todayPositiveMoodIndex", indicator(AiRoutes::positivePercent, now, then));
            report.add("todayAiMeddleCount", indicator(events -> count(events, "warringType", "18901"), now, then));
            report.add("todayAiCureCount", indicator(events -> count(events, "warringType", "18902"), now, then));
            JsonArray points = new JsonArray();
            for (JsonObject event : now) {
                JsonObject point = new JsonObject();
                point.add("startTime", event.get("startTime"));
                point.add("mood", event.get("mood"));
                point.add("score", event.get("moodScore"));
                points.add(point);
            }
            report.add("eventVoList", points);
            report.add("eventTypeVoList", counts(tally(now, "eventTypeName")));
            report.add("warringTypeVoList", counts(tally(warnings, "warningRuleType")));
            JsonArray warningList = new JsonArray();
            for (JsonObject event : warnings) {
                JsonObject warning = new JsonObject();
                warning.add("createTime", event.get("startTime"));
                warning.add("eventName", event.get("eventTypeName"));
                warning.add("mood", event.get("moodName"));
                warning.add("holdTime", event.get("holdTime"));
                warning.add("warringType", event.get("warringTypeName"));
                for (String field : new String[]{"warningRuleType", "warningRuleName", "isValid"}) {
                    warning.add(field, event.get(field));
                }
                warningList.add(warning);
            }
            report.add("warringVoList", warningList);
            return ok(report);
        });
    }

    /** The elder the request names, if it is one of the account's. */
    private static JsonObject elder(State state, AppServer.Request request) {
        String elderId = request.field("elderId");
        return HomeRoutes.elders(state, request.account).stream()
                .filter(elder -> State.text(elder, "id").equals(elderId)).findFirst().orElse(null);
    }

    /** The elder's events from the day from to the day to, oldest first. */
    private static List<JsonObject> events(State state, JsonObject elder, String from, String to) {
        List<JsonObject> events = state.where("aiEvents", "elderId", State.text(elder, "id"));
        events.removeIf(event -> {
            String day = State.text(event, "startTime").substring(0, 10);
            return day.compareTo(from) < 0 || day.compareTo(to) > 0;
        });
        events.sort(Comparator.comparing(event -> State.text(event, "startTime")));
        return events;
    }

    private static JsonArray photos(State state, JsonObject event, String objectCode, String bucket) {
        JsonArray photos = new JsonArray();
        for (JsonObject file : state.where("files", "objectId", State.text(event, "id"))) {
            if (objectCode.equals(State.text(file, "objectCode"))) {
                JsonObject photo = new JsonObject();
                photo.addProperty("url", bucket + State.text(file, "path") + State.text(file, "id") + "." + State.text(file, "suffix"));
                for (String field : new String[]{"time", "mood", "moodName", "moodScore"}) {
                    photo.add(field, file.get(field));
                }
                photos.add(photo);
            }
        }
        return photos;
    }

    private static int count(List<JsonObject> events, String field, String value) {
        return (int) events.stream().filter(event -> value.equals(State.text(event, field))).count();
    }

    private static int chats(List<JsonObject> events) {
        return count(events, "eventType", "18301");
    }

    private static int chatSeconds(List<JsonObject> events) {
        return events.stream().filter(event -> "18301".equals(State.text(event, "eventType")))
                .mapToInt(event -> event.get("holdTime").getAsInt()).sum();
    }

    private static int positivePercent(List<JsonObject> events) {
        long positive = events.stream().filter(event -> event.get("moodScore").getAsInt() > 0).count();
        return events.isEmpty() ? 0 : Math.round(100f * positive / events.size());
    }

    /** A figure of the period beside that of the period before. */
    private static JsonObject indicator(ToIntFunction<List<JsonObject>> figure, List<JsonObject> now, List<JsonObject> then) {
        int today = figure.applyAsInt(now);
        int yesterday = figure.applyAsInt(then);
        JsonObject indicator = new JsonObject();
        indicator.addProperty("today", today);
        indicator.addProperty("yesterday", yesterday);
        indicator.addProperty("ratioDesc", today == yesterday ? "持平" : today > yesterday ? "上升" : "下降");
        return indicator;
    }

    /** How many events hold each value of the field, in the order the values first come. */
    private static Map<String, Integer> tally(List<JsonObject> events, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        events.forEach(event -> counts.merge(State.text(event, field), 1, Integer::sum));
        return counts;
    }

    private static String most(Map<String, Integer> counts) {
        return counts.isEmpty() ? "" : Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** The tally as the charts' items {name, count}. */
    private static JsonArray counts(Map<String, Integer> counts) {
        JsonArray items = new JsonArray();
        counts.forEach((name, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("name", name);
            item.addProperty("count", count);
            items.add(item);
        });
        return items;
    }
}
