/*
 * Builds the renderer with accelerometer and gyroscope on, then maps preference values onto its
 * sensitivities, auto-centering and preview name. applyPreferences runs once at creation and again
 * on every preference change, and it also sets the flag that onTap reads.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

/**
 * Wallpaper service that copies the default SharedPreferences into the renderer on every change
 * and opens settings from onTap() when "doubleTap" is on.
 */
public class LiveWallpaper extends AndroidLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, TapListener {
	private SharedPreferences prefs;

	LiveWallpaperRenderer wallpaper;

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Registered here and unregistered in onDestroy, so changes made after destroy no longer
		// reach the renderer.
		prefs.registerOnSharedPreferenceChangeListener(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = true;
		config.useGyroscope = true;
		// wallpaper must be set before applyPreferences runs, since that method calls into it.
		wallpaper = new LiveWallpaperRenderer(this);
		initialize(wallpaper, config);

		applyPreferences();

        String wallpaperId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("wallpaperId", "");
        wallpaper.setPreviewName(wallpaperId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	public static class LiveWallpaperRenderer extends WallpaperRenderer implements AndroidWallpaperListener {

		@Override
		public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// Any offset change, like a preview state change, asks for a reload; an icon drop does nothing.
			requestReload();
		}

		@Override
		public void previewStateChange(boolean state) {
			requestReload();
		}

		@Override
		public void iconDropped(int x, int y) {
		}

		public LiveWallpaperRenderer(TapListener tapListener) {
			super(tapListener);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		applyPreferences();
	}

	/**
	 * Written only by applyPreferences and read by onTap; false until the first apply.
	 */
	private boolean doubleTapEnabled;

	void applyPreferences()
	{

		SharedPreferences configuration = PreferenceManager.getDefaultSharedPreferences(this);
		String effectType = configuration.getString("effectType", "0");
		int sensitivity = configuration.getInt("sensitivity", 80);
		boolean autoCenter = configuration.getBoolean("autoCenter", true);
		doubleTapEnabled = configuration.getBoolean("doubleTap", true);

		// Effect "0" drives both axes, "1" only X, and any other value neither. For example,
		// sensitivity 80 gives X 80, Y 80, base 40 under "0", and X 0, Y 0, base 80 under "2". The
		// cast rounds down, so 81 gives a base of 40.
		if (effectType.equals("0")) {
			wallpaper.setSensitivityX(sensitivity);
			wallpaper.setSensitivityY(sensitivity);
			wallpaper.setBaseSensitivity((int) (sensitivity * 0.5));
		} else if (effectType.equals("1")) {
			wallpaper.setSensitivityX(sensitivity);
			wallpaper.setSensitivityY(0);
			wallpaper.setBaseSensitivity((int) (sensitivity * 0.5));
		} else {
			wallpaper.setSensitivityX(0);
			wallpaper.setSensitivityY(0);
			wallpaper.setBaseSensitivity(sensitivity);
		}
		wallpaper.setAutoCenter(autoCenter);

        String wallpaperId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("wallpaperId", "");
        wallpaper.setPreviewName(wallpaperId);
    }

	@Override
	public void onTap() {
		if (doubleTapEnabled) {
			Intent intent = new Intent(this, SettingsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
