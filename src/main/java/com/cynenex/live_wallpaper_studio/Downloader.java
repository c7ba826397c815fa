/*
 * Downloads a URL into a folder under a given or derived name, and can skip the attempt when no
 * network is connected. The body is streamed into name.part and renamed to the target only after
 * the stream ends; on any failure both files are deleted. Every attempt that is made, whether it
 * succeeds or fails, is reported to the optional listener and returned as a boolean.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file over HTTP into a folder. The body goes to a temporary file first, so a failed
 * download leaves no file under the target name.
 */
public class Downloader {

    public interface DownloadListener {
        void onDownloadFinished(String fileName, boolean success);
    }

    DownloadListener listener;

    public Downloader() {
    }

    public Downloader(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Saves the URL's last segment in dir, e.g. .../wallpapers/parallax.m as dir/parallax.m.
     */
    public boolean downloadFile(Context context, String url, String dir) {
        // With no slash in the URL, lastIndexOf gives -1, so the whole URL string becomes the
        // name.
        return downloadFile(context, url, dir, url.substring(url.lastIndexOf('/') + 1));
    }

    public boolean downloadIfOnline(Context context, String url, String dir) {
        return downloadIfOnline(context, url, dir, url.substring(url.lastIndexOf('/') + 1));
    }

    /**
     * Offline, nothing is tried, the listener hears nothing and a file saved earlier stays.
     */
    public boolean downloadIfOnline(Context context, String url, String dir, String name) {
        // getActiveNetworkInfo returns null when no network is active, and the null check covers
        // that case before isConnected is called.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() && downloadFile(context, url, dir, name);
    }

    public boolean downloadFile(Context context, String url, String dir, String name) {
        File target = new File(dir, name);
        File temp = new File(dir, name + ".part");
        boolean success = false;
        try {
            new File(dir).mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection throws from getInputStream on an error status of 400 or above, so
            // an error page is never written to disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Placed in finally so the connection is released even when the copy throws.
                connection.disconnect();
            }
            // renameTo reports failure by returning false rather than throwing, and that false
            // also leads into the cleanup below.
            success = temp.renameTo(target);
        } catch (IOException e) {
            Log.w("Downloader", url + ": " + e);
        }
        if (!success) {
            temp.delete();
            // A failed attempt also deletes any earlier copy under the target name.
            target.delete();
        }
        // Runs on the calling thread, after the cleanup.
        if (listener != null) listener.onDownloadFinished(name, success);
        return success;
    }
}
