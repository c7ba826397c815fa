/*
 * Robolectric tests of the live wallpaper service. Its engine is started by hand on a 320x470
 * surface, and each frame is read back as the size and position of everything the scene batch
 * drew. Setup saves forest and ocean as downloaded wallpapers with their layer images, and frames
 * advance only with the clock. Preferences a test writes (wallpaperId, effectType, autoCenter,
 * doubleTap) are picked up by the running wallpaper. The tests cover switching wallpapers, when a
 * resize happens, double tap, panning, auto-centring, pinch zoom, orientation and the settings
 * screen.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.SeekBarPreference;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.badlogic.gdx.graphics.g2d.Batch;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static android.content.Context.WINDOW_SERVICE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    LiveWallpaper service;
    WallpaperService.Engine engine;
    SharedPreferences prefs;

    @Before
    public void saveTwoWallpapers() throws Exception {
        // With the choreographer paused and a 16 ms frame delay, frames come only as the looper
        // clock moves, one per 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        File files = App.getAppContext().getFilesDir();
        // Images go to wallpapers/<id>/layer<n>.png, the names ParallaxWallpaper reads. Forest's
        // colour layer needs no file.
        for (String path : new String[]{"forest.awp", "ocean.awp"}) FileUtils.copyFile(new File("stubs/server/wallpapers/" + path), new File(files, "wallpapers/" + path));
        FileUtils.copyFile(new File("stubs/server/images/forest/back.png"), new File(files, "wallpapers/forest/layer1.png"));
        FileUtils.copyFile(new File("stubs/server/images/forest/front.png"), new File(files, "wallpapers/forest/layer2.png"));
        FileUtils.copyFile(new File("stubs/server/images/ocean/waves.png"), new File(files, "wallpapers/ocean/layer1.png"));
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    /** Starts the service and its engine as the system does: attached, on a 320x470 surface, shown. */
    void start() throws Exception {
        service = Robolectric.setupService(LiveWallpaper.class);
        engine = service.onCreateEngine();
        // Unsafe.allocateInstance makes the engine's wrapper without running its constructor. The
        // engine then has a non-null mIWallpaperEngine as an attached one would, and a later test
        // sets its mIsPreview field.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object attachment = ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", attachment);
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, 320, 470);
        engine.onVisibilityChanged(true);
    }

    String frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        StringBuilder draws = new StringBuilder();
        // Sizes and positions are rounded, so 528.75 becomes 529, and each draw is joined as
        // WxH@x,y.
        for (Batch.Draw d : service.wallpaper.sceneRenderer.batch.draws) draws.append(String.format(" %dx%d@%d,%d", Math.round(d.width), Math.round(d.height), Math.round(d.x), Math.round(d.y)));
        return draws.toString().trim();
    }

    void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Colour, back.png and front.png on 320x470. The colour is 1.2 times the 470 long side, 564,
     * centred: x = (320-564)/2 = -122 and y = (470-564)/2 = -47. back.png covers the screen at its
     * 3:4 shape as 352.5x470, and 1.5 times that is 528.75x705, centred at -104.375,-117.5.
     * front.png is half the 320 short side, 160, at x 80 and y 255, with its centre 100 from the
     * screen centre of 235.
     */
    static final String FOREST = "564x564@-122,-47 529x705@-104,-117 160x160@80,255";

    @Test
    public void serviceShowsTheStoredWallpaperAndFollowsAChange() throws Exception {
        start();
        // No wallpaperId is stored yet, so nothing is drawn.
        assertEquals("", frame());
        prefs.edit().putString("wallpaperId", "ocean").commit();
        // Ocean draws the same colour, then waves.png filling the 470 height at its 2:3 shape as
        // 313x470, centred at x 3.
        assertEquals("564x564@-122,-47 313x470@3,0", frame());
        prefs.edit().putString("wallpaperId", "forest").commit();
        assertEquals(FOREST, frame());
    }

    @Test
    public void anOffsetOrPreviewChangeResizesOnceOnTheNextFrame() throws Exception {
        start();
        frame();
        // Zeroed so the next frame shows whether a resize ran, since a resize sets it back to the
        // 320 surface width.
        ServerConfig.screenWidth = 0;
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -160, 0);
        frame();
        assertEquals(320, ServerConfig.screenWidth);
        ServerConfig.screenWidth = 0;
        // A frame with no new change leaves it at 0, because the resize runs only once.
        frame();
        assertEquals(0, ServerConfig.screenWidth);
        // Marks the engine as a preview. Hiding and showing it then requests a resize, just as an
        // offset change does.
        ReflectionHelpers.setField(ReflectionHelpers.getField(engine, "mIWallpaperEngine"), "mIsPreview", true);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        frame();
        assertEquals(320, ServerConfig.screenWidth);
    }

    @Test
    public void doubleTapOpensSettingsOnlyWhenEnabled() throws Exception {
        start();
        for (boolean enabled : new boolean[]{true, false}) {
            prefs.edit().putBoolean("doubleTap", enabled).commit();
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i < 4; i++) {
                // Down, up, down, up at the same spot, 100 ms apart, makes a double tap.
                engine.onTouchEvent(MotionEvent.obtain(t, t + 100 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 50, 50, 0));
            }
            android.content.Intent settings = shadowOf(service).getNextStartedActivity();
            assertEquals(enabled, settings != null && settings.getComponent().getClassName().equals(SettingsActivity.class.getName()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Drags by (50, 50) and tells where the layers settle while it is held. */
    String drag() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 150);
        // 200 frames, 3.2 s of clock, give the layers time to settle at their offset.
        for (int i = 0; i < 200; i++) frame();
        return frame();
    }

    @Test
    public void aPanMovesTheImageLayersByDepthOnTheAxesOfTheEffect() throws Exception {
        prefs.edit().putString("wallpaperId", "forest").commit();
        start();
        // Sensitivity 80 and strength 1.5 move back.png (depth 0.2) by 0.24 of the drag across and
        // 0.096 down, front.png (depth 0.6) by three times that; the colour stays.
        String[] effects = {"0", "1", "2"};
        // Effect 0 moves both axes. back.png moves 50 × 0.24 = 12 across to -92, and 50 × 0.096 =
        // 4.8 on the other axis, from -117.5 to -113. front.png moves 36 and 14.4, to 116,269.
        // Effect 1 keeps only the moves across, and effect 2 leaves FOREST as it was.
        String[] moved = {"564x564@-122,-47 529x705@-92,-113 160x160@116,269",
                "564x564@-122,-47 529x705@-92,-117 160x160@116,255", FOREST};
        for (int i = 0; i < 3; i++) {
            prefs.edit().putString("effectType", effects[i]).commit();
            frame();
            assertEquals(moved[i], drag());
            // Lifts the finger and lets the layers return before the next effect is set.
            touch(MotionEvent.ACTION_UP, 150, 150);
            for (int f = 0; f < 200; f++) frame();
        }
    }

    @Test
    public void autoCenterBringsTheLayersBackOnlyWhenOn() throws Exception {
        prefs.edit().putString("wallpaperId", "forest").commit();
        start();
        for (boolean center : new boolean[]{true, false}) {
            prefs.edit().putBoolean("autoCenter", center).commit();
            frame();
            String moved = drag();
            touch(MotionEvent.ACTION_UP, 150, 150);
            for (int f = 0; f < 200; f++) frame();
            // With autoCenter on, the layers return to FOREST after the finger lifts. With it off,
            // they stay where the drag left them.
            assertEquals(center ? FOREST : moved, frame());
        }
    }

    @Test
    public void screenSidesFollowTheOrientationAndAPinchZooms() throws Exception {
        prefs.edit().putString("wallpaperId", "forest").commit();
        start();
        WallpaperRenderer renderer = service.wallpaper;
        frame();
        // Base sensitivity 40 makes a pinch from 100 to 150 apart zoom by 1.2 about the centre.
        renderer.new TouchInputHandler().zoom(100, 150);
        // 564 × 1.2 = 676.8 rounds to 677. front.png's 100 offset from the centre also grows to
        // 120, so its 192 square sits at y = 235 + 120 - 96 = 259.
        assertEquals("677x677@-178,-103 635x846@-157,-188 192x192@64,259", frame());

        renderer.resize(1920, 1080);
        // In portrait, resize(1920, 1080) stores the 1080 side as the width.
        assertEquals("1080x1920", ServerConfig.screenWidth + "x" + ServerConfig.screenHeight);
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(((WindowManager) service.getSystemService(WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        renderer.resize(1920, 1080);
        // After the landscape qualifier and a 90 degree display rotation, the same call stores
        // 1920 as the width.
        assertEquals("1920x1080", ServerConfig.screenWidth + "x" + ServerConfig.screenHeight);
    }

    @Test
    public void settingsStoreWhatTheWallpaperReads() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((ListPreference) settings.findPreference("effectType")).setValueIndex(1);
        ((CheckBoxPreference) settings.findPreference("autoCenter")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("doubleTap")).setChecked(false);
        // Sensitivity reads 80 before the seek bar is touched.
        assertEquals(80, prefs.getInt("sensitivity", 0));
        ((SeekBarPreference) settings.findPreference("sensitivity")).setProgress(30);
        // effectType is stored as the index string, sensitivity as an int and the two boxes as
        // booleans, under the keys the wallpaper tests above write directly.
        assertEquals("1 30 false false", prefs.getString("effectType", "") + " " + prefs.getInt("sensitivity", 0)
                + " " + prefs.getBoolean("autoCenter", true) + " " + prefs.getBoolean("doubleTap", true));
        assertTrue(settings.findPreference("banner") instanceof AdmobPreference);
        // The banner preference's view is the ad view, whose text here is "Ad".
        assertEquals("Ad", ((android.widget.TextView) settings.findPreference("banner").getView(null, settings.getListView())).getText());
    }
}
