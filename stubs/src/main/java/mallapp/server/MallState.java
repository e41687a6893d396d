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

class MallState {
    final JsonObject seed;

    private MallState(JsonObject seed) {
        this.seed = seed;
    }

    static MallState seeded() {
        try (Reader reader = new InputStreamReader(MallState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new MallState(new JsonParser().parse(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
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
