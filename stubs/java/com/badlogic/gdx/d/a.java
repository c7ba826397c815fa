package com.badlogic.gdx.d;

import java.io.File;

/** Stand-in for the engine's file handle: e() is the file. */
public class a {
    final File file;

    public a(String path) {
        file = new File(path);
    }

    public File e() {
        return file;
    }
}
