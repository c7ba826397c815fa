package com.badlogic.gdx;

/**
 * Stand-in for the game engine's application listener (the engine is not rebuilt here): the hosts in
 * backends.android call create, resize on each size change, render once a frame and dispose.
 */
public class ApplicationAdapter {
    /**
     * This stub has none of the engine's pause and resume callbacks.
     */
    public void create() {
    }

    public void render() {
    }

    public void resize(int width, int height) {
    }

    public void dispose() {
    }
}
