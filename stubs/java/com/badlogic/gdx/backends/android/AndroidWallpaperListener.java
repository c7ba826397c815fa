package com.badlogic.gdx.backends.android;

/** Stand-in for the engine's live wallpaper listener: offsets, preview state and an icon dropped. */
public interface AndroidWallpaperListener {
    void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    void previewStateChange(boolean isPreview);

    void iconDropped(int x, int y);
}
