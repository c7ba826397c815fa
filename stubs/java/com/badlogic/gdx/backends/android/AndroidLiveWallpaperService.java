package com.badlogic.gdx.backends.android;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationAdapter;

/**
 * Stand-in for the engine's live wallpaper service: onCreateApplication is called once, when the first
 * engine is made, for the subclass to hand its listener to initialize; each engine then hosts that
 * listener and passes offsets and preview state on to it when it is an AndroidWallpaperListener.
 */
public class AndroidLiveWallpaperService extends WallpaperService {
    AndroidHost host;
    ApplicationAdapter listener;

    public void onCreateApplication() {
    }

    /**
     * The config is ignored here, unlike in the engine, which applies it to its surface and
     * sensors.
     */
    public void initialize(ApplicationAdapter listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        host = new AndroidHost(this, listener);
    }

    @Override
    public Engine onCreateEngine() {
        if (host == null) {
            onCreateApplication();
        }
        return new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (host != null) {
            host.dispose();
        }
    }

    public class WallpaperEngine extends Engine {
        Boolean preview;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Only the size is passed on; no GL surface is attached to the holder here.
            host.resize(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            host.setVisible(visible);
            if (visible && listener instanceof AndroidWallpaperListener && !Boolean.valueOf(isPreview()).equals(preview)) {
                preview = isPreview();
                ((AndroidWallpaperListener) listener).previewStateChange(preview);
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            if (listener instanceof AndroidWallpaperListener) {
                ((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            }
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (WallpaperManager.COMMAND_DROP.equals(action) && listener instanceof AndroidWallpaperListener) {
                ((AndroidWallpaperListener) listener).iconDropped(x, y);
            }
            return null;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            host.touch(event);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            host.setVisible(false);
        }
    }
}
