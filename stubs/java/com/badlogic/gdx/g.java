package com.badlogic.gdx;

/** Stand-in for the engine's statics under their other name: b is the same graphics as Gdx.graphics. */
public class g {
    public static Gdx.Graphics b;
}
