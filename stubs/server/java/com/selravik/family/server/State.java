package com.selravik.family.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The data of the server stand-in (stands in for the server's database): tables of JSON records
 * by name, seeded from seed/AREA.json. Paths read and change the records in place, so later
 * reads show the change.
 */
public class State {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    /** The live records of a table; a table nobody has filled is empty. */
    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    /** The records whose field reads as value. */
    public List<JsonObject> where(String table, String field, String value) {
        return rows(table).stream().filter(row -> value != null && value.equals(text(row, field))).collect(Collectors.toList());
    }

    /** The first record whose field reads as value, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The records that match each of the named fields the request holds (a field it lacks does not filter). */
    public List<JsonObject> filter(String table, AppServer.Request request, String... fields) {
        return rows(table).stream().filter(row -> {
            for (String field : fields) {
                String value = request.field(field);
                if (value != null && !value.equals(text(row, field))) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
    }

    /** A field of a record as text (numbers too), or null when it has none. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** Empties every table, then reads the seed file of each area that has one. */
    void load(String[] areas) throws IOException {
        tables.clear();
        for (String area : areas) {
            InputStream in = State.class.getResourceAsStream("/seed/" + area + ".json");
            if (in == null) {
                continue;
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    for (JsonElement record : table.getValue().getAsJsonArray()) {
                        JsonObject row = record.getAsJsonObject();
                        JsonObject known = find(table.getKey(), "id", text(row, "id"));
                        if (known != null) {
                            row.entrySet().forEach(field -> known.add(field.getKey(), field.getValue()));
                        } else {
                            rows(table.getKey()).add(row);
                        }
                    }
                }
            }
        }
    }
}
