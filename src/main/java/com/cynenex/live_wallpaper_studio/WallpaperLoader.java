/*
 * Turns a wallpaper id into a loaded WallpaperMeta and manages the saved copies on disk.
 * loadWallpaper(id, preview) fetches the .awp when online, parses it with the static
 * loadWallpaper(path), queues every image layer on layerLoader, blocks until they finish, and only
 * then calls the listener. The static helpers list, check and delete saved wallpapers under
 * filesDir/wallpapers/. savePreview and restorePreview copy between a saved wallpaper and the
 * preview slot, which is filesDir/preview.awp plus wallpapers/preview/. One instance has one
 * listener and one layerLoader, and every load on that instance shares them.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Context;
import android.util.Log;

import com.cynenex.live_wallpaper_studio.util.FileUtils;
import com.cynenex.live_wallpaper_studio.util.PathUtils;
import com.cynenex.live_wallpaper_studio.wallpaper.ParallaxWallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a wallpaper's .awp file and, for parallax wallpapers, its image layers, then reports the
 * result to the listener. A .awp file is a JSON object with type, id and title, and for type
 * "parallax" a "layers" array whose entries have type ("image" or "color"), path (the image's path
 * on the server, or the colour), depth, scale, x and y.
 */
public class WallpaperLoader implements Downloader.DownloadListener {

    Context context;
    Thread loaderThread;
    WallpaperListener listener;
    boolean busy = false;
    DownloadManager layerLoader = new DownloadManager(this);

    /**
     * Has no listener and serves only the .awp fetches; layer files go through layerLoader.
     */
    Downloader downloader = new Downloader();

    public WallpaperLoader(Context context){
        this.context = context;
    }

    public void setListener(WallpaperListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts a new thread and keeps only the latest one in loaderThread. Listener
     * callbacks then arrive on that thread, and the boolean result is lost.
     */
    public void loadAsync(final String id, final boolean preview){
        loaderThread = new Thread(new Runnable() {
            public void run() {
                loadWallpaper(id, preview);
            }
        });
        loaderThread.start();
    }

    /**
     * A preview goes to filesDir/preview.awp with layers in wallpapers/preview/. Otherwise the
     * file is wallpapers/<id>.awp with layers in wallpapers/<id>/. A missing or unparsable file
     * returns false without calling the listener; only a failed layer download calls
     * onWallpaperLoadFailed.
     */
    public boolean loadWallpaper(final String id, boolean preview){
        System.out.println("Loading Wallpaper...");
        String filename;
        if(preview) {
            // Downloader deletes the target when a fetch fails, so a failed online fetch also
            // removes any earlier preview.awp.
            downloader.downloadIfOnline(context, ServerConfig.getServerUrl() + "/" + "wallpapers/" + id + ".awp", context.getFilesDir() + "/", "preview.awp");
            filename = context.getFilesDir() + "/preview.awp";
        }else {
            // The saved name is the URL's last segment, <id>.awp, which is the file named on the
            // next line.
            downloader.downloadIfOnline(context, ServerConfig.getServerUrl() + "/" + "wallpapers/" + id + ".awp", context.getFilesDir() + "/" + "wallpapers/");
            filename = context.getFilesDir() + "/wallpapers/" + id + ".awp";
        }

        // Existence is checked on disk rather than taken from the download call, so a file left
        // from an earlier run is still loaded.
        File f = new File(filename);
        if(!f.exists()){
            return false;
        }
        WallpaperMeta obj;
        // The static overload parses the file and derives the layer folder from the file's own
        // location.
        obj = WallpaperLoader.loadWallpaper(f.getAbsolutePath());
        if(obj == null){
            return false;
        }
        // For example, id "abc" gives filesDir/wallpapers/abc/, and a preview gives
        // filesDir/wallpapers/preview/.
        final String saveTo = context.getFilesDir() + "/wallpapers/" + (preview ? "preview/" : id + "/");
        // A null type throws NullPointerException here.
        switch (obj.getType()) {
            case "parallax":
                // Fetch every image layer before reporting the wallpaper as loaded
                ParallaxWallpaper parallax = (ParallaxWallpaper) obj;
                // Only "image" layers are queued, each named after its layer index, so file
                // numbers skip non-image layers. For example, layer 2 becomes "layer2." plus the
                // extension of its path.
                for (int index = 0; index < parallax.getLayers().size; index++) {
                    // type is never null here, since the parser reads it with getString, which
                    // throws when it is missing.
                    if (parallax.getLayers().get(index).type.equals("image")) {
                        // These names must match the ones ParallaxRenderer.setWallpaper builds
                        // from the folder, so both use the layer's index in the full list and the
                        // same extension helper.
                        layerLoader.download(ServerConfig.getServerUrl() + "/images/" + parallax.getLayers().get(index).path, saveTo, "layer" + index + "." + PathUtils.getExtension(parallax.getLayers().get(index).path));
                    }
                }
                // Blocks this thread until every queued layer download ends. A false result skips
                // onWallpaperLoaded.
                if(!layerLoader.awaitAll()){
                    listener.onWallpaperLoadFailed(id, preview);
                    return false;
                }
                break;
                // Other types fetch no files beyond the .awp and go straight to the listener.
                default:
                    break;
        }
        // The listener must be set before loading, or this throws NullPointerException.
        listener.onWallpaperLoaded(obj, preview);
        return true;
    }

    /**
     * Null when the path is missing, a folder, or not such JSON.
     */
    public static WallpaperMeta loadWallpaper(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try {
            // A read error and malformed JSON both end in the catch below, which returns null.
            JSONObject json = new JSONObject(org.apache.commons.io.FileUtils.readFileToString(file, "UTF-8"));
            WallpaperMeta wallpaper;
            // A missing or different type yields a plain WallpaperMeta with no layers.
            if ("parallax".equals(json.optString("type"))) {
                // filesDir/wallpapers/abc.awp keeps its layers in filesDir/wallpapers/abc/, and
                // filesDir/preview.awp in filesDir/wallpapers/preview/.
                File dir = file.getParentFile().getName().equals("wallpapers") ? file.getParentFile() : new File(file.getParentFile(), "wallpapers");
                // The folder follows the file name, not the JSON id; for example, abc.awp whose id
                // is xyz still uses wallpapers/abc/.
                ParallaxWallpaper parallax = new ParallaxWallpaper(dir + "/" + file.getName().replaceAll("\\.awp$", "") + "/");
                // getJSONArray throws when layers is missing or is not an array, and that fails
                // the whole file.
                JSONArray layers = json.getJSONArray("layers");
                for (int i = 0; i < layers.length(); i++) {
                    JSONObject layer = layers.getJSONObject(i);
                    ParallaxWallpaper.LayerInfo info = new ParallaxWallpaper.LayerInfo();
                    // type and path are required on every layer, and one layer without either
                    // fails the whole file.
                    info.type = layer.getString("type");
                    info.path = layer.getString("path");
                    // Numeric fields default to 0 when they are absent or not numbers.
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
            // Unlike the type test above, absent fields become null here, and the switch in
            // loadWallpaper(id, preview) needs a non-null type.
            wallpaper.setType(json.optString("type", null));
            wallpaper.setId(json.optString("id", null));
            wallpaper.setTitle(json.optString("title", null));
            return wallpaper;
        } catch (IOException | JSONException e) {
            // Nothing is logged, so callers cannot tell a read error from a parse error.
            return null;
        }
    }


    /**
     * Per-download callbacks are ignored; completion is observed through awaitAll instead.
     */
    @Override
    public void onDownloadFinished(String id, boolean finished) {

    }

    /**
     * The layer folder is only touched when the .awp file existed.
     */
    public static void deleteWallpaper(String id){
        // Only the saved copy is removed; the preview slot is left as it is.
        File f = new File(App.getAppContext().getFilesDir()+ "/wallpapers/" + id + ".awp");
        if(f.exists()){
            f.delete();
            File d = new File(App.getAppContext().getFilesDir() + "/wallpapers/" + id);
            if(d.exists())
                org.apache.commons.io.FileUtils.deleteQuietly(d);
        }
    }

    /**
     * Checks only the .awp file, not the layer folder.
     */
    public static boolean wallpaperExists(String id){
        // For example, id abc checks filesDir/wallpapers/abc.awp.
        File file = new File(App.getAppContext().getFilesDir() + "/wallpapers/" + id + ".awp");
        return file.exists();
    }

    /**
     * Works from the preview folder and preview.awp toward wallpapers/<id> and
     * wallpapers/<id>.awp. An IOException is logged and returns false, and a completed first step
     * is not undone.
     */
    public boolean savePreview(String id){
        File temp = new File(context.getFilesDir() + "/wallpapers/preview");
        File save = new File(context.getFilesDir() + "/wallpapers/" + id);
        try {
            // Layers are copied before the .awp, so the .awp that wallpaperExists looks for
            // appears only after its layer folder is in place.
            org.apache.commons.io.FileUtils.copyDirectory(temp, save);
            org.apache.commons.io.FileUtils.copyFile(new File(context.getFilesDir()+"/", "preview.awp"), new File(context.getFilesDir() + "/wallpapers/" + id + ".awp"));
            Log.i("LIVE WALLPAPER", "copyPreviewToDownloads: succeeded");
        }catch (IOException e){
            Log.i("LIVE WALLPAPER", "copyPreviewToDownloads: error " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Same pair of locations as savePreview in the opposite direction. An IOException returns
     * false without logging.
     */
    public boolean restorePreview(String id){
        File temp = new File(context.getFilesDir() + "/wallpapers/preview");
        File backup = new File(context.getFilesDir() + "/wallpapers/" + id);
        try {
            // Layers are copied first here too, then the .awp is copied over preview.awp.
            org.apache.commons.io.FileUtils.copyDirectory(backup, temp);
            org.apache.commons.io.FileUtils.copyFile(new File(context.getFilesDir() + "/wallpapers/" + id + ".awp"),new File(context.getFilesDir() + "/", "preview.awp"));
        }catch (IOException e){
            return false;
        }
        return true;
    }

    /**
     * Entries that WallpaperLoader cannot load are skipped, so the result may be shorter than the
     * listing. With no loadable entries it is an empty array, not null.
     */
    public static WallpaperMeta[] listWallpapers(){
        // A folder in the listing, such as a layer folder, is not a file, so loadWallpaper returns
        // null for it and it is skipped.
        String[] wallpapers = FileUtils.listFiles(App.getAppContext().getFilesDir() + "/wallpapers/");
        List<WallpaperMeta> wallpapers2 = new ArrayList<WallpaperMeta>();
        for(int i = 0; i < wallpapers.length; i++){
            WallpaperMeta meta = WallpaperLoader.loadWallpaper(wallpapers[i]);
            if(meta == null)
                continue;
            wallpapers2.add(meta);
        }
        // The typed zero-length array lets toArray allocate an array of the right size.
        return wallpapers2.toArray(new WallpaperMeta[0]);
    }

    /**
     * Cancels queued layer downloads only; the loader thread itself is not interrupted.
     */
    public void stop(){
        layerLoader.cancelAll();
    }

    /**
     * When loadAsync is used, these callbacks run on the loader thread.
     */
    public interface WallpaperListener{
        public void onWallpaperLoaded(WallpaperMeta data, boolean isPreview);
        public void onWallpaperLoadFailed(String id, boolean isPreview);
    }
}
