/*
 * Embeds the libGDX wallpaper renderer in a fragment with accelerometer and gyroscope input turned
 * on. Requests to show a wallpaper are handed to the renderer, which acts on them at its next
 * frame. After release has disposed of the renderer and dropped it, both requests do nothing. The
 * fragment is the renderer's tap listener, but onTap ignores taps.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public class WallpaperFragment extends AndroidFragmentApplication implements TapListener {

    WallpaperRenderer renderer = new WallpaperRenderer(this);

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useGyroscope = true;
        return initializeForView(renderer, config);
    }

    public void setWallpaper(String wallpaper) {
        // Hands the renderer a splash sprite path, which is shown only while no wallpaper is
        // current.
        if (renderer != null)renderer.setPendingWallpaper(wallpaper);
    }
    public void previewWallpaper(String wallpaper) {
        if(renderer != null)
        {

            // A preview uses a strength and damping of 75 each, in place of the renderer defaults
            // of 1.5 and 0.5.
            renderer.setParallaxStrength(75f);
            renderer.setParallaxDamping(75f);

            renderer.setPreviewName(wallpaper);
        }

    }

    public void release()
    {
        renderer.dispose();
        // With the reference set to null, setWallpaper and previewWallpaper do nothing from here
        // on.
        renderer = null;
    }

    @Override
    public void onTap() {

    }

}
