package com.cynenex.live_wallpaper_studio;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide static list backed by an unsynchronized ArrayList.
 */
public class WallpaperRegistry {

    static List<WallpaperEntry> wallpapers = new ArrayList<WallpaperEntry>();

    public static void addWallpaper(WallpaperEntry elem){
        wallpapers.add(elem);
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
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

    /**
     * Parsing happens before clearing, so an exception thrown while parsing keeps the old list.
     * Only id and title are read for each entry.
     */
    public static void loadFromJson(String elem){
        com.badlogic.gdx.utils.h parser = new com.badlogic.gdx.utils.h();
        com.badlogic.gdx.utils.i data = parser.a(new com.badlogic.gdx.d.a(elem)).a("wallpapers");
        clearWallpapers();
        for(int i = 0; i < data.f; i++){
            WallpaperEntry tmp = new WallpaperEntry();
            tmp.id = data.a(i).c("id");
            tmp.title = data.a(i).c("title");
            addWallpaper(tmp);
        }
    }

    public static class WallpaperEntry{
        public String title;
        public String id;
    }
}
