/*
 * Small file-system helpers over java.io.File: an existence check, and a folder listing returned
 * as absolute path strings.
 */
package com.cynenex.live_wallpaper_studio.util;

import java.io.File;

public class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * Full paths of the folder's entries; empty when the folder is missing.
     */
    public static String[] listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        // File.listFiles gives null when the path is not a readable folder, so that case yields an
        // empty array and never a null.
        if (files == null) return new String[0];
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }
}
