package com.cynenex.live_wallpaper_studio;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Two static helpers: an ad request built with no extra settings, and a logcat line for each
 * content selection.
 */
public class Analytics {

    /**
     * The request that every banner, interstitial and rewarded ad loads with.
     */
    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void logContentSelected(String type, String item, String name) {
        // For example, type "wallpaper", item "abc" and name "Forest" log "wallpaper: abc Forest".
        Log.i("Analytics", type + ": " + item + " " + name);
    }
}
