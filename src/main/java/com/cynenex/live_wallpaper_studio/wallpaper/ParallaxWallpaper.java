/*
 * Holds a parallax wallpaper's ordered layer descriptions and the folder its image files sit in.
 * The folder is fixed at construction, and the layer array starts empty and is shared with callers
 * through getLayers.
 */
package com.cynenex.live_wallpaper_studio.wallpaper;

import com.badlogic.gdx.utils.Array;
import com.cynenex.live_wallpaper_studio.WallpaperMeta;

/**
 * A wallpaper of layers drawn over each other, the first at the back. Image layers are read from
 * the folder that the loader downloaded them to, as layer<index>.<extension>.
 */
public class ParallaxWallpaper extends WallpaperMeta {

    public static class LayerInfo {
        /**
         * "image" or "color".
         */
        public String type;
        /**
         * The image's path under the server's images/, or the colour as RRGGBB[AA].
         */
        public String path;
        /**
         * How far a pan moves the layer: 0 keeps it still.
         */
        public float depth;
        /**
         * As the layers take it: -1 fits the screen, 0 covers it, else relative to its short side.
         */
        public float scale;
        public float x;
        public float y;
    }

    final Array<LayerInfo> layers = new Array<LayerInfo>();
    final String folder;

    public ParallaxWallpaper(String folder) {
        this.folder = folder;
    }

    public Array<LayerInfo> getLayers() {
        // Returns the field itself, not a copy, so a caller's additions or removals change this
        // wallpaper's layers.
        return layers;
    }

    /**
     * The folder of the downloaded image layers, with a trailing slash.
     */
    public String getFolder() {
        return folder;
    }
}
