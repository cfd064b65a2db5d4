package com.selravik.family.app.huawei.util;

import android.view.SurfaceHolder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selravik.family.app.App;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native P2P camera player (a device, not rebuilt): it takes connect, show,
 * capture, record, playback and sound calls and reports its events through App.OnEvent as the
 * native library does (see NativeCbTs for the event types and states; event 2, the recordings,
 * goes to the screen as it is). It shows, captures, records and plays no media: capture and record
 * only name the files the player would write. Recordings made here are the ones the record dates
 * and records queries find.
 */
public class JniUtil {

    /** Camera device id per connected window index. */
    private static final Map<Integer, String> connections = new HashMap<>();
    private static final Map<Integer, Date> recordStarts = new HashMap<>();
    /** Finished recordings: device id, start and end ("yyyy-MM-dd HH:mm:ss"). */
    private static final List<String[]> recordings = new ArrayList<>();

    private static void report(int playerId, int eventType, int eventState, String json) {
        App.Companion.getApp().OnEvent(playerId, eventType, eventState, json);
    }

    /** The first camera of the cloud's p2p-connect answer, or null. */
    private static String deviceId(String p2pJson) {
        try {
            JsonArray connectionsJson = JsonParser.parseString(p2pJson).getAsJsonObject().getAsJsonArray("p2p_connections");
            return connectionsJson.get(0).getAsJsonObject().get("device_id").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** The camera's finished recordings that start between start and end ("yyyy-MM-dd HH:mm:ss"). */
    private static List<String[]> recordingsBetween(String deviceId, String start, String end) {
        List<String[]> found = new ArrayList<>();
        for (String[] recording : recordings) {
            if (deviceId.equals(recording[0]) && recording[1].compareTo(start) >= 0 && recording[1].compareTo(end) <= 0) {
                found.add(recording);
            }
        }
        return found;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }

    /** Connects window index to the camera; the first picture follows at once. */
    public static int holosensPlayerConnectByP2p(String p2pJson, int index, int stream, int x) {
        String deviceId = deviceId(p2pJson);
        if (deviceId == null) {
            report(index, 0, 4, "");
            return -1;
        }
        connections.put(index, deviceId);
        report(index, 0, 1, "");
        report(index, 1, 1, String.valueOf(System.currentTimeMillis()));
        return 0;
    }

    public static void show(int index, SurfaceHolder holder) {
    }

    public static void disConnect(int index) {
        if (connections.remove(index) != null) {
            recordStarts.remove(index);
            report(index, 0, 8, "");
        }
    }

    public static void holosensPlayerOpenSound(int index) {
    }

    public static void holosensPlayerCloseSound(int index) {
    }

    /** The path of the picture, or "" when the window has no camera. */
    public static String captureWithDev(int index, String path) {
        if (!connections.containsKey(index)) {
            return "";
        }
        return new File(App.Companion.getApp().getExternalFilesDir("Media"), "capture_" + stamp() + ".jpg").getPath();
    }

    /** The path of the recording, or "" when the window has no camera. */
    public static String startRecordByDev(int index, String path) {
        if (!connections.containsKey(index)) {
            return "";
        }
        recordStarts.put(index, new Date());
        return new File(App.Companion.getApp().getExternalFilesDir("Media"), "record_" + stamp() + ".mp4").getPath();
    }

    public static void stopRecord(int index) {
        Date start = recordStarts.remove(index);
        if (start != null) {
            recordings.add(new String[]{connections.get(index), time(start), time(new Date())});
        }
    }

    /**
     * Asks for the days between start and end (their date parts, "yyyy-M-d'T'...") on which the
     * camera has recordings; they come as event 3. Returns 1 when the answer will come, -1 else.
     */
    public static int holosensPlayerQueryRecordDates(String p2pJson, int channel, int type, String start, String end) {
        String deviceId = deviceId(p2pJson);
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String from;
        String to;
        try {
            from = out.format(in.parse(start));
            to = out.format(in.parse(end));
        } catch (ParseException e) {
            return -1;
        }
        if (deviceId == null) {
            return -1;
        }
        JsonArray dates = new JsonArray();
        List<String> added = new ArrayList<>();
        for (String[] recording : recordingsBetween(deviceId, from + " 00:00:00", to + " 23:59:59")) {
            String day = recording[1].substring(0, 10);
            if (!added.contains(day)) {
                added.add(day);
                JsonObject date = new JsonObject();
                date.addProperty("date", day);
                dates.add(date);
            }
        }
        report(0, 3, 0, dates.toString());
        return 1;
    }

    /**
     * Asks for the camera's recordings that start between start and end ("yyyy-MM-dd HH:mm:ss");
     * they come as event 2, {"result": {"records": [{"start_time", "end_time"}]}}. Returns 1 when
     * the answer will come, -1 else.
     */
    public static int holosensPlayerQueryRecords(String p2pJson, int channel, int type, String start, String end) {
        String deviceId = deviceId(p2pJson);
        if (deviceId == null) {
            return -1;
        }
        JsonArray records = new JsonArray();
        for (String[] recording : recordingsBetween(deviceId, start, end)) {
            JsonObject record = new JsonObject();
            record.addProperty("start_time", recording[1]);
            record.addProperty("end_time", recording[2]);
            records.add(record);
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        report(0, 2, 0, answer.toString());
        return 1;
    }

    /** Plays the window's camera from start to end; the playback's first picture follows. Returns 0, or -1 when the window has no camera. */
    public static int holosensPlayerPlaybackByTime(int index, String start, String end) {
        if (!connections.containsKey(index)) {
            return -1;
        }
        report(index, 1, 1, start);
        return 0;
    }
}
