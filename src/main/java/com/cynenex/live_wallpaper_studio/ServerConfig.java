/*
 * Static state shared across the app: screen size fields that are written on each resize, and a
 * getter that reads the server URL from preferences on every call.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Where the content comes from, and the screen's sides as the renderer last saw them.
 */
public class ServerConfig {

    /**
     * The screen's sides in pixels, set by WallpaperRenderer on every resize: in portrait the width
     * is the short side.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The serverUrl setting when one is stored, else the server_url string; no trailing slash.
     */
    public static String getServerUrl() {
        Context context = App.getAppContext();
        // Callers append paths that begin with a slash, e.g. getServerUrl() +
        // "/wallpapers/abc.awp".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("serverUrl", context.getString(R.string.server_url));
    }
}
