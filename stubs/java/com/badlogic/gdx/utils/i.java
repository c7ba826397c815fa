package com.badlogic.gdx.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the engine's JSON value over org.json: f is the number of children. */
public class i {
    final Object value;
    public final int f;

    i(Object value) {
        this.value = value;
        f = value instanceof JSONArray ? ((JSONArray) value).length()
                : value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    /** The named child, or null. */
    public i a(String name) {
        Object child = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
        return child == null ? null : new i(child);
    }

    /** The child at the index, or null. */
    public i a(int index) {
        Object child = value instanceof JSONArray ? ((JSONArray) value).opt(index) : null;
        return child == null ? null : new i(child);
    }

    /** The named child as a string; throws when there is none. */
    public String c(String name) {
        i child = a(name);
        if (child == null) {
            throw new IllegalArgumentException("Named value not found: " + name);
        }
        return String.valueOf(child.value);
    }
}
