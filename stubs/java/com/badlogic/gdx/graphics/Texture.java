package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for the engine's texture: only its size in pixels. */
public class Texture {
    final int width;
    final int height;

    /**
     * The format is ignored and no GPU texture is created.
     */
    public Texture(int width, int height, Pixmap.Format format) {
        this.width = width;
        this.height = height;
    }

    /** Reads the image's size from the file; a file that is no image throws. */
    public Texture(FileHandle file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.file().getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            // libGDX throws GdxRuntimeException here instead.
            throw new IllegalArgumentException("Couldn't load file: " + file.file());
        }
        width = options.outWidth;
        height = options.outHeight;
    }

    public Texture(Pixmap pixmap) {
        this(pixmap.width, pixmap.height, pixmap.format);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Releases the texture; this stand-in holds no GPU memory, so there is nothing to free. */
    public void dispose() {
    }
}
