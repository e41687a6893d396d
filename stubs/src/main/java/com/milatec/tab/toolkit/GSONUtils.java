/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.GSONUtils: Gson shortcuts.
 */
package com.milatec.tab.toolkit;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GSONUtils {

    private static final Gson GSON = new Gson();

    /** null for null or malformed JSON. */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }
}
