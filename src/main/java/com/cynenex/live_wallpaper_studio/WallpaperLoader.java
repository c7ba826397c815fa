package com.cynenex.live_wallpaper_studio;

import com.cynenex.live_wallpaper_studio.wallpaper.ParallaxWallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Reads a .awp file: a JSON object with type, id and title, and for type "parallax" a "layers" array
 * whose entries have type ("image" or "color"), path (the image's path on the server, or the colour),
 * depth, scale, x and y.
 */
public class WallpaperLoader {

    /**
     * Null when the path is missing, a folder, or not such JSON.
     */
    public static WallpaperMeta loadWallpaper(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try {
            JSONObject json = new JSONObject(org.apache.commons.io.FileUtils.readFileToString(file, "UTF-8"));
            WallpaperMeta wallpaper;
            if ("parallax".equals(json.optString("type"))) {
                // filesDir/wallpapers/abc.awp keeps its layers in filesDir/wallpapers/abc/, and
                // filesDir/preview.awp in filesDir/wallpapers/preview/.
                File dir = file.getParentFile().getName().equals("wallpapers") ? file.getParentFile() : new File(file.getParentFile(), "wallpapers");
                ParallaxWallpaper parallax = new ParallaxWallpaper(dir + "/" + file.getName().replaceAll("\\.awp$", "") + "/");
                JSONArray layers = json.getJSONArray("layers");
                for (int i = 0; i < layers.length(); i++) {
                    JSONObject layer = layers.getJSONObject(i);
                    ParallaxWallpaper.LayerInfo info = new ParallaxWallpaper.LayerInfo();
                    info.type = layer.getString("type");
                    info.path = layer.getString("path");
                    info.depth = (float) layer.optDouble("depth", 0);
                    info.scale = (float) layer.optDouble("scale", 0);
                    info.x = (float) layer.optDouble("x", 0);
                    info.y = (float) layer.optDouble("y", 0);
                    parallax.getLayers().add(info);
                }
                wallpaper = parallax;
            } else {
                wallpaper = new WallpaperMeta();
            }
            wallpaper.setType(json.optString("type", null));
            wallpaper.setId(json.optString("id", null));
            wallpaper.setTitle(json.optString("title", null));
            return wallpaper;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
