/*
 * Inflates the preferences XML resource into a framework preference screen, which saves each
 * change as the user makes it.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The live wallpaper's settings, stored in the default SharedPreferences where LiveWallpaper reads
 * them.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
