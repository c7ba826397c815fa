/*
 * Callback for a tap on the wallpaper view; WallpaperRenderer calls onTap only on a double tap.
 */
package com.cynenex.live_wallpaper_studio;

public interface TapListener {
    void onTap();
}
