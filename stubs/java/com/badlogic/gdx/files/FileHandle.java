package com.badlogic.gdx.files;

import java.io.File;

/** Stand-in for the engine's file handle. */
public class FileHandle {
    final File file;

    public FileHandle(String path) {
        file = new File(path);
    }

    public File file() {
        return file;
    }
}
