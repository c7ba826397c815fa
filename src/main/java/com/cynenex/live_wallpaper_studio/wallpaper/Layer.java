/*
 * Contract for wallpaper layers: take a parallax value, recompute size, draw into a batch, and
 * free resources.
 */
package com.cynenex.live_wallpaper_studio.wallpaper;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface Layer {
    public void setParallax(float value);
    public void update();
    public void draw(Batch batch);
    public void dispose();
}
