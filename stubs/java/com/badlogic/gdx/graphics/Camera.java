package com.badlogic.gdx.graphics;

/**
 * Stand-in for the engine's camera. Nothing projects through it here, as the batch keeps its draws in
 * screen pixels.
 */
public abstract class Camera {
    public float near = 1;
    public float far = 100;
    public float viewportWidth;
    public float viewportHeight;
    public final float[] target = new float[3];

    /** Looks at the point. */
    public void lookAt(float x, float y, float z) {
        // Only stores the point; the engine's camera turns its direction toward it.
        target[0] = x;
        target[1] = y;
        target[2] = z;
    }

    /** Updates the projection, of which this stand-in has none. */
    public void update() {
    }
}
