package com.badlogic.gdx.math;

/** Stand-in for the engine's transform matrix: a translation, which is all that is asked of it. */
public class Matrix4 {
    public float x;
    public float y;
    public float z;

    public Matrix4 translate(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
}
