package com.badlogic.gdx.graphics;

import java.util.Arrays;

/** Stand-in for the engine's pixmap: ARGB pixels in memory, filled with the set colour. */
public class Pixmap {
    public enum Format { Alpha, RGBA8888 }

    public enum Blending { None }

    final int width;
    final int height;
    final Format format;
    final int[] pixels;
    int color;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.pixels = new int[width * height];
    }

    /** Blending off: a fill replaces the pixels, which is all that this stand-in does. */
    public void setBlending(Blending blending) {
    }

    public void setColor(Color color) {
        this.color = android.graphics.Color.argb(Math.round(color.a * 255), Math.round(color.r * 255),
                Math.round(color.g * 255), Math.round(color.b * 255));
    }

    /** Releases the pixmap; its pixels here are left to the garbage collector. */
    public void dispose() {
    }

    public void fillRectangle(int x, int y, int width, int height) {
        for (int row = Math.max(0, y); row < Math.min(this.height, y + height); row++) {
            // The format is never applied: an Alpha pixmap still stores the full ARGB colour,
            // unlike libGDX.
            Arrays.fill(pixels, row * this.width + Math.max(0, x), row * this.width + Math.min(this.width, x + width), color);
        }
    }
}
