/*
 * Extracts a file's extension from a slash-separated path.
 */
package com.cynenex.live_wallpaper_studio.util;

public class PathUtils {

    /**
     * The text after the file name's last dot, e.g. "png" for forest/back.png; "" when it has none.
     */
    public static String getExtension(String path) {
        // Only the text after the last slash is searched, so a dot in a folder name is ignored:
        // a.b/c gives "". With no slash, lastIndexOf gives -1 and the whole path is kept.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
    }
}
