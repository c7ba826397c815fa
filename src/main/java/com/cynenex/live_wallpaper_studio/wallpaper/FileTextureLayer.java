/*
 * Draws one image file as a texture centred on a base point. Its size comes from the ServerConfig
 * screen dimensions and its position is shifted by the touch point times the parallax value. The
 * constructor loads the file over a placeholder, then setScale derives the size and centring
 * offsets. update reruns setScale so a new screen size takes effect.
 */
package com.cynenex.live_wallpaper_studio.wallpaper;

import com.cynenex.live_wallpaper_studio.ServerConfig;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Layer drawn from an image file; keeps a placeholder texture if the file cannot be loaded.
 */
public class FileTextureLayer implements Layer {

    // Normalized height
    float height;
    float width;
    float scale;
    float offsetX = 0f;
    float offsetY = 0f;
    float touchX = 0f;
    float touchY = 0f;
    float position;
    /**
     * Placeholder 10x10 texture. When the file is missing or fails to load it is kept, and sizes
     * are computed from its square shape.
     */
    Texture texture = new Texture(10, 10, Pixmap.Format.Alpha);
    public boolean loaded = false;
    String path;
    float baseX;
    float baseY;

    public FileTextureLayer(final String imagePath, float scale, float baseX, float baseY) {
        this.path = imagePath;
        if(imagePath != "") {
            final FileHandle file = new FileHandle(imagePath);
            if (file.file().exists()) {
                try {
                    // The placeholder is disposed only after the new Texture is built, so a load
                    // that throws leaves a valid texture to draw.
                    Texture placeholder = this.texture;
                    this.texture = new Texture(file);
                    placeholder.dispose();
                } catch (Exception e) {

                }
            }
        }
        setScale(scale);
        this.baseX = baseX;
        this.baseY = baseY;
        // Set even when loading failed, so it only marks that construction finished.
        loaded = true;
    }

    // -1 fits the screen, 0 covers it with a margin,
    // any other value is relative to the shorter screen side.
    public void setScale(float scale) {
        // Example for scale 0 with screenWidth 1080, screenHeight 1920 and a 1000x500 texture:
        // width = 2880 and height = 1440. Because 1440 is below 1620, height becomes 1620 and
        // width becomes 3240.
        this.scale = scale;
        if(scale == -1f) {
            this.width = ServerConfig.screenHeight * 1f;
            this.height = width / this.texture.getWidth() * this.texture.getHeight();
            if(this.height > ServerConfig.screenWidth * 1f) {
            }
        } else if (scale == 0f) {
            this.width = ServerConfig.screenHeight * 1.5f;
            this.height = width / this.texture.getWidth() * this.texture.getHeight();
            if(this.height < ServerConfig.screenWidth * 1.5f) {
                this.height = ServerConfig.screenWidth * 1.5f;
                width = height / this.texture.getHeight() * this.texture.getWidth();
            }
        } else {
            if (ServerConfig.screenWidth < ServerConfig.screenHeight) {
                this.height = scale * ServerConfig.screenWidth;
                width = height / this.texture.getHeight() * this.texture.getWidth();
            } else {
                this.width = scale * ServerConfig.screenHeight;
                this.height = width / this.texture.getWidth() * this.texture.getHeight();
            }
        }
        // draw passes height as the drawn width and width as the drawn height, so these half-sizes
        // centre the image on baseX, baseY.
        this.offsetX = -height/ 2f;
        this.offsetY = -width / 2f;
    }

    public void setTouch(float x, float y){
        touchX = x;
        touchY = y;
    }

    @Override
    public void setParallax(float value) {
        this.position = value;
    }

    // Draws the texture centred on its base point, shifted by the touch offset.
    @Override
    public void draw(Batch batch) {
       // With position 0.5 and a touch of (100, 100), the image shifts 50 horizontally and 20
       // vertically, since the y shift is damped to 40%.
       batch.draw(this.texture, offsetX + baseX + (touchX * position), offsetY + baseY + (position * touchY * 0.4f), height , width);
    }

    @Override
    public void update() {
        // Recomputes size from the current ServerConfig.screenWidth and screenHeight and the stored scale.
        setScale(scale);
    }

    @Override
    public void dispose() {
        // Frees whichever texture is current, placeholder or loaded. The layer must not be drawn
        // after this.
        texture.dispose();
    }
}
