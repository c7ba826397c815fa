package com.cynenex.live_wallpaper_studio.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Layer drawn from a filled 100x100 pixmap.
 */
public class PixmapLayer implements Layer {

    // Normalized height
    float height;
    float width;
    float scale;
    float parallax;
    float offsetX = 0f;
    float offsetY = 0f;
    float position = 0f;
    float speed = 0f;

    /**
     * The constructor disposes and replaces this texture before calling setScale, which reads it.
     */
    Texture texture = new Texture(10, 10, Pixmap.Format.Alpha);

    float baseX;
    float baseY;

    public PixmapLayer(String hexColor, float scale, float baseX, float baseY) {
        Color fillColor = Color.valueOf(hexColor);
        final Pixmap pixmap = new Pixmap(100,100,Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(fillColor);
        pixmap.fillRectangle(0, 0, 100, 100);
        // Must come before setScale, because the sizes are derived from the texture.
        this.texture.dispose();
        this.texture = new Texture(pixmap);
        pixmap.dispose();
        setScale(scale);
        this.baseX = baseX;
        this.baseY = baseY;
    }

    // -1 fits the screen height, 0 covers the screen with a margin,
    // any other value is relative to the shorter screen side.
    public void setScale(float scale) {
        this.scale = scale;
        if(scale == -1f) {
            this.height = 1f * Gdx.graphics.getHeight();
            this.width = height / this.texture.getWidth() * this.texture.getHeight();
            if(this.width > 1f * Gdx.graphics.getWidth()) {
            }
        } else if (scale == 0f) {
            this.height = 1.2f * Gdx.graphics.getHeight();
            this.width = height / this.texture.getWidth() * this.texture.getHeight();
            if(this.width < 1.2f * Gdx.graphics.getWidth()) {
                this.width = 1.2f * Gdx.graphics.getWidth();
                height = width / this.texture.getHeight() * this.texture.getWidth();
            }
        } else {
            if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
                this.width = scale * Gdx.graphics.getWidth();
                height = width / this.texture.getHeight() * this.texture.getWidth();
            } else {
                this.height = scale * Gdx.graphics.getHeight();
                this.width = height / this.texture.getWidth() * this.texture.getHeight();
            }
        }
        // Offsets are recomputed with every size change, so draw always centres the current size.
        this.offsetX = -width / 2f;
        this.offsetY = -height / 2f;
    }

    @Override
    public void setParallax(float parallax) {
        this.parallax = parallax;
    }


    // Draws the texture centred on its base point, shifted by the parallax amount.
    @Override
    public void draw(Batch batch) {
       // Horizontal shift is position × parallax; for example, position 3 and parallax 10 move it
       // by 30.
       batch.draw(this.texture, offsetX + baseX + (position * parallax), offsetY + baseY + (parallax * speed * 0.4f), width , height);
    }


    @Override
    public void update() {
        // Recomputes size and offsets from the current Gdx.graphics sizes and the stored scale.
        setScale(scale);
    }

    @Override
    public void dispose() {
        texture.dispose();
    }


}
