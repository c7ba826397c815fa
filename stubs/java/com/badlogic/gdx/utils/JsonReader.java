package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/** Stand-in for the engine's JSON reader, handed on to org.json. */
public class JsonReader {
    /** Parses the file; a file that cannot be read or is no JSON throws. */
    public JsonValue parse(FileHandle file) {
        try {
            String text = org.apache.commons.io.FileUtils.readFileToString(file.file(), "UTF-8").trim();
            return new JsonValue(text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
        } catch (IOException | JSONException e) {
            // libGDX throws SerializationException here instead.
            throw new IllegalArgumentException("Error parsing file: " + file.file(), e);
        }
    }
}
