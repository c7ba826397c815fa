package com.badlogic.gdx.graphics;

/** Stand-in for the engine's perspective camera. */
public class PerspectiveCamera extends Camera {
    public float fieldOfView;

    /**
     * Sets fields only; libGDX also calls update here.
     */
    public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.fieldOfView = fieldOfView;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }
}
