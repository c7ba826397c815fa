package com.badlogic.gdx.c.a;

/** Stand-in for the engine's live wallpaper listener: offsets, preview state and an icon dropped. */
public interface z {
    void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    void a(boolean preview);

    void a(int x, int y);
}
