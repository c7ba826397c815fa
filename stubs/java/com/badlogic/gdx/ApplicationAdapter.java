package com.badlogic.gdx;

/**
 * Stand-in for the game engine's application listener (the engine is not rebuilt here): the hosts in
 * backends.android and c.a call a() to create, resize on each size change, c() once a frame and h() to
 * dispose.
 */
public class ApplicationAdapter {
    public void a() {
    }

    public void c() {
    }

    public void resize(int width, int height) {
    }

    public void h() {
    }
}
