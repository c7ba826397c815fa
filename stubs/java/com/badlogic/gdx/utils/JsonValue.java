package com.badlogic.gdx.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the engine's JSON value over org.json: size is the number of children. */
public class JsonValue {
    final Object value;
    public final int size;

    JsonValue(Object value) {
        this.value = value;
        size = value instanceof JSONArray ? ((JSONArray) value).length()
                : value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    /** The named child, or null. */
    public JsonValue get(String name) {
        Object child = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
        return child == null ? null : new JsonValue(child);
    }

    /** The child at the index, or null. */
    public JsonValue get(int index) {
        Object child = value instanceof JSONArray ? ((JSONArray) value).opt(index) : null;
        return child == null ? null : new JsonValue(child);
    }

    /** The named child as a string; throws when there is none. */
    public String getString(String name) {
        JsonValue child = get(name);
        if (child == null) {
            throw new IllegalArgumentException("Named value not found: " + name);
        }
        // A JSON null child gives the text "null" here, not null as in libGDX.
        return String.valueOf(child.value);
    }
}
