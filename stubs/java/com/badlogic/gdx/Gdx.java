package com.badlogic.gdx;

import android.util.Log;

/**
 * Stand-in for the game engine's statics; the running host (backends.android.AndroidHost) points them
 * at itself.
 */
public class Gdx {
    public static Graphics graphics;
    public static GL gl;
    public static Input input;
    public static Application app;
    public static Files files;

    /** The size of the host's surface in pixels. */
    public static class Graphics {
        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Nothing draws here: the clear colour is kept, and a clear has nothing to clear. */
    public static class GL {
        public final float[] clearColor = new float[4];

        public void glClearColor(float red, float green, float blue, float alpha) {
            clearColor[0] = red;
            clearColor[1] = green;
            clearColor[2] = blue;
            clearColor[3] = alpha;
        }

        /**
         * Does nothing here, whereas the engine's call clears the given buffers.
         */
        public void glClear(int mask) {
        }
    }

    public static class Application {
        /**
         * Always logs at info level, ignoring the engine's log level setting.
         */
        public void log(String tag, String message) {
            Log.i(tag, message);
        }
    }

    public static class Files {
        final String localStoragePath;

        public Files(String localStoragePath) {
            this.localStoragePath = localStoragePath;
        }

        /** The app's own storage, with a trailing slash. */
        public String getLocalStoragePath() {
            return localStoragePath;
        }
    }
}
