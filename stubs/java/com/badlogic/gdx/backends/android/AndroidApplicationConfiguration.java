package com.badlogic.gdx.backends.android;

/** Stand-in for the engine's host configuration; the hosts here have no sensors for these to turn on. */
public class AndroidApplicationConfiguration {
    /**
     * Both flags are ignored here.
     */
    public boolean useAccelerometer;
    public boolean useGyroscope;
}
