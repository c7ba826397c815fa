/*
 * Opens the wallpaper whose id and title the default preferences hold, and shows its thumbnail at
 * once. A wallpaper that is already saved is copied into the preview slot and shown directly.
 * Otherwise it is fetched in preview mode on a background thread, and onWallpaperLoaded shows it
 * once its layers are in. Setting it copies the preview into the saved store under its id, stores
 * that id as wallpaperId and opens the system's live wallpaper chooser; deleting removes the saved
 * copy and closes the screen. On destroy, queued layer downloads are cancelled and the fragment is
 * released.
 */
package com.cynenex.live_wallpaper_studio;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the wallpaper that the main screen stored as previewWallpaperId: from disk when it is
 * saved, else downloaded as the preview. From here it is set as the live wallpaper, or deleted.
 */
public class PreviewActivity extends InactivityTimerFragmentActivity implements WallpaperLoader.WallpaperListener {

    WallpaperLoader loader = new WallpaperLoader(this);
    WallpaperFragment wallpaperFragment = new WallpaperFragment();
    String wallpaperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        SharedPreferences configuration = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        wallpaperId = configuration.getString("previewWallpaperId", "");
        ((TextView) findViewById(R.id.preview_title)).setText(configuration.getString("previewWallpaperTitle", ""));

        getSupportFragmentManager().beginTransaction().add(R.id.preview_container, wallpaperFragment).commit();
        // The thumbnail shows until the wallpaper is loaded.
        wallpaperFragment.setWallpaper(getFilesDir() + "/thumbs/" + wallpaperId + ".jpg");

        findViewById(R.id.set_wallpaper_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
        View deleteButton = findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes filesDir/wallpapers/<id>.awp and its layer folder.
                WallpaperLoader.deleteWallpaper(wallpaperId);
                finish();
            }
        });

        // Set before either branch, since loadWallpaper calls the listener without a null check.
        loader.setListener(this);
        if (WallpaperLoader.wallpaperExists(wallpaperId)) {
            // Both branches fill the same preview slot: filesDir/preview.awp and
            // filesDir/wallpapers/preview/.
            loader.restorePreview(wallpaperId);
            wallpaperFragment.previewWallpaper("preview");
        } else {
            // Nothing of this wallpaper is saved yet, so there is nothing to delete.
            deleteButton.setVisibility(View.GONE);
            // Not loadAsync, which drops the result: a missing or broken .awp reaches no listener.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread, since this call downloads files and then blocks
                    // until the layer downloads end.
                    if (!loader.loadWallpaper(wallpaperId, true)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PreviewActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Saves the preview to the downloads, makes it the live wallpaper's, and opens the system's
     * chooser on LiveWallpaper.
     */
    void setWallpaper() {
        loader.savePreview(wallpaperId);
        // commit writes to disk before returning, unlike apply, so the id is stored before the
        // chooser starts.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("wallpaperId", wallpaperId).commit();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names this app's LiveWallpaper component so that the chooser opens on it.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaper.class));
        startActivity(intent);
    }

    @Override
    public void onWallpaperLoaded(WallpaperMeta data, boolean isPreview) {
        // Called on the background thread started in onCreate, so the fragment is updated on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wallpaperFragment.previewWallpaper("preview");
            }
        });
    }

    /**
     * The false result that follows tells the user.
     */
    @Override
    public void onWallpaperLoadFailed(String id, boolean isPreview) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.stop();
        wallpaperFragment.release();
    }
}
