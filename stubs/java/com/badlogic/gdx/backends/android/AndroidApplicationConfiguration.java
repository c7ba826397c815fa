package com.badlogic.gdx.backends.android;

/** Stand-in for the engine's configuration, the same as c.a.b. */
public class AndroidApplicationConfiguration extends com.badlogic.gdx.c.a.b {
}
