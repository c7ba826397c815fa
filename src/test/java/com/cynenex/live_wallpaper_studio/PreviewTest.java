/*
 * Robolectric tests of the preview screen and WallpaperLoader. open stores the id and title the
 * screen reads from preferences, gives that id a thumbnail and builds the activity. Because the
 * choreographer is paused, frame and framesUntil step the clock one 16 ms frame at a time and read
 * back what a batch drew. The renderer has two batches: scene's draws the loading splash and
 * sceneRenderer's the wallpaper layers. The tests cover the splash and download, setting, deleting
 * and failing to load a wallpaper, and the loader's folder and parse rules.
 */
package com.cynenex.live_wallpaper_studio;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.cynenex.live_wallpaper_studio.wallpaper.ParallaxWallpaper;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /** One frame a step of the clock, as a display paces them. */
    @Before
    public void paceFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    static File file(String path) {
        return new File(App.getAppContext().getFilesDir(), path);
    }

    static ActivityController<PreviewActivity> open(String id, String title) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit()
                .putString("previewWallpaperId", id).putString("previewWallpaperTitle", title).commit();
        // Every id gets forest's thumbnail, so the splash has an image even for an id the server
        // lacks.
        FileUtils.copyFile(new File("stubs/server/thumbs/forest.jpg"), file("thumbs/" + id + ".jpg"));
        return Robolectric.buildActivity(PreviewActivity.class).setup();
    }

    /** Steps one frame and tells what the batch drew in it. */
    static String frame(Supplier<Batch> batch) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        StringBuilder draws = new StringBuilder();
        // Values are cut to int, not rounded, so 412.8 gives 412.
        for (Batch.Draw d : batch.get().draws) draws.append(String.format(" %dx%d@%d,%d", (int) d.width, (int) d.height, (int) d.x, (int) d.y));
        return draws.toString().trim();
    }

    /** Frames, not just the queue: a pending layout holds the queue until a frame comes. */
    static void framesUntil(Callable<Boolean> condition) throws Exception {
        ContentServer.await(() -> {
            // Advances the clock one frame per check instead of only running queued tasks, so
            // frame-paced work moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.call();
        });
    }

    static void framesUntilLoaded(WallpaperRenderer renderer) throws Exception {
        framesUntil(() -> renderer.currentWallpaper != null);
    }

    @Test
    public void previewShowsTheSplashThenEachLayer() throws Exception {
        try (ContentServer server = new ContentServer()) {
            // Downloads wait at the server, which keeps the screen on its splash.
            server.hold = new CountDownLatch(1);
            PreviewActivity activity = open("forest", "Forest").get();
            assertEquals("Forest", ((TextView) activity.findViewById(R.id.preview_title)).getText());
            // The delete button is hidden for this wallpaper, which has no saved copy.
            assertEquals(View.GONE, activity.findViewById(R.id.delete_button).getVisibility());
            WallpaperRenderer renderer = activity.wallpaperFragment.renderer;
            frame(() -> renderer.scene.batch);
            // The thumbnail fits the 320x344 view's long side, centred.
            assertEquals("344x344@-12,0", frame(() -> renderer.scene.batch));
            // No layer is drawn until the wallpaper has loaded.
            assertEquals("", frame(() -> renderer.sceneRenderer.batch));

            server.hold.countDown();
            framesUntilLoaded(renderer);
            // The colour covers the view by 1.2; back.png (400x300, scale 0) covers it by 1.5;
            // front.png (200x200, scale 0.5) is half the short side, 100 above the centre.
            assertEquals("412x412@-46,-34 480x640@-80,-148 160x160@80,192", frame(() -> renderer.sceneRenderer.batch));
            // The splash is still drawn after the load, but partly transparent.
            assertTrue(renderer.scene.batch.draws.get(0).alpha < 1);
            // 70 frames, about 1.1 s of clock, let the splash finish.
            for (int i = 0; i < 70; i++) frame(() -> renderer.scene.batch);
            assertFalse(renderer.scene.loading);
            // The download is kept as preview.awp, with its images under wallpapers/preview.
            assertTrue(file("preview.awp").isFile());
            assertTrue(file("wallpapers/preview/layer1.png").isFile() && file("wallpapers/preview/layer2.png").isFile());
            // A name built at run time reads the downloaded preview.awp too.
            renderer.loadWallpaper(new String("preview"));
            // new String makes an instance equal to the literal but not the same object, so only a
            // comparison by content sends it to wallpapers/preview/.
            assertEquals(file("wallpapers/preview") + "/", ((ParallaxWallpaper) renderer.pendingWallpaper).getFolder());
        }
    }

    @Test
    public void setWallpaperSavesItAndOpensTheSystemsChooser() throws Exception {
        try (ContentServer server = new ContentServer()) {
            PreviewActivity activity = open("forest", "Forest").get();
            framesUntilLoaded(activity.wallpaperFragment.renderer);
            // Setting saves the file and its images under wallpapers and stores the id as
            // wallpaperId for the service. It then opens the system's live wallpaper chooser with
            // LiveWallpaper named.
            activity.findViewById(R.id.set_wallpaper_button).performClick();
            assertTrue(file("wallpapers/forest.awp").isFile() && file("wallpapers/forest/layer2.png").isFile());
            assertEquals("forest", PreferenceManager.getDefaultSharedPreferences(activity).getString("wallpaperId", ""));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            assertEquals(new ComponentName(activity, LiveWallpaper.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
    }

    @Test
    public void savedWallpaperPreviewsFromDiskAndDeleteClosesTheScreen() throws Exception {
        FileUtils.copyFile(new File("stubs/server/wallpapers/ocean.awp"), file("wallpapers/ocean.awp"));
        FileUtils.copyFile(new File("stubs/server/images/ocean/waves.png"), file("wallpapers/ocean/layer1.png"));
        // With the server down, the screen must read the saved copy.
        ContentServer.down();
        ActivityController<PreviewActivity> controller = open("ocean", "Ocean");
        PreviewActivity activity = controller.get();
        WallpaperRenderer renderer = activity.wallpaperFragment.renderer;
        framesUntilLoaded(renderer);
        // The colour, and waves.png (300x200) fitted to the long side.
        assertEquals("412x412@-46,-34 229x344@45,0", frame(() -> renderer.sceneRenderer.batch));

        // Deleting removes the only saved wallpaper and closes the screen. Destroying the activity
        // afterwards drops its renderer.
        activity.findViewById(R.id.delete_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, WallpaperLoader.listWallpapers().length);
        controller.pause().stop().destroy();
        assertNull(activity.wallpaperFragment.renderer);
    }

    @Test
    public void anIdTheServerLacksTellsTheUserAndKeepsTheScreen() throws Exception {
        // A stale preview.awp is planted, so the test can check that a failed load removes it.
        FileUtils.copyFile(new File("stubs/server/wallpapers/ocean.awp"), file("preview.awp"));
        try (ContentServer server = new ContentServer()) {
            PreviewActivity activity = open("nothing", "Nothing").get();
            // The failure shows as a toast, and the screen stays open with nothing drawn.
            framesUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("The wallpaper could not be loaded", ShadowToast.getTextOfLatestToast());
            assertFalse(file("preview.awp").exists());
            frame(() -> activity.wallpaperFragment.renderer.sceneRenderer.batch);
            assertEquals("", frame(() -> activity.wallpaperFragment.renderer.sceneRenderer.batch));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aSavedIdLoadsIntoItsOwnFolderAndSkipsColourLayers() throws Exception {
        try (ContentServer server = new ContentServer()) {
            WallpaperMeta[] loaded = new WallpaperMeta[1];
            WallpaperLoader loader = new WallpaperLoader(App.getAppContext());
            loader.setListener(new WallpaperLoader.WallpaperListener() {
                public void onWallpaperLoaded(WallpaperMeta data, boolean isPreview) {
                    // Keeps only a result that is not a preview, so loaded[0] is set only by the
                    // saved load.
                    loaded[0] = isPreview ? null : data;
                }

                public void onWallpaperLoadFailed(String id, boolean isPreview) {
                }
            });
            // The assertion right after this call needs the listener to have run before
            // loadWallpaper returns.
            assertTrue(loader.loadWallpaper("forest", false));
            assertEquals(file("wallpapers/forest") + "/", ((ParallaxWallpaper) loaded[0]).getFolder());
            // Only the two image layers are written, and the colour layer gets no file. The
            // TreeSet sorts the names, since File.list gives them in no set order.
            assertEquals("[layer1.png, layer2.png]", new TreeSet<>(Arrays.asList(file("wallpapers/forest").list())).toString());
        }
    }

    @Test
    public void theLoaderReadsNoFolderOrBrokenFileAndKeepsOtherTypesPlain() throws Exception {
        FileUtils.write(file("wallpapers/broken.awp"), "{\"type\": \"parallax\", \"layers\": [", "UTF-8");
        FileUtils.write(file("wallpapers/still.awp"), "{\"type\": \"still\", \"id\": \"still\", \"title\": \"Still\"}", "UTF-8");
        // Truncated JSON, a folder and a missing file each give null rather than an exception.
        assertNull(WallpaperLoader.loadWallpaper(file("wallpapers/broken.awp").getPath()));
        assertNull(WallpaperLoader.loadWallpaper(file("wallpapers").getPath()));
        assertNull(WallpaperLoader.loadWallpaper(file("wallpapers/missing.awp").getPath()));
        // A type other than parallax gives a plain WallpaperMeta that still carries its type and
        // title.
        WallpaperMeta still = WallpaperLoader.loadWallpaper(file("wallpapers/still.awp").getPath());
        assertFalse(still instanceof ParallaxWallpaper);
        assertEquals("still Still", still.getType() + " " + still.getTitle());
        FileUtils.copyFile(new File("stubs/server/wallpapers/forest.awp"), file("preview.awp"));
        // preview.awp at the top of filesDir still maps to the wallpapers/preview/ folder.
        assertEquals(file("wallpapers/preview") + "/", ((ParallaxWallpaper) WallpaperLoader.loadWallpaper(file("preview.awp").getPath())).getFolder());
    }
}
