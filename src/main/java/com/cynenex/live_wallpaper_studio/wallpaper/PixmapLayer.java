package com.cynenex.live_wallpaper_studio.wallpaper;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.l;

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
    l texture = new l(10, 10, j.c.Alpha);

    float baseX;
    float baseY;

    public PixmapLayer(String imagePath, float scale, float baseX, float baseY) {
        com.badlogic.gdx.graphics.b imagePixmap = com.badlogic.gdx.graphics.b.a(imagePath);
        final j pixmap = new j(100,100,j.c.RGBA8888);
        pixmap.a(j.a.None);
        pixmap.a(imagePixmap);
        pixmap.a(0, 0, 100, 100);
        // Must come before setScale, because the sizes are derived from the texture.
        this.texture.dispose();
        this.texture = new l(pixmap);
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
            this.height = 1f * g.b.c();
            this.width = height / this.texture.b() * this.texture.a();
            if(this.width > 1f * g.b.b()) {
            }
        } else if (scale == 0f) {
            this.height = 1.2f * g.b.c();
            this.width = height / this.texture.b() * this.texture.a();
            if(this.width < 1.2f * g.b.b()) {
                this.width = 1.2f * g.b.b();
                height = width / this.texture.a() * this.texture.b();
            }
        } else {
            if (g.b.b() < g.b.c()) {
                this.width = scale * g.b.b();
                height = width / this.texture.a() * this.texture.b();
            } else {
                this.height = scale * g.b.c();
                this.width = height / this.texture.b() * this.texture.a();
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
    public void draw(a batch) {
       // Horizontal shift is position × parallax; for example, position 3 and parallax 10 move it
       // by 30.
       batch.a(this.texture, offsetX + baseX + (position * parallax), offsetY + baseY + (parallax * speed * 0.4f), width , height);
    }


    @Override
    public void update() {
        // Recomputes size and offsets from the current g.b values and the stored scale.
        setScale(scale);
    }

    @Override
    public void dispose() {
        texture.dispose();
    }


}
