/*
 * Reads and writes long values in the app's default SharedPreferences, fetched afresh from the
 * application context on every call.
 */
package util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cynenex.live_wallpaper_studio.App;

/**
 * Long values in the default SharedPreferences.
 */
public class Prefs
{
	static SharedPreferences preferences()
	{
		return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
	}

	public static long getLong(String key, long defaultValue)
	{
		return preferences().getLong(key, defaultValue);
	}

	public static void putLong(String key, long value)
	{
		// apply updates the in-memory value at once and writes it to disk in the background.
		preferences().edit().putLong(key, value).apply();
	}
}
