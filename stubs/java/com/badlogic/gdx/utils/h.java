package com.badlogic.gdx.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/** Stand-in for the engine's JSON reader, handed on to org.json. */
public class h {
    /** Parses the file; a file that cannot be read or is no JSON throws. */
    public i a(com.badlogic.gdx.d.a file) {
        try {
            String text = org.apache.commons.io.FileUtils.readFileToString(file.e(), "UTF-8").trim();
            return new i(text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Error parsing file: " + file.e(), e);
        }
    }
}
