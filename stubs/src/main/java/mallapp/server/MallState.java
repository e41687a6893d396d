/*
 * State of the backend stand-in (not the real service): the seed data of seed.json, held in memory
 * as JSON trees and changed by the endpoints.
 */
package mallapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MallState {
    /** Page size of every paged list. */
    static final int PAGE_SIZE = 10;

    final JsonObject seed;
    /** Uploaded files by id. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Issued verify codes by "account/unique_code". */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Accounts whose code for a purpose was checked, as "account/unique_code". */
    final Set<String> verified = new HashSet<>();
    /** Start of the hour the state was seeded in (Unix seconds): the seed's "*_offset" hours count from it. */
    final long clock = now() / 3600 * 3600;
    private int lastId = 1000;

    private MallState(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> list : seed.entrySet()) {
            if (!list.getValue().isJsonArray()) continue;
            for (JsonElement element : list.getValue().getAsJsonArray()) {
                if (!element.isJsonObject()) continue;
                JsonObject record = element.getAsJsonObject();
                for (String key : new ArrayList<>(record.keySet())) {
                    if (!key.endsWith("_offset")) continue;
                    long time = clock + Math.round(record.get(key).getAsDouble() * 3600);
                    record.addProperty(key.substring(0, key.length() - "offset".length()) + "time", String.valueOf(time));
                }
            }
        }
    }

    /** Now in Unix seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Status of a seckill session by its start_time and end_time: "1" ended, "2" on, "3" not started. */
    static String sessionStatus(JsonObject session) {
        long now = now();
        if (now < session.get("start_time").getAsLong()) return "3";
        return now < session.get("end_time").getAsLong() ? "2" : "1";
    }

    static MallState seeded() {
        try (Reader reader = new InputStreamReader(MallState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new MallState(new JsonParser().parse(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
    }

    /** A new id, unique across all records made while the server runs. */
    String nextId() {
        return String.valueOf(++lastId);
    }

    /** Page p (1-based, as text) of the items; past the end, an empty list. */
    static <T> List<T> page(List<T> items, String p) {
        int number;
        try {
            number = Math.max(1, Integer.parseInt(p.trim()));
        } catch (NumberFormatException e) {
            number = 1;
        }
        int from = Math.min(items.size(), (number - 1) * PAGE_SIZE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    /** A list answer as the app's list beans read it: {"list": items}. */
    static <T> Map<String, List<T>> listOf(List<T> items) {
        return Collections.singletonMap("list", items);
    }

    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The first object of the named list whose field equals the value, or null. */
    JsonObject find(String name, String field, String value) {
        for (JsonElement element : list(name)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && value.equals(object.get(field).getAsString())) return object;
        }
        return null;
    }
}
