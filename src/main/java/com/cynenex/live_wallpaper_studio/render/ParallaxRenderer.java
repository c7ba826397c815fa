/*
 * Draws a parallax wallpaper's layers through its own sprite batch and keeps each layer's depth in
 * an array parallel to the layers. The gesture methods only record state: pan adds to a target
 * offset, panStop may snap it back to zero, and zoom sets a scale factor. render then eases the
 * drawn offset toward that target, optionally averages it over recent frames, and hands each layer
 * its touch offset and parallax factor before drawing it. setWallpaper appends rather than
 * replaces, so switching wallpapers without reset would keep the old layers.
 */
package com.cynenex.live_wallpaper_studio.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.cynenex.live_wallpaper_studio.util.PathUtils;
import com.cynenex.live_wallpaper_studio.wallpaper.FileTextureLayer;
import com.cynenex.live_wallpaper_studio.wallpaper.Layer;
import com.cynenex.live_wallpaper_studio.wallpaper.ParallaxWallpaper;
import com.cynenex.live_wallpaper_studio.wallpaper.PixmapLayer;

import java.util.ArrayDeque;

/**
 * Draws a parallax wallpaper's layers centred on the screen. Pans move the image layers, each by
 * its depth times the strength and the axis' sensitivity (in percent); the move eases in by
 * damping and, with smoothing, is averaged over the last sampleCount frames.
 */
public class ParallaxRenderer {

    final Camera camera;

    /**
     * Zooms every draw about the screen's centre, where the batch is moved to.
     */
    public final SpriteBatch batch = new SpriteBatch() {
        @Override
        public void draw(Texture texture, float x, float y, float width, float height) {
            // Only this draw overload is scaled; calls through other SpriteBatch draw overloads
            // are not zoomed.
            super.draw(texture, x * zoom, y * zoom, width * zoom, height * zoom);
        }
    };

    /**
     * The centre last applied to the batch transform; it starts at 0, so the first resize shifts
     * by the full half size.
     */
    float centerX;
    float centerY;

    Array<Layer> layers = new Array<Layer>();
    /**
     * depths.get(i) is the depth of layers.get(i), and render reads the two arrays by the same
     * index.
     */
    Array<Float> depths = new Array<Float>();

    float parallaxStrength;
    float parallaxDamping;
    int sampleCount;
    boolean smoothing;
    boolean portrait = true;
    int sensitivityX;
    int sensitivityY;
    int baseSensitivity;
    boolean autoCenter;

    /**
     * Where the pans have taken the layers, where the easing has got to, and the eased places of
     * the last frames.
     */
    float panX;
    float panY;
    float easedX;
    float easedY;
    final ArrayDeque<float[]> samples = new ArrayDeque<float[]>();
    float zoom = 1f;

    public ParallaxRenderer(Camera camera) {
        this.camera = camera;
    }

    public void setParallaxStrength(float strength) {
        parallaxStrength = strength;
    }

    public void setParallaxDamping(float damping) {
        parallaxDamping = damping;
    }

    public void setSampleCount(int samples) {
        sampleCount = samples;
    }

    public void setSmoothing(boolean smooth) {
        smoothing = smooth;
    }

    public void setSensitivityX(int sensitivity) {
        sensitivityX = sensitivity;
    }

    public void setSensitivityY(int sensitivity) {
        sensitivityY = sensitivity;
    }

    /**
     * How strongly a pinch zooms, in percent.
     */
    public void setBaseSensitivity(int sensitivity) {
        baseSensitivity = sensitivity;
    }

    public void setAutoCenter(boolean center) {
        autoCenter = center;
    }

    /**
     * The layers take their sizes from the screen's sides, which turn with it.
     */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        for (int i = 0; i < layers.size; i++) layers.get(i).update();
    }

    /**
     * Builds a FileTextureLayer for each image layer and a PixmapLayer for each colour layer;
     * other types are skipped.
     */
    public void setWallpaper(ParallaxWallpaper wallpaper) {
        for (int i = 0; i < wallpaper.getLayers().size; i++) {
            ParallaxWallpaper.LayerInfo info = wallpaper.getLayers().get(i);
            if (info.type.equals("image")) {
                // i counts every layer, including skipped ones, which matches the layerN names
                // WallpaperLoader gave the downloaded files.
                layers.add(new FileTextureLayer(wallpaper.getFolder() + "layer" + i + "." + PathUtils.getExtension(info.path), info.scale, info.x, info.y));
            } else if (info.type.equals("color")) {
                // For a colour layer, path holds the colour rather than a file.
                layers.add(new PixmapLayer(info.path, info.scale, info.x, info.y));
            } else {
                // Skipped types get no depth either, which keeps the two arrays the same length.
                continue;
            }
            depths.add(info.depth);
        }
    }

    /**
     * Drops the layers and brings the pan and the zoom back to rest.
     */
    public void reset() {
        for (int i = 0; i < layers.size; i++) layers.get(i).dispose();
        layers = new Array<Layer>();
        depths = new Array<Float>();
        panX = panY = easedX = easedY = 0;
        samples.clear();
        zoom = 1f;
    }

    public void resize(int width, int height) {
        // translate adds to the matrix, so the move is by the change in centre; going from
        // 1920x1080 to 1080x1920 moves it by (-420, 420).
        batch.getTransformMatrix().translate(width / 2f - centerX, height / 2f - centerY, 0);
        centerX = width / 2f;
        centerY = height / 2f;
        for (int i = 0; i < layers.size; i++) layers.get(i).update();
    }

    public void pan(float x, float y, float deltaX, float deltaY) {
        panX += deltaX;
        panY += deltaY;
    }

    public void panStop(float x, float y, int pointer, int button) {
        // Without autoCenter the layers stay where the pan left them; with it, render eases them
        // back to the middle.
        if (autoCenter) {
            panX = 0;
            panY = 0;
        }
    }

    /**
     * A pinch from 100 to 150 pixels apart zooms to 1.5 at base sensitivity 100, 1.25 at 50.
     */
    public void zoom(float initialDistance, float distance) {
        // A pinch inwards zooms out; for example, 100 to 50 pixels at sensitivity 100 gives 0.5.
        zoom = 1f + (distance / initialDistance - 1f) * baseSensitivity / 100f;
    }

    public void render() {
        // Damping 0.5 covers a third of the way a frame, 75 nearly all of it.
        easedX += (panX - easedX) * parallaxDamping / (1f + parallaxDamping);
        easedY += (panY - easedY) * parallaxDamping / (1f + parallaxDamping);
        // At damping 0 the eased values never change, so the layers ignore the pan.
        float x = easedX;
        float y = easedY;
        if (smoothing) {
            samples.addLast(new float[]{easedX, easedY});
            while (samples.size() > Math.max(1, sampleCount)) samples.removeFirst();
            // The average is taken over values that are already eased, so smoothing adds lag on
            // top of damping.
            x = 0;
            y = 0;
            for (float[] sample : samples) {
                x += sample[0] / samples.size();
                y += sample[1] / samples.size();
            }
        }
        batch.begin();
        // Layers draw in list order, so later layers are drawn over earlier ones.
        for (int i = 0; i < layers.size; i++) {
            Layer layer = layers.get(i);
            if (layer instanceof FileTextureLayer) {
                ((FileTextureLayer) layer).setTouch(x * sensitivityX / 100f, y * sensitivityY / 100f);
            }
            layer.setParallax(depths.get(i) * parallaxStrength);
            layer.draw(batch);
        }
        batch.end();
    }
}
