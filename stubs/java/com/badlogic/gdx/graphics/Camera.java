package com.badlogic.gdx.graphics;

/**
 * Stand-in for the engine's camera: h is the near plane, i the far plane, j and k the viewport's width
 * and height. Nothing projects through it here, as the batch keeps its draws in screen pixels.
 */
public abstract class Camera {
    public float h = 1;
    public float i = 100;
    public float j;
    public float k;
    public final float[] target = new float[3];

    /** Looks at the point. */
    public void a(float x, float y, float z) {
        target[0] = x;
        target[1] = y;
        target[2] = z;
    }

    /** Updates the projection, of which this stand-in has none. */
    public void a() {
    }
}
