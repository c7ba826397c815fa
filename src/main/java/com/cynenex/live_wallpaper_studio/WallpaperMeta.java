/*
 * Mutable holder for a wallpaper's type, title and id. None of the setters checks its value, so
 * any field may be null.
 */
package com.cynenex.live_wallpaper_studio;

public class WallpaperMeta {

    String type;
    String title;
    String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
