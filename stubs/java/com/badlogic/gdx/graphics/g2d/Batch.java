package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's batch. It draws nothing: it keeps the draws of the current frame, moved by
 * its transform and with the tint's alpha, for tests to read.
 */
public abstract class Batch {
    public static class Draw {
        public final Texture texture;
        public final float x;
        public final float y;
        public final float width;
        public final float height;
        public final float alpha;

        Draw(Texture texture, float x, float y, float width, float height, float alpha) {
            this.texture = texture;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.alpha = alpha;
        }
    }

    public final List<Draw> draws = new ArrayList<>();
    final Matrix4 transform = new Matrix4();
    float alpha = 1;

    public void begin() {
        draws.clear();
    }

    public void end() {
    }

    public void setColor(float red, float green, float blue, float alpha) {
        // Red, green and blue are ignored; only alpha is recorded.
        this.alpha = alpha;
    }

    public Matrix4 getTransformMatrix() {
        return transform;
    }

    public void draw(Texture texture, float x, float y, float width, float height) {
        // Only the transform's translation is added to the position; libGDX applies the whole
        // matrix when rendering.
        draws.add(new Draw(texture, transform.x + x, transform.y + y, width, height, alpha));
    }
}
