package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

/** Stand-in for the engine's texture: only its size in pixels, b() the width and a() the height. */
public class l {
    final int width;
    final int height;

    public l(int width, int height, j.c format) {
        this.width = width;
        this.height = height;
    }

    /** Reads the image's size from the file; a file that is no image throws. */
    public l(com.badlogic.gdx.d.a file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.e().getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Couldn't load file: " + file.e());
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    public l(j pixmap) {
        this(pixmap.width, pixmap.height, pixmap.format);
    }

    public int b() {
        return width;
    }

    public int a() {
        return height;
    }

    /** Releases the texture; this stand-in holds no GPU memory, so there is nothing to free. */
    public void dispose() {
    }
}
