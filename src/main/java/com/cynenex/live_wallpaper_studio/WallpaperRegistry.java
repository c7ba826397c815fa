/*
 * Keeps one static, process-wide list of wallpaper entries, filled from a JSON file whose
 * top-level "wallpapers" array holds objects with id and title strings. loadFromJson clears the
 * list before adding, so each load replaces the entries rather than appending to them.
 */
package com.cynenex.live_wallpaper_studio;

import java.util.ArrayList;
import java.util.List;

public class WallpaperRegistry {

    static List<WallpaperEntry> wallpapers = new ArrayList<WallpaperEntry>();

    public static void addWallpaper(WallpaperEntry elem){
        wallpapers.add(elem);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
     */
    public static WallpaperEntry getWallpaper(int index){
        return wallpapers.get(index);
    }

    public static void clearWallpapers(){
        wallpapers.clear();
    }

    public static int getCount(){
        return wallpapers.size();
    }

    public static void loadFromJson(String path){
        com.badlogic.gdx.utils.JsonReader parser = new com.badlogic.gdx.utils.JsonReader();
        com.badlogic.gdx.utils.JsonValue data = parser.parse(new com.badlogic.gdx.files.FileHandle(path)).get("wallpapers");
        // Clearing comes after parsing, so a file that fails to parse leaves the previous entries
        // in place.
        clearWallpapers();
        for(int i = 0; i < data.size; i++){
            WallpaperEntry entry = new WallpaperEntry();
            entry.id = data.get(i).getString("id");
            entry.title = data.get(i).getString("title");
            addWallpaper(entry);
        }
    }

    public static class WallpaperEntry{
        public String title;
        public String id;
    }
}
