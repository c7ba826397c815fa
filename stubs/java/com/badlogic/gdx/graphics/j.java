package com.badlogic.gdx.graphics;

import java.util.Arrays;

/** Stand-in for the engine's pixmap: ARGB pixels in memory, filled with the set colour. */
public class j {
    public enum c { Alpha, RGBA8888 }

    public enum a { None }

    final int width;
    final int height;
    final c format;
    final int[] pixels;
    int color;

    public j(int width, int height, c format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.pixels = new int[width * height];
    }

    /** Blending off: a fill replaces the pixels, which is all that this stand-in does. */
    public void a(a blending) {
    }

    public void a(b color) {
        this.color = android.graphics.Color.argb(Math.round(color.a * 255), Math.round(color.r * 255),
                Math.round(color.g * 255), Math.round(color.b * 255));
    }

    /** Releases the pixmap; its pixels here are left to the garbage collector. */
    public void dispose() {
    }

    public void a(int x, int y, int width, int height) {
        for (int row = Math.max(0, y); row < Math.min(this.height, y + height); row++) {
            Arrays.fill(pixels, row * this.width + Math.max(0, x), row * this.width + Math.min(this.width, x + width), color);
        }
    }
}
